package com.tf.showviewer.ui;

import com.tf.common.control.ToolBarBase;
import com.tf.common.security.TFAclManager;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ResourceStrings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;

/**
 * Base of the application toolbars built from numbered actions of the application's input map manager. The
 * constructor runs initialize(), which builds the buttons; subclasses that need more state build later themselves.
 */
public abstract class ShowToolBarBase extends ToolBarBase implements ToolBarPanel {

	/** Action ids of the view items of selectItem: master, normal and notes view. */
	private static final int[] VIEW_ITEMS = { 43, 40, 42 };

	protected IShowApplication context;
	protected JComboBox zoomComboBox;
	protected JComboBox zoomCombo;
	protected AbstractButton strikethroughButton;

	/** The standard toolbar. */
	public ShowToolBarBase(IShowApplication app) {
		this(app, "Standard", ResourceStrings.getString("IDS_MENU_VIEW_STANDARDTOOLBAR"));
	}

	public ShowToolBarBase(IShowApplication app, String name, String title) {
		super(name, title);
		context = app;
		initialize();
	}

	protected void initialize() {
		buildButtons();
	}

	protected abstract void buildButtons();

	/** The action of id, or null when there is none (or no application). */
	public Action getAction(int id) {
		return id < 0 || context == null ? null : context.getInputMapManager().getAction(id);
	}

	/** Whether the action of id exists and the access rights allow it (neither disabled nor hidden). */
	public boolean hasAction(int id) {
		Action a = getAction(id);
		return a != null && TFAclManager.getInstance(3).getValue(String.valueOf(a.getValue(Action.ACTION_COMMAND_KEY))) <= 1;
	}

	public boolean containsAction(int id) {
		return hasAction(id);
	}

	/** Creates, adds and returns the button of kind (1 push, 2 toggle/menu) for action. */
	protected AbstractButton addButton(int kind, Action action) {
		return createComponent(kind, action);
	}

	/** Whether c takes no part in the layout (hidden controls). */
	protected boolean isSkippedComponent(Component c) {
		return !c.isVisible();
	}

	/** Fixes the laid-out controls at their preferred size, then lays the toolbar out again. */
	protected void finishLayout() {
		for (Component c : getComponents()) {
			if (!isSkippedComponent(c)) {
				c.setMaximumSize(c.getPreferredSize());
			}
		}
		updateLayout();
	}

	protected void updateLayout() {
		revalidate();
		repaint();
	}

	/** Brings every button in line with its action's enabled and selected state. */
	protected void refreshButtons() {
		for (Component c : getComponents()) {
			if (c instanceof AbstractButton b && b.getAction() != null) {
				b.setEnabled(b.getAction().isEnabled());
				if (b.getAction().getValue(Action.SELECTED_KEY) instanceof Boolean s) {
					b.setSelected(s);
				}
			}
		}
	}

	/** Switches the view: item 0 master, 1 normal, 2 notes. */
	public void selectItem(int index) {
		Action a = getAction(VIEW_ITEMS[index]);
		if (a != null && a.isEnabled()) {
			a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		}
	}

	/** The listener a button of this toolbar follows its action with; null: Swing's own. */
	protected PropertyChangeListener createPropertyListener(AbstractButton button) {
		return null;
	}

	public static PropertyChangeListener createPropertyChangeListener(ShowToolBarBase toolbar, AbstractButton button) {
		return toolbar.createPropertyListener(button);
	}

	public static IShowApplication getEditorContext(ShowToolBarBase toolbar) {
		return toolbar.context;
	}

	/** Detaches the window's status-hint listener from the buttons. */
	public void cleanup() {
		if (context == null) {
			return;
		}
		for (Component c : getComponents()) {
			c.removeMouseListener(context.getUIContainerManager());
		}
	}
}
