package com.tf.drawing.vml.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** A VML element with its attributes, written as an empty XML element. */
public class VmlElement {
	protected String elementName;
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public VmlElement(String elementName) {
		this.elementName = elementName;
	}

	/** Sets an attribute; null removes it. */
	public void setAttribute(String name, String value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	/** The attributes as ' name="value"' pairs, XML-escaped. */
	public String toAttributeString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
		}
		return sb.toString();
	}

	public String toXml() {
		return "<" + elementName + toAttributeString() + "/>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	static String bool(boolean b) {
		return b ? "t" : "f";
	}
}
