package com.tf.show.ui.taskpane;

/** Which task pane cards work in each view mode (0 normal, 1 sorter, 2 outline, 3 notes, 4 master) and with no slide. */
public enum ShowStateUtil implements StateProvider {
	// layout pane, color schemes, custom animation, transitions
	Normal(true, true, true, true), Sorter(true, true, false, true), Outline(true, true, true, true),
	Notes(false, true, false, false), Master(false, true, false, false), EmptyView(true, false, false, false);

	private final boolean layout, scheme, animation, transition;

	ShowStateUtil(boolean layout, boolean scheme, boolean animation, boolean transition) {
		this.layout = layout;
		this.scheme = scheme;
		this.animation = animation;
		this.transition = transition;
	}

	/** The state of a view mode. */
	public static ShowStateUtil stateOf(Integer viewMode) {
		int m = viewMode.intValue();
		return m >= 0 && m < 5 ? values()[m] : EmptyView;
	}

	public static ShowStateUtil forViewMode(Integer viewMode) {
		return stateOf(viewMode);
	}

	public static ShowStateUtil getState(Integer viewMode) {
		return stateOf(viewMode);
	}

	/** Slide layout pane. */
	public boolean isVisible() {
		return layout;
	}

	/** Color scheme pane. */
	public boolean isEnabled() {
		return scheme;
	}

	/** Custom animation pane. */
	public boolean isSelected() {
		return animation;
	}

	/** Slide transition pane. */
	public boolean isExpanded() {
		return transition;
	}

	/** Whether animation timings can be edited. */
	public boolean isEditable() {
		return animation;
	}

	/** Whether animations can be previewed. */
	public boolean isPlayable() {
		return animation;
	}
}
