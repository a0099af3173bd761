/*
 * Shows a template picture above its centred name. A press reports this item's index to the grid,
 * which owns the selection.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A template picture with its name in a TemplateGrid; a click selects it, a selected one is framed. */
class TemplateThumbnail extends JLabel {
	TemplateThumbnail(TemplateGrid grid, Image thumbnail, int index, String name) {
		super(name, thumbnail == null ? null : new ImageIcon(thumbnail), SwingConstants.CENTER);
		setVerticalTextPosition(BOTTOM);
		setHorizontalTextPosition(CENTER);
		setSelected(false);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				grid.setSelectedIndex(index);
			}
		});
	}

	void setSelected(boolean selected) {
		// Both borders are 2 pixels wide, so selecting an item does not change its size.
		setBorder(selected ? BorderFactory.createLineBorder(Color.BLUE, 2) : BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}
}
