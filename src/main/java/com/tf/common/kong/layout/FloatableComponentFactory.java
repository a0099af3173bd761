package com.tf.common.kong.layout;

import com.tf.common.control.FloatableComponent;

import java.util.List;

/** Makes the floatable components (toolbars) of an application, one per key. */
public interface FloatableComponentFactory {

	/** The component for that key, or null for an unknown key. */
	FloatableComponent createFloatableComponent(String componentKey);

	/** The keys in the order their components are laid out. */
	List<String> getFloatableComponentKeys();
}
