package com.tf.drawing;

import com.tf.common.imageutil.ImageData;
import java.util.ArrayList;
import java.util.List;

/** The pictures of a document, addressed by index (fills, bullets and picture shapes refer to them). */
public class ImageStore implements ImageManager, ImageBag, ImageList, PictureContainer {
	protected final List<ImageData> images = new ArrayList<>();

	/** Adds a picture (an equal one already stored is reused) and returns its index. */
	public int addEntry(ImageData image) {
		int i = images.indexOf(image);
		if (i >= 0)
			return i;
		images.add(image);
		return images.size() - 1;
	}

	/** Puts the picture at the index, growing the store with empty slots as needed. */
	public void putEntry(int index, ImageData image) {
		while (images.size() <= index)
			images.add(null);
		images.set(index, image);
	}

	public ImageData getEntry(int index) {
		return index >= 0 && index < images.size() ? images.get(index) : null;
	}

	public ImageData getImage(int index) {
		return getEntry(index);
	}

	public ImageData getPicture(Integer index) {
		return index == null ? null : getEntry(index);
	}

	/** The size in twips of the picture at the index. */
	public com.tf.common.imageutil.ImageSize getImageSize(int index) {
		java.awt.Dimension d = com.tf.drawing.util.ImageUtil.getImageSize(getEntry(index).getContent());
		return new com.tf.common.imageutil.ImageSize(d.width, d.height);
	}

	public int getCount() {
		return images.size();
	}

	public int size() {
		return images.size();
	}
}
