package com.tf.common.control;

/** Popup menu that can host a cascading popup panel opened from one of its items. */
public class PopupPanel extends TFPopupMenu implements PopupHost {

	public PopupPanel() {
	}

	public PopupPanel(String label) {
		super(label);
	}

	/** Shows this popup at (x, y) in the invoker's coordinate space. */
	public void showPopup(java.awt.Component invoker, int x, int y) {
		show(invoker, x, y);
	}
}
