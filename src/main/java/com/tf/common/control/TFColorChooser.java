package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Toolbar colour chooser: a button that applies the current colour and an arrow that opens a
 * palette (automatic, no colour, standard and custom swatches, more colours). Picking a colour
 * makes it current and fires an ActionEvent, with this chooser as source, to the chooser action
 * and the listeners; they read getColor() and getColorType(). Colours given as int are RGB, with
 * NO_COLOR for "no colour".
 */
public class TFColorChooser extends JPanel {

	public static final int NO_COLOR = -1;
	/** Colour types: an explicit colour, no colour (transparent), automatic. */
	public static final int TYPE_COLOR = 0, TYPE_NONE = 1, TYPE_AUTO = 2;
	/** Flag of the first constructor argument: show the "No Color" entry. */
	public static final int SHOW_NO_COLOR = 0x01;

	/** What the colour applies to (1 fill, 2 line, 4 shadow, 8 font; 0x10 border). */
	protected final int target;
	private final JButton mainButton = new JButton();
	private final JButton arrowButton = new JButton(new ArrowIcon());
	private final JPopupMenu popup = new JPopupMenu();
	private Action action;
	private Icon disabledIcon;
	private Color color = Color.BLACK;
	private int colorType = TYPE_COLOR;
	private int defaultColor;
	private boolean showNoColor;
	private boolean showAutoColor;
	private Color[] standardColors;
	private Color[] customColors = new Color[0];

