package com.tf.drawing;

/** The picture of a picture shape or picture fill: image index in the document's store and cropping. */
public class PictureData implements Cloneable {
	private int imageIndex = -1;
	private CropRect cropRect = new CropRect(0, 0, 1, 1);

	public PictureData() {
	}

	public PictureData(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	public int getImageId() {
		return imageIndex;
	}

	public void setImageIndex(int index) {
		imageIndex = index;
	}

	public CropRect getCropRect() {
		return cropRect;
	}

	public void setCropRect(CropRect r) {
		cropRect = r;
	}
}
