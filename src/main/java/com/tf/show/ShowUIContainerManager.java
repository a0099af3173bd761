package com.tf.show;

import com.tf.show.undo.ShowUndoManager;

/**
 * The UI container manager of an editing application: it also owns the undo manager
 * (ShowEditorSupport is the one).
 */
public interface ShowUIContainerManager {

	ShowUndoManager getUndoManager();
}
