package com.tf.show.filter.htmlwriter;

/** Page writer of the "tfoutline" template layout; its slide pages are M0.html... like the nos layout's. */
public class OutlinePageWriter extends NosPageWriter {
}
