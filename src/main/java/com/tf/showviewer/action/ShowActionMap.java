package com.tf.showviewer.action;

import javax.swing.Action;
import javax.swing.ActionMap;

/** The application's actions, keyed by their numeric action id (as Integer) or by name. */
public class ShowActionMap extends ActionMap {

	public Action getAction(int actionId) {
		return get(Integer.valueOf(actionId));
	}
}
