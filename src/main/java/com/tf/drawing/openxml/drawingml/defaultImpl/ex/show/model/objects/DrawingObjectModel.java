/*
 * Holds one DrawingML object for DrawingObjectExporter, which casts it to DrawingColor, so the
 * object set here must be a colour for export to succeed. The constructor keeps neither argument.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects;

import com.tf.drawing.DrawingMLObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowElementHolder;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ShowFilterContext;

/** A single DrawingML object (such as a colour) to export. */
public class DrawingObjectModel {
	private DrawingMLObject object;

	public DrawingObjectModel(ShowFilterContext context, ShowElementHolder holder) {
	}

	public DrawingMLObject getObject() {
		return object;
	}

	public void setObject(DrawingMLObject object) {
		this.object = object;
	}
}
