package com.tf.drawing;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Paints a whole page (shapes back to front) scaled into a rectangle, e.g. for thumbnails. */
public class DrawingRenderer {
	public static void paint(Graphics2D g, Rectangle view, DrawingModel model) {
		Dimension page = model.getPageSize();
		DrawingBounds b = new DrawingBounds(model);
		b.setScale(Math.min(view.width / (double) page.width, view.height / (double) page.height));
		b.setOrigin(view.getLocation());
		for (DrawingShape s : model.getShapeList())
			b.getView(s).paint(g);
	}
}
