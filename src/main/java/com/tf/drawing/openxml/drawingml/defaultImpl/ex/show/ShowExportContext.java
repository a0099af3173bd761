package com.tf.drawing.openxml.drawingml.defaultImpl.ex.show;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;

/** The export context of a slide shape, whose colours belong to the page's theme. */
public class ShowExportContext extends ExportContext {
	public ShowExportContext(ShowTransferStore store, Theme theme) {
		super(store, theme);
	}
}
