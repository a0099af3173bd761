/*
 * Passes the first selected object, when it is a Beltran, and its view to
 * TableHandler.mergeSelectionWithUndo with Direction.Left. It then sets the editor selection back
 * to the one read before the call.
 */
package com.tf.show.action.table;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.Direction;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class InsertColumnsToTheLeftAction extends ShowAction {
    
    @Override
    protected void initConditions() {
        // Replaces the list on every call instead of appending to an existing one.
        conditionNames = new ArrayList();
        conditionNames.add("TableSelectedCondition");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ShowEditorContext ctx = (ShowEditorContext)getShowApplication(e);
        EditorBasePane basePane = ctx.getEditorUI();
        ShowDocument2 currSlide = basePane.getDocument();
        // Read before the merge so it can be handed back to setSelection once the merge has run.
        DrawingSelection origSel = currSlide.getSelectionModel().getSelection();
        
        Beltran beltran;
        BeltranView beltranView;
        DrawingObject drawObj;
        // Only index 0 is examined; if it is not a Beltran, neither the merge nor the selection
        // reset happens.
        drawObj = origSel.get(0);
        if (drawObj instanceof Beltran) {
            beltran = (Beltran)drawObj;
            beltranView = (BeltranView)basePane.getDrawingEditor().getSlideView().getBeltranView(beltran);
            
            TableHandler.mergeSelectionWithUndo(ctx, currSlide, beltran, beltranView, Direction.Left);
            basePane.getDrawingEditor().setSelection(origSel);
        }
    }

}
