package com.tf.show.documentview.editor;

import com.tf.showviewer.documentview.DocumentView;

/** A pane showing one slide in two editor views (dual view). */
public interface SlideEditorPane {
	DocumentView getTopView();

	DocumentView getBottomView();
}
