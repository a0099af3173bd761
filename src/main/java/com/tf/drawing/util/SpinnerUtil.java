package com.tf.drawing.util;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import com.tf.common.control.TFSpinControl;

/** Sets up the spin controls of the panes. */
public class SpinnerUtil {
	/** Gives the control a fixed height and makes its text field editable or not. */
	public static void setupSpinControl(TFSpinControl spin, int height, boolean editable) {
		Dimension d = spin.getPreferredSize();
		spin.setPreferredSize(new Dimension(d.width, height));
		JComponent ed = spin.getEditor();
		if (ed instanceof JSpinner.DefaultEditor)
			((JSpinner.DefaultEditor) ed).getTextField().setEditable(editable);
	}

	public static void setSpinnerModel(TFSpinControl spin, SpinnerModel model) {
		spin.setModel(model);
	}
}
