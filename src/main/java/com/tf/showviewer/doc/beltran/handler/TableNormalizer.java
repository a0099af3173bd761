package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;

/** Brings a newly built table into a consistent state (merge flags matching the spans). */
public class TableNormalizer {
	private TableNormalizer() {
	}

	public static void normalize(Beltran table) {
		TableUpdater.refreshSpans(table);
	}
}
