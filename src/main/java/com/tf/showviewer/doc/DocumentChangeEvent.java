package com.tf.showviewer.doc;

/** A change of the presentation the task panes show; the presentation itself is passed as the change. */
public interface DocumentChangeEvent {
}
