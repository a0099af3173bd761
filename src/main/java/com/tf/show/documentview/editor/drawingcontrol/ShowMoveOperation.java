/*
 * Moves and resizes shapes with outline feedback, snapping and undo, with extra handling for
 * Beltran shapes. The constructor installs a BeltranBoundsHandler, and getShapeBounds reads a
 * Beltran's bounds from its view's table layout. saveOriginal keeps one snapshot per shape, and
 * recordEdit wraps a Beltran's edit in a TableCellUndoEdit. snapPoint and computeMovePoint work in
 * the anchor shape's unrotated space before rotating the result back, and drawFeedback outlines
 * all snapshots at once in XOR mode.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.HandlePosition;
import com.tf.drawing.ProxyShape;
import com.tf.drawing.ShapeRenderer;
import com.tf.drawing.Strokes;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.drawing.handler.MoveOperation;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.Snapper;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drag controller to move shape.
 */
@SuppressWarnings("serial")
public class ShowMoveOperation extends MoveOperation {

    public ShowMoveOperation() {
        super();
        // Replaces the inherited bounds handler, so bounds updates and resizes of Beltran shapes
        // go through their table layout.
        boundsHandler = new BeltranBoundsHandler();
    }

    protected void saveOriginal(DrawingShape selected) {
        // Only the first call for a shape stores a snapshot, so later calls for the same shape
        // keep that first one.
        if (!copies.containsKey(selected)) {
            // tables are kept as a lightweight proxy instead of a full copy
            if (selected instanceof Beltran) {                
                // A Beltran is stored as a ProxyShape instead of a full copy; drawFeedback later
                // draws such a proxy with its own renderer.
                ProxyShape copy = new ProxyShape(1);
                copies.put(selected, copy);
            } else {
                copies.put(selected, selected.copy());
            }
        }
    }

    @Override
    protected void recordEdit(DrawingShape selected, DrawingShape copy) {

        if (selected instanceof Beltran) {
            Beltran beltran = (Beltran) selected;
            DrawingEditor editor = (DrawingEditor) getContext();
            
            // The grid and row height values are captured before super.recordEdit and again after
            // it, so the undo edit holds exactly what that call changed; moving the first snapshot
            // after the call would record no difference.
            TableGrid oldTableGrid = beltran.getTableGrid().copyTableGrid();
            ArrayList oldRowHeightList = new ArrayList();
            for (Iterator row = beltran.getTableRowList().iterator(); row.hasNext();) {
                TableRow tableRow = (TableRow) row.next();
                oldRowHeightList.add(tableRow.getRowHeight().getValue());
            }
            
            super.recordEdit(selected, copy);

            
            TableGrid newTableGrid = beltran.getTableGrid().copyTableGrid();
            ArrayList newRowHeightList = new ArrayList();
            for (Iterator row = beltran.getTableRowList().iterator(); row.hasNext();) {
                TableRow tableRow = (TableRow) row.next();
                newRowHeightList.add(tableRow.getRowHeight().getValue());
            }

            TableCellUndoEdit undo = new TableCellUndoEdit(editor.getEditorHost().getEditorContext(),
                                                  editor.getDocument(),
                                                  beltran);
            undo.setTableGrids(oldTableGrid, newTableGrid);
            undo.setRowHeights(oldRowHeightList, newRowHeightList);

            editor.getUndoSupport().postEdit(undo);

        } else {
            super.recordEdit(selected, copy);
        }
    }

