package com.tf.show.documentview.editor;

import com.tf.drawing.BorderStyle;
import com.tf.drawing.DrawingColor;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;

/** The pen of the table tools (the line drawn table borders get); the table toolbar sets its style and colour. */
public class TablePen {
	private final DrawingEditor editor;

	TablePen(DrawingEditor editor) {
		this.editor = editor;
	}

	private LineContext line() {
		return editor.getSlideView().getBeltranContext().getBorderLine();
	}

	/** Colour, width (points) and dash of the pen; a style without colour draws no line (width 0). */
	public void apply(BorderStyle style) {
		LineContext l = line();
		l.setColor(style.getColor());
		l.setWidth(style.getWidth());
		l.setDashStyle(STPresetLineDashVal.getValue(style.getDash()));
	}

	public void applyLineColor(DrawingColor color) {
		line().setColor(color);
	}
}
