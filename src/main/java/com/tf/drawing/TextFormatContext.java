package com.tf.drawing;

/** A stand-in shape whose text formats come from a given source (e.g. the presentation's default text style). */
public class TextFormatContext extends AutoShape {
	protected Object source;

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
		if (source instanceof DrawingContainer c)
			setContainer(c);
	}
}
