package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingShape;

/** A tool working on the selected shapes; Escape or Enter end the text editing of a selected shape. */
public abstract class SelectionHandler extends DrawingHandler {
	protected SelectionHandler(DrawingContext context) {
		super(context);
	}

	/** The element of a selected shape whose text is being edited, or null. */
	public DrawingElement getEditingObject() {
		for (DrawingShape s : drawingContext.getModel().getSelection()) {
			DrawingElement e = s.getElement();
			if (e != null && (e.isEditing() || e.isTextEditing()))
				return e;
		}
		return null;
	}

	public void cancel() {
		commit();
	}

	public void commit() {
		DrawingElement e = getEditingObject();
		if (e != null) {
			e.setTextEditing(false);
			e.setEditing(false);
			HandlerUtil.dispatch(drawingContext, new ShapeAction(this, e.getTextShape(), 2));
		}
	}
}
