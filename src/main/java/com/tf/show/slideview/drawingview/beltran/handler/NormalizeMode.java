package com.tf.show.slideview.drawingview.beltran.handler;

/** What TableSpanNormalizer removes: rows and columns fully merged away, or only one of them. */
public enum NormalizeMode {
	Full, DummyRow, DummyColumn
}
