/*
 * Names the attribute keys that styled show text is stored under and gives typed get and set
 * helpers for them. Getters go through three private readers that accept a null set and fall back
 * to a per-attribute default, so callers never see a missing value. Setters write straight into a
 * MutableAttributeSet and need a non-null one. Some keys reuse Swing's StyleConstants objects, so
 * values written here are also the ones Swing's own StyleConstants helpers read.
 */
package com.tf.showviewer.text;

import com.tf.drawing.DrawingColor;
import java.awt.Color;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

/** Attribute keys of styled show text and typed accessors for them (like StyleConstants). */
public final class AlignmentConstants {
	/**
	 * Only static members; no instances are made.
	 */
	private AlignmentConstants() {
	}

	/** Attribute key; the name is only for debugging. */
	static class Key {
		/**
		 * Key does not override equals or hashCode, so lookups match by identity. Only the
		 * constant object itself finds a value; a new Key with the same name is a different key.
		 */
		private final String name;
		Key(String name) { this.name = name; }
		public String toString() { return name; }
	}

	/** Key of a paragraph (not character) attribute. */
	static final class ParagraphKey extends Key {
		/**
		 * Adds nothing but its type, so a paragraph key can be told from a character key with an
		 * instanceof test.
		 */
		ParagraphKey(String name) { super(name); }
	}

	/**
	 * These reuse Swing's own keys, so StyleConstants.isBold and similar helpers see the same
	 * values as the getters below.
	 */
	public static final Object BOLD = StyleConstants.Bold, ITALIC = StyleConstants.Italic, UNDERLINE = StyleConstants.Underline;
	public static final Object FONT_SIZE = StyleConstants.FontSize, COLOR = StyleConstants.Foreground, ALIGNMENT = StyleConstants.Alignment;
	public static final Object SUPERSCRIPT = StyleConstants.Superscript, SUBSCRIPT = StyleConstants.Subscript;
	/**
	 * Paragraph-level keys, built as ParagraphKey so their type marks them.
	 */
	public static final Object FIRST_LINE_INDENT = new ParagraphKey("firstLineIndent"), LEFT_MARGIN = new ParagraphKey("leftMargin"), INDENT = new ParagraphKey("indent");
	public static final Object LINE_SPACING = new ParagraphKey("lineSpacing"), SPACE_BEFORE = new ParagraphKey("spaceBefore"), SPACE_AFTER = new ParagraphKey("spaceAfter");
	public static final Object LEVEL = new ParagraphKey("level"), LATIN_LINE_BREAK = new ParagraphKey("latinLineBreak"), DEFAULT_TAB_SIZE = new ParagraphKey("defaultTabSize");
	public static final Object TAB_STOPS = new ParagraphKey("tabStops"), RIGHT_TO_LEFT = new ParagraphKey("rightToLeft");
	public static final Object HAS_BULLET = new ParagraphKey("hasBullet"), BULLET_CHAR = new ParagraphKey("bulletChar"), BULLET_COLOR = new ParagraphKey("bulletColor");
	public static final Object BULLET_SIZE = new ParagraphKey("bulletSize"), BULLET_FONT = new ParagraphKey("bulletFont"), BULLET_IMAGE = new ParagraphKey("bulletImage");
	public static final Object AUTO_NUMBER = new ParagraphKey("autoNumber"), AUTO_NUMBER_START = new ParagraphKey("autoNumberStart");
	public static final Object HAS_BULLET_COLOR = new ParagraphKey("hasBulletColor"), HAS_BULLET_SIZE = new ParagraphKey("hasBulletSize"), HAS_BULLET_FONT = new ParagraphKey("hasBulletFont");
	/**
	 * Character-level keys, built as plain Key.
	 */
	public static final Object LANGUAGE = new Key("language"), ALT_LANGUAGE = new Key("altLanguage"), KUMIMOJI = new Key("kumimoji");
	public static final Object BASELINE = new Key("baseline"), HIGHLIGHT = new Key("highlight"), SHADOW = new Key("shadow"), SHADOW_COLOR = new Key("shadowColor"), SPACING = new Key("spacing");
	public static final Object LATIN_FONT = new Key("latinFont"), EAST_ASIAN_FONT = new Key("eastAsianFont"), SYMBOL_FONT = new Key("symbolFont");
	public static final Object FONT_REF = new Key("fontRef"), EAST_ASIAN_FONT_REF = new Key("eastAsianFontRef"), COMPLEX_FONT_REF = new Key("complexFontRef");
	public static final Object BULLET_FONT_REF = new Key("bulletFontRef"), BULLET_PICTURE_REF = new Key("bulletPictureRef");
	/** The hyperlink id of a run (an Integer; -1 = none). HYPERLINK_ID names the same key. */
	public static final Object HYPERLINK = new Key("hyperlink"), HYPERLINK_ID = HYPERLINK;
	public static final Object FIELD_TYPE = new Key("fieldType"), DATE_FORMAT = new Key("dateFormat");
	/** Whether a field shows the current value (true) or the text it was inserted with; the language tag of a run (a String). */
	public static final Object FIELD_UPDATE = new Key("fieldUpdate"), LANGUAGE_NAME = new Key("languageName");
	/** The theme-aware text colour (a DrawingColor). */
	public static final Object FONT_COLOR = new Key("fontColor");
	/** Marks an alignment change in a list of changed paragraph properties. */
	public static final Object ALIGNMENT_FLAG = new Key("alignmentFlag");

