package com.tf.showviewer.filter.xml;

/** Placeholder type and size values for graphic frames; the same as {@link PlaceholderValues}. */
public class PlaceholderAttributes extends PlaceholderValues {
}
