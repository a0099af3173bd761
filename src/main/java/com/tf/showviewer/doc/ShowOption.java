package com.tf.showviewer.doc;

/** The slide show settings of a presentation (p:showPr) with their default values. */
public enum ShowOption {
	LOOP(Boolean.FALSE), SHOW_NARRATION(Boolean.FALSE), SHOW_ANIMATION(Boolean.TRUE), USE_TIMING(Boolean.TRUE),
	SHOW_TYPE(ShowType.PRESENT), SHOW_TYPE_BROWSE_SHOW_SCROLLBAR(Boolean.TRUE), SHOW_TYPE_KIOSK_RESTART_TIME(Integer.valueOf(300000)),
	SLIDE_LIST_CHOICE(SlideListChoice.ALL), SLIDE_LIST_CHOICE_RANGE_START(Integer.valueOf(1)), SLIDE_LIST_CHOICE_RANGE_END(Integer.valueOf(1)),
	SLIDE_LIST_CHOICE_CUSTOMSHOW_ID(Integer.valueOf(0));

	private final Object defaultValue;

	ShowOption(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}
}
