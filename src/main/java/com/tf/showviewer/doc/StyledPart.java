package com.tf.showviewer.doc;

import com.tf.showviewer.text.LevelStyle;

/** A page whose level text style new text of its child pages starts from (a layout or master). */
public interface StyledPart {
	void setDefaultLevelStyle(LevelStyle style);
}
