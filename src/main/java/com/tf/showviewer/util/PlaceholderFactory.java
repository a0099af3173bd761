package com.tf.showviewer.util;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.Placeholder;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.text.TextTransferData;

/** Creates the placeholders drawn on masters and layouts. */
public class PlaceholderFactory {
	/** A new placeholder on the page with the given type, size, index and orientation; its text gets {@code textType}. */
	public static DrawingShape createPlaceholder(ShowDocument2 page, int type, int size, int index, int orientation, int textType) {
		Placeholder p = new Placeholder(type, index);
		p.setSize(size);
		p.setOrientation(orientation);
		DrawingShape s = new com.tf.drawing.AutoShape(1);
		s.setPlaceholder(p);
		s.setBounds(new BoundsRectangle(0, 0, 0, 0));
		TextTransferData t = new TextTransferData();
		t.setTextType(textType);
		s.setClientTextbox(new ShowClientTextbox(t));
		s.setContainer(page);
		return s;
	}
}
