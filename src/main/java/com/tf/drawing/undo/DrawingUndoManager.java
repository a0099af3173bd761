package com.tf.drawing.undo;

import javax.swing.undo.UndoableEdit;

/** The edit context of a drawing editor: changes between begin() and end() become one undo step. */
public class DrawingUndoManager extends DrawingUndoRecorder {
	private UndoManager history;

	public void begin() {
		startRecording();
	}

	public void end() {
		stopRecording();
	}

	public UndoableEdit getUndoEdit() {
		return getRecordedEdit();
	}

	/** Where update() posts the recorded edit. */
	public void setHistory(UndoManager history) {
		this.history = history;
	}

	/** Posts the last recorded edit to the history as one undo step. */
	public void update() {
		if (history != null && edit != null && edit.canUndo())
			history.addEdit(edit);
		edit = null;
	}
}
