/*
 * Draws the outline feedback while a shape is dragged, and adjusts the drag point by snapping.
 * drawDragFeedback advances the drag, builds the transformed outline of the dragged shape and
 * draws it in XOR mode directly onto the canvas. It keeps that outline in lastFeedback so the next
 * call can erase it. snapPoint starts from the inherited snap and, in a DrawingEditor, pulls each
 * axis to the nearest guide, shape, slide or grid candidate within a zoom-scaled distance.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.OutlineBuilder;
import com.tf.drawing.Strokes;
import com.tf.drawing.handler.DragOperation;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.Snapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("serial")
public class ShowDragOperation extends DragOperation {

    public void drawDragFeedback(MouseEvent me) {
        // dragTo runs first, so the outline below is taken after the drag has been updated with
        // this event.
        dragTo(me);

        DrawingBounds dv = getContext().getDrawingBounds();
        
        Rectangle bounds = dv.getViewBounds(shape);
        GeneralPath dragShape = shape.getRenderer().getOutline(shape, bounds);
        AffineTransform transform = TransformUtil.createTransform(shape, bounds.getCenterX(), bounds.getCenterY());
        dragShape.transform(transform);
        
        Graphics2D g = (Graphics2D) getContext().getCanvas().getGraphics();

        // XOR mode means that drawing the same path twice restores the canvas, which is how the
        // previous outline can be erased.
        g.setXORMode(Color.LIGHT_GRAY);
        g.setColor(Color.BLACK);
        g.setStroke(Strokes.FEEDBACK_STROKE);
        
        OutlineBuilder otb = new OutlineBuilder(bounds);
        GeneralPath drawArea = otb.build(dragShape, dv.getOutlineStyle(shape));
        
        if (lastFeedback != null) {
            // Only bounds are compared, so an outline whose bounding box did not change is neither
            // erased nor redrawn and stays on screen as it is.
            if (drawArea.getBounds().equals(lastFeedback.getBounds())) {
                g.dispose();
                return;
            }
            
            eraseFeedback();
        }

        g.draw(drawArea);
        g.dispose();
        
        lastFeedback = drawArea;
    }

    @Override
    protected Point snapPoint(MouseEvent me) {
        Point snappedPoint = super.snapPoint(me);
        if (getContext() instanceof DrawingEditor) {
            DrawingEditor presentationEditor = (DrawingEditor) getContext();

            ArrayList<Point> points = new ArrayList<Point>();

            // Holding the snap override drops the guide, shape and slide snappers; their results
            // are collected in that order, and null results are skipped later.
            if (!MouseEventUtil.isSnapOverride(me)) {
                ArrayList<Snapper> candidates = new ArrayList<Snapper>();
                candidates.add(presentationEditor.getGuideSnapper());
                candidates.add(presentationEditor.getShapeSnapper());
                candidates.add(presentationEditor.getSlideSnapper());
                for (Iterator<Snapper> iter = candidates.iterator(); iter.hasNext();) {
                    Snapper snapper = iter.next();
                    points.add(snapper.snap(snappedPoint));
                }
            }

            // Snap to the grid when exactly one of the override key and the
            // grid setting is active.
            GridSnapper gridSnapper = presentationEditor.getGridSnapper();
            if (MouseEventUtil.isSnapOverride(me)
                ^ gridSnapper.isSnapToGrid()) {
                points.add(gridSnapper.snap(snappedPoint));
            }

            // maximum snap distance, scaled by the zoom factor
            int deltaX = (int) Math.round(180.0 / (presentationEditor.getActualZoomFactor() / 100.0D));
            int deltaY = deltaX;
            if (deltaX <= (int) Math.ceil(GridSnapper.minSnapDistance)) {
                deltaX = (int) Math.ceil(GridSnapper.minSnapDistance);
                deltaY = deltaX;
            }
            Point minSnapPoint = new Point(snappedPoint);
            // Each axis is snapped on its own. A candidate that differs on that axis and is
            // strictly closer than the current limit wins and becomes the new limit, so ties keep
            // the earlier candidate, and x and y may come from different snappers. Against x 100
            // with limit 180, candidates 130 then 95 give 30 and then 5, so 95 wins.
            for (Iterator<Point> iter = points.iterator(); iter.hasNext();) {
                Point p = iter.next();
                if (p != null) {
                    if (p.x != snappedPoint.x) {
                        int diff = Math.abs(p.x - snappedPoint.x);
                        if (diff < deltaX) {
                            deltaX = diff;
                            minSnapPoint.x = p.x;
                        }
                    }
                    if (p.y != snappedPoint.y) {
                        int diff = Math.abs(p.y - snappedPoint.y);
                        if (diff < deltaY) {
                            deltaY = diff;
                            minSnapPoint.y = p.y;
                        }
                    }
                }
            }

            snappedPoint = minSnapPoint;
        }

        return snappedPoint;
    }
}
