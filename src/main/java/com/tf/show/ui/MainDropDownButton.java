package com.tf.show.ui;

import com.tf.common.control.TFToggleButton;
import com.tf.showviewer.IShowApplication;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Split button: the main toggle runs the current action, the arrow opens a menu of the other actions (choosing one
 * runs it); DropDownHandler drives the hover and pressed looks.
 */
class MainDropDownButton extends javax.swing.JPanel {

	private final IShowApplication context;
	private final TFToggleButton mainButton = new TFToggleButton();
	private final DropDownArrowButton arrowButton = new DropDownArrowButton(this);
	private final Popup popup = new Popup();
	private final DropDownHandler handler = new DropDownHandler(this, null);
	private Action action;

	MainDropDownButton(IShowApplication context, Action action) {
		this.context = context;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		mainButton.setRequestFocusEnabled(false);
		arrowButton.setRequestFocusEnabled(false);
		add(mainButton);
		add(arrowButton);
		mainButton.addMouseListener(handler);
		mainButton.addFocusListener(handler);
		mainButton.addActionListener(handler);
		arrowButton.addActionListener(handler);
		popup.addPopupMenuListener(handler);
		setMainAction(action);
	}

	/** Makes action the one the main button runs and shows (without binding the button to it). */
	void setMainAction(Action action) {
		this.action = action;
		if (action != null) {
			Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
			mainButton.setIcon(icon);
			mainButton.setText(icon == null ? (String) action.getValue(Action.NAME) : null);
			mainButton.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
		}
	}

	void addItem(Action item) {
		JMenuItem mi = popup.add(item);
		mi.setToolTipText(null);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mainButton.setEnabled(enabled);
		arrowButton.setEnabled(enabled);
	}

	void release() {
		mainButton.removeMouseListener(handler);
		mainButton.removeFocusListener(handler);
		mainButton.removeActionListener(handler);
		arrowButton.removeActionListener(handler);
		popup.removePopupMenuListener(handler);
		popup.removeAll();
		action = null;
	}

	static TFToggleButton getMainButton(MainDropDownButton b) {
		return b.mainButton;
	}

	static DropDownArrowButton getArrowButton(MainDropDownButton b) {
		return b.arrowButton;
	}

	static JPopupMenu getPopup(MainDropDownButton b) {
		return b.popup;
	}

	/** Rollover looks follow the pointer only while the button can be used. */
	static boolean isHoverEnabled(MainDropDownButton b) {
		return b.isEnabled();
	}

	static IShowApplication getContext(MainDropDownButton b) {
		return b.context;
	}

	static Action getAction(MainDropDownButton b) {
		return b.action;
	}

	/** The menu: show() opens it under the button, hide() closes it. */
	private final class Popup extends JPopupMenu {
		@Override
		@SuppressWarnings("deprecation")
		public void show() {
			show(MainDropDownButton.this, 0, MainDropDownButton.this.getHeight());
		}

		@Override
		@SuppressWarnings("deprecation")
		public void hide() {
			setVisible(false);
		}
	}
}
