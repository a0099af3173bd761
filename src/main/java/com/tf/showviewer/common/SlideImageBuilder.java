package com.tf.showviewer.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.util.ShapeFilter;

/** Renders pages to images for export and printing: background, the master's and layout's shapes, then the page's. */
public class SlideImageBuilder {
	public SlideImageBuilder(ShowBasePane pane) {
	}

	/** Slide {@code index} of the presentation at 96 dpi. */
	public Image createSlideImage(ShowDocument doc, int index) {
		return createSlideImage(doc.getSlide(index), index);
	}

	/** The page at 96 dpi (page sizes are in twips, 15 per pixel); {@code index} is its position and not needed to draw it. */
	public Image createSlideImage(ShowDocument2 page, int index) {
		Dimension d = page.getPageSize();
		return createSlideImage(page, d.width / 15, d.height / 15);
	}

	public Image createSlideImage(ShowDocument2 page, int width, int height) {
		return createSlideImage(page, width, height, java.util.Set.of());
	}

	/** The page at width x height pixels without the given shapes of its own (those not shown yet in a slide show). */
	public Image createSlideImage(ShowDocument2 page, int width, int height, java.util.Set<DrawingShape> hidden) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		Dimension d = page.getPageSize();
		double scale = Math.min(width / (double) d.width, height / (double) d.height);
		if (page instanceof Slide && !page.isMaster()) {
			Slide s = (Slide) page;
			if (s.getMaster() != null)
				paint(g, s.getMaster(), scale, true, hidden);
			if (s.getLayout() != null && s.getLayout() != page)
				paint(g, s.getLayout(), scale, true, hidden);
		}
		paint(g, page, scale, false, hidden);
		g.dispose();
		return img;
	}

	private static void paint(Graphics2D g, ShowDocument2 page, double scale, boolean inherited, java.util.Set<DrawingShape> hidden) {
		DrawingBounds b = new SlideView(page);
		b.setScale(scale);
		b.setOrigin(new Point(0, 0));
		for (DrawingShape s : page.getShapeList())
			if ((!inherited || !ShapeFilter.isSkipped(s)) && !hidden.contains(s))
				b.getView(s).paint(g);
	}
}
