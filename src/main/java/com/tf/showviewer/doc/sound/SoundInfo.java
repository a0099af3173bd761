package com.tf.showviewer.doc.sound;

/** Name of a sound of the presentation. */
public class SoundInfo {
	public String name;
}
