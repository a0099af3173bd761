package com.tf.showviewer.doc.beltran.handler;

/** Border presets of the table toolbar, each with its bit in the toolbar's border mask. */
public enum TableBorderType {
	NoBorder(0x01), AllBorders(0x02), OutsideBorders(0x04), InsideBorders(0x08), TopBorder(0x10), LeftBorder(0x20),
	RightBorder(0x40), BottomBorder(0x80), InsideHorizontalBorder(0x100), InsideVerticalBorder(0x200),
	DiagonalDownBorder(0x400), DiagonalUpBorder(0x800);

	private final int mask;

	TableBorderType(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}

	/** The preset for a mask bit, or null. */
	public static TableBorderType fromMask(int mask) {
		for (TableBorderType t : values())
			if (t.mask == mask)
				return t;
		return null;
	}
}
