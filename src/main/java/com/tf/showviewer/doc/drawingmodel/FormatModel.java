package com.tf.showviewer.doc.drawingmodel;

/** The format model of a shape: its theme style index and its colour format. */
public class FormatModel {
	private Integer styleIndex;
	private ColorFormat colorFormat;

	public Integer getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(Integer index) {
		styleIndex = index;
	}

	public ColorFormat getColorFormat() {
		return colorFormat;
	}

	public void setColorFormat(ColorFormat format) {
		colorFormat = format;
	}
}
