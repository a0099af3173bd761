package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** The image map of a section page: also records the id of the page it is based on (0 for a master). */
public class DrawingImagePart extends DrawingImageMap {
	private int baseId;

	public int getBaseId() {
		return baseId;
	}

	public void setBaseId(int id) {
		baseId = id;
	}

	protected DrawingImageMap newInstance() {
		DrawingImagePart p = new DrawingImagePart();
		p.baseId = baseId;
		return p;
	}
}
