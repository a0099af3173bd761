package com.tf.drawing;

/** Where a view finds its page and the page's current selection. */
public interface SelectionContext {
	DrawingContainer getContainer();

	DrawingSelection getSelection();
}
