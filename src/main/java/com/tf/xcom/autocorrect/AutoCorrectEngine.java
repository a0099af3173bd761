package com.tf.xcom.autocorrect;

import java.util.HashMap;
import java.util.Map;

/** AutoCorrect while typing: replaces the word just finished when it is a common typo in the replacement table. */
public class AutoCorrectEngine {
	private static final AutoCorrectEngine INSTANCE = new AutoCorrectEngine();
	private final Map<String, String> table = new HashMap<>();
	private boolean enabled = true;

	private AutoCorrectEngine() {
		String[] pairs = { "teh", "the", "adn", "and", "taht", "that", "thier", "their", "recieve", "receive",
				"seperate", "separate", "definately", "definitely", "occured", "occurred", "untill", "until",
				"wich", "which", "becuase", "because", "acheive", "achieve", "beleive", "believe", "freind", "friend",
				"goverment", "government", "accomodate", "accommodate", "alot", "a lot", "dont", "don't",
				"doesnt", "doesn't", "cant", "can't", "wont", "won't", "isnt", "isn't", "i", "I", "(c)", "\u00a9",
				"(r)", "\u00ae", "(tm)", "\u2122" };
		for (int i = 0; i < pairs.length; i += 2)
			table.put(pairs[i], pairs[i + 1]);
	}

	public static AutoCorrectEngine getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public void addEntry(String typo, String replacement) {
		table.put(typo, replacement);
	}

	/**
	 * The text with its last word corrected. The word ends the text, or is followed by the one
	 * character that triggered the correction (when the trigger was not a line break).
	 */
	public String correct(String text, boolean returnTriggered) {
		int end = text.length();
		if (!returnTriggered && end > 0 && !Character.isLetterOrDigit(text.charAt(end - 1)) && text.charAt(end - 1) != ')')
			end--;
		int start = text.lastIndexOf(' ', end - 1) + 1;
		start = Math.max(start, text.lastIndexOf('\t', end - 1) + 1);
		String word = text.substring(start, end);
		String rep = table.get(word);
		if (rep == null) {
			rep = table.get(word.toLowerCase());
			if (rep != null && !word.isEmpty() && Character.isUpperCase(word.charAt(0)))
				rep = Character.toUpperCase(rep.charAt(0)) + rep.substring(1);
		}
		return rep == null ? text : text.substring(0, start) + rep + text.substring(end);
	}
}
