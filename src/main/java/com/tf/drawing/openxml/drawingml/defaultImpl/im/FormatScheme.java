package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's format scheme: the markup of its fill, line, effect and background fill style lists
 * (with the "a" prefix) and the document pictures its blip fills use, which the markup refers to
 * as r:embed="rId1", "rId2", ... in list order.
 */
public class FormatScheme {
	private static final String FILL = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
	private static final String DEFAULT_STYLES = "<a:fillStyleLst>" + FILL + FILL + FILL + "</a:fillStyleLst><a:lnStyleLst>"
			+ line(9525) + line(25400) + line(38100) + "</a:lnStyleLst><a:effectStyleLst>" + "<a:effectStyle><a:effectLst/></a:effectStyle>"
			+ "<a:effectStyle><a:effectLst/></a:effectStyle><a:effectStyle><a:effectLst/></a:effectStyle></a:effectStyleLst>"
			+ "<a:bgFillStyleLst>" + FILL + FILL + FILL + "</a:bgFillStyleLst>";

	private final String name;
	private final String styles;
	private final List<Integer> imageKeys = new ArrayList<Integer>();

	/** The plain default scheme: solid fills and lines of the placeholder colour, no effects. */
	public FormatScheme(String name) {
		this.name = name;
		this.styles = DEFAULT_STYLES;
	}

	private static String line(int width) {
		return "<a:ln w=\"" + width + "\">" + FILL + "<a:prstDash val=\"solid\"/></a:ln>";
	}

	public String getName() {
		return name;
	}

	public String getStyles() {
		return styles;
	}

	public List<Integer> getImageKeys() {
		return imageKeys;
	}
}
