package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;

/** Case numbers of the table enums for the VML table export's switches (0 = default case). */
class TableEnumMaps {
	/** Center 1, Bottom 2. */
	static final int[] anchorMap = new int[STTextAnchoringType.values().length];
	/** Top-to-bottom text (vert, eaVert) 1, bottom-to-top (vert270) 2. */
	static final int[] textDirectionMap = new int[STTextVerticalType.values().length];
	/** Double 1, Single 2, ThickThin 3, ThinThick 4, Triple 5. */
	static final int[] lineMap = new int[STCompoundLine.values().length];
	/** GradientFill 1. */
	static final int[] fillMap = new int[FillType.values().length];

	static {
		anchorMap[STTextAnchoringType.Center.ordinal()] = 1;
		anchorMap[STTextAnchoringType.Bottom.ordinal()] = 2;
		textDirectionMap[STTextVerticalType.Vertical.ordinal()] = 1;
		textDirectionMap[STTextVerticalType.EastAsianVertical.ordinal()] = 1;
		textDirectionMap[STTextVerticalType.Vertical270.ordinal()] = 2;
		lineMap[STCompoundLine.Double.ordinal()] = 1;
		lineMap[STCompoundLine.Single.ordinal()] = 2;
		lineMap[STCompoundLine.ThickThin.ordinal()] = 3;
		lineMap[STCompoundLine.ThinThick.ordinal()] = 4;
		lineMap[STCompoundLine.Triple.ordinal()] = 5;
		fillMap[FillType.GradientFill.ordinal()] = 1;
	}
}
