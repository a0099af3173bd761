package com.tf.showviewer.doc;

/** Header and footer texts of a presentation. */
public class Header {
}
