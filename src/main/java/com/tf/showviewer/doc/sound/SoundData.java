package com.tf.showviewer.doc.sound;

/** A sound as the media options show it: the path it came from. */
public interface SoundData {
	String getPath();
}
