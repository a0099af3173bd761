/*
 * Turns a table border's LineContext into the LineFormat that LineExporter writes. setLineSource
 * must run first, because getLineFormat returns null until then.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeModel;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportBuffer;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportContext;
import com.tf.showviewer.doc.beltran.context.LineContext;

/** A line (a table border) to export. */
public class LineModel {
	private LineFormat lineFormat;

	public LineModel(ExportContext context, ExportBuffer buffer) {
	}

	public void setShape(DrawingShape shape) {
	}

	/** The line's source: a table border line. */
	public void setLineSource(IShapeModel source) {
		// The source must be a LineContext, or this cast throws ClassCastException.
		lineFormat = ((LineContext) source).toLineFormat();
	}

	public LineFormat getLineFormat() {
		return lineFormat;
	}
}
