package com.tf.showviewer;

import com.tf.common.kong.Kong;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.ui.ShowInputMapManager;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Window-level services of an application: its title, status bar and actions. As a mouse listener
 * of toolbar controls it shows the description of the control under the mouse in the status bar.
 */
public class UIContainerManager extends MouseAdapter {

	protected IShowApplication application;
	private StatusBar statusBar;
	private ShowInputMapManager inputMapManager;

	public UIContainerManager(IShowApplication application) {
		this.application = application;
	}

	/** Sets the title of the window holding the application. */
	public void setTitle(String title) {
		Kong kong = (Kong) application;
		if (kong.getKongWindow() != null) {
			((Frame) kong.getKongWindow().getDialogOwner()).setTitle(title);
		}
	}

	public StatusBar getStatusBar() {
		if (statusBar == null) {
			statusBar = new StatusBar();
		}
		return statusBar;
	}

	public void showMessage(String message) {
		getStatusBar().setMessage(message);
	}

	public ShowInputMapManager getInputMapManager() {
		if (inputMapManager == null) {
			inputMapManager = new ShowInputMapManager(application);
		}
		return inputMapManager;
	}

	public ShowActionMap getShowActionMap() {
		return getInputMapManager().getActionMap();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		String text = null;
		if (e.getSource() instanceof AbstractButton b && b.getAction() != null) {
			Action a = b.getAction();
			text = (String) a.getValue(Action.LONG_DESCRIPTION);
			if (text == null) {
				text = (String) a.getValue(Action.SHORT_DESCRIPTION);
			}
		}
		if (text == null && e.getSource() instanceof JComponent c) {
			text = c.getToolTipText();
		}
		showMessage(text);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		showMessage(null);
	}

	public void dispose() {
		statusBar = null;
		inputMapManager = null;
		application = null;
	}
}
