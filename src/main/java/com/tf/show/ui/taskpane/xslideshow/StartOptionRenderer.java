/*
 * Renders each Start combo row with the icon at the same position in a fixed array, so rows and
 * icons are matched only by index.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.swing.IconLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/** Renders the Start combo: On Click and After Previous with their list icons. */
class StartOptionRenderer extends DefaultListCellRenderer {
	/**
	 * Indexed by row: the second row gets no icon, and any row past the third also gets none.
	 */
	private final Icon[] icons = {IconLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX + "list_onClick.png", getClass()), null,
			IconLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX + "list_afterPrevious.png", getClass())};
	final EffectOptionsPanel owner;

	StartOptionRenderer(EffectOptionsPanel owner) {
		this.owner = owner;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The closed combo is rendered with index -1, so it takes the selected row's icon; with no
		// selection i stays -1 and the icon is cleared.
		int i = index >= 0 ? index : list.getSelectedIndex();
		setIcon(i >= 0 && i < icons.length ? icons[i] : null);
		return this;
	}
}
