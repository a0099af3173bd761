package com.tf.showviewer.action;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;

/** Base of the editor's actions: finds the application an event belongs to and enables itself from named UI conditions. */
public abstract class ShowAction extends AbstractAction {

	/** Names of the conditions (registered in the ConditionRegistry) that must all hold for this action. */
	protected List<String> conditionNames;

	public ShowAction() {
		initConditions();
	}

	/** Fills conditionNames; subclasses override this, addConditions or createConditions. */
	protected void initConditions() {
		addConditions();
	}

	protected void addConditions() {
		createConditions();
	}

	protected void createConditions() {
	}

	public List<String> getConditionNames() {
		return conditionNames;
	}

	/** Called when one of this action's conditions changed; subclasses override this or one of the hooks it leads to. */
	public synchronized void updateState(UIState state) {
		updateEnabled(state);
	}

	public synchronized void updateEnabled(UIState state) {
		onStateChanged(state);
	}

	public synchronized void onStateChanged(UIState state) {
		applyState(state);
	}

	/** Enables the action when every registered condition it names holds. */
	public synchronized void applyState(UIState state) {
		boolean enabled = state.getApplication().getUIStateManager().isSatisfied(conditionNames);
		if (enabled != isEnabled()) {
			setEnabled(enabled);
		}
	}

	/** Shows the action as enabled or disabled. */
	public void refresh(boolean enabled) {
		setEnabled(enabled);
	}

	public boolean isSelected() {
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	public void setSelected(boolean selected) {
		putValue(SELECTED_KEY, Boolean.valueOf(selected));
	}

	public IShowApplication getContext(ActionEvent e) {
		return getShowApplication(e);
	}

	/**
	 * The application the event came from: the source itself, or the first application found going up from the
	 * source through parents, popup invokers and window owners (a window's content is searched, for menu bars and
	 * floating toolbars). Null if there is none.
	 */
	public IShowApplication getShowApplication(ActionEvent e) {
		Object c = e == null ? null : e.getSource();
		while (c != null) {
			if (c instanceof IShowApplication a) {
				return a.getApp(); // a document view stands for its application: give the application itself
			}
			if (c instanceof RootPaneContainer) {
				IShowApplication app = findApplication(((RootPaneContainer) c).getContentPane());
				if (app != null) {
					return app;
				}
			}
			if (c instanceof JPopupMenu) {
				c = ((JPopupMenu) c).getInvoker();
			} else if (c instanceof Window) {
				c = ((Window) c).getOwner();
			} else {
				c = c instanceof Component ? ((Component) c).getParent() : null;
			}
		}
		return null;
	}

	private static IShowApplication findApplication(Component c) {
		if (c instanceof IShowApplication) {
			return (IShowApplication) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				IShowApplication app = findApplication(child);
				if (app != null) {
					return app;
				}
			}
		}
		return null;
	}
}
