/*
 * Lists the emphasis presets by presetID, each with the attribute it animates and the property the
 * user may change. Every constant reports the Emphasis class, and fromValue maps a stored presetID
 * back to its constant.
 */
package com.tf.showviewer.filter.slidetiming.type;

/** The emphasis effects by presetID; the filter is the animated attribute. */
public enum EmphasisGroup implements EffectPreset {
	/**
	 * The presetIDs have gaps (4 is absent), so fromValue(4) returns null.
	 */
	Change_Fill_Color(1, "fillcolor", PropertyType.Color),
	Change_Font(2, "style.fontFamily", PropertyType.FontName),
	Change_Font_Color(3, "style.color", PropertyType.Color),
	Change_Font_Style(5, "style.fontWeight", PropertyType.Font_Style),
	Grow_Shrink(6, "scale", PropertyType.Zoom),
	Change_Line_Color(7, "stroke.color", PropertyType.Color),
	Spin(8, "r", PropertyType.Rotation_Degrees_90),
	Transparency(9, "style.opacity", PropertyType.None);

	private final int value;
	private final String filter;
	private final PropertyType propertyType;

	EmphasisGroup(int value, String filter, PropertyType propertyType) {
		this.value = value;
		this.filter = filter;
		this.propertyType = propertyType;
	}

	public int getValue() {
		return value;
	}

	public EffectClass getEffectClass() {
		return EffectClass.Emphasis;
	}

	public PropertyType getPropertyType() {
		return propertyType;
	}

	public String getFilter() {
		return filter;
	}

	/** The preset with the given presetID, or null. */
	public static EmphasisGroup fromValue(int value) {
		// Returns the first constant whose presetID matches; the IDs here are distinct, so at most
		// one can match.
		for (EmphasisGroup g : values())
			if (g.value == value)
				return g;
		return null;
	}
}
