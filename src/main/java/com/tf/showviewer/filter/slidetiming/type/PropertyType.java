package com.tf.showviewer.filter.slidetiming.type;

/** The property an effect lets the user change, which picks the card of the property row. */
public enum PropertyType {
	None, Direction, Color, Rotation_Degrees_60, Rotation_Degrees_90, Spoke, Zoom, FontName, Font_Style
}
