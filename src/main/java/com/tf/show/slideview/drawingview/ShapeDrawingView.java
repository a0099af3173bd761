/*
 * A shape view that ends editing of a ShowTextBlock before the base class clears text state, and
 * reports the rectangle of the current selection.
 */
package com.tf.show.slideview.drawingview;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.SelectionContext;
import com.tf.show.text.ShowTextBlock;

public class ShapeDrawingView extends ShapeView {
	public ShapeDrawingView(SelectionContext selectionContext, DrawingBounds drawingBounds) {
		super(selectionContext, drawingBounds);
	}

	@Override
	public void clearTextState() {

		// endEditing runs before super.clearTextState so that it still reaches the block currently
		// being edited.
		DrawingElement textElement = getEditingElement();
		if (textElement instanceof ShowTextBlock) {
			((ShowTextBlock)textElement).endEditing();
		}

		super.clearTextState();
	}

	public java.awt.Rectangle getSelectionBounds() {

		DrawingSelection selection = selectionContext.getSelection();
		// With no selection, an empty Rectangle at (0,0) is returned without consulting
		// drawingBounds.
		if (selection == null) {
			return new java.awt.Rectangle();
		}

		java.awt.Rectangle rect = drawingBounds.toRectangle(selectionContext, selection);
		return rect;
	}
}
