package com.tf.drawing;

/** Theme colour slots of DrawingML; the first twelve are the palette entries, bg/tx are mapped onto them. */
public enum SchemeColor {
	dk1, lt1, dk2, lt2, accent1, accent2, accent3, accent4, accent5, accent6, hlink, folHlink, bg1, tx1, bg2, tx2;

	/** Number of palette slots (dk1..folHlink). */
	public static final int PALETTE_SIZE = 12;

	public String getName() {
		return name();
	}

	public int getIndex() {
		return ordinal();
	}

	public int getValue() {
		return ordinal();
	}

	public static SchemeColor fromIndex(int index) {
		return values()[index];
	}
}
