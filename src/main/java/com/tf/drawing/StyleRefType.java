package com.tf.drawing;

/** The references of a shape style, in the order they are written. */
public enum StyleRefType {
	lnRef, fillRef, effectRef, fontRef
}
