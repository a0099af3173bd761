package com.tf.showviewer.mediasupport;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/** A sound or movie of a presentation, from its file or embedded bytes; sounds Java Sound reads (WAV, AIFF, AU) play where a mixer exists. */
public class Media {
	private final String path;
	private final byte[] data;
	private Clip clip;

	Media(String path, byte[] data) {
		this.path = path;
		this.data = data;
	}

	/** The component a movie plays in; none, as no movie player exists here. */
	public Component getComponent() {
		return null;
	}

	/** The length in milliseconds; null when it cannot be read. */
	public Long getDuration() {
		try (AudioInputStream in = open()) {
			long frames = in.getFrameLength();
			float rate = in.getFormat().getFrameRate();
			return frames < 0 || rate <= 0 ? null : Long.valueOf((long) (frames * 1000 / rate));
		} catch (Exception e) {
			return null;
		}
	}

	boolean isPlaying() {
		return clip != null && clip.isRunning();
	}

	/** Starts playing from the beginning; false when it cannot be played here (no mixer, unreadable format). */
	boolean play() {
		stop();
		try (AudioInputStream in = open()) {
			Clip c = AudioSystem.getClip();
			c.open(in);
			c.start();
			clip = c;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	void stop() {
		if (clip != null) {
			clip.close();
			clip = null;
		}
	}

	private AudioInputStream open() throws Exception {
		return data != null ? AudioSystem.getAudioInputStream(new BufferedInputStream(new ByteArrayInputStream(data)))
				: AudioSystem.getAudioInputStream(new File(path));
	}
}
