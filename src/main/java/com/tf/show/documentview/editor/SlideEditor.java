package com.tf.show.documentview.editor;

import com.tf.drawing.ui.DrawingToolbar;
import com.tf.show.text.ShowTextPane;
import com.tf.show.slideview.SlideView;
import com.tf.showviewer.doc.ShowDocument2;

import java.awt.Container;

/** The slide editor as the action states see it: its page, view, state and drawing toolbar. */
public interface SlideEditor {
	ShowDocument2 getDocument();

	SlideView getSlideView();

	/** What is selected or edited (see DrawingEditor.getMode). */
	int getShapeMode();

	DrawingToolbar getDrawingToolbar();

	ShowTextPane getEditingTextPane();

	/** The component holding the editor. */
	Container getParent();
}
