package com.tf.showviewer.filter.slidetiming.type;

/** The speed of an effect: its duration in milliseconds, or a repetition until the next click or the end of the slide. */
public enum SpeedType {
	VerySlow(5000), Slow(3000), Medium(2000), Fast(1000), VeryFast(500), UntilNextClick(0), UntilEndOfSlide(0);

	private final int duration;

	SpeedType(int duration) {
		this.duration = duration;
	}

	/** The duration in ms (0 for the repeating speeds). */
	public int getDuration() {
		return duration;
	}

	/** The speed whose duration is closest to the given one. */
	public static SpeedType fromDuration(long ms) {
		SpeedType best = Medium;
		for (SpeedType s : values())
			if (s.duration > 0 && Math.abs(s.duration - ms) < Math.abs(best.duration - ms))
				best = s;
		return best;
	}
}
