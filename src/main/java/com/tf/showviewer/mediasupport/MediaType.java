package com.tf.showviewer.mediasupport;

import java.util.Locale;

/** The kind of a media clip: a movie or a sound. */
public enum MediaType {
	Video, Audio;

	private static final String VIDEO = " avi mpg mpeg mov mp4 wmv asf m1v ", AUDIO = " wav mid midi rmi aif aiff aifc au snd mp3 wma ";

	/** The type a file extension names; {@code type} when the extension is neither a known movie nor sound. */
	public static MediaType forExtension(MediaType type, String ext) {
		String e = " " + ext.toLowerCase(Locale.ROOT) + " ";
		return VIDEO.contains(e) ? Video : AUDIO.contains(e) ? Audio : type;
	}
}
