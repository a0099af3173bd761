package com.tf.show.filter;

import com.tf.show.filter.binary.ShowBinaryFilter;
import com.tf.show.filter.xml.ShowXmlFilter;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.xml.ShowXmlConstants;

import java.io.IOException;
import java.util.Locale;

/** Picks the filter that writes a presentation by the extension of the target file name. */
public final class FilterFactory {
	private FilterFactory() {
	}

	/**
	 * .pptx, .ppsx and .potx (also with a trailing .sbf backup suffix) are written as OOXML
	 * presentation, slide show and template packages; .ppt, .pps and .pot as binary presentations.
	 *
	 * @throws IOException for a name whose format has no writer
	 */
	public static Filter createFilter(String fileName, ShowDocument document) throws IOException {
		String name = fileName.toLowerCase(Locale.ENGLISH);
		if (name.endsWith(".sbf")) {
			name = name.substring(0, name.length() - 4);
		}
		if (name.endsWith(".pptx")) {
			return new ShowXmlFilter(document, ShowXmlConstants.PRESENTATION_CONTENT_TYPE);
		} else if (name.endsWith(".ppsx")) {
			return new ShowXmlFilter(document, ShowXmlConstants.SLIDESHOW_CONTENT_TYPE);
		} else if (name.endsWith(".potx")) {
			return new ShowXmlFilter(document, ShowXmlConstants.TEMPLATE_CONTENT_TYPE);
		} else if (name.endsWith(".ppt") || name.endsWith(".pps") || name.endsWith(".pot")) {
			return new ShowBinaryFilter(document);
		}
		throw new IOException("No filter writes " + fileName);
	}
}
