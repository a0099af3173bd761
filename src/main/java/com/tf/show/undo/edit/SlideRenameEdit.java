/*
 * Renames a slide through the controller, to the old name on undo and to the new name on redo,
 * after the base step and apply().
 */
package com.tf.show.undo.edit;

import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentController;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideRenameEdit extends ShowBaseEdit {

    private ShowDocument2 slide;
    private String oldName;
    private String newName;

    public SlideRenameEdit(int actionId, DocumentController controller, ShowDocument2 slide, String oldName, String newName) {
        super(actionId, controller);
        
        this.slide = slide;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();
        
        apply();

        // The view's in-undo-redo flag is set just for the renameSlide call and cleared after it
        // returns; renameSlide gets null as its first argument.
        getDocumentView().setInUndoRedo(true);
        getController().renameSlide(null, slide, this.oldName);
        getDocumentView().setInUndoRedo(false);
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        
        apply();
        
        getDocumentView().setInUndoRedo(true);
        // Same flag bracketing as in undo, with the new name.
        getController().renameSlide(null, slide, this.newName);
        getDocumentView().setInUndoRedo(false);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die() {
        super.die();
        
        slide = null;
    }
    
}
