package com.tf.drawing;

/** Maps a scheme colour slot (bg1, tx1, ...) to the palette slot that supplies it. */
public interface ColorTheme {
	SchemeColor mapColor(SchemeColor color);
}
