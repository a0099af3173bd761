package com.tf.showviewer.slideview.drawingview;

import com.tf.drawing.DrawingSelection;

import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.text.Document;
import javax.swing.text.StyleContext;

/** Captures cut or copied shapes or text as an image for the clipboard. */
public class ImageCapture extends DrawingRenderer {
	public ImageCapture(FontRenderContext frc) {
		super(frc);
	}

	public BufferedImage captureShapes(DrawingSelection selection) {
		return render(selection);
	}

	/** The text drawn plainly (styles are not applied). */
	public BufferedImage captureText(Document text, StyleContext styles) {
		return renderText(text, null);
	}
}
