package com.tf.common.control;

/** A component (a toolbar) that a floatable container can dock or float; the key is its name. */
public interface FloatableComponent {
	/** The key the component is registered under. */
	String getName();

	/** The title shown when the component floats in its own window. */
	String getTitle();
}
