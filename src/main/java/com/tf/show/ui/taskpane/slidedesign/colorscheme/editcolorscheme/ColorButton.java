package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.Color;

import javax.swing.JToggleButton;

/** A scheme color of the editor: a swatch with the slot's name, selectable in its group. */
public class ColorButton extends JToggleButton {
	private Color color = Color.WHITE;

	public ColorButton() {
		setHorizontalAlignment(LEFT);
		setIcon(new SelectedColorIcon(this, color));
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		setIcon(new SelectedColorIcon(this, color));
	}
}
