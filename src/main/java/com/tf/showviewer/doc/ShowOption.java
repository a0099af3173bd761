package com.tf.showviewer.doc;

/**
 * The slide show settings of a presentation (p:showPr) with their default values. The range and the custom show id have
 * none: the slide list choice that uses them requires them, so they are always written.
 */
public enum ShowOption {
	LOOP(Boolean.FALSE), SHOW_NARRATION(Boolean.FALSE), SHOW_ANIMATION(Boolean.TRUE), USE_TIMING(Boolean.TRUE),
	SHOW_TYPE(ShowType.PRESENT), SHOW_TYPE_BROWSE_SHOW_SCROLLBAR(Boolean.TRUE), SHOW_TYPE_KIOSK_RESTART_TIME(Integer.valueOf(300000)),
	SLIDE_LIST_CHOICE(SlideListChoice.ALL), SLIDE_LIST_CHOICE_RANGE_START(null), SLIDE_LIST_CHOICE_RANGE_END(null),
	SLIDE_LIST_CHOICE_CUSTOMSHOW_ID(null);

	private final Object defaultValue;

	ShowOption(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}
}
