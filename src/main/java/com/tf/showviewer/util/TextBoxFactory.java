package com.tf.showviewer.util;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.text.TextTransferData;

/** Creates text boxes for pasted text. */
public class TextBoxFactory {
	/** A new empty text box (type 202) on the page, 4 x 0.5 inches at the top left. */
	public static DrawingShape createTextBox(ShowDocument2 page) {
		DrawingShape s = new com.tf.drawing.TextBox();
		s.setBounds(new BoundsRectangle(0, 0, 5760, 720));
		s.setClientTextbox(new ShowClientTextbox(new TextTransferData()));
		s.setContainer(page);
		return s;
	}
}
