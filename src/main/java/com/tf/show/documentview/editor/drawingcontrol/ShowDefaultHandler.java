package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.PictureShape;
import com.tf.drawing.handler.DefaultHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.doc.beltran.Beltran;

import java.awt.event.MouseEvent;

/** The slide editor's selection tool: a double click on a shape that can hold text starts editing that text. */
public class ShowDefaultHandler extends DefaultHandler {
	public ShowDefaultHandler(DrawingContext context) {
		super(context);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() != 2 || !(drawingContext instanceof DrawingEditor editor) || editor.getActiveTextBlock() != null)
			return;
		DrawingSelection sel = editor.getSelection();
		DrawingShape s = sel.size() == 1 ? sel.get(0) : null;
		if (s != null && !(s instanceof Beltran || s instanceof PictureShape || s instanceof GroupShape))
			editor.startTextEdit(s);
	}
}
