/*
 * A constants interface (its fields are implicitly public static final) that gives the task pane's
 * names to the LayoutType instances. The twenty numbered title-slide entries all point to the same
 * TITLE object, so identity comparison cannot tell them apart. MASTER_LAYOUTS lists each of the
 * eight distinct instances once.
 */
package com.tf.showviewer.doc;

/** The layout types the layout task pane offers; the numbered title-slide entries all make a title slide. */
public interface LayoutTypes {
	/**
	 * The names differ from their targets: TYPE_TITLE_AND_TEXT is TEXT and TYPE_TITLE_AND_TABLE is
	 * TABLE, so matching constants by name alone would pick the wrong kind.
	 */
	LayoutType TYPE_TITLE_ONLY = LayoutType.TITLE_ONLY;
	LayoutType TYPE_TITLE_AND_TEXT = LayoutType.TEXT;
	LayoutType TYPE_TITLE_AND_2_COLUMN_TEXT = LayoutType.TWO_COLUMN_TEXT;
	LayoutType TYPE_BLANK = LayoutType.BLANK;
	LayoutType TYPE_TITLE_TEXT_AND_CLIPART = LayoutType.TEXT_AND_CLIPART;
	LayoutType TYPE_TITLE_CLIPART_AND_TEXT = LayoutType.CLIPART_AND_TEXT;
	LayoutType TYPE_TITLE_AND_TABLE = LayoutType.TABLE;
	/**
	 * Each of TYPE_TITLE_SLIDE_1 to TYPE_TITLE_SLIDE_20 is LayoutType.TITLE, so choosing any one
	 * of them makes the same title layout.
	 */
	LayoutType TYPE_TITLE_SLIDE_1 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_2 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_3 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_4 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_5 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_6 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_7 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_8 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_9 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_10 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_11 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_12 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_13 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_14 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_15 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_16 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_17 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_18 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_19 = LayoutType.TITLE;
	LayoutType TYPE_TITLE_SLIDE_20 = LayoutType.TITLE;

	/** The distinct layouts a new master gets, in task pane order. */
	LayoutType[] MASTER_LAYOUTS = { LayoutType.TITLE, LayoutType.TEXT, LayoutType.TWO_COLUMN_TEXT, LayoutType.TITLE_ONLY,
			LayoutType.BLANK, LayoutType.TEXT_AND_CLIPART, LayoutType.CLIPART_AND_TEXT, LayoutType.TABLE };
}
