package com.tf.showviewer.documentview.outline;

import com.tf.showviewer.ui.ViewerContext;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** Puts the outline text in a scroll pane filling the view. */
public abstract class OutlineViewBase extends OutlineView {
	protected OutlineViewBase(ViewerContext context) {
		super(context);
	}

	private boolean expanded = true;

	/** False shows the slide titles alone. */
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		refresh();
	}

	public void toggleExpanded() {
		setExpanded(!expanded);
	}

	protected void install() {
		removeAll();
		add(new JScrollPane(getOutlineText()), BorderLayout.CENTER);
		revalidate();
	}
}
