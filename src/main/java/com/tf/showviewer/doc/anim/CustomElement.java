package com.tf.showviewer.doc.anim;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.SchemeColor;

/** An element holding a DrawingML colour (p:from, p:to of p:animClr, p:clrVal): a:srgbClr or a:schemeClr child, or a colour set in code. */
public class CustomElement extends DocElement {
	private Object content;

	public CustomElement(String name) {
		super(name);
	}

	/** The colour (a DrawingColor), read from the colour child when none was set. */
	public Object getContent() {
		if (content == null && !getChildren().isEmpty()) {
			DocElement c = getChildren().get(0);
			String v = c.getAttribute("val");
			if (c.getName().equals("srgbClr"))
				content = new DrawingColor(Integer.parseInt(v, 16));
			else if (c.getName().equals("schemeClr"))
				content = DrawingColor.scheme(SchemeColor.valueOf(v));
		}
		return content;
	}

	public Object getColor() {
		return getContent();
	}

	/** Sets the colour as an RGB value and writes it as the a:srgbClr child. */
	public void setContent(int rgb) {
		content = new DrawingColor(rgb);
		getChildren().clear();
		add("a:srgbClr").set("val", String.format("%06X", rgb & 0xFFFFFF));
	}
}
