package com.tf.showviewer.doc;

import com.tf.drawing.ColorMapping;
import com.tf.drawing.ColorPalette;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphRun;
import com.tf.showviewer.text.PlaceholderType;
import com.tf.showviewer.text.TextFormat;
import com.tf.showviewer.text.TextLevelStyle;
import com.tf.showviewer.text.TextStyleTypes;
import com.tf.showviewer.text.TextStyles;
import com.tf.showviewer.text.TextType;
import javax.swing.text.SimpleAttributeSet;

/** A master page: the shapes, colour mapping and theme the pages based on it inherit. */
public class MasterSlide extends SlideSection implements MasterDocument, Section, StyledPart, TextStyleSheet {
	/** The text style of one outline level of a master's title, body, notes or other text. */
	public static class LevelTextStyle extends ParagraphRun implements TextLevelStyle, TextFormat, TextStyles {
		LevelTextStyle(int level, int size, boolean bullet) {
			super(0, 0, SimpleAttributeSet.EMPTY);
			addAttribute(AlignmentConstants.FONT_SIZE, size);
			addAttribute(AlignmentConstants.HAS_BULLET, bullet);
			addAttribute(AlignmentConstants.LEVEL, level);
		}
	}

	/** Levels per text style group. */
	public static final int LEVELS = 9;
	private static final int[] BODY_SIZES = { 32, 28, 24, 20, 20, 20, 20, 20, 20 };

	private final LevelTextStyle[][] textStyles = new LevelTextStyle[TextStyleTypes.values().length][LEVELS];

	protected ColorMapping colorMapping = new ColorMapping();
	protected ColorPalette palette = new ColorPalette();

	{
		for (int l = 0; l < LEVELS; l++) {
			textStyles[TextStyleTypes.TITLE.ordinal()][l] = new LevelTextStyle(l, 44, false);
			textStyles[TextStyleTypes.BODY.ordinal()][l] = new LevelTextStyle(l, BODY_SIZES[l], true);
			textStyles[TextStyleTypes.NOTES.ordinal()][l] = new LevelTextStyle(l, 12, false);
			textStyles[TextStyleTypes.OTHER.ordinal()][l] = new LevelTextStyle(l, 18, false);
		}
	}

	/** The style of an outline level (0-8) of a text group. */
	public LevelTextStyle getTextStyle(TextStyleTypes type, int level) {
		return textStyles[type.ordinal()][level];
	}

	/** Logs the level text styles (a debugging aid). */
	public void dumpStyles() {
		for (TextStyleTypes t : TextStyleTypes.values())
			for (int l = 0; l < LEVELS; l++)
				com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, t + " " + l + ": " + textStyles[t.ordinal()][l]);
	}

	public LevelTextStyle getTextStyle(TextType type, int level) {
		return getTextStyle(TextStyleTypes.valueOf(type.name()), level);
	}

	public LevelTextStyle getTextFormat(TextType type, int level) {
		return getTextStyle(type, level);
	}

	public LevelTextStyle getTextStyles(PlaceholderType type, int level) {
		return getTextStyle(type == PlaceholderType.TITLE ? TextStyleTypes.TITLE : type == PlaceholderType.BODY ? TextStyleTypes.BODY : TextStyleTypes.OTHER, level);
	}

	public ParagraphRun getLevelStyle(PlaceholderType type, int level) {
		return getTextStyles(type, level);
	}

	public boolean isMaster() {
		return true;
	}

	public SlideMaster getMaster() {
		return this instanceof SlideMaster ? (SlideMaster) this : null;
	}

	public ColorMapping getColorMapping() {
		return colorMapping;
	}

	public ColorMapping getColorMap() {
		return colorMapping;
	}

	public void setColorMapping(ColorMapping mapping) {
		colorMapping = mapping;
	}

	/** The theme colours of this master. */
	public ColorPalette getPalette() {
		return palette;
	}

	/** The presentation's themes; this master's theme takes its palette as colour scheme. */
	public com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeManager getThemeManager() {
		com.tf.drawing.openxml.drawingml.defaultImpl.im.ThemeManager m = super.getThemeManager();
		com.tf.drawing.openxml.drawingml.defaultImpl.im.BaseTheme t = m.getTheme(getThemeKey());
		if (t.getColorScheme().getPalette() != palette)
			t.setColorScheme(new com.tf.drawing.ColorScheme(palette, new com.tf.drawing.ColorMapping()));
		return m;
	}

	/** Takes the palette of the scheme as this master's theme colours. */
	public void setColorScheme(com.tf.drawing.ColorScheme scheme) {
		palette = scheme.getPalette();
	}

	protected void copyTo(Slide s) {
		super.copyTo(s);
		((MasterSlide) s).colorMapping = colorMapping.copy();
		((MasterSlide) s).palette = palette;
		for (int t = 0; t < textStyles.length; t++)
			for (int l = 0; l < LEVELS; l++)
				((MasterSlide) s).textStyles[t][l].addAttributes(textStyles[t][l]);
	}
}
