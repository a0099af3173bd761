/*
 * Lists the motion path presets by presetID, each with its path and no changeable property, and
 * every constant reports the Motion_Path class.
 */
package com.tf.showviewer.filter.slidetiming.type;

/** The motion paths by presetID; the filter is the path, relative to the slide size. */
public enum MotionPathGroup implements EffectPreset {
	/**
	 * Four cubic curves run from the start point round a circle of radius 0.125 centred 0.125
	 * below it, and Z closes the path back at the start.
	 */
	Circle(1, "M 0 0 C 0.069 0 0.125 0.056 0.125 0.125 C 0.125 0.194 0.069 0.25 0 0.25 C -0.069 0.25 -0.125 0.194 -0.125 0.125 C -0.125 0.056 -0.069 0 0 0 Z", PropertyType.None),
	Diamond(3, "M 0 0 L 0.1 0.1 L 0 0.2 L -0.1 0.1 Z", PropertyType.None),
	/**
	 * The straight paths move 0.25 of the slide size from the start and, unlike Circle and
	 * Diamond, are not closed with Z.
	 */
	Left(35, "M 0 0 L -0.25 0 E", PropertyType.None),
	Down(42, "M 0 0 L 0 0.25 E", PropertyType.None),
	Right(63, "M 0 0 L 0.25 0 E", PropertyType.None),
	Up(64, "M 0 0 L 0 -0.25 E", PropertyType.None);

	private final int value;
	private final String filter;
	private final PropertyType propertyType;

	MotionPathGroup(int value, String filter, PropertyType propertyType) {
		this.value = value;
		this.filter = filter;
		this.propertyType = propertyType;
	}

	public int getValue() {
		return value;
	}

	public EffectClass getEffectClass() {
		return EffectClass.Motion_Path;
	}

	public PropertyType getPropertyType() {
		return propertyType;
	}

	public String getFilter() {
		return filter;
	}

	/** The preset with the given presetID, or null. */
	public static MotionPathGroup fromValue(int value) {
		for (MotionPathGroup g : values())
			if (g.value == value)
				return g;
		return null;
	}
}
