package com.tf.showviewer.util;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Rescales pages moved between presentations of different slide sizes. */
public class ScaleUtil {
	/** Uniform factor fitting slides of size {@code from} into {@code to} (for text sizes). */
	public static float getScaleFactor(Dimension from, Dimension to) {
		return ShowCopyHelper.getScaleFactor(from, to);
	}

	/** Moves and sizes the page's shapes from {@code src}'s slide size to {@code dst}'s. */
	public static void scaleSlide(ShowDocument2 page, ShowDocument src, ShowDocument dst) {
		Dimension a = src.getSlideSize(), b = dst.getSlideSize();
		if (a.equals(b))
			return;
		double fx = b.getWidth() / a.width, fy = b.getHeight() / a.height;
		IShapeList l = page.getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++) {
			DrawingShape s = l.getShape(i);
			Rectangle r = s.getBounds().toRectangle();
			s.setBounds(new BoundsRectangle((int) Math.round(r.x * fx), (int) Math.round(r.y * fy),
					(int) Math.round(r.width * fx), (int) Math.round(r.height * fy)));
		}
	}

	public static void scaleSlides(List<? extends ShowDocument2> pages, ShowDocument src, ShowDocument dst) {
		for (ShowDocument2 p : pages)
			scaleSlide(p, src, dst);
	}
}
