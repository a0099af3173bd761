/*
 * Sets the line color of selected shapes from a color chooser. The context, model, shape list and
 * selection are read in turn, and a null at any step ends the action. The selection is then
 * narrowed to line shapes. A chooser placed on the table toolbar sends its color to the table
 * handler instead. Otherwise the chooser color fills a new LineSource, which is applied to each
 * lineable non-table shape between one edit-context begin and end and posted as a compound undo
 * edit. A ShapeAction is then dispatched and the chooser committed.
 */
package com.tf.show.action.drawing;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeStyle;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.handler.ShapeAction;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.ShapeDefaults;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.TextColorSource;
import com.tf.drawing.LineSource;
import com.tf.drawing.util.LineUtil;
import com.tf.drawing.util.ShapeUtil;
import com.tf.drawing.util.ColorUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.TableToolBar;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.event.ActionEvent;

/**
 * The action class to change the color of the autoshape lines.
 */
public class LineColorAction extends	ShowAction {
	
	/**
	 * Changes the color of the autoshape lines.
	 * 
	 * @param e The ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		ShowEditorContext context = null;
		if(getContext(e) instanceof ShowEditorContext) {	
			context = (ShowEditorContext)getContext(e);
		}
		if(context == null) return;
		
		DrawingContext drawingContext = context.getEditorUI().getDrawingContext();
		DrawingModel drawingModel = drawingContext.getModel();
		if (drawingModel == null) {
			return;
		}
		
		IShapeList shapeList = drawingModel.getShapeList();
		if (shapeList == null) {
			return;
		}
		
		DrawingSelection selects = shapeList.getSelection();
		// selectLineShapes, called with true, replaces the selection used below; a null result
		// stops the action.
		selects = LineUtil.selectLineShapes(selects, true);
		
		if(selects == null) return;

		// a chooser on the table toolbar changes the table's line color
		if((((TFXColorChooser)e.getSource()).getParent() instanceof TableToolBar)) {
    		TextColorSource color = ColorUtil.createTextColor((TFColorChooser) e.getSource(), drawingContext);
     		context.getEditorUI().getDrawingContext().getTableHandler().applyLineColor(color);
			return;
		}
		
		if(e.getSource() instanceof TFColorChooser) {
	    	TFColorChooser cc = (TFColorChooser) e.getSource();
	    		
		    // apply the line color to the slide.
	    	ShapeDefaults shapeDefaults = drawingModel.getShapeDefaults();
	    	ShapeStyle style = null;
	    	if (shapeDefaults != null) {
	    		style = shapeDefaults.getStyle();
	    	}
	
		    LineSource lineSource = new LineSource(false);
		    ColorUtil.applyChooserColor(lineSource, cc, style, drawingContext);
		    
			// The compound brackets the edit context's undo edit, so a single undo reverts the
			// line change on every shape.
			context.getUndoManager().beginCompound();
			
			drawingContext.getEditContext().begin();
			
		    applyLineToShapes(selects, lineSource);
		    
			drawingContext.getEditContext().end();
			
			context.getUndoManager().postEdit(drawingContext.getEditContext().getUndoEdit());
			
			context.getUndoManager().endCompound();
			
			// Listeners are notified only after the undo compound has been closed, and the chooser
			// is committed last.
			drawingContext.getEventDispatcher().dispatch(new ShapeAction(this, drawingModel, selects, 2));
			ColorUtil.commitChooser(cc);
		}
	}

	/**
	 * applies the line color to the shapes.
	 * 
	 * @param selects shapes to be applied.
	 * @param lineSource the source of lineColor.
	 */
	private void applyLineToShapes(DrawingSelection selects, LineSource lineSource) {
		for (int i=0; i<selects.size(); i++) {
	    	final DrawingShape shape = selects.get(i); 

	    	// Tables are skipped here; their line color goes through the table-handler branch.
	    	if (! (shape instanceof Beltran)) {
		        if (ShapeUtil.isLineable(shape)) {
		            // Shapes that already have a line format get the shared lineSource; shapes
		            // without one get their own copy.
		            if (shape.hasProperty(DrawingShape.LINE_FORMAT)) {
		                shape.setLineFormat(lineSource);
		            } else {
		                shape.setLineFormat((LineSource) lineSource.copy());
		            }
		        }
	    	}
	    }
	}
}
