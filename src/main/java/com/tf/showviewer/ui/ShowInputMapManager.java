package com.tf.showviewer.ui;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAcceleratorKeyFactory;
import com.tf.showviewer.action.ShowActionMap;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The numbered actions of an application window and their key strokes: actions sit in a ShowActionMap under their
 * Integer id, key strokes in an input map of the window (when-in-focused-window) that maps them to that id.
 */
public class ShowInputMapManager {

	private final ShowActionMap actionMap = new ShowActionMap();
	private final ComponentInputMap inputMap;

	public ShowInputMapManager(IShowApplication application) {
		JComponent c = (JComponent) application;
		inputMap = new ComponentInputMap(c);
		c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).setParent(inputMap);
		ActionMap own = c.getActionMap();
		actionMap.setParent(own.getParent());
		own.setParent(actionMap);
	}

	/** Registers action under id and binds its accelerator and the standard key strokes of id to it. */
	public void register(int id, Action action) {
		Object key = getActionKey(id);
		actionMap.put(key, action);
		if (action.getValue(Action.ACCELERATOR_KEY) instanceof KeyStroke ks) {
			inputMap.put(ks, key);
		}
		for (KeyStroke ks : ShowAcceleratorKeyFactory.getKeyStrokes(id)) {
			inputMap.put(ks, key);
		}
	}

	/** The action registered under id, or null. */
	public Action getAction(int id) {
		return actionMap.getAction(id);
	}

	/** The key the action of id has in the action and input maps. */
	public Object getActionKey(int id) {
		return Integer.valueOf(id);
	}

	public ShowActionMap getActionMap() {
		return actionMap;
	}

	public InputMap getInputMap() {
		return inputMap;
	}
}
