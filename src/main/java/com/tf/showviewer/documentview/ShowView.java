package com.tf.showviewer.documentview;

/** A view of the presentation shown by the pane (every DocumentView is one). */
public interface ShowView {
}
