package com.tf.drawing.undo;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.UndoRecorder;
import com.tf.show.undo.edit.TextEdit2;
import javax.swing.undo.UndoableEdit;

/**
 * The undo history of a drawing editor: the application's undo stack, seen from the editor. Its entries
 * are the changes recorded between beginEdit() and endEdit(); everything else goes to the application's manager.
 */
public class UndoManager extends ShowUndoManager {
	private final ShowEditorContext app;
	private final DrawingUndoRecorder recorder = new DrawingUndoRecorder();

	public UndoManager(ShowEditorContext app) {
		super(app);
		this.app = app;
	}

	private ShowUndoManager m() {
		return app.getUndoManager();
	}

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

	/** Whether a group of edits is open or an undo/redo runs. */
	public boolean isBusy() {
		return getUpdateLevel() > 0 || isUndoingOrRedoing();
	}

	public void undo() {
		DrawingUndoRecorder.runUnrecorded(m()::undo);
	}

	public void redo() {
		DrawingUndoRecorder.runUnrecorded(m()::redo);
	}

	public void postEdit(UndoableEdit edit) {
		m().postEdit(edit);
	}

	public void addEdit(UndoableEdit edit) {
		m().addEdit(edit);
	}

	public void beginCompound() {
		m().beginCompound();
	}

	public void endCompound() {
		m().endCompound();
	}

	public void beginUpdate() {
		m().beginUpdate();
	}

	public void endUpdate() {
		m().endUpdate();
	}

	public int getUpdateLevel() {
		return m().getUpdateLevel();
	}

	public boolean isUndoingOrRedoing() {
		return m().isUndoingOrRedoing();
	}

	public boolean canUndo2() {
		return m().canUndo2();
	}

	public boolean canRedo() {
		return m().canRedo();
	}

	public void discardEdits() {
		m().discardEdits();
	}

	public DrawingUndoSupport getDocumentUndo() {
		return m().getDocumentUndo();
	}

	public void postLazyEdit(TextEdit2 edit) {
		m().postLazyEdit(edit);
	}

	public void flushPendingEdit() {
		m().flushPendingEdit();
	}

	public UndoRecorder getRecorder() {
		return m().getRecorder();
	}
}
