package com.tf.show.ui.taskpane.xslideshow;

/** Marker type that selects the package constructor of ComboPopupHandler. */
final class ComboPopupToken {
	private ComboPopupToken() {
	}
}
