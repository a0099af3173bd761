package com.tf.showviewer.doc.beltran.style.factory;

/** Groups of the built-in table styles, in gallery order. */
public enum TableStyleCategory {
	Theme, Light, Medium, Dark
}
