package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/** A set of theme elements a page can use: a full theme or a theme override. */
public class BaseTheme extends ThemeBase {
}
