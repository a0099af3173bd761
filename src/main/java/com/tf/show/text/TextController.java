package com.tf.show.text;

/** Controls the text being edited: its pane, caret, and the refresh after the text changed. */
public interface TextController {
	ShowTextPane getTextPane();

	int getCaretPosition();

	void setCaretPosition(int position);

	void refresh();

	/** Lays the text out again (after its direction changed). */
	default void refreshLayout() {
		refresh();
	}
}
