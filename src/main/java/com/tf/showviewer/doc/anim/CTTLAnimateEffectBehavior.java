package com.tf.showviewer.doc.anim;

/** A filter effect (p:animEffect) such as fade, wipe or dissolve, going in or out. */
public class CTTLAnimateEffectBehavior extends CTTLBehavior {
	public CTTLAnimateEffectBehavior(String name) {
		super(name);
	}

	public STTLAnimateEffectTransition getTransition() {
		return getEnum(STTLAnimateEffectTransition.class, "transition");
	}

	public String getFilter() {
		return getAttribute("filter");
	}

	public String getPropertyList() {
		return getAttribute("prLst");
	}

	public CTTLAnimVariant getProgress() {
		return child("progress");
	}
}
