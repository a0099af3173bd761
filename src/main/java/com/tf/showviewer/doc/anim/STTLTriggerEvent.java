/*
 * Pairs each trigger event with its XML token, for reading the evt attribute of a time condition.
 */
package com.tf.showviewer.doc.anim;

/** Events that start or end a time node (ST_TLTriggerEvent). */
public enum STTLTriggerEvent {
	/**
	 * BEGIN and ON_BEGIN, like END and ON_END, are separate tokens, and each resolves only from
	 * its exact attribute text.
	 */
	ON_BEGIN("onBegin"), ON_END("onEnd"), BEGIN("begin"), END("end"), ON_CLICK("onClick"), ON_DOUBLE_CLICK("onDblClick"), ON_MOUSE_OVER("onMouseOver"), ON_MOUSE_OUT("onMouseOut"), ON_NEXT("onNext"), ON_PREV("onPrev"), ON_STOP_AUDIO("onStopAudio");

	private final String value;

	STTLTriggerEvent(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
