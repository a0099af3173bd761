package com.tf.showviewer.ui;

/** State of the slide master toolbar for the current page: its page state flags and which placeholders it has
 * (title; date, footer or slide number), which the preserve, title and footers toggles follow. */
public class ToolbarState {

	/** Page state flag: the master is preserved (kept when no slide uses it). */
	public static final int PRESERVED = 1;

	private int pageState;
	private boolean primaryPlaceholder;
	private boolean contentPlaceholder;

	public void setPageState(int pageState) {
		this.pageState = pageState;
	}

	/** Whether the preserve toggle shows selected. */
	public boolean isSelected() {
		return (pageState & PRESERVED) != 0;
	}

	public void setPrimaryPlaceholder(boolean b) {
		primaryPlaceholder = b;
	}

	public void setContentPlaceholder(boolean b) {
		contentPlaceholder = b;
	}

	/** Whether the "Title" toggle shows checked: the page has a title placeholder. */
	public boolean isTitleChecked() {
		return primaryPlaceholder;
	}

	/** Whether the "Footers" toggle shows checked: the page has a date, footer or slide number placeholder. */
	public boolean isFooterChecked() {
		return contentPlaceholder;
	}
}
