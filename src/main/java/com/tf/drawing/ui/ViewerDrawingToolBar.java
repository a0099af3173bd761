package com.tf.drawing.ui;

import com.tf.common.control.ToolBarBase;
import javax.swing.Action;
import javax.swing.ActionMap;

/** The drawing tool bar as the viewer knows it: a named tool bar whose buttons come from an action map. */
public class ViewerDrawingToolBar extends ToolBarBase {
	protected ActionMap actions = new ActionMap();

	public ViewerDrawingToolBar(String name, String title) {
		super(name, title);
	}

	public void setActions(ActionMap map) {
		actions = map;
	}

	public Action getAction(int id) {
		return actions.get(id);
	}

	public Action getAction(String command) {
		return actions.get(command);
	}
}
