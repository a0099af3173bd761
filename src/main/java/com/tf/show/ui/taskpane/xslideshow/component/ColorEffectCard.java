/*
 * Offers eight colours as swatches in the combo, plus a button that opens the colour chooser. Both
 * paths apply the colour through the owner as the Color option's value on the selected effects.
 */
package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;
import com.tf.showviewer.filter.slidetiming.SlideEffect;
import com.tf.showviewer.filter.slidetiming.type.OptionType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** The colour card: a few colours to pick from and a button opening the colour chooser. */
public class ColorEffectCard extends DefaultEffectCard {
	/**
	 * Packed 0xRRGGBB values with no alpha byte, the same form the chooser button applies.
	 */
	private static final Integer[] COLORS = {0xFF0000, 0xFFC000, 0xFFFF00, 0x00B050, 0x0070C0, 0x7030A0, 0x000000, 0xFFFFFF};

	public ColorEffectCard(EffectOptionsPanel owner, Component parent) {
		super(owner);
		JButton more = new JButton("...");
		more.addActionListener(e -> {
			Color c = JColorChooser.showDialog(parent, TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_PROPERTY_COLOR"), null);
			// The chooser returns null on cancel; masking drops alpha, e.g. opaque red 0xFFFF0000
			// becomes 0xFF0000, matching COLORS.
			if (c != null)
				apply(c.getRGB() & 0xFFFFFF);
		});
		add(more, BorderLayout.EAST);
		// Keeps the base renderer but passes it a null value, so it draws no text and the row
		// shows only the swatch.
		ListCellRenderer text = combo.getRenderer();
		combo.setRenderer((JList list, Object value, int index, boolean sel, boolean focus) -> {
			JLabel l = (JLabel) text.getListCellRendererComponent(list, null, index, sel, focus);
			l.setIcon(value == null ? null : new Swatch((Integer) value));
			return l;
		});
	}

	protected Object[] choices(SlideEffect effect) {
		return COLORS;
	}

	protected Object valueOf(SlideEffect effect) {
		// Effects whose value is not an Integer show the first colour rather than an empty
		// selection.
		return effect.getValue() instanceof Integer ? effect.getValue() : COLORS[0];
	}

	protected void apply(Object value) {
		owner.applyEffectValue(OptionType.Color, value);
	}

	private static final class Swatch implements Icon {
		private final Color color;

		Swatch(int rgb) {
			color = new Color(rgb);
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			// fillRect covers 40x12 pixels while drawRect reaches one pixel further, hence the
			// 41x13 icon size.
			g.fillRect(x, y, 40, 12);
			g.setColor(Color.GRAY);
			g.drawRect(x, y, 40, 12);
		}

		public int getIconWidth() {
			return 41;
		}

		public int getIconHeight() {
			return 13;
		}
	}
}
