package com.tf.show.text;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.text.TextTransferData;

/** The text of one shape or table cell as an element of the slide: the shape and its styled text. */
public abstract class TextBlockBase extends DrawingElement {
	protected final DrawingShape shape;
	protected final TextTransferData text;

	protected TextBlockBase(DrawingShape shape, TextTransferData text) {
		this.shape = shape;
		this.text = text;
	}

	public DrawingShape getShape() {
		return shape;
	}

	@Override
	public DrawingShape getTextShape() {
		return shape;
	}

	/** The styled text this block edits. */
	public TextTransferData getText() {
		return text;
	}
}
