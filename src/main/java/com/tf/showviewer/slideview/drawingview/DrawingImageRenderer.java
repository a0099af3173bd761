package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.DrawingSelection;

import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

/** Renders selected shapes to the images of an HTML export. */
public class DrawingImageRenderer extends DrawingRenderer {
	public DrawingImageRenderer(FontRenderContext frc) {
		super(frc);
	}

	public BufferedImage renderImage(DrawingSelection selection) {
		return render(selection);
	}
}
