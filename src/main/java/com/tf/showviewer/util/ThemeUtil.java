/*
 * Finds one fill style of a page's theme and turns its colours into a picture style context.
 * getFillStyle cuts the fill list out of the format scheme's style XML, steps through its fill
 * elements with FILL to the requested one, and hands that element's inner XML to colors, which
 * reads each colour with COLOR.
 */
package com.tf.showviewer.util;

import com.tf.drawing.ColorEntry;
import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.SchemeColorSource;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureStyleContext;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the style lists of a page's theme. */
public final class ThemeUtil {
	/**
	 * Matches one fill element, self-closed or with content; group 3 is the content and is null
	 * for a self-closed fill.
	 */
	private static final Pattern FILL = Pattern.compile("<a:(\\w+Fill)\\b[^>]*?(/>|>(.*?)</a:\\1>)", Pattern.DOTALL);
	/**
	 * Group 1 is an optional gradient stop position, group 2 the colour kind, group 3 its value.
	 */
	private static final Pattern COLOR = Pattern.compile("(?:<a:gs pos=\"(\\d+)\">)?<a:(srgbClr|schemeClr) val=\"(\\w+)\"");

	private ThemeUtil() {
	}

	/**
	 * The fill style with the style-matrix index (1.. in fillStyleLst, 1001.. in bgFillStyleLst) of the page's
	 * theme, or null when there is none; the placeholder colour phClr reads as accent1.
	 */
	public static PictureStyleContext getFillStyle(ShowDocument doc, ShowDocument2 page, int idx) {
		String styles = doc.getThemeManager().getTheme(page.getThemeKey()).getFormatScheme().getStyles();
		String tag = idx > 1000 ? "bgFillStyleLst" : "fillStyleLst";
		int start = styles.indexOf("<a:" + tag + ">"), end = styles.indexOf("</a:" + tag + ">");
		if (start < 0 || end < 0)
			return null;
		Matcher fills = FILL.matcher(styles.substring(start, end));
		// Counts fills down from the list index: idx 1002 gives n = 2, so the second background
		// fill is returned; idx 0 never reaches zero and yields null.
		for (int n = idx > 1000 ? idx - 1000 : idx; fills.find();)
			if (--n == 0)
				return new PictureStyleContext(colors(fills.group(3) == null ? "" : fills.group(3)));
		return null;
	}

	private static ColorEntry[] colors(String fill) {
		List<ColorEntry> out = new ArrayList<>();
		Matcher m = COLOR.matcher(fill);
		while (m.find()) {
			String v = m.group(3);
			// An srgbClr value is parsed as a hexadecimal RGB number.
			ColorSource c = m.group(2).equals("srgbClr") ? new ColorSource(new Color(Integer.parseInt(v, 16)))
					: new SchemeColorSource(DrawingColor.scheme(v.equals("phClr") ? SchemeColor.accent1 : SchemeColor.valueOf(v)));
			// Stop positions are in thousandths of a percent: pos="50000" gives 0.5; a colour
			// without a stop gets 0.
			out.add(new ColorEntry(c, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)) / 100000.0));
		}
		return out.toArray(new ColorEntry[0]);
	}
}
