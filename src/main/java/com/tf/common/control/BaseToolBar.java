package com.tf.common.control;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/**
 * Named toolbar that listens to the actions of its own controls. Components that are toolbar
 * items (combo boxes by default) keep their preferred size instead of stretching.
 */
public abstract class BaseToolBar extends JToolBar implements FloatableComponent, ActionListener {

	private final String title;

	public BaseToolBar(String name, String title) {
		super(title);
		setName(name);
		this.title = title;
		setFloatable(true);
		setRollover(true);
	}

	public String getTitle() {
		return title;
	}

	/** Whether comp is a fixed-size item (a combo box) rather than a button. */
	protected boolean isToolBarItem(Component comp) {
		return comp instanceof JComboBox;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (isToolBarItem(comp)) {
			comp.setMaximumSize(comp.getPreferredSize());
		}
		super.addImpl(comp, constraints, index);
	}

	/** Detaches the buttons from their actions and empties the toolbar. */
	public void dispose() {
		for (Component c : getComponents()) {
			if (c instanceof AbstractButton) {
				((AbstractButton) c).setAction(null);
				((AbstractButton) c).removeActionListener(this);
			}
		}
		removeAll();
	}
}
