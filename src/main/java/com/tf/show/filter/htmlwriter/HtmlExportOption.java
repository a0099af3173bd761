package com.tf.show.filter.htmlwriter;

/** Options of a VML/HTML export. */
public interface HtmlExportOption {
	/** Whether shape links are exported. */
	boolean isExportHyperlink();
}
