package com.tf.showviewer.doc.anim;

/** The target of a behavior or condition (p:tgtEl): the slide, a shape, a sound or ink. */
public class CTTLTimeTargetElement extends DocElement {
	public CTTLTimeTargetElement(String name) {
		super(name);
	}

	public DocElement getSlideTarget() {
		return getChild("sldTgt");
	}

	public CTTLShapeTargetElement getShapeTarget() {
		return child("spTgt");
	}

	public CTEmbeddedWAVAudioFile getSoundTarget() {
		return child("sndTgt");
	}

	public DocElement getInkTarget() {
		return getChild("inkTgt");
	}
}
