package com.tf.drawing.action;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.handler.ActionHandler;
import com.tf.drawing.handler.DrawingHandler;
import com.tf.drawing.handler.HandlerManager;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** A drawing command that hands the mouse to its own tool until the tool's work is done. */
public class DrawingAction extends AbstractAction {
	protected DrawingContext context;
	protected DrawingHandler handler;

	public DrawingAction(DrawingContext context) {
		this.context = context;
	}

	protected void createHandler() {
		handler = new ActionHandler(context);
	}

	public void actionPerformed(ActionEvent e) {
		if (handler == null)
			createHandler();
		HandlerManager m = HandlerManager.of(context.getCanvas());
		if (m != null)
			m.setActiveHandler(handler);
	}
}
