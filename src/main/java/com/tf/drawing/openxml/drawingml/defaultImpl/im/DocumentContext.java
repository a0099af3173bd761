package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** The part being written, which hands out relationship ids for the pictures its shapes use. */
public interface DocumentContext {
	/** Adds an image relationship to the part for the document picture index and returns its id (null if none). */
	String getImageRelationId(int index);
}
