package com.tf.showviewer.doc.anim;

/** A command (p:cmd) sent to the target, e.g. playFrom(0.0) to a media shape. */
public class CTTLCommandBehavior extends CTTLBehavior {
	public CTTLCommandBehavior(String name) {
		super(name);
	}

	public STTLCommandType getCommandType() {
		return getEnum(STTLCommandType.class, "type");
	}

	public String getCommand() {
		return getAttribute("cmd");
	}
}
