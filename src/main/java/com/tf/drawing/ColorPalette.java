package com.tf.drawing;

import java.awt.Color;
import java.util.Arrays;

/** The twelve theme colours dk1, lt1, dk2, lt2, accent1-6, hlink, folHlink. */
public class ColorPalette {
	protected Color[] colors;

	/** The default Office theme colours. */
	public ColorPalette() {
		this(new Color[] { Color.BLACK, Color.WHITE, new Color(0x1F497D), new Color(0xEEECE1), new Color(0x4F81BD),
				new Color(0xC0504D), new Color(0x9BBB59), new Color(0x8064A2), new Color(0x4BACC6), new Color(0xF79646),
				Color.BLUE, new Color(0x800080) });
	}

	public ColorPalette(Color[] colors) {
		this.colors = colors.clone();
	}

	/** The colour of a palette slot; bg/tx slots fall back to the default mapping. */
	public Color getColor(SchemeColor slot) {
		if (slot.ordinal() >= SchemeColor.PALETTE_SIZE)
			slot = new ColorMapping().getMapping(slot);
		return colors[slot.ordinal()];
	}

	public void setColor(SchemeColor slot, Color c) {
		colors[slot.ordinal()] = c;
	}

	public Color[] getColors() {
		return colors;
	}

	public boolean equals(Object o) {
		return o instanceof ColorPalette && Arrays.equals(((ColorPalette) o).colors, colors);
	}

	public int hashCode() {
		return Arrays.hashCode(colors);
	}
}
