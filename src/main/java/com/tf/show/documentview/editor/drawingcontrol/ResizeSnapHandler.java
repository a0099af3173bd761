/*
 * Resizes shapes by dragging a handle, snapping the handle point to guides and the grid and
 * drawing an XOR outline preview of the resized copies. getResizePoint maps the inherited point
 * into the shape's unrotated frame and pushes it at least one grid step away from the edge
 * opposite the handle. It then picks the nearest guide or grid coordinate per axis, applies the
 * step rule again and rotates the result back. getConstrainedPoint uses the same rotate-in,
 * rotate-out pattern but pins the point onto the handle's own edge through constrainToEdge.
 * drawPreview runs resizeShapes and then outlines the copies held in the inherited shapeCopyMap,
 * comparing against the inherited previewPath.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStrokes;
import com.tf.drawing.GeometryShape;
import com.tf.drawing.HandleDirection;
import com.tf.drawing.ShapeDelegator;
import com.tf.drawing.action.ResizeAction;
import com.tf.drawing.handler.MouseModifiers;
import com.tf.drawing.handler.ShapeResizeHandler;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

public class ResizeSnapHandler extends ShapeResizeHandler {
    /**
     * The action supplies the target shape whose rectangle and rotation drive all the snapping and
     * constraining below.
     */
    public ResizeSnapHandler(ResizeAction action) {
        super(action);
    }

    /**
     * Get the handle point snapped to guides and grid, keeping it off the opposite edge of the
     * target shape.
     * 
     * @param e the mouse event.
     */
    @Override
    protected Point getResizePoint(MouseEvent e) {
        Point newPoint = super.getResizePoint(e);

        if (getEditor() instanceof DrawingEditor) {
            DrawingEditor showEditor = (DrawingEditor) getEditor();
            DrawingBounds drawingBounds = getEditor().getDrawingBounds();
            
            // getting shape
            DrawingShape shape = getAction().getTargetShape();
            Rectangle rect = drawingBounds.getShapeRect(shape);

            adjustBounds(rect);

            // get the angles
            double angles = shape.getRotation();

            // Normalizes the rotation into [0, 360), e.g. -90 becomes 270 and 450 becomes 90, so a
            // whole turn counts as no rotation.
            while (angles < 0) {
                angles += 360.0; // add
            }

            angles %= 360;

            // if tilt is 0 constrain, it is not needed rotation.
            AffineTransform tx = null;
            // Unrotated shapes keep tx null, which also skips the rotate-back step at the end;
            // otherwise the point is mapped by the inverse rotation about the rectangle's centre
            // so the edge tests below work on axis-aligned coordinates.
            if (angles != 0) {
                // rotation matrix - invert to get the correct inclination position
                AffineTransform invert = null;
                try {
                    tx = TransformUtil.getRotationTransform(shape, rect.getCenterX(), rect
                            .getCenterY());
                    invert = tx.createInverse();
                } catch (Exception ex) {
                }

                // get the position for which slope is corrected
                invert.transform(newPoint, newPoint);
            }

            ArrayList points = new ArrayList();
            Point p;

            // align shape
            GridSnapper gs = showEditor.getGridSnapper();
            // Truncated to int; this one step is both the minimum distance kept from the opposite
            // edge and the threshold for the checks after snapping.
            int gridSize = (int) gs.getGridSize();

            // Keep the handle at least one grid step away from the opposite edge.
            if (gs.isEnabled() && !ShapeTypeUtil.isLineType(shape.getShapeType())) {
                // Line shapes are exempt. A right handle is measured against the left edge rect.x:
                // with rect.x 100 and grid 50, x 120 becomes 150 and x 80 becomes 50, so a handle
                // dragged past the opposite edge stays on that side.
                if (HandleDirection.isRight(getHandleDirection())) {
                    if (java.lang.Math.abs(newPoint.x - rect.x) < gridSize) {
                        if (rect.x <= newPoint.x) {
                            newPoint.x = rect.x + gridSize;
                        } else {
                            newPoint.x = rect.x - gridSize;
                        }
                    }
                } else if (HandleDirection.isLeft(getHandleDirection())) {
                    // A left handle is measured against the right edge rect.x + rect.width,
                    // mirroring the right-handle case.
                    if (java.lang.Math.abs(newPoint.x - (rect.x + rect.width)) < gridSize) {
                        if (newPoint.x <= (rect.x + rect.width)) {
                            newPoint.x = (rect.x + rect.width - gridSize);
                        } else {
                            newPoint.x = (rect.x + rect.width + gridSize);
                        }
                    }
                }

                // The vertical check is independent of the horizontal one, bottom against rect.y
                // and top against the bottom edge, so a direction passing tests on both axes is
                // adjusted on both.
                if (HandleDirection.isBottom(getHandleDirection())) {
                    if (java.lang.Math.abs(newPoint.y - rect.y) < gridSize) {
                        if (rect.y <= newPoint.y) {
                            newPoint.y = rect.y + gridSize;
                        } else {
                            newPoint.y = rect.y - gridSize;
                        }
                    }
                } else if (HandleDirection.isTop(getHandleDirection())) {
                    if (java.lang.Math.abs(newPoint.y - (rect.y + rect.height)) < gridSize) {
                        if (newPoint.y <= (rect.y + rect.height)) {
                            newPoint.y = rect.y + rect.height - gridSize;
                        } else {
                            newPoint.y = rect.y + rect.height + gridSize;
                        }
                    }
                }
            }

            // Guide candidates are computed from the already step-adjusted point, and are skipped
            // entirely when the snap-toggle modifier is held.
            if (!MouseModifiers.isSnapToggled(e)) {
                ArrayList gridList = new ArrayList();
                gridList.add(showEditor.getShapeAlignGuide());
                gridList.add(showEditor.getSlideAlignGuide());
                gridList.add(showEditor.getGuideLineAlignGuide());

                Iterator iter = gridList.iterator();
                while (iter.hasNext()) {
                    SnapGuide grid = (SnapGuide) iter
                            .next();
                    p = grid.snap(newPoint);
                    points.add(p);
                }
            }

            // The grid candidate is added only when exactly one of the modifier and the grid
            // setting is true.
            if (MouseModifiers.isSnapToggled(e) ^ gs.isEnabled()) {
                points.add(gs.snap(newPoint));
            }

            // Zoom-scaled snap limit, e.g. 180 at 100% zoom and 90 at 200%, floored at
            // ceil(SNAP_DISTANCE); both axes share it.
            int threshold = (int) java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            int gs_size = (int) (java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceX = (threshold > gs_size) ? threshold : gs_size;

            threshold = (int) java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            gs_size = (int) (java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceY = (threshold > gs_size) ? threshold : gs_size;

            int minX = distanceX;
            int minY = distanceY;
            Point snappedPoint = new Point(newPoint);

            Iterator iter = points.iterator();
            while (iter.hasNext()) {
                Point tmpPoint = (Point) iter.next();

                if (tmpPoint == null) {
                    continue;
                }

                // X
                if (tmpPoint.x != newPoint.x) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.x - newPoint.x);
                    // Strict less-than keeps the first nearest candidate on ties; a candidate
                    // matching newPoint on this axis is ignored rather than counted as distance
                    // zero.
                    if (tmpDistance < minX) {
                        minX = tmpDistance;
                        snappedPoint.x = tmpPoint.x;
                    }
                }

                // Y
                if (tmpPoint.y != newPoint.y) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.y - newPoint.y);
                    if (tmpDistance < minY) {
                        minY = tmpDistance;
                        snappedPoint.y = tmpPoint.y;
                    }
                }
            }

            // Do not let snapping move the handle back near the opposite edge.
            if (gs.isEnabled() && !ShapeTypeUtil.isLineType(shape.getShapeType())) {
                // A snap that lands within one grid step of the opposite edge is undone for that
                // axis only, falling back to the step-adjusted coordinate computed above.
                if (HandleDirection.isRight(getHandleDirection())) {
                    if (java.lang.Math.abs(snappedPoint.x - rect.x) < gridSize) {
                        snappedPoint.x = newPoint.x;
                    }
                } else if (HandleDirection.isLeft(getHandleDirection())) {
                    if (java.lang.Math.abs(snappedPoint.x - (rect.x + rect.width)) < gridSize) {
                        snappedPoint.x = newPoint.x;
                    }
                }

                if (HandleDirection.isBottom(getHandleDirection())) {
                    if (java.lang.Math.abs(snappedPoint.y - rect.y) < gridSize) {
                        snappedPoint.y = newPoint.y;
                    }
                } else if (HandleDirection.isTop(getHandleDirection())) {
                    if (java.lang.Math.abs(snappedPoint.y - (rect.y + rect.height)) < gridSize) {
                        snappedPoint.y = newPoint.y;
                    }
                }
            }

            newPoint = snappedPoint;

            // re-transform with rotation
            if (tx != null) {
                // Rotates the snapped point back into the shape's rotated orientation, the same
                // frame as the point from super.getResizePoint.
                tx.transform(newPoint, newPoint);
            }
        }

        return newPoint;
    }

    @Override
    protected Point getConstrainedPoint() {
        // Starts from the inherited constrained point and moves it onto the edge that the handle
        // controls, working in the shape's unrotated frame.
        Point newPoint = super.getConstrainedPoint();

        DrawingBounds drawingBounds = getEditor().getDrawingBounds();

        // getting shape
        DrawingShape shape = getAction().getTargetShape();

        Rectangle rect = drawingBounds.getShapeRect(shape);
        adjustBounds(rect);

        // get the angles
        double angles = shape.getRotation();

        while (angles < 0) {
            angles += 360.0; // add
        }

        angles %= 360;

        // if tilt is 0 constrain, it is not needed rotation.
        AffineTransform tx = null;
        // Same normalization as in getResizePoint; the transform is built only for a non-zero
        // rotation, so otherwise tx stays null and no rotate-back happens.
        if (angles != 0 && shape.getRotation() != 0) {
            // rotation matrix - invert to get the correct inclination position
            AffineTransform invert = null;
            try {
                tx = TransformUtil.getRotationTransform(shape, rect.getCenterX(), rect
                        .getCenterY());
                invert = tx.createInverse();
            } catch (Exception ex) {
            }

            // get the position for which slope is corrected
            invert.transform(newPoint, newPoint);
        }

        // Replaces only the coordinates that the handle direction governs; a coordinate that no
        // direction test covers keeps the inherited value.
        constrainToEdge(newPoint, rect);

        // re-transform with rotation
        if (tx != null) {
            tx.transform(newPoint, newPoint);
        }

        return newPoint;
    }

    /**
     * The handle pointed point should be within the bounds of corresponding direction. So the point
     * should be constrained to one edge.
     * 
     * @param point
     * @param rect
     */
    private void constrainToEdge(Point point, Rectangle rect) {
        // Each test is independent, so a direction passing a vertical and a horizontal test is
        // pinned on both axes; e.g. on rect (100, 200, 80, 40) a top handle gets y 200 and a
        // bottom handle y 240.
        if (HandleDirection.isTop(getHandleDirection())) {
            point.y = rect.y;
        }

        if (HandleDirection.isRight(getHandleDirection())) {
            point.x = rect.x + rect.width;
        }

        if (HandleDirection.isBottom(getHandleDirection())) {
            point.y = rect.y + rect.height;
        }

        if (HandleDirection.isLeft(getHandleDirection())) {
            point.x = rect.x;
        }
    }

    /**
     * Outlines every resized copy as one path, then redraws only when that path's bounds differ
     * from the last preview.
     */
    protected void drawPreview(MouseEvent e) {
        // resize the shape copies
        resizeShapes(e);
        
        // collect all shapes in a path.
        GeneralPath path = new GeneralPath();
        // The keys are the original shapes; the outline is built from their copies.
        Iterator iter = shapeCopyMap.keySet().iterator();

        ShapeDelegator delegator = null;
        // collect all the shapes' path.
        DrawingBounds drawingBounds = getEditor().getDrawingBounds();
        while (iter.hasNext()) {
            DrawingShape shape = (DrawingShape) iter.next();

            DrawingShape shapeCopy = shapeCopyMap.get(shape);
            delegator = null;
            // Copies that are not geometry shapes, or whose delegator is null, fall back to
            // ShapeDelegator.DEFAULT.
            if (shapeCopy instanceof GeometryShape) {
                delegator = ((GeometryShape)shapeCopy).getDelegator();
            }
            if (delegator == null) {
                delegator = ShapeDelegator.DEFAULT;
            }

            Rectangle orignRect = drawingBounds.getShapeRect(shapeCopy);

            // rotated transform
            AffineTransform tx = TransformUtil.getShapeTransform(shapeCopy, orignRect.getCenterX(), orignRect.getCenterY());

            // The path is built in the copy's unrotated rectangle and then transformed by the
            // shape transform about that rectangle's centre.
            GeneralPath shapePath = delegator.getPath(shapeCopy, orignRect);
            // modifying a path with shape delegator
            shapePath.transform(tx);

            path.append(shapePath, false);
        }

        Graphics2D g = (Graphics2D) getEditor().getCanvas().getGraphics();
        // XOR drawing against light gray inverts the underlying pixels instead of painting over
        // them.
        g.setXORMode(Color.LIGHT_GRAY);
        g.setColor(Color.BLACK);
        g.setStroke(DrawingStrokes.PREVIEW_STROKE);

        if (previewPath != null) {
            Rectangle oldRect = previewPath.getBounds();
            Rectangle newRect = path.getBounds();
            // With identical bounds the erase and redraw are skipped, so a mouse move that leaves
            // the outline's extent unchanged costs no repaint; the Graphics is still disposed.
            if (oldRect.equals(newRect)) {
                g.dispose();
                return;
            }
            erasePreview();
        }

        drawPreviewPath(g, path);
        g.dispose();
        // Stored so the next call can compare its bounds against the new outline.
        previewPath = path;
    }
}
