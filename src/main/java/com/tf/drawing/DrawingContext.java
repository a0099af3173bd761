package com.tf.drawing;

import com.tf.drawing.undo.DrawingUndoManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

/** The drawing editor of a page as shapes and tools see it: its page, views, canvas and edit recording. */
public interface DrawingContext {
	/** The page being edited. */
	DrawingModel getModel();

	default DrawingModel getDrawingModel() {
		return getModel();
	}

	default DrawingContainer getDocument() {
		return getModel();
	}

	default DrawingTarget getTarget() {
		return getModel();
	}

	/** The page view (view coordinates, shape views, hit testing). */
	DrawingBounds getDrawingView();

	default DrawingBounds getDrawingBounds() {
		return getDrawingView();
	}

	/** The component the page is painted on. */
	Component getCanvas();

	default Component getComponent() {
		return getCanvas();
	}

	/** Records shape changes between begin() and end() as one undoable edit. */
	DrawingUndoManager getEditContext();

	/** Page bounds for an inserted object of the given size (twips): centred on the page. */
	default BoundsRectangle getInsertBounds(Dimension size) {
		Dimension p = getModel().getPageSize();
		return new BoundsRectangle(new Rectangle((p.width - size.width) / 2, (p.height - size.height) / 2, size.width, size.height));
	}
}
