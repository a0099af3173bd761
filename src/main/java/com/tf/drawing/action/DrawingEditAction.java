package com.tf.drawing.action;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.DrawingHandlerEvent;
import com.tf.drawing.handler.HandlerUtil;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An edit command on the selected shapes of a drawing, named by its command: NUDGEUP, NUDGEDOWN,
 * NUDGELEFT and NUDGERIGHT move them one grid step (1/12 inch), the SLIGHTLY variants one pixel.
 */
public class DrawingEditAction extends AbstractAction {
	private DrawingContext context;
	private boolean gridStep;

	public DrawingContext getContext() {
		return context;
	}

	public void setContext(DrawingContext context) {
		this.context = context;
	}

	/** Sets the command; a grid step moves by the grid, and inMenu (action value "InMenu") tells menu builders to list it. */
	public void configure(String command, boolean gridStep, boolean inMenu) {
		putValue(Action.ACTION_COMMAND_KEY, command);
		putValue(Action.NAME, DrawingActionResources.getName(command));
		putValue("InMenu", inMenu);
		this.gridStep = gridStep;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = (String) getValue(Action.ACTION_COMMAND_KEY);
		if (context == null || cmd == null || !cmd.startsWith("NUDGE"))
			return;
		int step = gridStep ? 120 : 15;
		int dx = cmd.contains("LEFT") ? -step : cmd.contains("RIGHT") ? step : 0, dy = cmd.contains("UP") ? -step : cmd.contains("DOWN") ? step : 0;
		DrawingSelection sel = new DrawingSelection(context.getModel().getSelection());
		if (sel.isEmpty())
			return;
		HandlerUtil.record(context, () -> {
			for (DrawingShape s : sel) {
				BoundsRectangle b = s.getBounds();
				s.setBounds(new BoundsRectangle(b.x + dx, b.y + dy, b.width, b.height));
			}
		});
		HandlerUtil.dispatch(context, new DrawingHandlerEvent(this, context.getModel(), sel, 2));
	}
}
