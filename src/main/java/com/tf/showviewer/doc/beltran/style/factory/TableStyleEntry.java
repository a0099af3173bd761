package com.tf.showviewer.doc.beltran.style.factory;

/** A built-in table style a document uses; its definition is copied from the bundled style archive. */
public interface TableStyleEntry {
	/** The style GUID, also the entry name in the archive. */
	String getId();

	/** True for styles of the program's own archive (tablestyle_hanshow.zip), false for tablestyle_ppt.zip. */
	boolean isNativeStyle();
}
