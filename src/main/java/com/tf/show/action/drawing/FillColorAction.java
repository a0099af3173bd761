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
import com.tf.drawing.FillSource;
import com.tf.drawing.util.ShapeUtil;
import com.tf.drawing.util.ColorUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.DrawingToolBar;
import com.tf.show.ui.TableToolBar;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.handler.BeltranHandlerBase;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.ui.UIComponentIds;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * The fill color action class of shapes.
 */
public class FillColorAction extends	ShowAction {

	/**
	 * applies the fill color on shapes at slide.
	 *  
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only a TFColorChooser source applies a fill. A missing context, model, shape list or
		// selection ends the action silently.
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
		
		if(selects == null) return;
		
		if(e.getSource() instanceof TFColorChooser) {
		    TFColorChooser cc = (TFColorChooser) e.getSource();
		    
		    	// The other toolbar's chooser is synced first so both show the same color.
		    	syncChooser(cc, context);
		    
            // apply the fill color to the slide.
		    ShapeDefaults sd = drawingModel.getShapeDefaults();
        	ShapeStyle style = null;
        	if (sd != null) {
        		style = sd.getStyle();
        	}
		    // The chooser color is applied using the slide's default style when there is one,
		    // otherwise with a null style.
		    FillSource fillSource = new FillSource(false);
			ColorUtil.applyChooserColor(fillSource, cc, style, drawingContext);
			
			final ShowUndoManager	um 			= context.getUndoManager();
			
			// One compound undo step: the shape edit and every table cell edit posted inside it
			// undo together.
			um.beginCompound();
				
			drawingContext.getEditContext().begin();
			
			////
			// Apply fill to the selected shapes other than tables.
			applyFillToShapes(getFillableShapes(drawingContext), fillSource);
			
			// The edit context is closed before its undo edit is posted.
			drawingContext.getEditContext().end();
			
			um.postEdit(drawingContext.getEditContext().getUndoEdit());

			// Tables are filled after the other shapes, each with its own cell undo edit. The cast
			// requires the drawing model to be a Slide.
			applyFillToTables(context, (Slide)drawingModel, selects, fillSource);
			
			um.endCompound();
			
			// Listeners are notified only after the compound is closed. The chooser is committed
			// last.
			drawingContext.getEventDispatcher().dispatch(new ShapeAction(this, drawingModel, selects, 2));
			ColorUtil.commitChooser(cc);
		}
	}

	/**
	 * Returns the selected shapes other than tables.
	 * 
	 * @param drawingContext The holder of drawing information.
	 * @return The selected shapes without tables, or null if drawingContext is null.
	 */
	public static final DrawingSelection getFillableShapes(DrawingContext drawingContext) {
		// Keeps the selected shapes that are not Beltran tables. An empty selection gives an empty
		// result, not null.
		if (drawingContext == null) {
			return null;
		} else {
			DrawingSelection shapes = new DrawingSelection();
			
			DrawingSelection selection =  drawingContext.getModel().getShapeList().getSelection();
			
			if (selection.size() > 0) {
				Iterator iter = selection.iterator();
				
				while (iter.hasNext()) {
		            DrawingShape selectedShape = (DrawingShape) iter.next();
		                
		            if (selectedShape instanceof Beltran) {
		            	// tables are filled cell by cell
		            } else {
		            	shapes.add(selectedShape);
		            }
		        }
			}
		
			return shapes;
		}
	}
	
