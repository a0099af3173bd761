/*
 * Keeps a group of ColorButtons in step with the scheme list's selected item. applyColorsToButtons
 * copies the scheme's colours onto the buttons in group order, and the two find methods return the
 * selected button or map its position to a ColorSchemeSlot.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import com.tf.drawing.ColorSchemeSlot;

class SchemeButtonGroup extends ButtonGroup {
	final EditColorSchemeDlg parent;

	/**
	 * copies the selected item's color scheme to the buttons
	 */
	void applyColorsToButtons() {
		EditColorSchemeDlg.getSchemeList(parent).getSelectedItem().getColorScheme().refresh();
		// The i-th button in getElements order gets the i-th colour, so the array needs at least
		// as many colours as the group has buttons.
		Color[] schemeColors = EditColorSchemeDlg.getSchemeList(parent).getSelectedItem().getColorScheme().getColors().clone();
		Enumeration enumeration = getElements();
		for(int i = 0; enumeration.hasMoreElements(); i++) {
			ColorButton b = (ColorButton)enumeration.nextElement();
			b.setColor(schemeColors[i]);
		}
	}
	
	/**
	 * finds the currently selected ColorButton
	 */
	ColorButton findSelectedButton() {
		Enumeration enumeration = getElements();
		while (true) {
			ColorButton b = (ColorButton)enumeration.nextElement();
			if (b.isSelected()) {
				return b;
			}
		}
	}
	
	/**
	 * maps the position of the selected button to its color scheme slot
	 */
	ColorSchemeSlot findSelectedScheme() {
		Enumeration enumeration = getElements();
		int i = 0;
		// The count found here indexes ColorSchemeSlot.getIds(), so the button order must match
		// the slot id order.
		while (!((AbstractButton)enumeration.nextElement()).isSelected()) {
			i++;
		}
		return ColorSchemeSlot.get(ColorSchemeSlot.getIds()[i]);
	}
	
	/**
	 * Constructor
	 */
	SchemeButtonGroup(EditColorSchemeDlg parent) {
		super();
		this.parent = parent;
	}

}
