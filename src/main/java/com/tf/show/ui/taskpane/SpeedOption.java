package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.anim.STTransitionSpeed;

/** The transition speeds offered by the transition pane; the ordinal is the STTransitionSpeed ordinal. */
enum SpeedOption {
	SLOW("Slow"), MEDIUM("Medium"), FAST("Fast");

	private final String label;

	SpeedOption(String label) {
		this.label = label;
	}

	int getSpeed() {
		return ordinal();
	}

	/** The option for a Transition speed, or null when it is no STTransitionSpeed ordinal. */
	static SpeedOption fromSpeed(int speed) {
		return speed >= 0 && speed < STTransitionSpeed.values().length ? values()[speed] : null;
	}

	public String toString() {
		return label;
	}
}
