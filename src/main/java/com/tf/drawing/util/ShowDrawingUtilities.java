package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.DrawingSelection;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Shape ids of copies entering a presentation. */
public class ShowDrawingUtilities {
	/** Records the shapes' ids as used on a page. */
	public static void registerShapes(DrawingSelection shapes, ShowDocument2.IdRegistry registry) {
		for (int i = 0; i < shapes.size(); i++)
			registry.register(shapes.getShape(i));
	}

	/** Gives the shape and a group's members new ids of the presentation. */
	public static void assignShapeIds(DrawingShape shape, ShowDocument.IdFactory ids) {
		shape.setShapeId(ids.nextShapeId());
		if (shape instanceof GroupShape)
			for (DrawingShape c : ((GroupShape) shape).getChildren())
				assignShapeIds(c, ids);
	}
}
