package com.tf.showviewer.ui;

import com.tf.showviewer.text.AlignmentConstants;

import java.util.List;

import javax.swing.text.AttributeSet;

/**
 * The text attributes over a selection, as the toolbar toggles and boxes show them. Each int field
 * holds the common value, -1 when the selection mixes values, -2 while nothing was merged in (spacing:
 * 1000); fontIndex is the font-table index of the font, -1 when unknown.
 */
public class TextAttributes {
	public int fontSize, minFontSize, fontFamily, fontIndex, scriptType, bold, italic, underline, shadow, color;
	public int superscript, subscript, spacing, alignment, bullet, combineCharacters;
	/** The font name when it is given by name (the document's default font). */
	public String fontName;
	private boolean enabled, mixed;
	private int depth;

	public TextAttributes() {
		clear();
	}

	/** Back to "nothing merged in". */
	public void clear() {
		fontSize = fontFamily = bold = italic = underline = shadow = color = -2;
		superscript = subscript = alignment = bullet = combineCharacters = -2;
		minFontSize = Integer.MAX_VALUE;
		spacing = 1000;
		fontIndex = -1;
		scriptType = 0;
		fontName = null;
		mixed = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	/** Whether the selection covers several text blocks with different text. */
	public boolean isMixed() {
		return mixed;
	}

	public void setMixed(boolean b) {
		mixed = b;
	}

	/** How many outline levels the attributes cover. */
	public int getDepth() {
		return depth;
	}

	public void setDepth(int d) {
		depth = d;
	}

	/** The default font when no text gives one. */
	public void setRange(String face, int size) {
		fontName = face;
		fontSize = merge(fontSize, size);
		minFontSize = Math.min(minFontSize, size);
	}

	/** Merges one character's and its paragraph's attributes in. */
	public void setRange(AttributeSet ch, AttributeSet para) {
		if (ch != null) {
			int size = AlignmentConstants.getFontSize(ch);
			fontSize = merge(fontSize, size);
			minFontSize = Math.min(minFontSize, size);
			fontFamily = merge(fontFamily, AlignmentConstants.getFontFamily(ch));
			fontIndex = fontFamily < 0 ? -1 : fontFamily;
			bold = merge(bold, AlignmentConstants.isBold(ch) ? 1 : 0);
			italic = merge(italic, AlignmentConstants.isItalic(ch) ? 1 : 0);
			underline = merge(underline, AlignmentConstants.isUnderline(ch) ? 1 : 0);
			shadow = merge(shadow, AlignmentConstants.isShadow(ch) ? 1 : 0);
			color = merge(color, AlignmentConstants.getColor(ch));
			superscript = merge(superscript, AlignmentConstants.isSuperscript(ch) ? 1 : 0);
			subscript = merge(subscript, AlignmentConstants.isSubscript(ch) ? 1 : 0);
			combineCharacters = merge(combineCharacters, AlignmentConstants.isKumimoji(ch) ? 1 : 0);
			int sp = AlignmentConstants.getSpacing(ch);
			spacing = spacing == 1000 || spacing == sp ? sp : -1;
		}
		if (para != null) {
			alignment = merge(alignment, AlignmentConstants.getAlignment(para));
			bullet = merge(bullet, AlignmentConstants.hasBullet(para) ? 1 : 0);
		}
	}

	/** Merges the attributes of several characters and their paragraphs in (pairwise by position). */
	public void setAttributeLists(List<?> characters, List<?> paragraphs) {
		int n = Math.max(characters == null ? 0 : characters.size(), paragraphs == null ? 0 : paragraphs.size());
		for (int i = 0; i < n; i++)
			setRange(at(characters, i), at(paragraphs, i));
	}

	private static AttributeSet at(List<?> l, int i) {
		return l != null && i < l.size() && l.get(i) instanceof AttributeSet a ? a : null;
	}

	private static int merge(int old, int value) {
		return old == -2 || old == value ? value : -1;
	}
}
