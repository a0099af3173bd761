package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** A theme with a name (a:theme/@name). */
public class NamedTheme extends BaseTheme {
	private String name = "Office Theme";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
