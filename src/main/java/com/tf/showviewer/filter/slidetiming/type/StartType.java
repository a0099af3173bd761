package com.tf.showviewer.filter.slidetiming.type;

/** When an effect starts; the ordinal is the index in the Start combo box. */
public enum StartType {
	OnClick, WithPrevious, AfterPrevious
}
