package com.tf.show.undo;

import com.tf.drawing.undo.DrawingUndoRecorder;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/** Records finished edits on an editor's undo stack, inside the running compound edit or as a step of their own. */
public class UndoRecorder extends DrawingUndoRecorder {
	private final ShowUndoManager manager;

	public UndoRecorder(ShowUndoManager manager) {
		this.manager = manager;
	}

	/** Puts the edit recorded between startRecording and stopRecording on the undo stack. */
	public void postRecordedEdit() {
		addEdit(getRecordedEdit());
		edit = null;
	}

	public void addEdit(UndoableEdit edit) {
		if (edit == null)
			return;
		boolean open = manager.getUpdateLevel() == 0;
		if (open)
			manager.beginCompound();
		try {
			manager.postEdit(edit);
		} finally {
			if (open)
				manager.endCompound();
		}
	}

	// The table, insert and group brackets: start recording, stop, then post what was recorded.

	public void beginBatch() {
		startRecording();
	}

	public void endBatch() {
		stopRecording();
	}

	public void flush() {
		postRecordedEdit();
	}

	public void beginInsert() {
		startRecording();
	}

	public void endInsert() {
		stopRecording();
	}

	public void completeInsert() {
		postRecordedEdit();
	}

	/** A finished empty step; the edits posted after it in the open group join the group. */
	public CompoundEdit createCompoundEdit() {
		CompoundEdit e = new CompoundEdit();
		e.end();
		return e;
	}

	/** Opens an undo group and records the shape changes made in it. */
	public void begin() {
		manager.beginUpdate();
		startRecording();
	}

	public void end() {
		stopRecording();
	}

	/** Posts the recorded changes into the group and closes it. */
	public void commit() {
		postRecordedEdit();
		manager.endUpdate();
	}
}
