package com.tf.showviewer.doc;

import com.tf.drawing.handler.DrawingEvent;
import java.util.EventObject;

/** A document event for the slide show pane: its type and the drawing event behind it. */
public class DocEvent extends EventObject {
	private final int type;
	private final DrawingEvent drawingEvent;

	public DocEvent(Object source, int type, DrawingEvent drawingEvent) {
		super(source);
		this.type = type;
		this.drawingEvent = drawingEvent;
	}

	public int getType() {
		return type;
	}

	public DrawingEvent getDrawingEvent() {
		return drawingEvent;
	}
}
