package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.show.ui.taskpane.xslideshow.TimingEvent;

/** A part of the animation pane that follows the effects of the slide. */
public interface EffectComponent {
	void onTimingEvent(TimingEvent event);

	/** Called by the pane when the slide's effects or their selection changed. */
	default void onSlideTimingChanged(TimingEvent event) {
		onTimingEvent(event);
	}
}
