/*
 * Snaps shape-editing pointer positions to the grid only, with no guides and no distance limit. In
 * a DrawingEditor, getEventPoint returns the grid snap of the base point when exactly one of the
 * snap toggle and the grid setting is on.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.handler.MouseEventUtils;
import com.tf.drawing.handler.ShapeEditHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class GridSnapShapeHandler extends ShapeEditHandler {

    public GridSnapShapeHandler(DrawingContext canvas){
        super(canvas);
    }
    
    @Override
    protected Point getEventPoint(MouseEvent event){
        Point point = super.getEventPoint(event);
        if(getContext() instanceof DrawingEditor){
            GridSnapper gridSnapper = ((DrawingEditor)getContext()).getGridSnapper();
            // That means an enabled grid without the toggle, or a disabled grid with the toggle
            // held.
            if(MouseEventUtils.isSnapToggleDown(event)^gridSnapper.isEnabled()){
                point = gridSnapper.snap(point);
            }
        }
        return point;
    }
}
