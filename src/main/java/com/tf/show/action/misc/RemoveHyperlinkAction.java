/*
 * Removes the hyperlink from the current selection within one undo update. Selected text, in the
 * outline view or an edited text block, gets HYPERLINK_ID set to -1 over the selection; a selected
 * shape has that attribute changed across all its text, or, with no text, its shape-level ID
 * cleared and a ShapeUpdateCommand run. The resulting AttributeEdit goes to the undo manager.
 */
package com.tf.show.action.misc;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.ShapeUpdateCommand;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.insert.HyperlinkAction;
import com.tf.show.action.insert.HyperlinkAction.SelectedTextHyperlinkInfo;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.undo.edit.AttributeEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.TextTransferData;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * An action to remove the current hyperlink.
 * 
 */
public class RemoveHyperlinkAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("HyperlinkEditableCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowEditorContext editorContext = (ShowEditorContext) getShowApplication(e);
            
            SelectedTextHyperlinkInfo linkInfo = null;
            
            // beginUpdate opens a bracket that endUpdate closes below, and the edit is added
            // between them.
            editorContext.getUndoManager().beginUpdate();
            
            AttributeEdit edit = null;
            
            DocumentView documentView = editorContext.getEditorUI().getDocumentView();
            
            if(documentView.isOutlineView()) {
                
                linkInfo = HyperlinkAction.getSelectedTextHyperlinkInfo(((OutlineView)documentView).getTextPane(), null);
      
            }else if(documentView.isSlideView()) {
                DrawingEditor drawingEditor = editorContext.getEditorUI().getDrawingEditor();
                ShowTextBlock textBlock = drawingEditor.getEditingTextBlock();
                
                if(textBlock != null) {
                    linkInfo = HyperlinkAction.getSelectedTextHyperlinkInfo(textBlock.getTextPane(), textBlock.getSelectionRange());
                }
                else {
                    // The first selected shape is used, so the selection must not be empty here.
                    DrawingShape drawingView = drawingEditor.getSelection().get(0);
                    ShapeClientData shape = (ShapeClientData)drawingView.getClientData();
                    
                    if (shape != null) {
                        // the hyperlink ID is held by the first run if the shape has some texts
                        
                        if(shape.getText() != null
                            && drawingView.getClientTextbox() instanceof ShowClientTextbox) {
                            TextTransferData textModel = ((ShowClientTextbox)drawingView.getClientTextbox()).getTextModel();
                            // For a shape with text the removal spans the whole model, from offset
                            // 0 for textModel.length() characters, e.g. 0 and 12 for twelve
                            // characters.
                            edit = applyHyperlinkRemoval(textModel, 0, textModel.length() , editorContext);
                        }
                        else {
                            Integer oldLinkID = shape.getHyperlinkId();
                            // The edit records the old ID and null before setHyperlinkId clears
                            // it; the document controller must be an AutoRecoverManager for the
                            // cast that runs the shape update.
                            edit = new AttributeEdit(editorContext, drawingView, oldLinkID, null);
                            shape.setHyperlinkId((Integer) null);
                            AutoRecoverManager autoRecoverManager = (AutoRecoverManager)editorContext.getDocumentController();
                            autoRecoverManager.executeAction(new ShapeUpdateCommand(editorContext, drawingView, 2));
                        }
                    }
                }
            }
            
            // linkInfo is set only on the outline and edited-text-block paths, so this never
            // overlaps the shape branches; the range is the selection offset plus the selected
            // text's length.
            if (linkInfo != null) {
                edit = applyHyperlinkRemoval(linkInfo.getTextModel(), linkInfo.getOffset(), 
                    linkInfo.getSelectedText().length(), editorContext);
            }
            
            // edit stays null when no branch produced one, for example in a view that is neither
            // outline nor slide view, and that null is still passed to addEdit.
            editorContext.getUndoManager().addEdit(edit);
            editorContext.getUndoManager().endUpdate();
        }
    }
    
    /**
     * Sets HYPERLINK_ID to -1 on length characters from startOffset and returns an AttributeEdit
     * built from a copy taken before the change and the changed model; copying after
     * applyAttributes would capture the changed text instead.
     */
    private AttributeEdit applyHyperlinkRemoval(TextTransferData model, int startOffset, int length, 
        ShowEditorContext editorContext) {
      
        TextTransferData copyModel = model.copy();
        
        ParagraphAttributes attr = new ParagraphAttributes();
        attr.setAttribute(AlignmentConstants.HYPERLINK_ID, new Integer(-1));
        model.applyAttributes(startOffset, length, attr, false);
        return new AttributeEdit(editorContext, copyModel, model);
    }
}
