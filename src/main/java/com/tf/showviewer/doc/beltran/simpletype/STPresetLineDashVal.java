package com.tf.showviewer.doc.beltran.simpletype;

/** Preset dash styles (DrawingML ST_PresetLineDashVal) with the drawing line style each maps to. */
public enum STPresetLineDashVal {
	Solid("solid", 0), Dot("dot", 5), Dash("dash", 6), LargeDash("lgDash", 7), DashDot("dashDot", 8),
	LargeDashDot("lgDashDot", 9), LargeDashDotDot("lgDashDotDot", 10), SystemDash("sysDash", 1),
	SystemDot("sysDot", 2), SystemDashDot("sysDashDot", 3), SystemDashDotDot("sysDashDotDot", 4);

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

	/** The dash code of com.tf.drawing line formats (0 solid, 1-4 the system dashes, 5-10 dot, dash, long dash and the dash-dots). */
	public Integer toDrawingConstantValue() {
		return drawingStyle;
	}
}
