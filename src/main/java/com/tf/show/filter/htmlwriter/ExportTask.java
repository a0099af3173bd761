package com.tf.show.filter.htmlwriter;

import java.io.IOException;

/** An HTML export run; its images and scripts ship under resourcePath on the class path. */
public interface ExportTask {
	String resourcePath = "/com/tf/show/resources/htmltemplate/";

	boolean write() throws IOException;
}
