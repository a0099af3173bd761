package com.tf.showviewer.text;

import javax.swing.text.TextAction;

/** Base of the actions that change the text being edited. */
public abstract class TextActionBase extends TextAction {
	protected TextActionBase(String name) {
		super(name);
	}
}
