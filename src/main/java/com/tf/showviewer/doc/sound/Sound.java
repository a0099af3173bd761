package com.tf.showviewer.doc.sound;

/** A sound embedded in the presentation: its name, format (file extension), bytes and source path. */
public class Sound extends SoundInfo implements SoundData {
	public String format;
	private final byte[] data;
	private final String path;

	public Sound(String name, String format, byte[] data, String path) {
		this.name = name;
		this.format = format;
		this.data = data;
		this.path = path;
	}

	public byte[] getData() {
		return data;
	}

	public String getPath() {
		return path;
	}
}
