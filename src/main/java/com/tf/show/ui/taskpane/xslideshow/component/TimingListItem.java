package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.filter.slidetiming.EffectTiming;

/** A row of the effect list: click number (null when the effect is not numbered), shape and effect. */
public class TimingListItem {
	public final Integer number;
	public final DrawingShape shape;
	public final EffectTiming timing;

	public TimingListItem(Integer number, DrawingShape shape, EffectTiming timing) {
		this.number = number;
		this.shape = shape;
		this.timing = timing;
	}
}
