package com.tf.showviewer.doc;

/** Attributes a page sets for itself (such as its transition), copied whole by undoable edits. */
public abstract class LocalAttributes implements Cloneable {
	public LocalAttributes clone() {
		try {
			return (LocalAttributes) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
