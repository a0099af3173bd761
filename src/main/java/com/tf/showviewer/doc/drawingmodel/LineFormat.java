package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.PropertyId;

/** The line format of a presentation shape, with its link state (-3 = not following the master's line). */
public class LineFormat extends com.tf.drawing.LineFormat {
	public static final PropertyId LINK_STATE = new PropertyId("lineLinkState", 0);

	public int getLinkState() {
		return (Integer) getProperty(LINK_STATE);
	}

	public void setLinkState(int state) {
		setProperty(LINK_STATE, state);
	}
}
