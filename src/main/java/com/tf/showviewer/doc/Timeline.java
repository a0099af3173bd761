package com.tf.showviewer.doc;

/** The animation timeline of a slide as written to the slide part: the p:timing element of its timing. */
public class Timeline {
	private final SlideTiming timing;

	public Timeline(SlideTiming timing) {
		this.timing = timing;
	}

	/** The p:timing element as a DOM node. */
	public Object getRoot() {
		return timing.toNode();
	}
}
