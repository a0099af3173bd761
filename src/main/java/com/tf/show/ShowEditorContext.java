/*
 * Extends IShowApplication with the two editor-only services that callers cast for: the
 * EditorBasePane UI and the undo manager.
 */
package com.tf.show;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.IShowApplication;

/**
 * ShowEditor API
 */
public interface ShowEditorContext extends IShowApplication {
    
    public EditorBasePane getEditorUI();

    public ShowUndoManager getUndoManager();
}
