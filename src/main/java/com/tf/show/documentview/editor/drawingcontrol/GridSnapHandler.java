/*
 * Snaps the pointer position that the inherited drag handling reads. In a DrawingEditor,
 * getEventPoint takes the base point and moves each axis to the nearest shape, guide-line,
 * page-guide or grid point within a zoom-dependent radius. Drags are carried out by a
 * ShowDragOperation.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.handler.DragHandler;
import com.tf.drawing.handler.DragOperation;
import com.tf.drawing.handler.MouseEventUtils;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class GridSnapHandler extends DragHandler {
    
    public GridSnapHandler(DrawingContext context){
        super(context);
    }
    
    /**
     * Outside a DrawingEditor the base point is returned unchanged.
     */
    @Override
    protected Point getEventPoint(MouseEvent event){
        Point point = super.getEventPoint(event);
        if(getContext() instanceof DrawingEditor){
            DrawingEditor editor = (DrawingEditor)getContext();
            ArrayList candidates = new ArrayList();
            
            // Guides are consulted unless the snap toggle is held; the grid is consulted when
            // exactly one of the toggle and the grid setting is on.
            if(!MouseEventUtils.isSnapToggleDown(event)){
                ArrayList duGrids = new ArrayList();
                duGrids.add(editor.getShapeSnapGuide());
                duGrids.add(editor.getGuideLineSnapGuide());
                duGrids.add(editor.getPageSnapGuide());
                Iterator iter = duGrids.iterator();
                while(iter.hasNext()){
                    SnapGuide grid = (SnapGuide)iter.next();
                    candidates.add(grid.snap(point));
                }
            }
            GridSnapper gridSnapper = editor.getGridSnapper();
            if(MouseEventUtils.isSnapToggleDown(event)^gridSnapper.isEnabled()){
                candidates.add(gridSnapper.snap(point));
            }
            
            // The radius is 180 model units at 100% zoom and 90 at 200%, never below
            // MIN_SNAP_DISTANCE rounded up.
            int maxDist = (int)Math.round(180/(editor.getActualZoomFactor()/100.0));
            int minDist = (int)Math.ceil(GridSnapper.MIN_SNAP_DISTANCE);
            int xDist = (maxDist > minDist)? maxDist : minDist;
            int yDist = (maxDist > minDist)? maxDist : minDist;
            Point snapPoint = new Point(point);
            
            // Take the closest candidate on each axis within the snap distance
            Iterator iter = candidates.iterator();
            // Per axis, the strictly closest non-null candidate that differs from the point wins,
            // and ties keep the earlier one; with no candidate in range the axis stays as it was.
            // Example: point x 400, radius 180, candidates 500 and 350 give 350.
            while(iter.hasNext()){
                Point target = (Point)iter.next();
                if(target!=null){
                    if(target.x!=point.x){
                        int dist = Math.abs(target.x-point.x);
                        if(dist < xDist){
                            xDist = dist;
                            snapPoint.x = target.x;
                        }
                    }
                    if(target.y!=point.y){
                        int dist = Math.abs(target.y-point.y);
                        if(dist < yDist){
                            yDist = dist;
                            snapPoint.y = target.y;
                        }
                    }
                }
            }
            point = snapPoint;
        }
        return point;
    }
    
    /**
     * Supplies the Show-specific drag operation in place of the inherited one.
     */
    protected DragOperation createDragOperation(){
        return new ShowDragOperation();
    }
}