	/**
	 * Any Number counts and is truncated by intValue, so a Float 12.7 reads as 12. A null set, an
	 * absent key or a value of another type all give def.
	 */
	private static int intOf(AttributeSet a, Object key, int def) {
		Object v = a == null ? null : a.getAttribute(key);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	/**
	 * Same lookup as intOf but keeps the fraction, so a stored Integer 5 reads as 5.0f.
	 */
	private static float floatOf(AttributeSet a, Object key, float def) {
		Object v = a == null ? null : a.getAttribute(key);
		return v instanceof Number ? ((Number) v).floatValue() : def;
	}

	/**
	 * Only a stored Boolean.TRUE gives true; a null set, an absent key, Boolean.FALSE or a String
	 * "true" all give false.
	 */
	private static boolean boolOf(AttributeSet a, Object key) {
		return a != null && Boolean.TRUE.equals(a.getAttribute(key));
	}

	/**
	 * Each of these flags defaults to false through boolOf.
	 */
	public static boolean isBold(AttributeSet a) { return boolOf(a, BOLD); }
	public static boolean isItalic(AttributeSet a) { return boolOf(a, ITALIC); }
	public static boolean isUnderline(AttributeSet a) { return boolOf(a, UNDERLINE); }
	public static boolean isShadow(AttributeSet a) { return boolOf(a, SHADOW); }
	public static boolean isSuperscript(AttributeSet a) { return boolOf(a, SUPERSCRIPT); }
	public static boolean isSubscript(AttributeSet a) { return boolOf(a, SUBSCRIPT); }
	public static boolean isHighlight(AttributeSet a) { return boolOf(a, HIGHLIGHT); }
	public static boolean isKumimoji(AttributeSet a) { return boolOf(a, KUMIMOJI); }
	public static boolean isRightToLeft(AttributeSet a) { return boolOf(a, RIGHT_TO_LEFT); }
	/** Latin words may break anywhere; true unless switched off. */
	public static boolean isLatinLineBreak(AttributeSet a) { return a == null || !Boolean.FALSE.equals(a.getAttribute(LATIN_LINE_BREAK)); }
	public static boolean hasBullet(AttributeSet a) { return boolOf(a, HAS_BULLET); }
	public static boolean hasBulletColor(AttributeSet a) { return boolOf(a, HAS_BULLET_COLOR); }
	public static boolean hasBulletSize(AttributeSet a) { return boolOf(a, HAS_BULLET_SIZE); }
	public static boolean hasBulletFont(AttributeSet a) { return boolOf(a, HAS_BULLET_FONT); }
	/**
	 * isDefined looks only at this set and not its resolving parent, so a field type inherited
	 * from a parent style does not count here, while getFieldType would still read it.
	 */
	public static boolean isField(AttributeSet a) { return a != null && a.isDefined(FIELD_TYPE); }

	/** Font size in points (18 when unset). */
	public static int getFontSize(AttributeSet a) { return intOf(a, FONT_SIZE, 18); }
	/**
	 * Autoboxes to Integer, which intOf reads back. Like every setter here, it fails on a null
	 * set, because only the getters check for null.
	 */
	public static void setFontSize(MutableAttributeSet a, int size) { a.addAttribute(FONT_SIZE, size); }
	/** The latin font id, which stands for the font family. */
	public static int getFontFamily(AttributeSet a) { return getLatinFontId(a); }
	/**
	 * Font ids default to 0 when unset or when the value is not a Number.
	 */
	public static int getLatinFontId(AttributeSet a) { return intOf(a, LATIN_FONT, 0); }
	public static int getEastAsianFontId(AttributeSet a) { return intOf(a, EAST_ASIAN_FONT, 0); }
	public static int getSymbolFontId(AttributeSet a) { return intOf(a, SYMBOL_FONT, 0); }
	public static int getBulletFontId(AttributeSet a) { return intOf(a, BULLET_FONT, 0); }
	/** Character spacing in points. */
	public static int getSpacing(AttributeSet a) { return intOf(a, SPACING, 0); }
	/** Baseline offset in percent; positive is superscript. */
	public static int getBaseline(AttributeSet a) { return intOf(a, BASELINE, 0); }
	/** Windows language id, -1 when unset. */
	public static int getLanguageId(AttributeSet a) { return intOf(a, LANGUAGE, -1); }
	/**
	 * Defaults to 0, unlike getLanguageId, which uses -1.
	 */
	public static int getAltLanguage(AttributeSet a) { return intOf(a, ALT_LANGUAGE, 0); }
	public static void setAltLanguage(MutableAttributeSet a, int id) { a.addAttribute(ALT_LANGUAGE, id); }
	/**
	 * Stores the tag under LANGUAGE_NAME, which isLanguageDefined checks alongside LANGUAGE.
	 */
	public static void setLanguageName(MutableAttributeSet a, String tag) { a.addAttribute(LANGUAGE_NAME, tag); }
	/** True when the run names its language (by id or tag). */
	public static boolean isLanguageDefined(AttributeSet a) { return a != null && (a.isDefined(LANGUAGE) || a.isDefined(LANGUAGE_NAME)); }
	public static void setFieldUpdate(MutableAttributeSet a, boolean update) { a.addAttribute(FIELD_UPDATE, update); }
	public static void setDateFormat(MutableAttributeSet a, int format) { a.addAttribute(DATE_FORMAT, format); }
	/**
	 * Reads through HYPERLINK, which is the same object as HYPERLINK_ID, so either constant finds
	 * the value.
	 */
	public static int getHyperlinkId(AttributeSet a) { return intOf(a, HYPERLINK, -1); }
	/**
	 * Returns -1 when no field type is set, so this is non-negative only for runs that carry a
	 * type.
	 */
	public static int getFieldType(AttributeSet a) { return intOf(a, FIELD_TYPE, -1); }
	/** Makes the run a field: 4056 slide number, 4087 date, 4088 date and time. */
	public static void setFieldType(MutableAttributeSet a, int type) { a.addAttribute(FIELD_TYPE, type); }
	/**
	 * Defaults to 1 when no format was set with setDateFormat.
	 */
	public static int getDateFormat(AttributeSet a) { return intOf(a, DATE_FORMAT, 1); }

	/**
	 * A value stored under COLOR that is not a java.awt.Color, such as a DrawingColor, is ignored
	 * and black is returned. The theme-aware colour lives under FONT_COLOR instead.
	 */
	public static Color getTextColor(AttributeSet a) {
		Object v = a == null ? null : a.getAttribute(COLOR);
		return v instanceof Color ? (Color) v : Color.black;
	}

	/** The text colour as RGB. */
	public static int getColor(AttributeSet a) { return getTextColor(a).getRGB(); }

	/**
	 * Returns null when the set is null or the key is unset; any stored value must be a
	 * DrawingColor to pass the cast.
	 */
	public static DrawingColor getForeground(AttributeSet a) { return a == null ? null : (DrawingColor) a.getAttribute(FONT_COLOR); }

	/** 0 left, 1 center, 2 right, 3 justified, 4 distributed. */
	public static int getAlignment(AttributeSet a) { return intOf(a, ALIGNMENT, 0); }
	/**
	 * Writes the same Swing key that StyleConstants.setAlignment uses, whose left, center, right
	 * and justified values are also 0 to 3.
	 */
	public static void setAlignment(MutableAttributeSet a, int alignment) { a.addAttribute(ALIGNMENT, alignment); }
	/**
	 * Does exactly what setAlignment does.
	 */
	public static void applyAlignment(MutableAttributeSet a, int alignment) { setAlignment(a, alignment); }
	/** Outline level, 0 based. */
	public static int getLevel(AttributeSet a) { return intOf(a, LEVEL, 0); }
	/**
	 * Margin and indent position are read as floats, while the first-line indent is truncated to
	 * an int.
	 */
	public static float getLeftMargin(AttributeSet a) { return floatOf(a, LEFT_MARGIN, 0); }
	public static int getFirstLineIndent(AttributeSet a) { return intOf(a, FIRST_LINE_INDENT, 0); }
	public static float getIndentPosition(AttributeSet a) { return floatOf(a, INDENT, 0); }
	/**
	 * Defaults to 576 when no tab size is stored.
	 */
	public static int getDefaultTabSize(AttributeSet a) { return intOf(a, DEFAULT_TAB_SIZE, 576); }
	/** Line spacing: percent of the line when positive, -8 x points when negative. */
	public static float getLineSpacing(AttributeSet a) { return floatOf(a, LINE_SPACING, 100); }
	/**
	 * Spacing before and after defaults to 0.
	 */
	public static float getSpaceBefore(AttributeSet a) { return floatOf(a, SPACE_BEFORE, 0); }
	public static float getSpaceAfter(AttributeSet a) { return floatOf(a, SPACE_AFTER, 0); }
	/**
	 * No default; a null set or an unset key gives null, so callers must handle the absence of tab
	 * stops.
	 */
	public static TabStops getTabStops(AttributeSet a) { return a == null ? null : (TabStops) a.getAttribute(TAB_STOPS); }

	/**
	 * When no bullet character is set, the default code point 0x2022 is used.
	 */
	public static int getBulletChar(AttributeSet a) { return intOf(a, BULLET_CHAR, 0x2022); }
	/**
	 * Falls back in two steps: a missing or non-Color bullet colour gives the text colour, and a
	 * missing text colour gives black. A paragraph with no colours at all therefore gets a black
	 * bullet.
	 */
	public static Color getBulletColor(AttributeSet a) {
		Object v = a == null ? null : a.getAttribute(BULLET_COLOR);
		return v instanceof Color ? (Color) v : getTextColor(a);
	}
	/** Bullet size in percent of the text size. */
	public static int getBulletSize(AttributeSet a) { return intOf(a, BULLET_SIZE, 100); }
	/**
	 * The image index defaults to -1 when no bullet picture is set.
	 */
	public static int getBulletImageIndex(AttributeSet a) { return intOf(a, BULLET_IMAGE, -1); }
	/**
	 * The auto-number scheme defaults to 0 and the start value to 1.
	 */
	public static int getAutoNumberScheme(AttributeSet a) { return intOf(a, AUTO_NUMBER, 0); }
	public static int getAutoNumberStart(AttributeSet a) { return intOf(a, AUTO_NUMBER_START, 1); }

	/**
	 * Every reference getter here uses -1 when unset, so a result of 0 or more means the reference
	 * was stored.
	 */
	public static int getFontRef(AttributeSet a) { return intOf(a, FONT_REF, -1); }
	public static int getEastAsianFontRef(AttributeSet a) { return intOf(a, EAST_ASIAN_FONT_REF, -1); }
	public static int getComplexFontRef(AttributeSet a) { return intOf(a, COMPLEX_FONT_REF, -1); }
	public static int getBulletFontRef(AttributeSet a) { return intOf(a, BULLET_FONT_REF, -1); }
	public static int getBulletPictureRef(AttributeSet a) { return intOf(a, BULLET_PICTURE_REF, -1); }
	/**
	 * Each setter overwrites any earlier value for its key in this set.
	 */
	public static void setFontRef(MutableAttributeSet a, int ref) { a.addAttribute(FONT_REF, ref); }
	public static void setEastAsianFontRef(MutableAttributeSet a, int ref) { a.addAttribute(EAST_ASIAN_FONT_REF, ref); }
	public static void setComplexFontRef(MutableAttributeSet a, int ref) { a.addAttribute(COMPLEX_FONT_REF, ref); }
	public static void setBulletFontRef(MutableAttributeSet a, int ref) { a.addAttribute(BULLET_FONT_REF, ref); }
	public static void setBulletPictureRef(MutableAttributeSet a, int ref) { a.addAttribute(BULLET_PICTURE_REF, ref); }
	/**
	 * Writes HYPERLINK, the same key getHyperlinkId reads; pass -1 to store "no link" explicitly.
	 */
	public static void setHyperlink(MutableAttributeSet a, int id) { a.addAttribute(HYPERLINK, id); }
}
