/*
 * Compound edit that, after its child edits are undone or redone, passes the document that was
 * current at creation to the auto-recover controller through appendNode.
 */
package com.tf.show.undo;

import com.tf.show.common.AutoRecoverManager;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument2;

public class ShowDocumentEdit extends ShowCompoundEdit {
    private EditorBasePane ui2;
    private ShowDocument2 savedDoc;
    
    public ShowDocumentEdit(EditorBasePane ui_){
        super(ui_.getViewIndex(), ui_.getEditorView());
        
        ui2 = ui_;
        // Captured once, so a later document switch does not change which document is reported.
        savedDoc = ui_.getDrawingContext().getCurrentDocument();
    }
    
    public void undo() {
        super.undo();

        AutoRecoverManager controller = (AutoRecoverManager)ui2.getAppContext().getDocumentController();
        controller.appendNode(savedDoc);
    }
    
    public void redo() {
        super.redo();
        
        AutoRecoverManager controller = (AutoRecoverManager)ui2.getAppContext().getDocumentController();
        controller.appendNode(savedDoc);
    }
}
