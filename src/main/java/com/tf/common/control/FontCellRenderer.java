package com.tf.common.control;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Renders each font name of a list in that font (at the list's size), falling back to the list font. */
public class FontCellRenderer extends DefaultListCellRenderer {

	private final Map<String, Font> fonts = new HashMap<>();

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
		super.getListCellRendererComponent(list, value, index, selected, focus);
		if (value != null && index >= 0) {
			String name = value.toString();
			Font f = fonts.computeIfAbsent(name, n -> new Font(n, Font.PLAIN, list.getFont().getSize()));
			setFont(f.canDisplayUpTo(name) == -1 ? f : list.getFont());
		}
		return this;
	}
}
