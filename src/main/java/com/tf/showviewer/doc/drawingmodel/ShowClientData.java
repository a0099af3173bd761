package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.ClientData;
import com.tf.drawing.Placeholder;

/** The presentation data of a shape: its placeholder, click hyperlink id and text reference. */
public class ShowClientData implements ClientData, ShapeClientData, ShapeControl, Cloneable {
	private Placeholder placeholder;
	private Integer hyperlinkId;
	private Object textReference;

	public Placeholder getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(Placeholder p) {
		placeholder = p;
	}

	/** The placeholder type, 0 when the shape is no placeholder. */
	public int getPlaceholderType() {
		return placeholder == null ? 0 : placeholder.getType();
	}

	public Integer getHyperlinkId() {
		return hyperlinkId;
	}

	public void setHyperlinkId(Integer id) {
		hyperlinkId = id;
	}

	/** The click hyperlink is the shape's hyperlink. */
	public Integer getClickHyperlinkId() {
		return hyperlinkId;
	}

	/** No hover hyperlink is kept. */
	public Integer getHoverHyperlinkId() {
		return null;
	}

	/** What the shape's text refers to (e.g. a field), or null. */
	public Object getTextReference() {
		return textReference;
	}

	public void setTextReference(Object ref) {
		textReference = ref;
	}

	public Object getText() {
		return textReference;
	}
}
