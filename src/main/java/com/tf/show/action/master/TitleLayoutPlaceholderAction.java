/*
 * Adds or removes the slide's type-1 placeholder as one undoable group, choosing by the action's
 * selected state when it fires. Adding builds a shape, copies properties from the layout page's
 * type-1 placeholder or, when that is missing, takes default bounds from DefaultLayoutProvider's
 * layout page, applies layout text and posts an add edit; removing posts a remove edit.
 * updateState mirrors the format panel's title check box into the selected state and narrows
 * enabling by slide-sorter state.
 */
package com.tf.show.action.master;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.UndoableDrawingAction;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.FormatPanelState;
import com.tf.show.uistate.SlideSorterCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.LayoutPage;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowSlide;
import com.tf.showviewer.filter.DefaultLayoutProvider;
import com.tf.showviewer.text.PlaceholderTextUtil;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShapeFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TitleLayoutPlaceholderAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("MasterModeSelectCondition");
        conditionNames.add("MasterToolbarCondition");
        conditionNames.add("FilterCondition");
    }

    public void updateFromState(UIState state) {
        // Requires a FormatPanelState; updateState only calls it with one.
        setSelected(((FormatPanelState)state).getFormatPanelState().isTitleChecked());
    }

    @Override
    public synchronized void updateState(UIState state) {
        // States other than slide-sorter and format-panel ones are ignored, and the superclass
        // update runs only in the slide-sorter case.
        if(state instanceof SlideSorterCondition){
            super.updateState(state);
            SlideSorterCondition mState = (SlideSorterCondition)state;
            if(mState.isEnabled()){
                super.setEnabled(!mState.hasDocumentFlag());
            }
        }
        else if(state instanceof FormatPanelState){
            if(isEnabled()){
                updateFromState(state);
            }
            else{
                // A disabled action is always shown unchecked, whatever the panel reports.
                setSelected(false);
            }
        }

    }

    public void actionPerformed(ActionEvent event) {
        ShowEditorContext context = (ShowEditorContext)getShowApplication(event);
        ShowSlide showDoc = context.getEditorUI().getSlideView().getCurrentSlide();
        // group undo start
        context.getUndoManager().getGroupEdit().begin();
        
        DrawingShape drawingObject = null;

        if(!isSelected()){
            drawingObject = PlaceholderUtil.findSlidePlaceholder(showDoc, 1);
            
            showDoc.getShapeContainer().removeShape(drawingObject);
            UndoableDrawingAction undoableAction = new UndoableDrawingAction(this, drawingObject, 5);
            context.getEditorUI().getShapeEditor().getUndoSupport().postEdit(undoableAction);            
        }
        else{
            // This bare shape is filled from a layout in the steps below before it is added to the
            // slide.
            drawingObject = ShapeFactory.createPlaceholderShape(showDoc, 1, 0, 0, 0, 0);

            // copy prop from layout slide
            ShowDocument doc = context.getEditorUI().getShowDocument();
            LayoutPage page = doc.getLayoutPage(showDoc);
            DrawingShape pBoxInPage = PlaceholderUtil.findPagePlaceholder(page, 1);
            if(pBoxInPage != null) {
                drawingObject.copyProperties(pBoxInPage);
            } else{
                // Fallback when the document's layout page has no type-1 placeholder: only the
                // default layout's bounds are applied, not its other properties.
                drawingObject.setBounds(PlaceholderUtil.findPagePlaceholder(DefaultLayoutProvider.getInstance().getLayoutPage(doc), 1).getDefaultBounds());
            }

            // setting shape text info.
            PlaceholderTextUtil.applyLayoutText(PlaceholderTextUtil.getTextIndex(drawingObject), page, doc, 1);
            // The index passed to applyLayoutText above is read from the shape again and stored
            // back on it.
            PlaceholderTextUtil.setTextIndex(drawingObject, PlaceholderTextUtil.getTextIndex(drawingObject));
            
            // The shape joins the slide only after its properties and text are set, and the add
            // edit is posted inside the open group.
            showDoc.getShapeContainer().addShape(drawingObject);
            UndoableDrawingAction undoableAction = new UndoableDrawingAction(this, drawingObject, 4);
            context.getEditorUI().getShapeEditor().getUndoSupport().postEdit(undoableAction);
        }
        // group undo end
        context.getUndoManager().getGroupEdit().end();
        // The group opened before either branch is ended and committed on both paths, so adding
        // and removing close it the same way.
        context.getUndoManager().getGroupEdit().commit();
    }

}
