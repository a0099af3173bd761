package com.tf.showviewer.doc.beltran.simpletype;

/** Preset dash styles (DrawingML ST_PresetLineDashVal) with the drawing line style each maps to. */
public enum STPresetLineDashVal {
	Solid("solid", 0), Dot("dot", 2), Dash("dash", 1), LargeDash("lgDash", 1), DashDot("dashDot", 3),
	LargeDashDot("lgDashDot", 3), LargeDashDotDot("lgDashDotDot", 3), SystemDash("sysDash", 1),
	SystemDot("sysDot", 2), SystemDashDot("sysDashDot", 3), SystemDashDotDot("sysDashDotDot", 3);

	private final String value;
	private final int drawingStyle;

	STPresetLineDashVal(String value, int drawingStyle) {
		this.value = value;
		this.drawingStyle = drawingStyle;
	}

	public String getValue() {
		return value;
	}

	/** The style at a position of the dash style list (the order of the constants). */
	public static STPresetLineDashVal getValue(int index) {
		STPresetLineDashVal[] v = values();
		return v[Math.max(0, Math.min(index, v.length - 1))];
	}

	/** The dash code of com.tf.drawing line formats (0 solid, 1 dash, 2 dot, 3 dash-dot). */
	public Integer toDrawingConstantValue() {
		return drawingStyle;
	}
}
