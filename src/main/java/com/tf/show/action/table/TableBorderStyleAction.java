/*
 * Applies a border style taken from a color chooser to the shapes of the current drawing target.
 * It also mirrors its own enabled state onto the format toolbar's table-border control.
 */
package com.tf.show.action.table;

import com.tf.common.control.TFColorChooser;
import com.tf.common.manager.ApplicationManager;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingTarget;
import com.tf.drawing.BorderStyle;
import com.tf.drawing.util.BorderUtil;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TableBorderStyleAction extends ShowAction{

	protected void initConditions() {
		conditionNames = new ArrayList();
        conditionNames.add("NotePageCondition");
        conditionNames.add("FilterCondition");
	}

	@Override
	public synchronized void updateState(UIState uiState) {
		// The base class updates the state first. The toolbar control then copies
		// uiState.isEnabled(), but only in an editor pane outside viewer mode.
		super.updateState(uiState);
		ViewerContext vc = uiState.getApplication().getIBasePane();
		if(vc instanceof EditorBasePane && !ApplicationManager.isViewerMode())
		((EditorBasePane)vc).getFormatToolbar().setTableBorderEnabled(uiState.isEnabled());
	}
    
	/**
	 * Applies the border style picked in the color chooser.
	 */
    @Override
	public void actionPerformed(ActionEvent e) {
        ShowEditorContext context = (ShowEditorContext) getShowApplication(e);
        DrawingContext drawingContext = context.getEditorUI().getDrawingContext();
        DrawingTarget target = drawingContext.getTarget();
        // Each guard ends the action quietly: when there is no target, no shape list, or no top
        // shape found by ShapeUtil.getTopShape.
        if(target == null) return;
        
		IShapeList il = target.getShapeList();
        if(il == null) return;
		
		if(ShapeUtil.getTopShape(il.getShapes(), true) == null)	return;

        // The event source must be a TFColorChooser. Its choice and the drawing context become the
        // BorderStyle that the border style handler applies.
        TFColorChooser chooser = (TFColorChooser)e.getSource();
        BorderStyle bs = BorderUtil.createBorderStyle(chooser, drawingContext);
        context.getEditorUI().getDrawingContext().getBorderStyleHandler().apply(bs);
	}
    
}
