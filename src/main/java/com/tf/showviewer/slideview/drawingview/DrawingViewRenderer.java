package com.tf.showviewer.slideview.drawingview;

import java.awt.font.FontRenderContext;

/** Renders the selected shapes of the drawing view, for "save as picture". */
public class DrawingViewRenderer extends DrawingRenderer {
	public DrawingViewRenderer(FontRenderContext frc) {
		super(frc);
	}
}
