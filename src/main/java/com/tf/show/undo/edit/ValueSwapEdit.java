package com.tf.show.undo.edit;

import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.DocumentController;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 *  Value swap edit
 *  This edit changes one value of the document to another one.
 *  This edit remembers the old and new value, swaps them during undo/redo.
 */
public class ValueSwapEdit extends ShowBaseEdit {
    
    private DocumentProperties oldValue;
    private DocumentProperties newValue;
    
    public ValueSwapEdit(int actionId, DocumentController controller, DocumentProperties oldValue, DocumentProperties newValue) {
        super(actionId, controller);
                
        // Keep the parameters.
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
    
    @Override
    public void undo() throws CannotUndoException {
        super.undo();
        
        // prepare to restore
        apply();
        
        // With no document, undo and redo change nothing, but the base edit still records them as
        // done.
        ShowDocument doc = this.getShowDocument();
            
        // Restore old value.
        if (doc != null) {
            // No view update follows here, unlike in StateSwapEdit.
            doc.setProperties(oldValue);           
        }
    }
    
    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        
        // Prepare to redo
        apply();

        ShowDocument doc = this.getShowDocument();
        
        // Set new value.
        if (doc != null) {
            doc.setProperties(newValue);
        }
    }
}