    @Override
    protected Point snapPoint(MouseEvent me) {
        Point snappedPoint = super.snapPoint(me);
        if (getContext() instanceof DrawingEditor) {
            DrawingEditor presentationEditor = (DrawingEditor) getContext();

            // The anchor's bounds, which are the table bounds for a Beltran, are normalized and
            // used for every edge test below.
            DrawingShape anchorDrawing = getAnchor().getShape();
            Rectangle bounds = getShapeBounds(anchorDrawing);
            normalizeBounds(bounds);
            double rotation = anchorDrawing.getRotation();

            // The loop and remainder bring any rotation into the range from 0 up to but not
            // including 360, so -90 becomes 270 and 450 becomes 90.
            while (rotation < 0) {
                rotation = rotation + 360.0;
            }
            rotation %= 360.0;

            AffineTransform rotationTransform = null;
            AffineTransform reverseTransform = null;
            // For a rotated anchor, the point is mapped back into the shape's unrotated space,
            // where the edges are axis aligned, and rotated forward again at the end.
            if (rotation != 0) { // rotate mouse
                try {
                    rotationTransform = TransformUtil.createRotation(anchorDrawing, bounds.getCenterX(), bounds
                            .getCenterY());
                    reverseTransform = rotationTransform.createInverse();
                } catch (Exception nie) {
                    // do nothing
                }
                reverseTransform.transform(snappedPoint, snappedPoint);
            }

            GridSnapper gridSnapper = presentationEditor.getGridSnapper();
            int gridTolerance = (int) gridSnapper.getSnapTolerance();
            // Line shapes skip both tolerance checks. For other shapes with grid snapping on, a
            // moving edge that comes closer than gridTolerance to the opposite edge is pushed to
            // exactly that distance, on the side it is on. With bounds.x 100, tolerance 10 and a
            // right handle, x 95 becomes 90 and x 104 becomes 110.
            if (gridSnapper.isSnapToGrid() && !ShapeTypeUtil.isLine(anchorDrawing.getShapeType())) {               
                // checks end point of primary direction
                if (HandlePosition.isRight(getTouchedHandler())) {
                    if (Math.abs(snappedPoint.x - bounds.x) < gridTolerance) {
                        if (bounds.x <= snappedPoint.x) {
                            snappedPoint.x = bounds.x + gridTolerance;
                        } else {
                            snappedPoint.x = bounds.x - gridTolerance;
                        }
                    }
                } else if (HandlePosition.isLeft(getTouchedHandler())) {
                    if (Math.abs(snappedPoint.x - (bounds.x + bounds.width)) < gridTolerance) {
                        if (snappedPoint.x <= (bounds.x + bounds.width)) {
                            snappedPoint.x = (bounds.x + bounds.width) - gridTolerance;
                        } else {
                            snappedPoint.x = (bounds.x + bounds.width) + gridTolerance;
                        }
                    }
                }
                // The vertical check runs independently of the horizontal one, so a corner handle
                // can be pushed on both axes.
                if (HandlePosition.isBottom(getTouchedHandler())) {
                    if (Math.abs(snappedPoint.y - bounds.y) < gridTolerance) {
                        if (bounds.y <= snappedPoint.y) {
                            snappedPoint.y = bounds.y + gridTolerance;
                        } else {
                            snappedPoint.y = bounds.y - gridTolerance;
                        }
                    }
                } else if (HandlePosition.isTop(getTouchedHandler())) { 
                    if (Math.abs(snappedPoint.y - (bounds.y + bounds.height)) < gridTolerance) {
                        if (snappedPoint.y <= (bounds.y + bounds.height)) {
                            snappedPoint.y = (bounds.y + bounds.height) - gridTolerance;
                        } else {
                            snappedPoint.y = (bounds.y + bounds.height) + gridTolerance;
                        }
                    }
                }
            }
            
            ArrayList<Point> points = new ArrayList<Point>();

            // Candidates are gathered from the guide, shape and slide snappers unless the snap
            // override is held, and from the grid when exactly one of the override and the grid
            // setting is on, all based on the already pushed point.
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
            // On each axis, the closest differing candidate strictly within the shrinking limit
            // wins, so earlier candidates win ties.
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
             
            // If a snap pulled an axis back within gridTolerance of the opposite edge, that axis
            // reverts to the pushed coordinate. With bounds.x 100, tolerance 10 and a pushed x of
            // 110, a grid candidate at 105 is undone back to 110.
            if (gridSnapper.isSnapToGrid() && !ShapeTypeUtil.isLine(anchorDrawing.getShapeType())) {
                // To consider snapPoint is changed by the above code,
                // checks PrimaryPoints once again.
                if (HandlePosition.isRight(getTouchedHandler())) {
                    if (Math.abs(minSnapPoint.x - bounds.x) < gridTolerance) {
                        minSnapPoint.x = snappedPoint.x;
                    }
                } else if (HandlePosition.isLeft(getTouchedHandler())) {
                    if (Math.abs(minSnapPoint.x - (bounds.x + bounds.width)) < gridTolerance) {
                        minSnapPoint.x = snappedPoint.x;
                    }
                }
                if (HandlePosition.isBottom(getTouchedHandler())) {
                    if (Math.abs(minSnapPoint.y - bounds.y) < gridTolerance) {
                        minSnapPoint.y = snappedPoint.y;
                    }
                } else if (HandlePosition.isTop(getTouchedHandler())) {
                    if (Math.abs(minSnapPoint.y - (bounds.y + bounds.height)) < gridTolerance) {
                        minSnapPoint.y = snappedPoint.y;
                    }
                }
            } 

            // snappedPoint and minSnapPoint are now the same object, so rotating minSnapPoint
            // below also changes the returned point.
            snappedPoint = minSnapPoint;

            // rotate the snapped point back into the rotated shape space
            if (rotationTransform != null) {              
                rotationTransform.transform(minSnapPoint, minSnapPoint);
            }

        }

        return snappedPoint;
    }

