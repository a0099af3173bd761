/*
 * Toggles three slide placeholders, looked up as types 3, 5 and 4, on the current slide as one
 * undoable group: if all three exist they are removed, otherwise each missing one is copied from
 * the slide's layout page and added. Enabling follows slide-sorter state, and the selected state
 * mirrors the format panel's footer check box. addPlaceholder and removePlaceholder each change
 * the shape container and post one undo edit, and createPlaceholder builds the copy from the
 * layout.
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
import com.tf.showviewer.text.PlaceholderTextUtil;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShapeFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FooterLayoutPlaceholderAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("MasterModeSelectCondition");
        conditionNames.add("MasterToolbarCondition");
        conditionNames.add("FilterCondition");
    }

    public void updateFromState(UIState state) {
        // Casts without checking, so it must receive a FormatPanelState; updateState only calls it
        // with one.
        setSelected(((FormatPanelState)state).getFormatPanelState().isFooterChecked());
    }

    @Override
    public synchronized void updateState(UIState state) {
        // Only slide-sorter and format-panel states are handled; any other state is ignored, and
        // the superclass update runs only in the slide-sorter case.
        if(state instanceof SlideSorterCondition){
            super.updateState(state);
            SlideSorterCondition mState = (SlideSorterCondition)state;
            // Even when the conditions leave the action enabled, the document flag can disable it;
            // a disabled result is not re-enabled here.
            if(mState.isEnabled()){
                super.setEnabled(!mState.hasDocumentFlag());
            }
        }
        else if(state instanceof FormatPanelState){
            // A disabled action always shows unchecked, whatever the panel's footer setting.
            if(isEnabled()){
                updateFromState(state);
            }
            else{
                setSelected(false);
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        ShowEditorContext context = (ShowEditorContext)getShowApplication(event);
        ShowSlide showDoc = context.getEditorUI().getSlideView().getCurrentSlide();        
        // group undo start
        context.getUndoManager().getGroupEdit().begin();
        
        // A null result is treated as the slide lacking that placeholder type, which drives the
        // branch below.
        DrawingShape datePBoxShpae = PlaceholderUtil.findSlidePlaceholder(showDoc, 3);
        DrawingShape footerPBoxShpae = PlaceholderUtil.findSlidePlaceholder(showDoc, 5);
        DrawingShape slideNumberPBoxShpae = PlaceholderUtil.findSlidePlaceholder(showDoc, 4);
        
        // All-or-nothing: removal happens only when every one of the three exists. Example: type 3
        // present, types 5 and 4 absent, so 5 and 4 are added and 3 stays.
        if(datePBoxShpae != null && footerPBoxShpae != null && slideNumberPBoxShpae != null) {
            removePlaceholder(context, showDoc,datePBoxShpae);
            removePlaceholder(context, showDoc, footerPBoxShpae);
            removePlaceholder(context, showDoc,slideNumberPBoxShpae);
        }
        else{
            if(datePBoxShpae == null)
                addPlaceholder(context, showDoc, 3);
            if(footerPBoxShpae == null)
                addPlaceholder(context, showDoc, 5);
            if(slideNumberPBoxShpae == null)
                addPlaceholder(context, showDoc, 4);
        }
        // group undo end
        context.getUndoManager().getGroupEdit().end();
        // The group opened before the lookups is ended and committed on both branches, so adds and
        // removes close it the same way.
        context.getUndoManager().getGroupEdit().commit();
    }

    private void addPlaceholder(ShowEditorContext context, ShowSlide showDoc,int placeType){
        // createPlaceholder returns null when the layout page has no placeholder of this type;
        // then nothing is added and no undo edit is posted.
        DrawingShape drawingObject = createPlaceholder(showDoc, placeType);
        if(drawingObject != null){
            showDoc.getShapeContainer().addShape(drawingObject);
            // The edit is posted after the container change, carrying this action, the shape and
            // the value 4; removePlaceholder posts 5.
            UndoableDrawingAction undoableAction = new UndoableDrawingAction(this, drawingObject, 4);
            context.getEditorUI().getShapeEditor().getUndoSupport().postEdit(undoableAction);
        }        
    }

    private void removePlaceholder(ShowEditorContext context, ShowSlide showDoc,DrawingShape drawingObject){
        // Null is tolerated here, although actionPerformed only reaches this with all three shapes
        // non-null.
        if(drawingObject != null){
            showDoc.getShapeContainer().removeShape(drawingObject);
            UndoableDrawingAction undoableAction = new UndoableDrawingAction(this, drawingObject, 5);
            context.getEditorUI().getShapeEditor().getUndoSupport().postEdit(undoableAction);
        }
    }

    private DrawingShape createPlaceholder(ShowSlide showDoc, int placeType){
        ShowDocument doc = showDoc.getShowDocument();     
        LayoutPage page = doc.getLayoutPage(showDoc);
        // Without a matching placeholder on the layout page there is nothing to copy from, so null
        // is returned.
        DrawingShape pBoxInPage = PlaceholderUtil.findPagePlaceholder(page, placeType);
        if(pBoxInPage == null) {
            return null;
        }
        int idx = (placeType == 3 ? 10 : (placeType == 4 ? 12 : (placeType == 5 ? 11 : -1)));
        
        // The shape is made from the layout placeholder and then takes its properties, so the
        // slide copy starts from the layout's values.
        DrawingShape newShape = ShapeFactory.copyPlaceholderShape(showDoc, pBoxInPage);
                
        // copy prop from pBoxInPage
        newShape.copyProperties(pBoxInPage);

        // setting shape text info.
        PlaceholderTextUtil.applyLayoutText(PlaceholderTextUtil.getTextIndex(newShape), page, doc, placeType);
        // The text index read from the new shape is used by applyLayoutText above and then written
        // back onto the same shape.
        PlaceholderTextUtil.setTextIndex(newShape, PlaceholderTextUtil.getTextIndex(newShape));

        return newShape;
    }
    

}
