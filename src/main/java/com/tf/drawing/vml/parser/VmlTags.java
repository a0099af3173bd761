package com.tf.drawing.vml.parser;

/** Qualified names of the VML elements. */
public interface VmlTags {
	String GROUP = "v:group";
}
