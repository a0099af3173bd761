package com.tf.showviewer.filter.xml;

import com.tf.showviewer.doc.anim.DocElement;

import org.xml.sax.Attributes;

/** Builds a timing element tree (p:timing, p:transition...) from SAX events: each tag becomes the matching DocElement class. */
public class DocElementBuilder {
	private DocElement current;

	/** @param parent the element new tags are added under, or null to start with startRoot */
	public DocElementBuilder(DocElement parent) {
		current = parent;
	}

	/** The open element, or null before the root and after it is closed. */
	public DocElement getCurrentElement() {
		return current;
	}

	public void startRoot(DocElement root, Attributes atts) {
		current = root;
		setAttributes(root, atts);
	}

	public void startElement(String qName, Attributes atts) {
		current = current.add(qName);
		setAttributes(current, atts);
	}

	public void characters(char[] ch, int start, int length) {
		if (current != null)
			current.setText((current.getText() == null ? "" : current.getText()) + new String(ch, start, length));
	}

	public void endElement(String qName) {
		current = current.getParent();
	}

	private static void setAttributes(DocElement e, Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++)
			if (!atts.getQName(i).startsWith("xmlns"))
				e.set(atts.getQName(i), atts.getValue(i));
	}
}
