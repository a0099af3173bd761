package com.tf.show.documentview.editor;

/** Sets the editor up for the page its pane shows: shows that page, laid out, and repaints. */
class SetupTask extends EditorAction {
	SetupTask(DrawingEditor target) {
		super(target);
	}

	@Override
	public void finish() {
		target.setCurrentDocument(target.getViewerContext().getCurrentSlide());
		target.revalidate();
		target.repaint();
	}
}