	/**
	 * @param flags SHOW_NO_COLOR and other display flags
	 * @param target what the colour applies to (1 fill, 2 line, 4 shadow, 8 font; 0x10 border)
	 * @param count number of standard swatches (8 per row)
	 * @param autoColor whether the "Automatic" entry shows
	 */
	public TFColorChooser(int flags, int target, int count, boolean autoColor) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.target = target;
		showNoColor = (flags & SHOW_NO_COLOR) != 0;
		showAutoColor = autoColor;
		standardColors = new Color[count];
		int rows = Math.max(1, count / 8);
		for (int i = 0; i < count; i++) {
			int col = i % 8, row = i / 8;
			standardColors[i] = row == 0 ? new Color(255 - col * 255 / 7, 255 - col * 255 / 7, 255 - col * 255 / 7)
					: Color.getHSBColor(col / 8f, 0.3f + 0.7f * row / rows, 1f - 0.5f * (row - 1) / rows);
		}
		setOpaque(false);
		mainButton.setIcon(new BarIcon());
		mainButton.setFocusable(false);
		mainButton.addActionListener(e -> fire());
		arrowButton.setFocusable(false);
		arrowButton.setPreferredSize(new Dimension(12, mainButton.getPreferredSize().height));
		arrowButton.addActionListener(e -> showPalette());
		add(mainButton);
		add(arrowButton);
	}

	public void setChooserAction(Action action) {
		this.action = action;
		mainButton.setToolTipText(action == null ? null : (String) action.getValue(Action.SHORT_DESCRIPTION));
		setEnabled(action == null || action.isEnabled());
		repaint();
	}

	public void setColorAction(Action action) {
		setChooserAction(action);
	}

	public void setChooserDisabledIcon(Icon icon) {
		disabledIcon = icon;
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public JPopupMenu getPopupMenu() {
		return popup;
	}

	/** The current colour; null for no colour and for automatic. */
	public Color getColor() {
		return colorType == TYPE_COLOR ? color : null;
	}

	public int getColorType() {
		return colorType;
	}

	/** Makes c current with the given colour type without firing. */
	public void setColor(Color c, int type) {
		colorType = c == null && type == TYPE_COLOR ? TYPE_NONE : type;
		if (c != null) {
			color = c;
		}
		repaint();
	}

	/** Makes the tinted variant of a theme colour current without firing. */
	public void setColor(Color base, ColorTint tint) {
		setColor(tint == null ? base : tint.apply(base), TYPE_COLOR);
	}

	/** Makes the RGB colour (or NO_COLOR) current without firing. */
	public void setSelectedColor(int rgb) {
		setColor(rgb == NO_COLOR ? null : new Color(rgb), rgb == NO_COLOR ? TYPE_NONE : TYPE_COLOR);
	}

	/** Selects the colour (no colour for null). */
	public void setSelectedColor(Color c) {
		setColor(c, c == null ? TYPE_NONE : TYPE_COLOR);
	}

	public void setInitialColor(int rgb) {
		defaultColor = rgb;
	}

	public void setInitialColor(Color c) {
		defaultColor = c == null ? NO_COLOR : c.getRGB() & 0xFFFFFF;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public boolean isTransparent(int rgb) {
		return rgb == NO_COLOR;
	}

	/** Selects "no colour", or leaves it for the default colour. */
	public void setTransparentSelected(boolean b) {
		if (b) {
			setColor(null, TYPE_NONE);
		} else if (colorType == TYPE_NONE) {
			setSelectedColor(defaultColor);
		}
	}

	public void setTransparentEnabled(boolean b) {
		showNoColor = b;
	}

	public void setShowNoColor(boolean b) {
		showNoColor = b;
	}

	public void setShowAutoColor(boolean b) {
		showAutoColor = b;
	}

	public void setColorSets(Color[] standard, Color[] custom) {
		standardColors = standard == null ? new Color[0] : standard;
		customColors = custom == null ? new Color[0] : custom;
	}

	public Color[] getStandardColors() {
		return standardColors;
	}

	public Color[] getCustomColors() {
		return customColors;
	}

	/** Adds c to the custom colours unless it is there already. */
	public void addColor(Color c) {
		if (c != null && !Arrays.asList(customColors).contains(c)) {
			customColors = Arrays.copyOf(customColors, customColors.length + 1);
			customColors[customColors.length - 1] = c;
		}
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		mainButton.setEnabled(b);
		arrowButton.setEnabled(b);
	}

	@Override
	public void setRequestFocusEnabled(boolean b) {
		super.setRequestFocusEnabled(b);
		mainButton.setRequestFocusEnabled(b);
		arrowButton.setRequestFocusEnabled(b);
	}

	private void pick(Color c, int type) {
		popup.setVisible(false);
		setColor(c, type);
		fire();
	}

	/** Sends the current choice to the chooser action and the listeners. */
	protected void fire() {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				action == null ? null : (String) action.getValue(Action.ACTION_COMMAND_KEY));
		if (action != null && action.isEnabled()) {
			action.actionPerformed(e);
		}
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}

	private void showPalette() {
		popup.removeAll();
		if (showAutoColor) {
			popup.add(item("Automatic", e -> pick(null, TYPE_AUTO)));
		}
		if (showNoColor) {
			popup.add(item("No Color", e -> pick(null, TYPE_NONE)));
		}
		popup.add(grid(standardColors));
		if (customColors.length > 0) {
			popup.addSeparator();
			popup.add(grid(customColors));
		}
		popup.addSeparator();
		popup.add(item("More Colors...", e -> {
			popup.setVisible(false);
			Color c = JColorChooser.showDialog(this, "Colors", color);
			if (c != null) {
				addColor(c);
				pick(c, TYPE_COLOR);
			}
		}));
		popup.show(this, 0, getHeight());
	}

	private static JMenuItem item(String text, ActionListener l) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(l);
		return item;
	}

	private JPanel grid(Color[] colors) {
		JPanel p = new JPanel(new GridLayout(0, 8, 2, 2));
		for (Color c : colors) {
			JButton b = new JButton(new Swatch(c));
			b.setMargin(new java.awt.Insets(0, 0, 0, 0));
			b.setFocusable(false);
			b.setToolTipText(c.getRed() + ", " + c.getGreen() + ", " + c.getBlue());
			b.addActionListener(e -> pick(c, TYPE_COLOR));
			p.add(b);
		}
		return p;
	}

	/** Colour square of the palette. */
	private static class Swatch implements Icon {
		final Color c;

		Swatch(Color c) {
			this.c = c;
		}

		public void paintIcon(Component comp, Graphics g, int x, int y) {
			g.setColor(c);
			g.fillRect(x, y, 12, 12);
			g.setColor(Color.GRAY);
			g.drawRect(x, y, 11, 11);
		}

		public int getIconWidth() {
			return 12;
		}

		public int getIconHeight() {
			return 12;
		}
	}

	/** The action's icon (or disabled icon) with a bar of the current colour along its bottom. */
	private class BarIcon implements Icon {
		public void paintIcon(Component comp, Graphics g, int x, int y) {
			Icon icon = !isEnabled() && disabledIcon != null ? disabledIcon
					: action == null ? null : (Icon) action.getValue(Action.SMALL_ICON);
			if (icon != null) {
				icon.paintIcon(comp, g, x, y);
			}
			if (colorType == TYPE_NONE) {
				g.setColor(Color.GRAY);
				g.drawRect(x, y + 12, 15, 3);
			} else {
				g.setColor(colorType == TYPE_AUTO ? Color.BLACK : color);
				g.fillRect(x, y + 12, 16, 4);
			}
		}

		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 16;
		}
	}
}
