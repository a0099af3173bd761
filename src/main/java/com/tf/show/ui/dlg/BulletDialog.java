/*
 * Reads the paragraph attributes of the edited or selected text into one combo box whose index
 * encodes the kind, and writes the chosen kind back as a paragraph attribute set. Indices below
 * CHARS.length are bullets, with CHARS[0] as the unused slot for None. Higher indices are
 * numbering schemes, taken from SCHEMES at the index minus CHARS.length, so NAMES must keep this
 * order.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.text.AlignmentConstants;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** Bullets and numbering of the edited or selected paragraphs: none, a bullet character or a numbering scheme. */
public class BulletDialog extends ShowDialog {
	private static final String[] NAMES = { "None", "\u2022 Bullet", "\u2013 Dash", "\u25a0 Square", "\u25c6 Diamond", "\u27a2 Arrow",
			"\u2713 Check", "1. 2. 3.", "1) 2) 3)", "a. b. c.", "A. B. C.", "i. ii. iii.", "I. II. III." };
	private static final int[] CHARS = { 0, 0x2022, 0x2013, 0x25a0, 0x25c6, 0x27a2, 0x2713 };
	/** Numbering schemes of the numbered entries (AUTO_NUMBER values). */
	private static final int[] SCHEMES = { 3, 2, 0, 1, 6, 7 };
	private final JComboBox<String> kind = new JComboBox<>(NAMES);
	private final JSpinner size = new JSpinner(new SpinnerNumberModel(100, 25, 400, 5));
	private final JSpinner start = new JSpinner(new SpinnerNumberModel(1, 1, 32767, 1));
	private final JButton colorButton = new JButton("      ");
	private Color color;

	public BulletDialog(ShowEditorContext context) {
		super(context, "Bullets and Numbering");
		AttributeSet a = targetAttributes(true);
		if (a != null && AlignmentConstants.hasBullet(a)) {
			// A bullet whose character or scheme matches no entry falls back to index 1, the first
			// bullet.
			int k = 1;
			if (a.getAttribute(AlignmentConstants.AUTO_NUMBER) != null) {
				// Example: a scheme equal to SCHEMES[2] gives index 7 + 2 = 9, the "a. b. c."
				// entry.
				for (int i = 0; i < SCHEMES.length; i++)
					if (SCHEMES[i] == AlignmentConstants.getAutoNumberScheme(a))
						k = CHARS.length + i;
				start.setValue(AlignmentConstants.getAutoNumberStart(a));
			} else
				for (int i = 1; i < CHARS.length; i++)
					if (CHARS[i] == AlignmentConstants.getBulletChar(a))
						k = i;
			kind.setSelectedIndex(k);
			size.setValue(AlignmentConstants.getBulletSize(a));
			if (AlignmentConstants.hasBulletColor(a))
				color = AlignmentConstants.getBulletColor(a);
		}
		colorButton.setBackground(color);
		colorButton.addActionListener(e -> {
			Color c = JColorChooser.showDialog(this, "Bullet Color", color);
			if (c != null)
				colorButton.setBackground(color = c);
		});
		row("Bullet or numbering:", kind);
		row("Size (% of text):", size);
		row("Start at:", start);
		row("Color:", colorButton);
		finish();
	}

	@Override
	protected boolean apply() {
		int k = kind.getSelectedIndex();
		SimpleAttributeSet s = new SimpleAttributeSet();
		s.addAttribute(AlignmentConstants.HAS_BULLET, k > 0);
		// None writes only the bullet flag, set to false, and passes AUTO_NUMBER to applyText as
		// an extra key. Size, colour and kind are not written.
		if (k == 0) {
			applyText(s, true, AlignmentConstants.AUTO_NUMBER);
			return true;
		}
		s.addAttribute(AlignmentConstants.HAS_BULLET_SIZE, true);
		s.addAttribute(AlignmentConstants.BULLET_SIZE, size.getValue());
		if (color != null) {
			s.addAttribute(AlignmentConstants.HAS_BULLET_COLOR, true);
			s.addAttribute(AlignmentConstants.BULLET_COLOR, color);
		}
		// Example: index 3 writes CHARS[3], the square, while index 11 writes SCHEMES[4] together
		// with the Start at value.
		if (k < CHARS.length) {
			s.addAttribute(AlignmentConstants.BULLET_CHAR, CHARS[k]);
			applyText(s, true, AlignmentConstants.AUTO_NUMBER, AlignmentConstants.BULLET_IMAGE);
		} else {
			s.addAttribute(AlignmentConstants.AUTO_NUMBER, SCHEMES[k - CHARS.length]);
			s.addAttribute(AlignmentConstants.AUTO_NUMBER_START, start.getValue());
			applyText(s, true, AlignmentConstants.BULLET_IMAGE);
		}
		return true;
	}
}
