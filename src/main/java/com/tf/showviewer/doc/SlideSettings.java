/*
 * Keeps header and footer display settings as plain fields with getters and setters and no checks.
 * The three flags start false and the footer text starts empty, so a fresh instance shows neither
 * date, slide number nor footer.
 */
package com.tf.showviewer.doc;

/** Header and footer settings of a page or of the whole presentation. */
public class SlideSettings extends DocumentSettings {
	private boolean showDate, showSlideNumber, showFooter;
	/**
	 * Starts as "" rather than null, so callers can read the text before any setter runs.
	 */
	private String footerText = "";

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean b) {
		showDate = b;
	}

	public boolean isShowSlideNumber() {
		return showSlideNumber;
	}

	public void setShowSlideNumber(boolean b) {
		showSlideNumber = b;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean b) {
		showFooter = b;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String text) {
		footerText = text;
	}
}
