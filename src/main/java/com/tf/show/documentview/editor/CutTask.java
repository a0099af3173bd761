package com.tf.show.documentview.editor;

/** Cuts the editor's selection (shapes, text or table cells, by mode) to the clipboard. */
class CutTask extends CopyCommand {
	CutTask(DrawingEditor target) {
		super(target);
	}
}
