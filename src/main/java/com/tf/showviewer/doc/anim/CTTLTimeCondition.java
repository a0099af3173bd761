package com.tf.showviewer.doc.anim;

/** A time condition (p:cond, p:endSync): an event on a target, runtime node or time node, after a delay. */
public class CTTLTimeCondition extends DocElement {
	public CTTLTimeCondition(String name) {
		super(name);
	}

	public CTTLTimeTargetElement getTargetElement() {
		return child("tgtEl");
	}

	public CTTLTriggerRuntimeNode getRuntimeNode() {
		return child("rtn");
	}

	public CTTLTriggerTimeNodeID getTimeNodeId() {
		return child("tn");
	}

	public STTLTriggerEvent getEvent() {
		return getEnum(STTLTriggerEvent.class, "evt");
	}

	public AnimTime getDelay() {
		return getTime("delay");
	}
}
