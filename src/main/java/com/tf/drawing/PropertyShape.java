package com.tf.drawing;

/** A shape whose formats can be set, inherited from a master shape and recorded for undo. */
public interface PropertyShape extends ShapeObject {
	void setMasterShape(DrawingShape master);

	void setStyle(ShapeStyle style);

	void attachRecorder(Object recorder);

	void detachRecorder(Object recorder);
}