    @Override
    protected Point computeMovePoint() {
        // On the axes of the touched handle, the inherited move point is replaced by the matching
        // edge of the anchor's bounds.
        Point snappedPoint = super.computeMovePoint();

        DrawingShape anchorDrawing = getAnchor().getShape();
        Rectangle bounds = getShapeBounds(anchorDrawing);
        normalizeBounds(bounds);
        double rotation = anchorDrawing.getRotation();

        while (rotation < 0) {
            rotation = rotation + 360.0;
        }
        rotation %= 360.0;

        AffineTransform rotationTransform = null;
        AffineTransform reverseTransform = null;
        
        // Both the normalized and the raw rotation must be nonzero, so a rotation of 360 or -360
        // is treated as unrotated.
        if (rotation != 0 && anchorDrawing.getRotation() != 0) {

            try {
                rotationTransform = TransformUtil.createRotation(anchorDrawing, bounds.getCenterX(), bounds
                        .getCenterY());
                reverseTransform = rotationTransform.createInverse();
            } catch (Exception nie) {
                DebugLog.debug(DebugCategory.SHOW, "[ShowMoveOperation]", nie.getCause());
            }
            reverseTransform.transform(snappedPoint, snappedPoint);
        }
           

        // Alignment happens in unrotated space, so the edges it copies match the normalized
        // bounds, and the point is rotated back afterwards.
        alignToBounds(snappedPoint, bounds);


        if (rotationTransform != null) {
            rotationTransform.transform(snappedPoint, snappedPoint);
        }

        return snappedPoint;
    }

    /**
     * Each side the touched handle lies on sets one coordinate: top copies bounds.y, bottom
     * bounds.y + height, left bounds.x and right bounds.x + width. A top right handle on bounds
     * (10, 20, 100, 50) yields (110, 20), while a pure side handle keeps its other coordinate.
     * Bottom is applied after top and left after right, so the later one wins if both match.
     */
    private void alignToBounds(Point snappedPoint, Rectangle bounds) {
        // checks end point of primary direction

        if (HandlePosition.isTop(getTouchedHandler())) { // top
            snappedPoint.y = bounds.y;
        }

        if (HandlePosition.isRight(getTouchedHandler())) { // right
            snappedPoint.x = bounds.x + bounds.width;
        }

        if (HandlePosition.isBottom(getTouchedHandler())) { // bottom
            snappedPoint.y = bounds.y + bounds.height;
        }

        if (HandlePosition.isLeft(getTouchedHandler())) { // left
            snappedPoint.x = bounds.x;
        }

    }

    protected void drawFeedback(MouseEvent me) {
        // moveCopies runs first, so the outlines are built after the copies have been moved for
        // this event.
        moveCopies(me);

        GeneralPath gp = new GeneralPath();

        // Every snapshot is outlined in its view bounds, turned by its own transform around its
        // center, and appended to one path without connecting to the previous outline.
        Iterator iter = copies.keySet().iterator();
        ShapeRenderer ptRenderer = null;
        DrawingBounds dv = getContext().getDrawingBounds();
        while (iter.hasNext()) {
            DrawingShape anchorDrawing = (DrawingShape) iter.next();
            DrawingShape copy = copies.get(anchorDrawing);
            ptRenderer = null;
            // ProxyShape snapshots use their own renderer; every other snapshot, and any proxy
            // without a renderer, uses ShapeRenderer.DEFAULT.
            if (copy instanceof ProxyShape) {
                ptRenderer = ((ProxyShape) copy).getRenderer();
            }

            if (ptRenderer == null) {
                ptRenderer = ShapeRenderer.DEFAULT;
            }

            Rectangle bounds = dv.getViewBounds(copy);
            AffineTransform at = TransformUtil.createTransform(copy, bounds.getCenterX(), bounds.getCenterY());
            GeneralPath staticShape = ptRenderer.getOutline(copy, bounds);
            staticShape.transform(at);
            gp.append(staticShape, false);
        }

        Graphics2D g = (Graphics2D) getContext().getCanvas().getGraphics();

        g.setXORMode(Color.LIGHT_GRAY);
        g.setColor(Color.BLACK);
        g.setStroke(Strokes.FEEDBACK_STROKE);
        // As in dragging, only bounds are compared: an unchanged bounding box leaves the old XOR
        // outline in place and skips the redraw.
        if (lastFeedback != null) {
            if (gp.getBounds().equals(lastFeedback.getBounds())) {
                g.dispose();
                return;
            }

            eraseFeedback();
        }

        drawPath(g, gp);
        g.dispose();
        lastFeedback = gp;
    }

    @Override
    protected Rectangle getShapeBounds(DrawingShape anchorDrawing) {
        Rectangle bounds = null;
        // For a Beltran, the view found for it must be a BeltranView, and its table layout
        // rectangle replaces the stored shape bounds.
        if (anchorDrawing instanceof Beltran) {
            DrawingBounds dv = getContext().getDrawingBounds();
            BeltranView bv = (BeltranView) dv.getView(anchorDrawing);
            bounds = bv.getTableLayout().getTableBounds().getRectangle();
        } else {
            bounds = super.getShapeBounds(anchorDrawing);
        }
        return bounds;
    }

    /**
     * Both helpers only delegate to the inherited normalize; BeltranBoundsHandler, in the same
     * package, calls them before and after applying its bounds calculator.
     */
    static void normalizeRectangle(Rectangle newBounds) {
        normalize(newBounds);
    }
    
    static void normalizeBounds(Rectangle bounds) {
        normalize(bounds);
    }

}
