package com.tf.showviewer.slideview.drawingview;

import java.awt.font.FontRenderContext;

/** Renders copied shapes or text to the image flavor of the clipboard. */
public class ShapeImageRenderer extends DrawingImageRenderer {
	public ShapeImageRenderer(FontRenderContext frc) {
		super(frc);
	}
}
