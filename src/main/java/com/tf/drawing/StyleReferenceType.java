package com.tf.drawing;

/** Kinds of theme style references, including the background's. */
public enum StyleReferenceType {
	bgRef, lnRef, fillRef, effectRef, fontRef
}
