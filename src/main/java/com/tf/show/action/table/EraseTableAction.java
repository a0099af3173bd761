/*
 * Toggle action for table erasing mode. updateState marks it selected only while the active
 * handler is a TableMouseHandler that is not in text edit mode, so it and the draw action are
 * never both selected from the same handler. When invoked while selected, setTableEraseMode
 * deselects input-map action 300, starts table mode with false and gives focus to the editor.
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
 * Toggles the mode in which the user can erase tables.
 */
public class EraseTableAction extends ShowAction {
    
    @Override
    protected void initConditions() {
        // Replaces the list on every call instead of appending to an existing one.
        conditionNames = new ArrayList();
        conditionNames.add("NotePageCondition");
        conditionNames.add("FilterCondition");
    }
    
    @Override
    public synchronized void updateState(UIState state) {
        // A state that is not a SlideViewUIState leaves the selected flag unchanged before the
        // superclass update.
        if ((Object) state instanceof SlideViewUIState) {
            DrawingHandler handler = ((EditorBasePane)state.getApplication().getIBasePane()).getDrawingEditor().getHandlerManager().getActiveHandler();
            if (handler instanceof TableMouseHandler) {
                if (!((TableMouseHandler)handler).isTextEditMode()) {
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
            setTableEraseMode(application, documentView);
        } else {
            // When the action is not selected, an active TableMouseHandler is set again as the
            // active handler; any other handler is left alone.
            DrawingHandler handler = documentView.getHandlerManager().getActiveHandler();
            if (handler instanceof TableMouseHandler) {
                documentView.getHandlerManager().setActiveHandler(handler);
            }
        }
    }
    
    public static void setTableEraseMode(IShowApplication application, DrawingEditor documentView) {
        // Only action 300 is touched here, unlike the draw-mode helper; action 301 keeps whatever
        // selected state it had.
        ShowAction action = (ShowAction)application.getInputMapManager().getAction(300);
        if (action.isSelected()) {
            action.setSelected(false);
        }
        
        documentView.getHandlerManager().startTableMode(documentView, false);
        documentView.requestFocus();
    }
}
