package com.tf.showviewer.doc.beltran.style.factory;

import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.beltran.handler.TableStyleResolver;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;

/**
 * Loads built-in table style definitions. Their DrawingML form, written into saved files, is
 * bundled as /com/tf/showviewer/resources/tablestyle/tablestyle_ppt.zip (one entry per GUID).
 */
public class TableStyleLoader {
	private TableStyleLoader() {
	}

	/** The definition of a built-in style; the class loader and document properties are not needed. */
	public static DefaultTableStyle load(ClassLoader loader, TableStyleId id, DocumentProperties props) {
		return TableStyleResolver.getTableStyle(id);
	}
}
