package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.ArrayList;
import java.util.List;

/** The package part of a page: its relationships and the ids of the document pictures its markup refers to. */
public class DrawingPart extends ImageData implements ShowRelations {
	private List relations = new ArrayList();
	private final List<Integer> imageRefs = new ArrayList<>();

	public List getRelations() {
		return relations;
	}

	public void setRelations(List relations) {
		this.relations = relations;
	}

	public List<Integer> getImageRefs() {
		return imageRefs;
	}

	/** Makes the references to picture oldId refer to newId. */
	public void replaceImageRef(int oldId, int newId) {
		imageRefs.replaceAll(id -> id == oldId ? newId : id);
	}
}
