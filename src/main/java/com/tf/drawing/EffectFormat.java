package com.tf.drawing;

/** Effects of a shape (glow, soft edges, ...; a picture reference for blip effects). */
public class EffectFormat extends PropertyMap {
	public static final PropertyId IMAGE_REF = new PropertyId("imageRef", -1);

	public int getImageRef() {
		return getIntProperty(IMAGE_REF);
	}

	public void setImageRef(int ref) {
		setProperty(IMAGE_REF, ref);
	}
}
