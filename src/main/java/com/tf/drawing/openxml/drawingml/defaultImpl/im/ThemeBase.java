package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** Theme elements as a theme part holds them; a full {@link Theme} adds a name and extra colour schemes. */
public class ThemeBase extends ThemeElements {
}
