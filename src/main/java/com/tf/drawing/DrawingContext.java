package com.tf.drawing;

import com.tf.drawing.handler.NodeActionDispatcher;
import com.tf.drawing.undo.DrawingUndoManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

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

	/** Selects on the page's shape list. */
	default IShapeList getSelectionManager() {
		return getModel().getShapeList();
	}

	default DrawingBounds getView() {
		return getDrawingView();
	}

	default ShapeFactory getShapeFactory() {
		return new ShapeFactory();
	}

	/** Where changes of the drawing are announced (kept on the canvas). */
	default NodeActionDispatcher getChangeSupport() {
		return NodeActionDispatcher.of(getCanvas());
	}

	default NodeActionDispatcher getActionManager() {
		return getChangeSupport();
	}

	default NodeActionDispatcher getEventDispatcher() {
		return getChangeSupport();
	}

	default NodeActionDispatcher getActionQueue() {
		return getChangeSupport();
	}

	/** The drag outlines shown over the canvas, kept on it. */
	@SuppressWarnings("unchecked")
	default List<Shape> getFeedback() {
		JComponent c = (JComponent) getCanvas();
		List<Shape> l = (List<Shape>) c.getClientProperty("feedback");
		if (l == null)
			c.putClientProperty("feedback", l = new ArrayList<>());
		return l;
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
