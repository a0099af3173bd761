package com.tf.show.documentview.noteinput;

/** The notes input of the normal view, as the clear action sees it: its selected text. */
public interface NoteInputView {
	String getText();
}
