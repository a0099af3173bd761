package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.showviewer.doc.ShowDocument;

/** Shape ids of copies entering a presentation. */
public class ShowDrawingUtilities {
	/** Gives the shape and a group's members new ids of the presentation. */
	public static void assignShapeIds(DrawingShape shape, ShowDocument.IdFactory ids) {
		shape.setShapeId(ids.nextShapeId());
		if (shape instanceof GroupShape)
			for (DrawingShape c : ((GroupShape) shape).getChildren())
				assignShapeIds(c, ids);
	}
}
