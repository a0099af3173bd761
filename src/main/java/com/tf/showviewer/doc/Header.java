package com.tf.showviewer.doc;

import com.tf.showviewer.text.ParagraphRun;
import com.tf.showviewer.text.PlaceholderType;

/** The source of the level text styles (title, body, other texts) the pages based on it use. */
public interface Header {
	/** The text style of an outline level (0-8) of a placeholder kind, or null. */
	ParagraphRun getLevelStyle(PlaceholderType type, int level);
}
