package com.tf.showviewer.documentview.editor;

import com.tf.show.ui.EditorBasePane;

/** A view editing the shapes of a slide (the drawing editor and its holder). */
public interface EditorView {
	EditorBasePane getBasePane();
}
