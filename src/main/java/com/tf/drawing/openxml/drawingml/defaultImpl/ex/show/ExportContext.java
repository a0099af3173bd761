package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext;

/** An export's buffer and the drawing context its colours belong to (scheme colours are written by name). */
public class ExportContext {
	public ExportContext(ExportBuffer buffer, DrawingContext drawingContext) {
	}
}
