package com.tf.common.dlg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date and time formats offered for a locale, in the order of the presentation date field formats
 * 1 to 13 (format n is written as field type "datetime" + n).
 */
public class FormatUtil {
	/** Languages offered by the date and time dialog. */
	static final Locale[] LOCALES = { Locale.US, Locale.UK, Locale.KOREA, Locale.JAPAN, Locale.SIMPLIFIED_CHINESE,
			Locale.TRADITIONAL_CHINESE, Locale.GERMANY, Locale.FRANCE, Locale.ITALY, new Locale("es", "ES"),
			new Locale("pt", "BR"), new Locale("ru", "RU"), new Locale("nl", "NL") };

	private static final String[] US = { "M/d/yyyy", "EEEE, MMMM d, yyyy", "d MMMM yyyy", "MMMM d, yyyy", "d-MMM-yy",
			"MMMM yy", "MMM-yy", "M/d/yyyy h:mm a", "M/d/yyyy h:mm:ss a", "H:mm", "H:mm:ss", "h:mm a", "h:mm:ss a" };

	/** The 13 SimpleDateFormat patterns for the locale; other locales than US English use their own date and time styles. */
	public static String[] getDateTimePatterns(Locale locale) {
		if (locale.equals(Locale.US) || locale.equals(Locale.ENGLISH)) {
			return US.clone();
		}
		String sd = pattern(DateFormat.getDateInstance(DateFormat.SHORT, locale));
		String st = pattern(DateFormat.getTimeInstance(DateFormat.SHORT, locale));
		String mt = pattern(DateFormat.getTimeInstance(DateFormat.MEDIUM, locale));
		return new String[] { sd, pattern(DateFormat.getDateInstance(DateFormat.FULL, locale)),
				pattern(DateFormat.getDateInstance(DateFormat.LONG, locale)),
				pattern(DateFormat.getDateInstance(DateFormat.MEDIUM, locale)), "d-MMM-yy", "MMMM yy", "MMM-yy",
				sd + " " + st, sd + " " + mt, "H:mm", "H:mm:ss", st, mt };
	}

	private static String pattern(DateFormat f) {
		return ((SimpleDateFormat) f).toPattern();
	}

	/**
	 * The date field format (1-13) of a pattern chosen at list position index for the named locale
	 * ("en-US" or "en_US"); the pattern's own position wins when it is in the locale's list.
	 */
	public static int getFormatId(int index, String localeName, String pattern) {
		Locale locale = localeName == null ? Locale.getDefault() : Locale.forLanguageTag(localeName.replace('_', '-'));
		String[] patterns = getDateTimePatterns(locale);
		for (int i = 0; i < patterns.length; i++) {
			if (patterns[i].equals(pattern)) {
				return i + 1;
			}
		}
		return index + 1;
	}
}
