package com.tf.drawing;

import java.awt.Insets;
import java.awt.Rectangle;

/** An element of a page that can be selected and edited (a shape, a text block, table cells): its editing state. */
public abstract class DrawingElement extends DrawingNode {
	protected boolean editing, textEditing, selected, active, selectionChanged, cellSelection;
	protected boolean caretVisible = true;
	protected boolean valid;
	protected java.awt.Point caretPoint;

	/** The shape whose text this element edits. */
	public DrawingShape getTextShape() {
		return null;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean b) {
		editing = b;
	}

	public boolean isTextEditing() {
		return textEditing;
	}

	public void setTextEditing(boolean b) {
		textEditing = b;
		if (b)
			editing = true;
		else
			setEditing(false);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean b) {
		if (selected != b)
			selectionChanged = true;
		selected = b;
	}

	public void setActive(boolean b) {
		active = b;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isSelectionChanged() {
		return selectionChanged;
	}

	public void setSelectionChanged(boolean b) {
		selectionChanged = b;
	}

	/** True when table cells (not the whole table) are selected. */
	public boolean isCellSelection() {
		return cellSelection;
	}

	public void setCellSelection(boolean b) {
		cellSelection = b;
	}

	public boolean hasCaret() {
		return textEditing && caretVisible;
	}

	/** Places the caret at a view point (the text component maps it to a text position). */
	public void setCaretPoint(java.awt.Point p) {
		caretPoint = p;
		caretVisible = true;
	}

	public java.awt.Point getCaretPoint() {
		return caretPoint;
	}

	public void setCaretVisible(boolean b) {
		caretVisible = b;
	}

	/** Marks the layout stale so it is recomputed on the next paint. */
	public void invalidate() {
		valid = false;
	}

	/** The text area inside the given shape rectangle (the text format's insets removed when asked). */
	public Rectangle getContentBounds(Rectangle r, boolean withInsets) {
		if (!withInsets)
			return new Rectangle(r);
		CellFormatSpec f = getTextShape() == null ? null : getTextShape().getTextFormat();
		Insets in = f != null ? f.getInsets() : (Insets) CellFormatSpec.INSETS.getDefaultValue();
		return new Rectangle(r.x + in.left, r.y + in.top, Math.max(0, r.width - in.left - in.right), Math.max(0, r.height - in.top - in.bottom));
	}

	/** The bounds the text needs when laid out from the given rectangle's origin. */
	public Rectangle computeBounds(Rectangle r) {
		ClientTextbox tb = getTextShape() == null ? null : getTextShape().getClientTextbox();
		if (tb == null)
			return new Rectangle(r);
		java.awt.Dimension d = tb.getPreferredSize();
		return new Rectangle(r.x, r.y, Math.max(r.width, d.width), Math.max(r.height, d.height));
	}
}
