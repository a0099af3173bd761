package com.tf.show.filter.xml;

/** Names the media parts of embedded sounds: audio1.wav, audio2.mp3, ... in the order they are written. */
final class SoundParts {
	private static int count;

	private SoundParts() {
	}

	/** Restarts the numbering for a new package. */
	static synchronized void reset() {
		count = 0;
	}

	/** The next media part name for a sound of the given format (file extension). */
	static synchronized String getPartName(String format) {
		return "audio" + ++count + "." + (format == null || format.isEmpty() ? "wav" : format);
	}
}
