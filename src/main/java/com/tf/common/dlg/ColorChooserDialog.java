/*
 * Shows a modal colour chooser and keeps the colour only on OK, because only the OK listener sets
 * selectedColor.
 */
package com.tf.common.dlg;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

/** Modal colour picker; getSelectedColor() is null when the user cancelled. */
public class ColorChooserDialog {
	private Color selectedColor;

	public static ColorChooserDialog showDialog(Component parent, Color initial) {
		ColorChooserDialog d = new ColorChooserDialog();
		// A null initial colour starts the chooser at white.
		JColorChooser chooser = new JColorChooser(initial == null ? Color.white : initial);
		JDialog dlg = JColorChooser.createDialog(parent, DialogStrings.getString("IDMS_CC_TITLE"), true, chooser,
				e -> d.selectedColor = chooser.getColor(), null);
		// Blocks until the dialog closes, because the dialog is modal.
		dlg.setVisible(true);
		dlg.dispose();
		return d;
	}

	public Color getSelectedColor() {
		return selectedColor;
	}
}
