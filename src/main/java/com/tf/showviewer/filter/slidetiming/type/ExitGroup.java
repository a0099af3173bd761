/*
 * Lists the exit presets by presetID with the same IDs as EntranceGroup, and every constant
 * reports the Exit class. So the class, not the ID, tells an exit from an entrance. The filters
 * use the out form or the opposite direction.
 */
package com.tf.showviewer.filter.slidetiming.type;

/** The exit effects by presetID. */
public enum ExitGroup implements EffectPreset {
	/**
	 * Disappear has no filter, like Appear.
	 */
	Disappear(1, null, PropertyType.None),
	/**
	 * fly(down) resolves through OptionType to FromTop with subtype 1, while the wipe(up) of Wipe
	 * gives FromBottom with subtype 4.
	 */
	Fly_Out(2, "fly(down)", PropertyType.Direction),
	Blinds(3, "blinds(horizontal)", PropertyType.Direction),
	Box(4, "box(out)", PropertyType.Direction),
	Checkerboard(5, "checkerboard(across)", PropertyType.None),
	Circle(6, "circle(out)", PropertyType.Direction),
	Diamond(8, "diamond(out)", PropertyType.Direction),
	Dissolve_Out(9, "dissolve", PropertyType.None),
	Fade(10, "fade", PropertyType.None),
	Plus(13, "plus(out)", PropertyType.Direction),
	Random_Bars(14, "randombar(horizontal)", PropertyType.Direction),
	Split(16, "barn(outVertical)", PropertyType.None),
	Strips(18, "strips(downLeft)", PropertyType.None),
	Wedge(20, "wedge", PropertyType.None),
	Wheel(21, "wheel(1)", PropertyType.Spoke),
	Wipe(22, "wipe(up)", PropertyType.Direction),
	Random_Effects(24, "dissolve", PropertyType.None);

	private final int value;
	private final String filter;
	private final PropertyType propertyType;

	ExitGroup(int value, String filter, PropertyType propertyType) {
		this.value = value;
		this.filter = filter;
		this.propertyType = propertyType;
	}

	public int getValue() {
		return value;
	}

	public EffectClass getEffectClass() {
		return EffectClass.Exit;
	}

	public PropertyType getPropertyType() {
		return propertyType;
	}

	public String getFilter() {
		return filter;
	}

	/** The preset with the given presetID, or null. */
	public static ExitGroup fromValue(int value) {
		// Returns the first match by presetID; an ID absent here, such as 12, yields null.
		for (ExitGroup g : values())
			if (g.value == value)
				return g;
		return null;
	}
}
