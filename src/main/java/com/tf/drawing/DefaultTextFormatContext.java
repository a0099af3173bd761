package com.tf.drawing;

/** The text format context of the presentation's default text style. */
public class DefaultTextFormatContext extends TextFormatContext {
}
