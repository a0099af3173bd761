package com.tf.drawing;

/** A document that holds drawings: its pictures. */
public interface DrawingDocument extends DrawingRoot {
	ImageStore getImageStore();

	void setModified(boolean modified);

	/** The document's own shapes; a presentation keeps its shapes on its pages, so it has none. */
	default IShapeList getShapeList() {
		return new IShapeList();
	}

	default ImageManager getImageManager() {
		return getImageStore();
	}
}
