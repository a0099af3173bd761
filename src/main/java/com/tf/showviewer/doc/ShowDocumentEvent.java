package com.tf.showviewer.doc;

import java.util.EventObject;

/** A change of a presentation: its type (e.g. 2 removed, 5 note text, 6 slide changed, 8 view) and the page it concerns. */
public class ShowDocumentEvent extends EventObject {
	private final int type;
	private final ShowDocument2 target;

	public ShowDocumentEvent(Object source, int type, ShowDocument2 target) {
		super(source);
		this.type = type;
		this.target = target;
	}

	public int getType() {
		return type;
	}

	public ShowDocument2 getTarget() {
		return target;
	}

	public ShowDocument2 getDocument() {
		return target;
	}
}
