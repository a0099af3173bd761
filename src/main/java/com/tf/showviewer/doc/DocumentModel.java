package com.tf.showviewer.doc;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/** Editing state kept with an open presentation: its print settings. */
public class DocumentModel {
	private PrintRequestAttributeSet printSettings = new HashPrintRequestAttributeSet();

	public PrintRequestAttributeSet getPrintSettings() {
		return printSettings;
	}

	public void setPrintSettings(PrintRequestAttributeSet settings) {
		printSettings = settings;
	}
}
