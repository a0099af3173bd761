/*
 * Toggle action for table drawing mode. updateState marks it selected only while the active
 * drawing handler is a TableMouseHandler in text edit mode, then lets the superclass apply its
 * conditions. When invoked while selected, setTableDrawMode deselects input-map action 301,
 * selects action 300, starts table mode with true and gives focus to the editor.
 */
package com.tf.show.action.table;

import com.tf.drawing.handler.DrawingHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.SlideViewUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toggles the mode in which the user can draw tables.
 */
public class DrawTableAction extends ShowAction {
    
    protected void initConditions() {
        // Replaces the list on every call instead of appending to an existing one.
        conditionNames = new ArrayList();
        conditionNames.add("NotePageCondition");
        conditionNames.add("FilterCondition");
    }
    
    @Override
    public synchronized void updateState(UIState state) {
        // For any state that is not a SlideViewUIState, the selected flag is left as it was and
        // only the superclass update runs.
        if ((Object) state instanceof SlideViewUIState) {
            // Assumes the base pane is an EditorBasePane; otherwise this cast throws
            // ClassCastException.
            DrawingHandler handler = ((EditorBasePane)state.getApplication().getIBasePane()).getDrawingEditor().getHandlerManager().getActiveHandler();
            if (handler instanceof TableMouseHandler) {
                if (((TableMouseHandler)handler).isTextEditMode()) {
                    setSelected(true);
                } else {
                    setSelected(false);
                }
            } else {
                setSelected(false);
            }
        }
        
        super.updateState(state);
    }
    
    public void actionPerformed(ActionEvent evt) {
        IShowApplication application = getShowApplication(evt);
        EditorBasePane basePane = (EditorBasePane)application.getIBasePane();
        DrawingEditor documentView = basePane.getDrawingEditor();
        
        if (isSelected()) {
            setTableDrawMode(application, documentView);
        } else {
            // When the action is not selected and a TableMouseHandler is active, that same handler
            // is passed back to setActiveHandler; with any other handler, nothing is done.
            DrawingHandler handler = documentView.getHandlerManager().getActiveHandler();
            if (handler instanceof TableMouseHandler) {
                documentView.getHandlerManager().setActiveHandler(handler);
            }
        }
    }
    
    public static void setTableDrawMode(IShowApplication application, DrawingEditor documentView) {
        ShowAction action = (ShowAction)application.getInputMapManager().getAction(301);
        if (action.isSelected()) {
            action.setSelected(false);
        }
        
        action = (ShowAction)application.getInputMapManager().getAction(300);
        if (!action.isSelected()) {
            action.setSelected(true);
        }
        
        // The true argument matches the text-edit-mode check in updateState, while the erase
        // action passes false and checks the opposite state.
        documentView.getHandlerManager().startTableMode(documentView, true);
        documentView.requestFocus();
    }
}
