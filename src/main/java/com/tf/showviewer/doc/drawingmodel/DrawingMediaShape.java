package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.DrawingShape;

/** A shape that plays media: the id of its media in the presentation (see MediaShape). */
public abstract class DrawingMediaShape extends com.tf.drawing.BaseShape {
	public abstract Integer getMediaId();

	public abstract void setMediaId(Integer id);
}
