package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportBuffer;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportContext;

/** A fill (of a table cell) to export; scheme colours are written by name, so the shape and theme only place it. */
public class FillModel {
	private FillSource fillSource;

	public FillModel(ExportContext context, ExportBuffer buffer) {
	}

	public void setShape(DrawingShape shape) {
	}

	public void setThemeContext(ColorScheme themeContext) {
	}

	public FillSource getFillSource() {
		return fillSource;
	}

	public void setFillSource(FillSource fillSource) {
		this.fillSource = fillSource;
	}
}
