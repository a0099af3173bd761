package com.tf.drawing;

/** A shape style's reference into the theme's fill, line, effect or font matrix. */
public class StyleMatrixReference extends StyleReference {
}
