package com.tf.showviewer.doc.drawingmodel;

import com.tf.drawing.DrawingShape;

/** A shape that plays media, drawn and saved as a picture (its poster): the id of its media in the presentation (see MediaShape). */
public abstract class DrawingMediaShape extends com.tf.drawing.PictureShape {
	public abstract Integer getMediaId();

	public abstract void setMediaId(Integer id);
}