	/**
	 * Apply the fill color to the Table.
	 */
	 private void applyFillToTables(ShowEditorContext context, Slide slide, DrawingSelection shapes, FillSource fillSource) {
		 // One FillContext is set on every affected cell. Each undo record stores a duplicate
		 // instead.
		 FillContext fillContext = BeltranHandlerBase.createFillContext(fillSource);
		 
	    for (int i=0; i<shapes.size(); i++) {
	    	DrawingShape selected = shapes.get(i); 
	    	
	        if (selected instanceof Beltran) {
	            Beltran beltran = (Beltran) selected;
	            
	            //////////////////////////////////////////
	            // apply the fill color to the specified table shape.
	            TableCellUndoEdit tableEdits = new TableCellUndoEdit(context, slide, beltran);
	            tableEdits.recordBefore();
				
				CompositeEdit compositeEdit = CompositeEdit.create();
		        
	            BeltranView beltranView = (BeltranView) context.getEditorUI().getDrawingContext().getViewRegistry().getView(beltran);
		        
	            // Single cell: p.x is the row and p.y the column, so (2, 1) is the third row,
	            // second column.
	            if(beltranView.getCellSelection().isSingleCell()) {
		            // In case only a cell is selected.
		            Point p = beltranView.getSelectedCell();
		            TableRow row = beltran.getTableRowList().get(p.x);
		            TableCell cell = row.getTableCellList().get(p.y);
		            
		            // backup the old values.
		            FillContext oldFillContext = cell.getTableCellProperties().getFillContext().duplicate();
		            
	            	// apply the fill color to the selected cell.
	                cell.getTableCellProperties().setFillContext(fillContext);

	                // add the changed area to the CompoundEdit class.       	                
		            compositeEdit.addCellFill(p.getLocation(), oldFillContext, fillContext.duplicate());
	            } else {
		            // In case that entire table is selected or cells are selected.
	            	TableSelection tableSelection = TableSelection.forTable(beltran);
	            	
	            	// Otherwise the whole grid is walked. With no cell selection every cell is
	            	// filled, else only selected cells. The undo point is (row, column).
	            	TableElementList rows = beltran.getTableRowList();
		            
	            	// apply the fill color to the beltran totally or partly.
		            for (int j=0; j<beltran.getRowSize().intValue(); j++) {
		                final TableRow row = (TableRow) rows.get(j);
		                final TableElementList cells = row.getTableCellList();
		                
		                for (int m=0; m<beltran.getColumnSize().intValue(); m++) {
		                    TableCell cell = (TableCell) cells.get(m);
		                    
		                    // apply to every cell, or only to the selected cells.	                    
		                    if (!tableSelection.hasCellSelection() || cell.isSelected()) {
			                    // backup the old values.
			                    FillContext oldFillContext = cell.getTableCellProperties().getFillContext().duplicate();
			                    
		                    	// apply fill to the cell.
		                        cell.getTableCellProperties().setFillContext(fillContext);

		                        // add the changed area to the CompoundEdit class.       	                
			                    compositeEdit.addCellFill(new Point(j, m), oldFillContext, fillContext.duplicate());
		                    }
		                }
		            }
	            }
	            
		        // recordAfter runs once, after all cells changed, so the edit spans the whole
		        // table change.
		        tableEdits.setCellEdit(compositeEdit);
		        tableEdits.recordAfter();
		            
	            context.getUndoManager().postEdit(tableEdits);
	        }
	    }
	}
	
	/**
	 * apply the fill color to the shapes of the slide.
	 * 
	 * @param shapes shapes to be applied.
	 * @param fillSource the fill to apply.
	 */
	private static final void applyFillToShapes(IShapeList shapes, FillSource fillSource) {
		for (int i=0; i<shapes.size(); i++) {
	    	final DrawingShape shape = shapes.get(i); 
	    	
	        // Non-fillable shapes are skipped. A shape that already has a fill format gets the
	        // shared source; one without gets its own copy.
	        if (ShapeUtil.isFillable(shape)) {
	            if (shape.hasProperty(DrawingShape.FILL_FORMAT)) {
	                shape.setFillFormat(fillSource);
	            } else {
	                shape.setFillFormat(fillSource.copy());
	            }
	        }
	    }
	}
    
    /**
     * Applies the sync option of TFColorChooser.
     * 
     * @param source indicates the specific chooser that generates the event.
     * @param context indicates the context to get the toolbars.
     */
    private void syncChooser(TFColorChooser source, ShowEditorContext context) {
    	// The default target is the drawing toolbar's fill chooser. If a table toolbar exists and
    	// the source is not its chooser, the table chooser is updated instead.
    	TableToolBar ttb = ((TableToolBar) context.getEditorUI().getToolBar(UIComponentIds.TABLE_TOOLBAR));
        TFColorChooser cc = ((DrawingToolBar) context.getEditorUI().getToolBar(UIComponentIds.DRAWING_TOOLBAR)).getFillColorChooser();
        if(ttb != null && !source.equals(ttb.getFillColorChooser())) {
        	cc = ttb.getFillColorChooser();
        }
        cc.setColor(source.getColor(), source.getColorType());
    }
}
