package com.tf.drawing.undo;

/** An undo history whose entries are the changes recorded between beginEdit() and endEdit(). */
public class UndoManager extends javax.swing.undo.UndoManager {
	private final DrawingUndoRecorder recorder = new DrawingUndoRecorder();

	public void beginEdit() {
		recorder.startRecording();
	}

	public void endEdit() {
		recorder.stopRecording();
	}

	/** Adds the recorded edit as one undo step. */
	public void commit() {
		if (recorder.getRecordedEdit() != null && recorder.getRecordedEdit().canUndo())
			addEdit(recorder.getRecordedEdit());
	}

	public synchronized void undo() {
		DrawingUndoRecorder.runUnrecorded(super::undo);
	}

	public synchronized void redo() {
		DrawingUndoRecorder.runUnrecorded(super::redo);
	}
}
