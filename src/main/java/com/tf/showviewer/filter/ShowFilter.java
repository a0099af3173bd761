package com.tf.showviewer.filter;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.exception.FilterException;

import java.util.List;

/** Hands a window the document it shows and then tells the window's pane components about it. */
public interface ShowFilter {
	ShowDocument getShowDocument() throws FilterException;

	/** The pane components to notify in apply(). */
	void setItems(List items);

	/** Notifies the items that the document was loaded. */
	void apply();
}
