package com.tf.show.ui;

/** Run after "Draw Table" was chosen in the insert-table popup: closes the popup and focuses the slide editor. */
class OpenDrawTableTask implements Runnable {
	final TableInsertPopup popup;

	OpenDrawTableTask(TableInsertPopup popup) {
		this.popup = popup;
	}

	public void run() {
		popup.hide();
		TableInsertPopup.getOwner(popup).getEditorUI().getDrawingEditor().requestFocus();
	}
}
