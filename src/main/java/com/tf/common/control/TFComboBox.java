package com.tf.common.control;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Combo box of the toolbars and panes; cleanup detaches its action and listeners. */
public class TFComboBox extends JComboBox {

	public TFComboBox() {
	}

	/** Detaches the action and every action and item listener; call when the owner is released. */
	public void cleanup() {
		setAction(null);
		for (ActionListener l : getActionListeners()) {
			removeActionListener(l);
		}
		for (ItemListener l : getItemListeners()) {
			removeItemListener(l);
		}
	}
}
