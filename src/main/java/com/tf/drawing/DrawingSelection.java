package com.tf.drawing;

import java.awt.datatransfer.DataFlavor;

/** A set of shapes picked on a page (or collected for copy, export, ...), in z-order. */
public class DrawingSelection extends IShapeList implements ShapeSelection {
	/** Clipboard flavour of a copied shape list. */
	public static final DataFlavor SHAPE_LIST_FLAVOR = new DataFlavor(DrawingSelection.class, "Shapes");

	private DrawingSelection subSelection;

	public DrawingSelection() {
	}

	public DrawingSelection(Iterable<?> shapes) {
		super(shapes);
	}

	protected boolean recordsEdits() {
		return false;
	}

	public int getCount() {
		return size();
	}

	public int getSelectionCount() {
		return size();
	}

	public int getSelectedCount() {
		return size();
	}

	public DrawingShape getSelected(int i) {
		return get(i);
	}

	public DrawingShape getSelectedShape(int i) {
		return get(i);
	}

	/** The editing element of the i-th selected shape. */
	public DrawingElement getElement(int i) {
		return get(i).getElement();
	}

	/** Activates or deactivates text editing in the selected shapes. */
	public void setActive(boolean b) {
		for (DrawingShape s : this) {
			s.getElement().setActive(b);
			if (!b)
				s.getElement().setTextEditing(false);
		}
	}

	public boolean hasSelection() {
		return !isEmpty();
	}

	/** Marks every shape of the selection selected or not. */
	public void setSelected(boolean b) {
		setAllSelected(b);
	}

	/** The shapes picked inside a selected group, or this selection when none are. */
	public DrawingSelection getSubSelection() {
		return subSelection == null || subSelection.isEmpty() ? this : subSelection;
	}

	public DrawingSelection getSelection() {
		return this;
	}
}
