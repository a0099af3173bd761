package com.tf.show.filter.htmlwriter;

/** Page writer of the portal ("nhn") popup viewer: slide pages pop_viewer_content_0.html... */
public class PortalPageWriter extends DefaultPageWriter {
	public String getPageName(int index) {
		return "pop_viewer_content_" + index + ".html";
	}
}
