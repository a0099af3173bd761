package com.tf.showviewer.documentview;

import com.tf.showviewer.ui.ViewerContext;

/** A document view through which edits of the presentation are made and recorded (the edits' owner view). */
public abstract class DocumentController extends DocumentView {
	protected DocumentController(ViewerContext context, int kind) {
		super(context, kind);
	}
}
