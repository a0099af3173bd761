package com.tf.showviewer.doc;

/** An entry of a presentation's item list (such as a custom show), replaced as a whole by undoable edits. */
public interface DocumentItem {
}
