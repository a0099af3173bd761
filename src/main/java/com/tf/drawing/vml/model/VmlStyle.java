package com.tf.drawing.vml.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The CSS style of a VML shape: position, box in points, rotation and overflow. */
public class VmlStyle {
	private final Map<String, String> properties = new LinkedHashMap<>();

	private void set(String name, String value) {
		if (value == null) {
			properties.remove(name);
		} else {
			properties.put(name, value);
		}
	}

	public void setPosition(String position) {
		set("position", position);
	}

	public void setLeft(float pt) {
		set("left", pt + "pt");
	}

	public void setTop(float pt) {
		set("top", pt + "pt");
	}

	public void setMarginTop(float pt) {
		set("margin-top", pt + "pt");
	}

	public void setWidth(float pt) {
		set("width", pt + "pt");
	}

	public void setHeight(float pt) {
		set("height", pt + "pt");
	}

	/** Rotation in 1/65536 degree; 0 removes it. */
	public void setRotation(double fixed) {
		set("rotation", fixed == 0 ? null : String.valueOf(fixed / 65536));
	}

	/** The directions text may overflow the shape in: "x", "y", "x y" or null. */
	public void setOverflow(String overflow) {
		set("overflow-x", overflow != null && overflow.contains("x") ? "visible" : null);
		set("overflow-y", overflow != null && overflow.contains("y") ? "visible" : null);
	}

	/** "name:value;..." */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : properties.entrySet()) {
			sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
		}
		return sb.toString();
	}
}
