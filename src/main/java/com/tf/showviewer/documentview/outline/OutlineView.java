package com.tf.showviewer.documentview.outline;

import com.tf.showviewer.ui.ViewerContext;

import javax.swing.text.JTextComponent;

/** The outline view as the clear action sees it: whether it holds any text. */
public abstract class OutlineView extends BaseOutlineView {
	protected OutlineView(ViewerContext context) {
		super(context);
	}

	public boolean hasText() {
		JTextComponent t = getOutlineText();
		return t != null && t.getDocument().getLength() > 0;
	}
}
