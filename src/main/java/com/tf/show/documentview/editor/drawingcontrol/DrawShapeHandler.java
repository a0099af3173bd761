/*
 * Lets the user draw a new shape by pressing, dragging and releasing the mouse. When the context
 * is a DrawingEditor, the anchor and the dragged corner snap to shape, guide-line and page guides
 * and to the grid. mousePressed snaps startPoint. mouseDragged snaps each drag position, stores it
 * in dragPoint, resizes newShape through updateShape and paints an XOR outline. mouseReleased
 * erases that outline, turns a very short drag into a default-size shape, adjusts text formatting
 * and finishes drawing. createShape builds the shape with the formatting that the handler's shape
 * type and arrow flags call for.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingConstants;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStyles;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeFactory;
import com.tf.drawing.ShapeView;
import com.tf.drawing.handler.CreateShapeHandler;
import com.tf.drawing.handler.MouseEventUtils;
import com.tf.drawing.util.ShapeTypes;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class DrawShapeHandler extends CreateShapeHandler implements DrawingConstants{

    /**
     * Last snapped drag position in model coordinates; null before the first drag of a gesture and
     * cleared after release, so getEventPoint falls back to startPoint.
     */
    private Point  dragPoint;
    
    public DrawShapeHandler(DrawingContext canvas){
        super(canvas);
    }
    
    /**
     * Selects the shape at the top of the group hierarchy rather than the member itself. A grouped
     * shape is first resolved by GroupUtils and everything in the view is deselected; parents are
     * then followed until a shape that is not grouped is reached. The view must be a SlideView or
     * the cast fails.
     */
    protected void selectShape(DrawingShape shape){
        if(shape.isGrouped()){
            shape = com.tf.drawing.util.GroupUtils.resolveShape(shape);
        }
        ((com.tf.show.slideview.SlideView)getContext().getView()).deselectAll();
        DrawingShape toplevelShape = shape;
        while(toplevelShape.isGrouped()){
            toplevelShape = (DrawingShape)toplevelShape.getParent();
        }
        toplevelShape.setSelected(true);
    }   
    
    /**
     * Starts from empty line, fill and cell specs and sets only what the shape type and arrow
     * flags require. Each spec is applied only when isEmpty reports false, so a spec left
     * untouched never overrides what the factory gave the new shape.
     */
    public DrawingShape createShape() {
        LineFormat ln = new LineFormat();
        FillSource fs = new FillSource();
        CellFormatSpec cs = new CellFormatSpec();

        // Type 20 hides the fill, 75 hides line and fill, and 202 hides both and sets anchor,
        // auto-fit, word wrap and, with verticalText, text direction; other types are not changed
        // by this switch.
        switch (shapeType) {
            case 20:
                fs.setVisible(false);
                break;
            case 75:
                ln.setVisible(false);
                fs.setVisible(false);
                break;
            case 202:
                cs.setAnchor(0);
                cs.setAutoFit(2);
                cs.setWordWrap(true);

                if (verticalText) {
                    cs.setTextDirection(1);
                }
                ln.setVisible(false);
                fs.setVisible(false);
                break;
        }

        ShapeFactory fact = getContext().getShapeFactory();
        DrawingShape shape;

		shape = fact.createShape(shapeType, true, true);

        // The text body is attached before the cell spec is applied further down, so that spec
        // reaches a shape that already has its body.
        if(ShapeTypes.isTextType(shape.getShapeType())){
            shape.setTextBody(fact.createTextBody(shape));
        }
        
        if (startArrow) {
            ln.setStartArrow(1);
        }
        if (endArrow) {
            ln.setEndArrow(1);
        }
        
        if (!ln.isEmpty()) {
            shape.setLineFormat(ln);
        }

        if (!fs.isEmpty()) {
            shape.setFillFormat(fs);
        }

        if (!cs.isEmpty()) {
            shape.applyCellFormat(cs);
        }
        return shape;
    }
    
    /**
     * After the inherited press handling, startPoint is replaced by a snapped copy, so the new
     * shape is anchored on a guide or grid point; nothing is snapped outside a DrawingEditor.
     */
    @Override
    public void mousePressed(MouseEvent event){
        super.mousePressed(event);

        if(getContext() instanceof DrawingEditor){
            DrawingEditor editor = (DrawingEditor)getContext();
            ArrayList candidates = new ArrayList();
            
            // Guides offer candidates only while the snap toggle is not held; a guide may return
            // null, which the loop below skips.
            if(!MouseEventUtils.isSnapToggleDown(event)){
                ArrayList duGrids = new ArrayList();
                duGrids.add(editor.getShapeSnapGuide());
                duGrids.add(editor.getGuideLineSnapGuide());
                duGrids.add(editor.getPageSnapGuide());
                Iterator iter = duGrids.iterator();
                while(iter.hasNext()){
                    SnapGuide grid = (SnapGuide)iter.next();
                    candidates.add(grid.snap(startPoint));
                }
            }
            GridSnapper gridSnapper = editor.getGridSnapper();
            // The grid is consulted when exactly one of the snap toggle and the grid setting is
            // on: an enabled grid without the toggle, or a disabled grid with the toggle held.
            if(MouseEventUtils.isSnapToggleDown(event)^gridSnapper.isEnabled()){
                candidates.add(gridSnapper.snap(startPoint));
            }
            
            // The snap radius is 180 model units at 100% zoom and scales inversely with zoom, e.g.
            // 90 at 200% and 360 at 50%; it never drops below MIN_SNAP_DISTANCE rounded up.
            int maxDist = (int)Math.round(180/(editor.getActualZoomFactor()/100.0));
            int minDist = (int)Math.ceil(GridSnapper.MIN_SNAP_DISTANCE);
            int xDist = (maxDist > minDist)? maxDist : minDist;
            int yDist = (maxDist > minDist)? maxDist : minDist;
            Point snapPoint = new Point(startPoint);
            
            // Take the closest candidate on each axis within the snap distance
            Iterator iter = candidates.iterator();
            // Each axis is judged on its own, so x and y can come from different guides. A
            // candidate must be strictly closer than the best so far, so on a tie the earlier one
            // wins, in the order shape, guide line, page, grid. Example: start x 1000, radius 180,
            // shape guide at 1100 and grid at 1050 give 1050.
            while(iter.hasNext()){
                Point target = (Point)iter.next();
                if(target!=null){
                    if(target.x!=startPoint.x){
                        int dist = Math.abs(target.x-startPoint.x);
                        if(dist < xDist){
                            xDist = dist;
                            snapPoint.x = target.x;
                        }
                    }
                    if(target.y!=startPoint.y){
                        int dist = Math.abs(target.y-startPoint.y);
                        if(dist < yDist){
                            yDist = dist;
                            snapPoint.y = target.y;
                        }
                    }
                }
            }
            startPoint = snapPoint;
        }
    }
    
    public void mouseDragged(MouseEvent event) {

        // The event point is converted from its source component to the context component and then
        // to model coordinates before any snapping.
        Point screenPt = SwingUtilities.convertPoint((Component)event.getSource(), event.getPoint(), getContext().getComponent());
        Point docPoint = getContext().getView().toModelPoint(screenPt);
        
        if(getContext() instanceof DrawingEditor){
            DrawingEditor editor = (DrawingEditor)getContext();
            ArrayList candidates = new ArrayList();
            
            GridSnapper gridSnapper = editor.getGridSnapper();
            int gridSize = (int)gridSnapper.getGridSize();
            
            // Keep the shape at least one grid step away from the start point
            if(gridSnapper.isEnabled() && !ShapeTypes.isLineType(shapeType)){
                // Example with gridSize 50 and startPoint.x 1000: a pointer at 1020 becomes 1050
                // and one at 990 becomes 950, while a pointer exactly at 1000 goes to the positive
                // side.
                if(Math.abs(docPoint.x-startPoint.x)<gridSize){
                    if(startPoint.x <= docPoint.x){
                        docPoint.x = startPoint.x+gridSize;
                    }
                    else{
                        docPoint.x = startPoint.x-gridSize;
                    }
                }
                if(Math.abs(docPoint.y-startPoint.y)<gridSize){
                    if(startPoint.y <= docPoint.y){
                        docPoint.y = startPoint.y+gridSize;
                    }
                    else{
                        docPoint.y = startPoint.y-gridSize;
                    }
                }
            }
            
             
            // Same candidate collection and nearest-per-axis choice as in mousePressed, applied to
            // the pushed-out drag point.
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
            
            // If snapping pulled an axis back within one grid step of startPoint, that axis
            // returns to the pushed-out value. Example: start 1000, grid 50, pushed value 1050
            // snapped to 1010 reverts to 1050.
            if(gridSnapper.isEnabled() && !ShapeTypes.isLineType(shapeType)){
                if(Math.abs(snapPoint.x-startPoint.x)<gridSize){
                    snapPoint.x = docPoint.x;
                }
                if(Math.abs(snapPoint.y-startPoint.y)<gridSize){
                    snapPoint.y = docPoint.y;
                }
            }
            docPoint = snapPoint;
        }
        
        // From here until release, getEventPoint returns this snapped point rather than
        // startPoint.
        dragPoint = docPoint;
         
        // The constrain and from-center modifiers are read from each drag event, so pressing or
        // releasing them mid-drag takes effect on the next move.
        updateShape(docPoint, MouseEventUtils.isConstrainDown((InputEvent)event), MouseEventUtils.isFromCenterDown(event));

        // Calculate the current outline
		Rectangle bound2 = getContext().getView().getShapeBounds(newShape);
		// The outline path is built within the shape's view bounds and then transformed about the
		// center of those bounds with a transform TransformUtils derives from the shape.
		GeneralPath path2 = getOutlinePainter().createOutline(newShape, bound2);
        
        path2.transform(com.tf.drawing.util.TransformUtils.createTransform(newShape, bound2.getCenterX(), bound2.getCenterY()));
        
        // Equal bounds skip the repaint and leave the previous XOR outline on screen; newShape and
        // dragPoint have already been updated either way.
        if (outline != null) {
            // Do not redraw if they are same shape.
            if (outline.getBounds().equals(path2.getBounds())) {
                return;
            }
            eraseOutline();
        }
        // In XOR mode, drawing the same path a second time restores the pixels under it, which is
        // why outline keeps the last path drawn.
        Graphics2D g2d = (Graphics2D) getContext().getComponent().getGraphics();
        
        g2d.setXORMode(Color.LIGHT_GRAY);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(DrawingStyles.OUTLINE_STROKE);
        
        drawOutline(g2d, path2);
        // The Graphics came from getGraphics, so it is disposed once the outline is painted.
        g2d.dispose();
        
        outline = path2;
    }
    
    public void mouseReleased(MouseEvent event){
        if(outline!=null){
            eraseOutline();
        }
        // getEventPoint yields the last snapped drag point, not the raw release position, so the
        // final shape matches the last outline shown.
        Point docPoint = getEventPoint(event);
        double dist = docPoint.distance(startPoint);
        // A very short drag is treated as a click
        if(dist < 200){
            // A line dragged less than 200 model units from startPoint is cancelled. Any other
            // shape gets getDefaultSize measured from startPoint, e.g. a start of (1000, 1000) and
            // a default of 500 by 300 put the corner at (1500, 1300).
            if(ShapeTypes.isLineType(shapeType)){
                cancelDrawing();
                dragPoint = null;
                return;
            }
            else{
                Dimension d = getDefaultSize();
                docPoint = new Point(startPoint.x + d.width, startPoint.y + d.height);
            }
        }

        updateShape(docPoint, MouseEventUtils.isConstrainDown((InputEvent)event), MouseEventUtils.isFromCenterDown(event));
        if(ShapeTypes.isTextType(shapeType)){
            // For type 202, a click sets auto-fit to 2 and a real drag sets it to 0, with word
            // wrap on in both cases; dist still holds the distance measured before the click
            // fallback.
            if(shapeType==202){
                CellFormatSpec cs = new CellFormatSpec();

                if(dist < 200){
                    cs.setAutoFit(2);
                    cs.setWordWrap(true);
                }
                else{
                    cs.setAutoFit(0);
                    cs.setWordWrap(true);
                }
                newShape.applyCellFormat(cs);
            }

            ShapeView shapeview = getContext().getView().getShapeView(newShape);
            DrawingElement viewelem = shapeview.getElement();
            // When the text format reports auto-fit, the shape's bounds are replaced by the
            // content bounds its view element computes from the model anchor.
            if(newShape.getTextFormat().isAutoFit()){
                Rectangle contentrc = viewelem.getContentBounds(shapeview.getModel().getAnchor().toRectangle(),true);
                newShape.setBounds(new BoundsRectangle(contentrc));
            }
        }

        finishDrawing();
        dragPoint = null;
    }
    
    /**
     * Before any drag this returns a copy of startPoint, so callers cannot move the anchor through
     * the result; after a drag it returns dragPoint itself.
     */
    protected Point getEventPoint(MouseEvent event){
        if (dragPoint == null) {
            return new Point(startPoint);
        }
        return dragPoint;    
    }      
}
