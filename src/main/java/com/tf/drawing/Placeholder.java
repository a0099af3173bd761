package com.tf.drawing;

/** Placeholder data of a shape: type (1 title, 2 body, ... 16 picture), size, orientation and index. */
public class Placeholder implements Cloneable {
	private int type, size, orientation, index;

	public Placeholder(int type, int index) {
		this.type = type;
		this.index = index;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 0 full, 1 half, 2 quarter. */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/** 0 horizontal, 1 vertical. */
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
