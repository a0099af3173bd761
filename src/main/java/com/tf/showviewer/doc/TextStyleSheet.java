package com.tf.showviewer.doc;

import com.tf.showviewer.text.TextLevelStyle;
import com.tf.showviewer.text.TextStyleTypes;

/** A page that owns level text styles (a master). */
public interface TextStyleSheet {
	TextLevelStyle getTextStyle(TextStyleTypes type, int level);
}
