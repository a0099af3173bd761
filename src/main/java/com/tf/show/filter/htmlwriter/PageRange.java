package com.tf.show.filter.htmlwriter;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

/** Slide range of an HTML export (0-based, end exclusive, from the 1-based settings) and the unit helpers of the HTML writers. */
public class PageRange {

	/** First exported slide: SlideRangeMin (1-based; unset or below 1 means the first). */
	public static int getStartIndex(HtmlWriterSettings settings) {
		Integer min = settings.getSlideRangeMin();
		return min == null || min.intValue() < 1 ? 0 : min.intValue() - 1;
	}

	/** Slide after the last exported one: SlideRangeMax (1-based, unset means all), cut to MaximumSlideCount slides. */
	public static int getEndIndex(HtmlWriterSettings settings, int slideCount) {
		Integer max = settings.getSlideRangeMax();
		int end = max == null || max.intValue() < 1 || max.intValue() > slideCount ? slideCount : max.intValue();
		Integer count = settings.getMaximumSlideCount();
		if (count != null && count.intValue() > 0) {
			end = Math.min(end, getStartIndex(settings) + count.intValue());
		}
		return end;
	}

	public static int getFirstSlide(HtmlWriterSettings settings) {
		return getStartIndex(settings);
	}

	public static int getLastSlide(HtmlWriterSettings settings, int slideCount) {
		return getEndIndex(settings, slideCount);
	}

	public static int getMinSlideIndex(HtmlWriterSettings settings) {
		return getStartIndex(settings);
	}

	public static int getMaxSlideIndex(HtmlWriterSettings settings, int slideCount) {
		return getEndIndex(settings, slideCount);
	}

	public static int getStartPage(HtmlWriterSettings settings) {
		return getStartIndex(settings);
	}

	public static int getEndPage(HtmlWriterSettings settings, int slideCount) {
		return getEndIndex(settings, slideCount);
	}

	/** The number in a slide page's name: index 0 gives "001". */
	public static String getSlideNumber(int index) {
		return format(index + 1);
	}

	/** Three digits at least, zero-padded. */
	public static String format(int n) {
		return String.format("%03d", n);
	}

	/** "RRGGBB". */
	public static String toHexString(Color c) {
		return String.format("%06X", c.getRGB() & 0xFFFFFF);
	}

	/** Twips to points. */
	public static float toPoints(int twips) {
		return twips / 20f;
	}

	/** Width, height, left and top of the shape in points, as strings. */
	public static Vector getCoordinates(DrawingShape shape) {
		BoundsRectangle b = shape.getBounds();
		Vector v = new Vector(4);
		v.add(String.valueOf(toPoints(b.width)));
		v.add(String.valueOf(toPoints(b.height)));
		v.add(String.valueOf(toPoints(b.x)));
		v.add(String.valueOf(toPoints(b.y)));
		return v;
	}

	/** The export screen size: ScreenSize 11-14 are 800x600, 1024x768, 1152x864 and 1280x1024 (unset: 1024x768). */
	public static Dimension getScreenSize(HtmlWriterSettings settings) {
		Integer screen = settings.getScreenSize();
		int[][] sizes = { { 800, 600 }, { 1024, 768 }, { 1152, 864 }, { 1280, 1024 } };
		int[] s = sizes[screen == null ? 1 : Math.max(0, Math.min(3, screen.intValue() - 11))];
		return new Dimension(s[0], s[1]);
	}

	/** Margins, in percent of the fitted slide's width and height, that fitting it to the screen size leaves on each side; 0 without fit to screen. */
	public static Point getOffset(ShowDocument2 page, HtmlWriterSettings settings) {
		if (!Boolean.TRUE.equals(settings.getFitToScreen())) {
			return new Point(0, 0);
		}
		Dimension s = getScreenSize(settings);
		Dimension d = page.getSlideSize();
		double scale = Math.min(s.width / (double) d.width, s.height / (double) d.height);
		int x = (int) Math.round((s.width - d.width * scale) / 2 * 100 / (d.width * scale));
		int y = (int) Math.round((s.height - d.height * scale) / 2 * 100 / (d.height * scale));
		return new Point(x, y);
	}
}
