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

	private ShowUndoManager showUndoManager() {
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
		DrawingUndoRecorder.runUnrecorded(showUndoManager()::undo);
	}

	public void redo() {
		DrawingUndoRecorder.runUnrecorded(showUndoManager()::redo);
	}

	public void postEdit(UndoableEdit edit) {
		showUndoManager().postEdit(edit);
	}

	public void addEdit(UndoableEdit edit) {
		showUndoManager().addEdit(edit);
	}

	public void beginCompound() {
		showUndoManager().beginCompound();
	}

	public void endCompound() {
		showUndoManager().endCompound();
	}

	public void beginUpdate() {
		showUndoManager().beginUpdate();
	}

	public void endUpdate() {
		showUndoManager().endUpdate();
	}

	public int getUpdateLevel() {
		return showUndoManager().getUpdateLevel();
	}

	public boolean isUndoingOrRedoing() {
		return showUndoManager().isUndoingOrRedoing();
	}

	public boolean canUndo2() {
		return showUndoManager().canUndo2();
	}

	public boolean canRedo() {
		return showUndoManager().canRedo();
	}

	public void discardEdits() {
		showUndoManager().discardEdits();
	}

	public DrawingUndoSupport getDocumentUndo() {
		return showUndoManager().getDocumentUndo();
	}

	public void postLazyEdit(TextEdit2 edit) {
		showUndoManager().postLazyEdit(edit);
	}

	public void flushPendingEdit() {
		showUndoManager().flushPendingEdit();
	}

	public UndoRecorder getRecorder() {
		return showUndoManager().getRecorder();
	}
}
