package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.Transition;

/** The transition effects offered by the transition pane, in Transition.TYPES order; the ordinal is the type. */
enum TransitionType {
	NO_TRANSITION("No Transition"), BLINDS("Blinds"), CHECKER("Checkerboard"), CIRCLE("Circle"), COMB("Comb"), COVER("Cover"),
	CUT("Cut"), DIAMOND("Diamond"), DISSOLVE("Dissolve"), FADE("Fade"), NEWSFLASH("Newsflash"), PLUS("Plus"), PULL("Uncover"),
	PUSH("Push"), RANDOM("Random Transition"), RANDOM_BAR("Random Bars"), SPLIT("Split"), STRIPS("Strips"), WEDGE("Wedge"),
	WHEEL("Wheel"), WIPE("Wipe"), ZOOM("Zoom");

	private final String label;

	TransitionType(String label) {
		this.label = label;
	}

	/** The index of this effect in Transition.TYPES. */
	int getType() {
		return ordinal();
	}

	/** The item for a Transition type, or null when the type is out of range. */
	static TransitionType fromType(int type) {
		return type >= 0 && type < Transition.TYPES.length ? values()[type] : null;
	}

	public String toString() {
		return label;
	}
}
