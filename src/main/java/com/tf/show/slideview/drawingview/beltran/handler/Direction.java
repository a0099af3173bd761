package com.tf.show.slideview.drawingview.beltran.handler;

/** Where rows or columns are inserted relative to the selection. */
public enum Direction {
	Upper, Below, Left, Right
}
