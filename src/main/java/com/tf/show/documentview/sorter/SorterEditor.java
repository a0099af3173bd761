package com.tf.show.documentview.sorter;

import com.tf.showviewer.ui.ViewMode;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The slide sorter page of the editor; it also places the caret between slides. */
public class SorterEditor extends SorterDocumentView {
	/** A double click on a slide opens it in the normal view. */
	public SorterEditor(ViewerContext context) {
		super(context);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && getCurrentSlide() != null)
					getBasePane().setViewMode(ViewMode.EDIT);
			}
		});
	}

	/** Puts the caret after the slide at index (-1 before the first): the following slide gets the lead. */
	public void setCaretIndex(int index) {
		select(Math.min(index + 1, model.size() - 1));
	}
}
