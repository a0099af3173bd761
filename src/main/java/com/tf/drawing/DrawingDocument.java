package com.tf.drawing;

/** A document that holds drawings: its pictures. */
public interface DrawingDocument extends DrawingRoot {
	ImageStore getImageStore();

	void setModified(boolean modified);

	/** The document's own shapes; a presentation keeps its shapes on its pages, so it has none. */
	default IShapeList getShapeList() {
		return new IShapeList();
	}

	/** The theme the document's shapes are exported against; null when it has none. */
	default com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingContext getDrawingContext() {
		return null;
	}

	default ImageManager getImageManager() {
		return getImageStore();
	}
}
