package com.tf.drawing;

import com.tf.common.imageutil.ImageBuffer;
import java.util.ArrayList;
import java.util.List;

/** The theme style a shape refers to (the index into the theme's style matrix, -3 = none). */
public class ShapeStyle extends DrawingStyle implements Cloneable {
	private int styleIndex;
	private List<ImageBuffer> images = new ArrayList<>();

	public ShapeStyle() {
	}

	public ShapeStyle(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public Object clone() {
		try {
			ShapeStyle copy = (ShapeStyle) super.clone();
			copy.images = new ArrayList<>(images);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(int i) {
		styleIndex = i;
	}

	/** Adds a picture used by shapes of this style and returns its index. */
	public int addImage(ImageBuffer image) {
		images.add(image);
		return images.size() - 1;
	}

	public ImageBuffer getImage(int index) {
		return images.get(index);
	}
}
