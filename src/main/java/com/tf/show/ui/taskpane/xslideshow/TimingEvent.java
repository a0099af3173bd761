package com.tf.show.ui.taskpane.xslideshow;

import com.tf.drawing.DrawingSelection;
import com.tf.showviewer.filter.slidetiming.SlideEffect;

import java.util.List;

/** A change of the slide's effects: who made it, its type, the effect added, the timings concerned and the shapes selected. */
public class TimingEvent {
	private final Object source;
	private final EffectEventType type;
	private final SlideEffect effect;
	private final List timings;
	private final DrawingSelection selection;

	public TimingEvent(Object source, EffectEventType type, SlideEffect effect, List timings, DrawingSelection selection) {
		this.source = source;
		this.type = type;
		this.effect = effect;
		this.timings = timings;
		this.selection = selection;
	}

	public Object getSource() {
		return source;
	}

	public EffectEventType getType() {
		return type;
	}

	public EffectEventType getEventType() {
		return type;
	}

	/** The effect (preset) being added, or null. */
	public SlideEffect getEffect() {
		return effect;
	}

	/** The timings concerned: changed, added or selected. */
	public List getTimings() {
		return timings;
	}

	public DrawingSelection getSelection() {
		return selection;
	}
}
