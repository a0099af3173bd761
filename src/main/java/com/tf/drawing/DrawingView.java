package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A view inside a page view: it shows a model shape and holds its text editing element. */
public class DrawingView extends DrawingBounds {
	protected final SelectionContext selectionContext;
	protected final DrawingBounds drawingBounds;
	protected DrawingShape model;
	protected DrawingElement element;

	public DrawingView(SelectionContext selectionContext, DrawingBounds drawingBounds) {
		super(drawingBounds == null ? null : drawingBounds.getDocument());
		this.selectionContext = selectionContext;
		this.drawingBounds = drawingBounds;
		if (drawingBounds != null) {
			scale = drawingBounds.scale;
			origin = drawingBounds.origin;
		}
	}

	public SelectionContext getViewContext() {
		return selectionContext;
	}

	public DrawingShape getModel() {
		return model;
	}

	public DrawingShape getShape() {
		return model;
	}

	public void setModel(DrawingShape s) {
		model = s;
	}

	public DrawingElement getElement() {
		return element;
	}

	public void setElement(DrawingElement e) {
		element = e;
	}

	/** The element whose text is being edited, or null. */
	public DrawingElement getEditingElement() {
		return element != null && element.isEditing() ? element : null;
	}

	/** Ends text editing in this view. */
	public void clearTextState() {
		if (element != null) {
			element.setTextEditing(false);
			element.setEditing(false);
		}
	}

	public Rectangle getViewBounds() {
		return model == null ? new Rectangle() : drawingBounds.getViewBounds(model);
	}

	public void paint(Graphics g) {
	}
}
