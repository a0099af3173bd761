package com.tf.common.control;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * Named toolbar built from numbered actions. createComponent makes the button for an action,
 * adds it and returns it: kind 2 gives a ToolBarMenuButton, any other kind a ToolBarButton.
 */
public abstract class ToolBarBase extends JToolBar implements FloatableComponent {

	private final String title;

	public ToolBarBase(String name, String title) {
		super(title);
		setName(name);
		this.title = title;
		setFloatable(true);
		setRollover(true);
	}

	public String getTitle() {
		return title;
	}

	/** The action registered under id, or null. */
	public abstract Action getAction(int id);

	/** Creates the button of the given kind for action, adds it to this toolbar and returns it. */
	protected AbstractButton createComponent(int kind, Action action) {
		AbstractButton b = kind == 2 ? new ToolBarMenuButton(action) : new ToolBarButton(action);
		if (b.getIcon() != null) {
			b.setHideActionText(true);
		}
		b.setRequestFocusEnabled(false);
		add(b);
		return b;
	}

	/** Detaches the buttons from their actions and empties the toolbar. */
	public void dispose() {
		for (int i = 0; i < getComponentCount(); i++) {
			if (getComponent(i) instanceof AbstractButton) {
				((AbstractButton) getComponent(i)).setAction(null);
			}
		}
		removeAll();
	}
}
