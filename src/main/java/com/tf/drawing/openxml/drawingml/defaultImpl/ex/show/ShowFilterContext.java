package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.DocumentContext;

/** The export context of a presentation part: its holder and the part, which relates pictures. */
public class ShowFilterContext {
	private final DocumentContext documentContext;

	public ShowFilterContext(ShowElementHolder holder, DocumentContext documentContext) {
		this.documentContext = documentContext;
	}

	/** The part being written, or null when the export relates no pictures. */
	public DocumentContext getDocumentContext() {
		return documentContext;
	}
}
