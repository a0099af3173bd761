package com.tf.show.filter.htmlwriter;

/** Page writer of the "nos"/"ndx" frame layout (M.html frameset, MTab.html list): slide pages M0.html, M1.html... */
public class NosPageWriter extends DefaultPageWriter {
	public String getPageName(int index) {
		return "M" + index + ".html";
	}
}
