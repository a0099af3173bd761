package com.tf.showviewer.documentview;

import java.awt.Color;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/** A small text box shown over a component at a point (a tooltip placed by its owner). */
public class TextPopup {
	private final JComponent owner;
	private final JLabel label = new JLabel();
	private Popup popup;

	public TextPopup(JComponent owner) {
		this.owner = owner;
		label.setOpaque(true);
		label.setBackground(new Color(0xffffe1));
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(2, 4, 2, 4)));
	}

	/** Shows text at p (in the owner's coordinates), replacing any text shown. */
	public void showText(String text, Point p) {
		hideText();
		if (!owner.isShowing())
			return;
		label.setText(text);
		Point s = new Point(p);
		SwingUtilities.convertPointToScreen(s, owner);
		popup = PopupFactory.getSharedInstance().getPopup(owner, label, s.x, s.y);
		popup.show();
	}

	public void hideText() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}
}
