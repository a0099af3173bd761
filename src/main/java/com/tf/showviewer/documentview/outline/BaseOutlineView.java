package com.tf.showviewer.documentview.outline;

import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ViewerContext;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** The outline view: the titles and body texts of all slides as one text. */
public abstract class BaseOutlineView extends DocumentView {
	protected BaseOutlineView(ViewerContext context) {
		super(context, OUTLINE);
	}

	/** The text component holding the outline. */
	public abstract JTextComponent getOutlineText();

	@Override
	public JComponent getTextComponent() {
		return getOutlineText();
	}

	public boolean hasSelection() {
		JTextComponent t = getOutlineText();
		return t != null && t.getSelectionStart() != t.getSelectionEnd();
	}
}
