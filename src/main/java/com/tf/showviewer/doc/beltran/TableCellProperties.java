/*
 * Holds a cell's formatting: four optional margins, text anchor, text direction, up to six border
 * lines and a fill. BorderUpdater reads and writes the border slots one side at a time. A null
 * slot means the cell has no line of its own on that side. clone gives a copy whose borders and
 * fill can be changed without touching the source cell.
 */
package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;

/** Cell properties (a:tcPr): margins (null = default), anchor, text direction, borders and fill. */
public class TableCellProperties extends TableElement {
	private STCoordinate leftMargin, rightMargin, topMargin, bottomMargin;
	/**
	 * Defaults to Top, which BeltranFactory.createCell also sets explicitly on each new cell.
	 */
	private STTextAnchoringType anchor = STTextAnchoringType.Top;
	private boolean anchorCenter;
	private STTextVerticalType textDirection = STTextVerticalType.Horizontal;
	/**
	 * All six borders start null, so a new cell has no lines until BorderUpdater.set puts a
	 * TableLineProperties into a slot.
	 */
	private TableLineProperties left, right, top, bottom, tlToBr, blToTr;
	/**
	 * A fresh fill has type TableStyleFill, so the cell takes its fill from the table style;
	 * BeltranHandlerBase.toFillSource turns that into an unfilled drawing fill.
	 */
	private FillContext fillContext = new FillContext();

	public TableCellProperties(String name) {
		super(name);
	}

	public STCoordinate getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(STCoordinate m) {
		leftMargin = m;
	}

	public STCoordinate getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(STCoordinate m) {
		rightMargin = m;
	}

	public STCoordinate getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(STCoordinate m) {
		topMargin = m;
	}

	public STCoordinate getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(STCoordinate m) {
		bottomMargin = m;
	}

	public STTextAnchoringType getAnchor() {
		return anchor;
	}

	public void setAnchor(STTextAnchoringType anchor) {
		this.anchor = anchor;
	}

	/**
	 * Boxes a primitive field, so the result is never null.
	 */
	public Boolean getAnchorCenter() {
		return anchorCenter;
	}

	public void setAnchorCenter(boolean anchorCenter) {
		this.anchorCenter = anchorCenter;
	}

	public STTextVerticalType getTextDirection() {
		return textDirection;
	}

	public void setTextDirection(STTextVerticalType textDirection) {
		this.textDirection = textDirection;
	}

	public TableLineProperties getLeftBorderLineProperties() {
		return left;
	}

	public void setLeftBorderLineProperties(TableLineProperties p) {
		left = p;
	}

	public TableLineProperties getRightBorderLineProperties() {
		return right;
	}

	public void setRightBorderLineProperties(TableLineProperties p) {
		right = p;
	}

	public TableLineProperties getTopBorderLineProperties() {
		return top;
	}

	public void setTopBorderLineProperties(TableLineProperties p) {
		top = p;
	}

	public TableLineProperties getBottomBorderLineProperties() {
		return bottom;
	}

	public void setBottomBorderLineProperties(TableLineProperties p) {
		bottom = p;
	}

	public TableLineProperties getTopLefttoBottomRightBorderLineProperties() {
		return tlToBr;
	}

	public void setTopLefttoBottomRightBorderLineProperties(TableLineProperties p) {
		tlToBr = p;
	}

	public TableLineProperties getBottomLefttoTopRightBorderLineProperties() {
		return blToTr;
	}

	public void setBottomLefttoTopRightBorderLineProperties(TableLineProperties p) {
		blToTr = p;
	}

	public FillContext getFillContext() {
		return fillContext;
	}

	public void setFillContext(FillContext fillContext) {
		this.fillContext = fillContext;
	}

	/** A deep copy: borders and fill are copied too. */
	public Object clone() {
		// super.clone copies fields shallowly: margins, anchor and direction are shared with the
		// source, and the lines below replace the border and fill references.
		TableCellProperties c = (TableCellProperties) super.clone();
		// Each border goes through TableLineProperties.clone, which builds a new object with a
		// copied LineContext, so restyling a copied cell's border leaves the source untouched.
		c.left = copy(left);
		c.right = copy(right);
		c.top = copy(top);
		c.bottom = copy(bottom);
		c.tlToBr = copy(tlToBr);
		c.blToTr = copy(blToTr);
		// FillContext.copy also clones the colour-entry array, so gradient stops are not shared.
		c.fillContext = fillContext == null ? null : fillContext.copy();
		return c;
	}

	/**
	 * Keeps an absent border absent in the copy.
	 */
	private static TableLineProperties copy(TableLineProperties p) {
		return p == null ? null : (TableLineProperties) p.clone();
	}
}
