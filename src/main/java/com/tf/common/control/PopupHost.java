package com.tf.common.control;

/** A popup that hosts another popup; the child hides it when it closes for good. */
public interface PopupHost {
	void setVisible(boolean visible);
}
