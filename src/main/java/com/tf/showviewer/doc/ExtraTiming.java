package com.tf.showviewer.doc;

import com.tf.showviewer.doc.anim.DocElement;
import com.tf.showviewer.doc.anim.STTransitionSpeed;

/** The slide-level timing written before the timeline: the slide transition as a p:transition element. */
public class ExtraTiming {
	private final Transition transition;

	public ExtraTiming(Transition transition) {
		this.transition = transition;
	}

	/** The p:transition element (effect, speed, advance on click, advance time) as a DOM node. */
	public Object getTiming() {
		DocElement e = new DocElement("p:transition");
		e.set("spd", STTransitionSpeed.values()[transition.getSpeed()]);
		if (transition.getAdvanceOnClick() != null && !transition.getAdvanceOnClick())
			e.set("advClick", "0");
		e.set("advTm", transition.getAdvanceTime());
		int type = transition.getType();
		if (type > 0 && type < Transition.TYPES.length)
			e.add("p:" + Transition.TYPES[type]);
		return e.toNode();
	}
}
