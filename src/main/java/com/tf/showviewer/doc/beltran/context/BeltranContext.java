package com.tf.showviewer.doc.beltran.context;

/** Editor-wide table defaults: the line that drawn table borders get. */
public class BeltranContext {
	private LineContext borderLine = new LineContext();

	public LineContext getBorderLine() {
		return borderLine;
	}

	public void setBorderLine(LineContext borderLine) {
		this.borderLine = borderLine;
	}
}
