package com.tf.showviewer.filter.slidetiming.type;

/** A value of an effect property: a direction (presetSubtype and filter argument), a spin direction, a font style or a plain value kind. */
public enum OptionType {
	FromTop(1, "down"), FromRight(2, "left"), FromBottom(4, "up"), FromLeft(8, "right"), Horizontal(10, "horizontal"), Vertical(5, "vertical"),
	In(16, "in"), Out(32, "out"), Clockwise(0, null), CounterClockwise(0, null), Bold(0, null), Italic(0, null), Underline(0, null),
	Color(0, null), FontName(0, null), Spokes(0, null);

	private final int subtype;
	private final String filterArgument;

	OptionType(int subtype, String filterArgument) {
		this.subtype = subtype;
		this.filterArgument = filterArgument;
	}

	public int getSubtype() {
		return subtype;
	}

	/** The argument of the effect filter, e.g. "down" in wipe(down), or null. */
	public String getFilterArgument() {
		return filterArgument;
	}

	public static OptionType fromFilterArgument(String s) {
		for (OptionType o : values())
			if (s.equals(o.filterArgument))
				return o;
		return null;
	}

	/** The choices offered with the given one: the directions of its kind. */
	public static OptionType[] choicesOf(OptionType o) {
		switch (o) {
		case FromTop: case FromRight: case FromBottom: case FromLeft:
			return new OptionType[] {FromBottom, FromLeft, FromRight, FromTop};
		case Horizontal: case Vertical:
			return new OptionType[] {Horizontal, Vertical};
		case In: case Out:
			return new OptionType[] {In, Out};
		case Clockwise: case CounterClockwise:
			return new OptionType[] {Clockwise, CounterClockwise};
		default:
			return new OptionType[] {o};
		}
	}
}
