package com.tf.show.text;

import com.tf.showviewer.text.CellSelection;

/** A table cell selection whose text is edited by a text view. */
public interface ShowCellSelection extends CellSelection {
	TextEditor getTextView();
}
