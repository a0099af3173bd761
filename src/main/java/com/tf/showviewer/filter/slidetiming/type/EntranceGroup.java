/*
 * Lists the entrance presets by presetID with their default filter and changeable property, and
 * every constant reports the Entrance class. The argument in parentheses names the default
 * direction, which OptionType.fromFilterArgument resolves: wipe(down) gives "down", then FromTop
 * with subtype 1.
 */
package com.tf.showviewer.filter.slidetiming.type;

/** The entrance effects by presetID. */
public enum EntranceGroup implements EffectPreset {
	/**
	 * Appear has no filter, so code reading getFilter must handle null.
	 */
	Appear(1, null, PropertyType.None),
	Fly_In(2, "fly(up)", PropertyType.Direction),
	Blinds(3, "blinds(horizontal)", PropertyType.Direction),
	Box(4, "box(in)", PropertyType.Direction),
	Checkerboard(5, "checkerboard(across)", PropertyType.None),
	Circle(6, "circle(in)", PropertyType.Direction),
	Diamond(8, "diamond(in)", PropertyType.Direction),
	Dissolve_In(9, "dissolve", PropertyType.None),
	Fade(10, "fade", PropertyType.None),
	Plus(13, "plus(in)", PropertyType.Direction),
	Random_Bars(14, "randombar(horizontal)", PropertyType.Direction),
	Split(16, "barn(inVertical)", PropertyType.None),
	Strips(18, "strips(downLeft)", PropertyType.None),
	Wedge(20, "wedge", PropertyType.None),
	Wheel(21, "wheel(1)", PropertyType.Spoke),
	Wipe(22, "wipe(down)", PropertyType.Direction),
	/**
	 * Random_Effects reuses the filter of Dissolve_In, so a filter does not identify a preset;
	 * only the presetID does.
	 */
	Random_Effects(24, "dissolve", PropertyType.None);

	private final int value;
	private final String filter;
	private final PropertyType propertyType;

	EntranceGroup(int value, String filter, PropertyType propertyType) {
		this.value = value;
		this.filter = filter;
		this.propertyType = propertyType;
	}

	public int getValue() {
		return value;
	}

	public EffectClass getEffectClass() {
		return EffectClass.Entrance;
	}

	public PropertyType getPropertyType() {
		return propertyType;
	}

	public String getFilter() {
		return filter;
	}

	/** The preset with the given presetID, or null. */
	public static EntranceGroup fromValue(int value) {
		// Returns the first match by presetID; gaps such as 7 or 11 yield null.
		for (EntranceGroup g : values())
			if (g.value == value)
				return g;
		return null;
	}
}
