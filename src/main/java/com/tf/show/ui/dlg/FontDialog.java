/*
 * Shows the attributes of the edited or selected text and writes back only what the user changed.
 * The family, size and style flags are recorded as shown when the dialog is built, and apply
 * compares against these snapshots, so untouched controls leave mixed or differing text as it is.
 * The colour is written only when one was picked with the colour button. The result goes to
 * applyText as one attribute set.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingColor;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.text.AlignmentConstants;

import java.awt.Color;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Sets font, size, style and colour of the edited or selected text. */
public class FontDialog extends ShowDialog {
	private final JComboBox<String> family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private final JSpinner size = new JSpinner(new SpinnerNumberModel(18, 1, 4000, 1));
	private final JCheckBox bold = new JCheckBox("Bold"), italic = new JCheckBox("Italic"), underline = new JCheckBox("Underline"),
			shadow = new JCheckBox("Shadow"), superscript = new JCheckBox("Superscript"), subscript = new JCheckBox("Subscript");
	private final JButton colorButton = new JButton("      ");
	/** The colour picked with the colour button (none: the text keeps its colour). */
	private Color color;
	/** The font name shown when the dialog opened. */
	private Object shownFamily;
	/** The size shown when the dialog opened. */
	private Object shownSize;
	/** The style and effect flags shown when the dialog opened, in the order of the check boxes. */
	private boolean[] shownStyle;

	public FontDialog(ShowEditorContext context) {
		super(context, "Font");
		AttributeSet a = targetAttributes(false);
		if (a != null) {
			// Without attributes the controls keep their defaults, and the snapshots below record
			// those defaults instead.
			family.setSelectedItem(StyleConstants.getFontFamily(a));
			size.setValue(AlignmentConstants.getFontSize(a));
			bold.setSelected(AlignmentConstants.isBold(a));
			italic.setSelected(AlignmentConstants.isItalic(a));
			underline.setSelected(AlignmentConstants.isUnderline(a));
			shadow.setSelected(AlignmentConstants.isShadow(a));
			superscript.setSelected(AlignmentConstants.isSuperscript(a));
			subscript.setSelected(AlignmentConstants.isSubscript(a));
			colorButton.setBackground(AlignmentConstants.getTextColor(a));
		}
		// The snapshots must be taken after loading and before any user input, since apply treats
		// any difference from them as an edit.
		shownFamily = family.getSelectedItem();
		shownSize = size.getValue();
		shownStyle = new boolean[] { bold.isSelected(), italic.isSelected(), underline.isSelected(), shadow.isSelected(),
				superscript.isSelected(), subscript.isSelected() };
		colorButton.addActionListener(e -> {
			// The chooser starts from the button's colour, which is the text's colour when the
			// dialog opened. color itself stays null until a colour is picked.
			Color c = JColorChooser.showDialog(this, "Font Color", colorButton.getBackground());
			if (c != null)
				colorButton.setBackground(color = c);
		});
		// The family box is made editable so that any font name can be typed.
		family.setEditable(true);
		row("Font:", family);
		row("Size:", size);
		row("Font style:", bold);
		row(null, italic);
		row("Effects:", underline);
		row(null, shadow);
		row(null, superscript);
		row(null, subscript);
		row("Color:", colorButton);
		finish();
	}

	@Override
	protected boolean apply() {
		SimpleAttributeSet s = new SimpleAttributeSet();
		// a font chosen is applied as the toolbar applies it: the family shown and the latin font id
		if (family.getSelectedItem() != null && !family.getSelectedItem().equals(shownFamily)) {
			StyleConstants.setFontFamily(s, family.getSelectedItem().toString());
			// The font table maps the name to the document's font id; without a table, only the
			// family name is written.
			if (app.getShowDocument().getFontTable() != null)
				s.addAttribute(AlignmentConstants.LATIN_FONT, app.getShowDocument().getFontTable().getFontId(family.getSelectedItem().toString()));
		}
		if (!size.getValue().equals(shownSize))
			AlignmentConstants.setFontSize(s, (Integer) size.getValue());
		if (bold.isSelected() != shownStyle[0])
			s.addAttribute(AlignmentConstants.BOLD, bold.isSelected());
		if (italic.isSelected() != shownStyle[1])
			s.addAttribute(AlignmentConstants.ITALIC, italic.isSelected());
		if (underline.isSelected() != shownStyle[2])
			s.addAttribute(AlignmentConstants.UNDERLINE, underline.isSelected());
		if (shadow.isSelected() != shownStyle[3])
			s.addAttribute(AlignmentConstants.SHADOW, shadow.isSelected());
		if (superscript.isSelected() != shownStyle[4])
			s.addAttribute(AlignmentConstants.SUPERSCRIPT, superscript.isSelected());
		// Subscript is rewritten whenever either flag changes, and superscript wins. With both
		// boxes ticked, subscript is written false, so this dialog never asks for both.
		if (subscript.isSelected() != shownStyle[5] || superscript.isSelected() != shownStyle[4])
			s.addAttribute(AlignmentConstants.SUBSCRIPT, subscript.isSelected() && !superscript.isSelected());
		if (color != null) {
			// The colour is written in two forms: a plain Color under COLOR and a DrawingColor
			// under FONT_COLOR.
			s.addAttribute(AlignmentConstants.COLOR, color);
			s.addAttribute(AlignmentConstants.FONT_COLOR, new DrawingColor(color));
		}
		applyText(s, false);
		return true;
	}
}
