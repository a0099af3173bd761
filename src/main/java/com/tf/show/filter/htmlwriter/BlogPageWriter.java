package com.tf.show.filter.htmlwriter;

/** Page writer of the "blog" layout: slide pages M0.blog, M1.blog... and their script scriptBlog.js. */
public class BlogPageWriter extends DefaultPageWriter {
	public String getPageName(int index) {
		return "M" + index + ".blog";
	}

	public String getScriptName() {
		return "scriptBlog.js";
	}
}
