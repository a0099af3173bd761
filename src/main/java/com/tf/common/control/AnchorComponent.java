package com.tf.common.control;

import javax.swing.Action;

/** A menu entry next to which a cascading popup panel opens. */
public class AnchorComponent extends AnchorButton {

	public AnchorComponent(Action action) {
		super(action);
	}
}
