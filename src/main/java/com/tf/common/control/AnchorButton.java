package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenu;

/** Menu button that anchors a popup: the popup is placed next to it. */
public class AnchorButton extends JMenu {

	public AnchorButton(Action action) {
		super(action);
	}
}
