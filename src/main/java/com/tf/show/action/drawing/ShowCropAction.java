package com.tf.show.action.drawing;

import com.tf.drawing.action.DrawingAction;
import com.tf.drawing.DrawingContext;
import com.tf.show.documentview.editor.drawingcontrol.ActionDrawHandler;

public class ShowCropAction extends DrawingAction {

	/**
	 * Creates the crop action.
	 * 
	 * @param a_context
	 *            the context in which the action will operate when it is
	 *            invoked
	 */
	public ShowCropAction(DrawingContext a_context) {
		super(a_context);
	}

	/**
	 * Overrides the superclass hook so this action's handler is an ActionDrawHandler bound to its
	 * own context.
	 */
	protected void createHandler() {
		super.handler = new ActionDrawHandler(context);
	}
}
