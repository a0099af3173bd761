/*
 * Moves a shape by dragging, with a snapped XOR outline preview. mousePressed converts the press
 * to model coordinates and snaps it, then prepares the move and copies the target shape.
 * mouseDragged snaps each position while keeping the grab offset, records it in dragPoint, calls
 * moveTo and repaints the outline from the copy. mouseReleased hands over to the inherited release
 * and clears dragPoint; getEventPoint returns the last drag point, or the press point before any
 * drag.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.BaseShape;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingStyles;
import com.tf.drawing.handler.HandlerUtil;
import com.tf.drawing.handler.MouseEventUtils;
import com.tf.drawing.handler.MoveHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/**
 * 오브젝트가 이동하거나 리사이즈하는 동작을 수행하기 위한 핸들러이다.
 */
public class MoveOutlineHandler extends MoveHandler {
    
    /**
     * Last snapped pointer position in model coordinates during a drag; null before the first drag
     * and after release.
     */
    private Point dragPoint;
    
    public MoveOutlineHandler(DrawingContext context){
        super(context);
    }
        
    /**
     * pressPoint is snapped before prepareMove runs and before targetShape is copied, so both see
     * the final press point; the feedback layer is cleared once the copy exists.
     */
    public void mousePressed(MouseEvent event){
        Point screenPt = SwingUtilities.convertPoint((Component)event.getSource(), event.getPoint(), 
                getContext().getComponent());
        pressPoint = getContext().getView().toModelPoint(screenPt);
        targetShape = getTargetShape();
        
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
                    candidates.add(grid.snap(pressPoint));
                }
            }
            GridSnapper gridSnapper = editor.getGridSnapper();
            if(MouseEventUtils.isSnapToggleDown(event)^gridSnapper.isEnabled()){
                candidates.add(gridSnapper.snap(pressPoint));
            }
            
            // The radius is 180 model units at 100% zoom, scaled by 100 over the zoom percentage,
            // and floored at MIN_SNAP_DISTANCE rounded up.
            int maxDist = (int)Math.round(180/(editor.getActualZoomFactor()/100.0));
            int minDist = (int)Math.ceil(GridSnapper.MIN_SNAP_DISTANCE);
            int xDist = (maxDist > minDist)? maxDist : minDist;
            int yDist = (maxDist > minDist)? maxDist : minDist;
            Point snapPoint = new Point(pressPoint);
            
            // Take the closest candidate on each axis within the snap distance
            Iterator iter = candidates.iterator();
            // The strictly nearest candidate wins on each axis; an axis with no candidate in range
            // keeps the pressed coordinate.
            while(iter.hasNext()){
                Point target = (Point)iter.next();
                if(target!=null){
                    if(target.x!=pressPoint.x){
                        int dist = Math.abs(target.x-pressPoint.x);
                        if(dist < xDist){
                            xDist = dist;
                            snapPoint.x = target.x;
                        }
                    }
                    if(target.y!=pressPoint.y){
                        int dist = Math.abs(target.y-pressPoint.y);
                        if(dist < yDist){
                            yDist = dist;
                            snapPoint.y = target.y;
                        }
                    }
                }
            }
            pressPoint = snapPoint;
        }
                
        prepareMove();        
        // The preview outline is drawn from this copy rather than from targetShape.
        shapeCopy = (BaseShape)targetShape.copy();

        getContext().getFeedback().clear();
    }
    
    public void mouseDragged(MouseEvent event){

        Point screenPt = SwingUtilities.convertPoint((Component)event.getSource(), event.getPoint(), 
                getContext().getComponent());
        Point docPoint = getContext().getView().toModelPoint(screenPt);
        
        // The moved shape's top-left corner is snapped, not the pointer; the grab offset is kept (as ShapeDragHandler.updateOffset does).
        if(getContext() instanceof DrawingEditor){
            DrawingEditor editor = (DrawingEditor)getContext();
            // b is the bounding box of the target shape's outline. Example: b.x 500, pressPoint.x
            // 520 and a pointer at 700 give 680 here; if that snaps to 675, the shift back below
            // yields 695 for the pointer.
            Rectangle b = HandlerUtil.outline(targetShape, targetShape.getBounds().toRectangle()).getBounds();
            docPoint.translate(b.x - pressPoint.x, b.y - pressPoint.y);
            ArrayList candidates = new ArrayList();
            
            if(!MouseEventUtils.isSnapToggleDown(event)){
                ArrayList duGrids = new ArrayList();
                duGrids.add(editor.getShapeSnapGuide());
                duGrids.add(editor.getGuideLineSnapGuide());
                duGrids.add(editor.getPageSnapGuide());
                Iterator iter = duGrids.iterator();
                while(iter.hasNext()){
                    SnapGuide grid = (SnapGuide)iter.next();
                    candidates.add(grid.snap(docPoint));
                }
            }
            GridSnapper gridSnapper = editor.getGridSnapper();
            if(MouseEventUtils.isSnapToggleDown(event)^gridSnapper.isEnabled()){
                candidates.add(gridSnapper.snap(docPoint));
            }
            
            int maxDist = (int)Math.round(180/(editor.getActualZoomFactor()/100.0));
            int minDist = (int)Math.ceil(GridSnapper.MIN_SNAP_DISTANCE);
            int xDist = (maxDist > minDist)? maxDist : minDist;
            int yDist = (maxDist > minDist)? maxDist : minDist;
            Point snapPoint = new Point(docPoint);
            
            // Take the closest candidate on each axis within the snap distance
            Iterator iter = candidates.iterator();
            while(iter.hasNext()){
                Point target = (Point)iter.next();
                if(target!=null){
                    if(target.x!=docPoint.x){
                        int dist = Math.abs(target.x-docPoint.x);
                        if(dist < xDist){
                            xDist = dist;
                            snapPoint.x = target.x;
                        }
                    }
                    if(target.y!=docPoint.y){
                        int dist = Math.abs(target.y-docPoint.y);
                        if(dist < yDist){
                            yDist = dist;
                            snapPoint.y = target.y;
                        }
                    }
                }
            }
            docPoint = snapPoint;
            // Shifting back by the same offset turns docPoint into a pointer position again, which
            // is what moveTo receives.
            docPoint.translate(pressPoint.x - b.x, pressPoint.y - b.y);
        }   
        
        // Convert the mouse point depending on the specified point 
        // and draw shape
        
        dragPoint = docPoint;
        // moveTo gets the snapped pointer, and the outline below is built from shapeCopy within
        // its view bounds.
        moveTo(docPoint);
        
        // Draw the outline
        Rectangle bound2 = getContext().getView().getShapeBounds(shapeCopy);
        GeneralPath path2 = getOutlinePainter().createOutline(shapeCopy, bound2);
        path2.transform(com.tf.drawing.util.TransformUtils.createTransform(shapeCopy, bound2.getCenterX(), bound2.getCenterY()));
        
        // Unchanged outline bounds skip the repaint; dragPoint and the move have already been
        // applied.
        if (outline != null) {
            // Do not redraw if they are same shape.
            if (outline.getBounds().equals(path2.getBounds())) {
                return;
            }
            eraseOutline();
        }

        // In XOR mode, painting the same path again restores the background, so outline keeps the
        // last path for erasing; the Graphics from getGraphics is disposed after painting.
        Graphics2D g2d = (Graphics2D) getContext().getComponent().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(DrawingStyles.OUTLINE_STROKE);
        
        drawOutline(g2d, path2);
        g2d.dispose();
        
        outline = path2;          
    }
    
    /**
     * dragPoint is cleared only after the inherited release, so anything reading getEventPoint
     * during that release still gets the last snapped point.
     */
    @Override
    public void mouseReleased(MouseEvent event){
    	super.mouseReleased(event);
        dragPoint = null;
    }
    
    /**
     * Before any drag this returns a copy of pressPoint, so callers cannot change the press point
     * through it; afterwards it returns dragPoint itself.
     */
    protected Point getEventPoint(MouseEvent event){
        if (dragPoint == null) {
            return new Point(pressPoint);
        }
        return dragPoint;
    }  
}
