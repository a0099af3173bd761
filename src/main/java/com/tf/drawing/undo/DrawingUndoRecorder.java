package com.tf.drawing.undo;

import java.util.ArrayList;
import java.util.List;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/** Collects the shape and shape-list changes made while recording into one compound edit. */
public class DrawingUndoRecorder {
	private static final List<DrawingUndoRecorder> ACTIVE = new ArrayList<>();
	private static int suspended;

	protected CompoundEdit edit;

	/** Hands a change to every recorder that is recording (none while undo or redo runs). */
	public static void record(UndoableEdit e) {
		if (suspended == 0)
			for (DrawingUndoRecorder r : ACTIVE)
				r.edit.addEdit(e);
	}

	/** Runs an undo or redo without recording the changes it makes. */
	public static void runUnrecorded(Runnable r) {
		suspended++;
		try {
			r.run();
		} finally {
			suspended--;
		}
	}

	public void startRecording() {
		edit = new CompoundEdit();
		if (!ACTIVE.contains(this))
			ACTIVE.add(this);
	}

	public void stopRecording() {
		ACTIVE.remove(this);
		if (edit != null)
			edit.end();
	}

	public boolean isRecording() {
		return ACTIVE.contains(this);
	}

	public UndoableEdit getRecordedEdit() {
		return edit;
	}

	/** Records the selected flags the shapes have now; undo and redo put them back (use before and after a change). */
	public void recordSelection(com.tf.drawing.IShapeList shapes) {
		List<com.tf.drawing.DrawingShape> list = new ArrayList<>();
		List<Boolean> flags = new ArrayList<>();
		for (com.tf.drawing.DrawingShape s : shapes) {
			list.add(s);
			flags.add(s.isSelected());
		}
		Runnable restore = () -> {
			for (int i = 0; i < list.size(); i++)
				list.get(i).setSelected(flags.get(i));
		};
		if (edit != null)
			edit.addEdit(new javax.swing.undo.AbstractUndoableEdit() {
				public void undo() {
					super.undo();
					restore.run();
				}

				public void redo() {
					super.redo();
					restore.run();
				}
			});
	}
}
