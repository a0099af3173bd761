package com.tf.drawing.util;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeObject;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;

/** Selection helpers of the editors and states. */
public class DrawingUtils {
	/** Gives a copied shape (and its group members) new ids of the presentation's drawing group. */
	public static void attachShape(ShapeObject shape, ShowDocument.IdFactory group) {
		ShowDrawingUtilities.assignShapeIds((DrawingShape) shape, group);
	}

	/** Puts the selected shapes into the page, so they resolve its colours. */
	public static void attachSelection(DrawingSelection selection, DrawingContainer page) {
		for (int i = 0; i < selection.size(); i++)
			selection.getShape(i).setContainer(page);
	}

	/** Ends any shape or text editing in the view by clearing its selection. */
	public static void stopEditing(DrawingBounds view) {
		DrawingSelection s = view.getSelection();
		if (s != null)
			s.setSelected(false);
	}

	/** A selection holding the shapes of the list. */
	public static DrawingSelection toSelection(IShapeList shapes) {
		return new DrawingSelection(shapes);
	}

	/** The shapes with groups replaced by their members ({@code deep}: down to the innermost ones). */
	public static DrawingSelection flatten(ShapeSelection sel, boolean deep) {
		return SelectionUtils.expandGroups(sel, deep);
	}
}
