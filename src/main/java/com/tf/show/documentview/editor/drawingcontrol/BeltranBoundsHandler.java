/*
 * Routes bounds updates and resize changes for Beltran shapes through the table layout of their
 * BeltranView, and passes every other shape on to the inherited BoundsHandler behavior.
 * updateBounds derives the new shape bounds from the layout's table rectangle, while
 * applyBeltranChange hands the resize to CellLocator so the cells follow the new size.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.BoundsCalculator;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.BoundsHandler;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Rectangle;

/**
 * Bounds handler that takes the bounds of tables from their table layout.
 */
@SuppressWarnings("serial")
class BeltranBoundsHandler extends BoundsHandler {

    @Override
    public void updateBounds(DrawingContext dc, DrawingShape oldBounds, DrawingShape newBounds, BoundsCalculator fc) {   	
    	if (oldBounds instanceof Beltran) { 
    		DrawingBounds dv = dc.getDrawingBounds();
        	BeltranView bv = (BeltranView)dv.getView(oldBounds);
            // The starting rectangle is the layout's table rectangle, not the shape's stored
            // bounds; it is normalized before and after the calculator runs, then converted back
            // into shape coordinates by toShapeBounds.
            Rectangle bounds = bv.getTableLayout().getTableBounds().getRectangle();
            ShowMoveOperation.normalizeBounds(bounds);
            Rectangle newFixedBounds = fc.calculate(bounds);
            ShowMoveOperation.normalizeRectangle(newFixedBounds);
            newBounds.setBounds(dv.toShapeBounds(newBounds, newFixedBounds));
    	} else {
    		super.updateBounds(dc, oldBounds, newBounds, fc);
    	}
    }
    
    @Override
    public void applyBeltranChange(DrawingContext dc, DrawingShape oldShape, DrawingShape newShape) { 
    	if (oldShape instanceof Beltran) {
    		Rectangle newBounds = newShape.getBoundsRectangle().getRectangle();
        	DrawingBounds dv = dc.getDrawingBounds();
        	BeltranView bv = (BeltranView)dv.getView(oldShape);
            Rectangle oldBounds = bv.getTableLayout().getTableBounds().getRectangle();
            // The two flags say which axes changed: an old 200x100 against a new 250x100 passes
            // true for width and false for height.
            CellLocator.resize((Beltran)oldShape, bv, newBounds, 
                	oldBounds.width != newBounds.width, 
                	oldBounds.height != newBounds.height);
        } else {
            super.applyBeltranChange(dc, oldShape, newShape);
        }
    }
    
}
