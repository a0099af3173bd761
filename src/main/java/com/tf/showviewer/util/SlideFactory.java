package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;

/** Creates new slides from layouts. */
public class SlideFactory {
	/** A new slide of {@code doc} based on {@code layout}, with copies of the layout's placeholders except date, slide number and footer. */
	public static ShowDocument2 createSlide(ShowDocument doc, Slide layout) {
		Slide s = new Slide();
		s.setDocument(doc);
		if (layout instanceof SlideLayout)
			s.setLayout((SlideLayout) layout);
		IShapeList l = layout.getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++) {
			DrawingShape p = l.getShape(i);
			int t = PlaceholderUtil.getPlaceholderType(p);
			if (PlaceholderUtil.isPlaceholder(p) && (t < 3 || t > 5))
				s.getShapeList().add(ShapeFactory.copyPlaceholderShape(s, p));
		}
		return s;
	}
}
