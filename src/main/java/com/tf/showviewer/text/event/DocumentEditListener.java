package com.tf.showviewer.text.event;

import java.util.EventListener;

/** Listens to the edits of a text document. */
public interface DocumentEditListener extends EventListener {
}
