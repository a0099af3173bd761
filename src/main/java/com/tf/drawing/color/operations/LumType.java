package com.tf.drawing.color.operations;

/** Luminance transforms: multiply (lumMod) or add (lumOff). */
public enum LumType {
	LumMod, LumOff
}
