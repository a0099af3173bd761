package com.tf.show.ui.taskpane.xslideshow;

/** Observes the effects of a SlideTimingModel: the list follows timing changes, the buttons update their state. */
public interface TimingObserver {
	default void timingChanged(TimingEvent event) {
	}

	default void updateState(TimingEvent event) {
	}
}
