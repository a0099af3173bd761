package com.tf.showviewer.doc.beltran.style.factory;

/** Identifies a table style by its GUID ("{...}"). */
public interface TableStyleKey {
	String getId();
}
