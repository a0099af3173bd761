/*
 * Static lookup tables that map a BorderSide or BorderType constant's ordinal to a fixed small
 * number: 1 to 6 for sides and 1 to 12 for border types, in the order the static blocks list them.
 * Both arrays are sized from values().length, so every ordinal of the enum indexes them, and a
 * constant not listed keeps the value 0.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.showviewer.doc.beltran.handler.BorderSide;
import com.tf.showviewer.doc.beltran.handler.BorderType;

/**
 * Ordinal lookup tables for the border side and border type enums.
 * 
 * 
 */
class EnumOrdinalMaps {
	static final int[] sideMap = new int[BorderSide.values().length];
	static {
		try {
			// Each assignment has its own try so that a constant missing from the enum at run time
			// raises NoSuchFieldError only for that entry; the other entries still load and the
			// missing slot stays 0.
			sideMap[BorderSide.Top.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			sideMap[BorderSide.Left.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			sideMap[BorderSide.Right.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			sideMap[BorderSide.Bottom.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		try {
			sideMap[BorderSide.TopLeftToBottomRight.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			sideMap[BorderSide.BottomLeftToTopRight.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}

	/**
	 * The same scheme for border types: NoBorder maps to 1, AllBorders to 12, and for example
	 * borderTypeMap[BorderType.InsideBorders.ordinal()] is 10.
	 */
	static final int[] borderTypeMap = new int[BorderType.values().length];
	static {
		try {
			borderTypeMap[BorderType.NoBorder.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.TopBorder.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.LeftBorder.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.RightBorder.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.BottomBorder.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.DiagonalDownBorder.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.DiagonalUpBorder.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.InsideHorizontalBorder.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.InsideVerticalBorder.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.InsideBorders.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.OutsideBorders.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}

		try {
			borderTypeMap[BorderType.AllBorders.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
	}
}
