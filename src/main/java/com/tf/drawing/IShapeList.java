/*
 * Keeps a page's shapes in z-order and hands each single add or removal to DrawingUndoRecorder as
 * an undoable edit. That edit's undo and redo change the backing list directly, so replaying it
 * records nothing new. Selection lives in each shape's selected flag: getSelection gathers flagged
 * shapes, and holdSelection makes clearSelection do nothing.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.swing.undo.AbstractUndoableEdit;
import com.tf.drawing.undo.DrawingUndoRecorder;

/**
 * The shapes of a page in z-order (index 0 at the back); the selected ones form its selection. A list is
 * itself a shape so that a selection can stand for its shapes where one shape is expected (text edits).
 */
public class IShapeList extends DrawingShape implements Iterable<DrawingShape> {
	private boolean holdSelection;
	protected final List<DrawingShape> shapes = new ArrayList<>();

	public IShapeList() {
	}

	/**
	 * Each element is cast to DrawingShape; a null source gives an empty list, and nothing is
	 * recorded.
	 */
	public IShapeList(Iterable<?> shapes) {
		if (shapes != null)
			for (Object s : shapes)
				this.shapes.add((DrawingShape) s);
	}

	public int size() {
		return shapes.size();
	}

	public int getShapeCount() {
		return shapes.size();
	}

	public boolean isEmpty() {
		return shapes.isEmpty();
	}

	public DrawingShape get(int i) {
		return shapes.get(i);
	}

	public DrawingShape getShape(int i) {
		return shapes.get(i);
	}

	public DrawingShape getShapeAt(int i) {
		return shapes.get(i);
	}

	public IShapeList getShapes() {
		return this;
	}

	public void add(ShapeProperties s) {
		add(shapes.size(), s);
	}

	public void addShape(DrawingShape s) {
		add(s);
	}

	public void add(int index, ShapeProperties s) {
		shapes.add(index, (DrawingShape) s);
		record(index, (DrawingShape) s, true);
	}

	/**
	 * Bulk adds and clear() skip record(), so they leave no undo step.
	 */
	public void addAll(Collection<? extends DrawingShape> c) {
		shapes.addAll(c);
	}

	public boolean remove(Object s) {
		int i = shapes.indexOf(s);
		// Goes through remove(int) so the edit knows the index.
		if (i >= 0)
			remove(i);
		return i >= 0;
	}

	public void removeShape(DrawingShape s) {
		remove(s);
	}

	public DrawingShape remove(int i) {
		DrawingShape s = shapes.remove(i);
		record(i, s, false);
		return s;
	}

	/** Page lists report adds and removals to active undo recorders; selections do not. */
	protected boolean recordsEdits() {
		return true;
	}

	/**
	 * Re-insertion uses the old index clamped to the current size, because later removals may have
	 * shortened the list; e.g. index 5 in a list now of 3 goes to the end, at 3.
	 */
	private void record(int index, DrawingShape s, boolean added) {
		if (recordsEdits())
			DrawingUndoRecorder.record(new AbstractUndoableEdit() {
				// super.undo() throws CannotUndoException when the edit cannot be undone, before
				// the list is touched.
				public void undo() {
					super.undo();
					if (added)
						shapes.remove(s);
					else
						shapes.add(Math.min(index, shapes.size()), s);
				}

				public void redo() {
					super.redo();
					if (added)
						shapes.add(Math.min(index, shapes.size()), s);
					else
						shapes.remove(s);
				}
			});
	}

	public void clear() {
		shapes.clear();
	}

	public boolean contains(Object s) {
		return shapes.contains(s);
	}

	public int indexOf(Object s) {
		return shapes.indexOf(s);
	}

	public Iterator<DrawingShape> iterator() {
		return shapes.iterator();
	}

	/** The selected shapes, back to front. */
	public DrawingSelection getSelection() {
		// Adds straight to the backing list, so gathering the selection records no edit.
		DrawingSelection sel = new DrawingSelection();
		for (DrawingShape s : shapes)
			if (s.isSelected())
				sel.shapes.add(s);
		return sel;
	}

	public DrawingSelection getSelectedShapes() {
		return getSelection();
	}

	public DrawingSelection getSelectedDrawings() {
		return getSelection();
	}

	public void setAllSelected(boolean b) {
		for (DrawingShape s : shapes)
			s.setSelected(b);
	}

	/** While held (a table tool is active) clearSelection() keeps the selection. */
	public void setHoldSelection(boolean b) {
		holdSelection = b;
	}

	public void clearSelection() {
		if (!holdSelection)
			setAllSelected(false);
	}

	// z-order

	public void bringToFront(DrawingShape s) {
		// A shape not in the list is not appended; these z-order moves are not recorded.
		if (shapes.remove(s))
			shapes.add(s);
	}

	public void sendToBack(DrawingShape s) {
		if (shapes.remove(s))
			shapes.add(0, s);
	}

	public void bringForward(DrawingShape s) {
		int i = shapes.indexOf(s);
		// The last shape is already frontmost and stays put.
		if (i >= 0 && i < shapes.size() - 1)
			Collections.swap(shapes, i, i + 1);
	}

	public void sendBackward(DrawingShape s) {
		int i = shapes.indexOf(s);
		if (i > 0)
			Collections.swap(shapes, i, i - 1);
	}
}
