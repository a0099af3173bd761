/*
 * Passes the first selected object, if it is a Beltran, and its view to
 * TableHandler.splitSelectionWithUndo with the flag true; the columns action differs only in
 * passing false.
 */
package com.tf.show.action.table;

import com.tf.drawing.DrawingObject;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DeleteRowsAction extends ShowAction {
    
    @Override
    protected void initConditions() {
        // Replaces the list on each call, so earlier entries are dropped rather than duplicated.
        conditionNames = new ArrayList();
        conditionNames.add("TableInternalEditingCondition");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ShowEditorContext ctx = (ShowEditorContext)getShowApplication(e);
        EditorBasePane basePane = ctx.getEditorUI();
        ShowDocument2 currSlide = basePane.getDocument();
        
        Beltran beltran;
        BeltranView beltranView;
        DrawingObject drawObj;
        // Only the first selected object is considered; when it is not a Beltran, nothing happens.
        drawObj = currSlide.getSelectionModel().getSelection().get(0);
        if (drawObj instanceof Beltran) {
            beltran = (Beltran)drawObj;
            beltranView = (BeltranView)basePane.getDrawingEditor().getSlideView().getBeltranView(beltran);
            
            TableHandler.splitSelectionWithUndo(ctx, currSlide, beltran, beltranView, true);
        }
    }

}
