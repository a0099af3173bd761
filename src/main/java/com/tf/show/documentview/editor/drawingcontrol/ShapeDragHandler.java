/*
 * Moves the selected shapes by mouse drag, snapping them to guides and the grid and committing the
 * result as one undoable step. During the drag, drawPreview finds the shape under the pointer once
 * and calls moveShapes. moveShapes has updateOffset turn the pointer position into a snapped delta
 * in deltaX and deltaY, then applies that delta to the copy of each original in shapeCopyMap;
 * drawPreview then outlines the copies in XOR mode. commit adds the moved copies to the document,
 * finishes each original-copy pair, deletes the originals and updates slide placeholders inside
 * one compound edit. reset clears hitShape and the deltas so the next drag starts fresh.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStrokes;
import com.tf.drawing.GeometryShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeDelegator;
import com.tf.drawing.handler.DrawingChangeEvent;
import com.tf.drawing.handler.DrawingControl;
import com.tf.drawing.handler.LineMoveHelper;
import com.tf.drawing.handler.MouseModifiers;
import com.tf.drawing.handler.ShapeMoveHandler;
import com.tf.drawing.util.AngleUtil;
import com.tf.drawing.util.ConnectorUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.grid.SnapGuide;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.DocumentSwapEdit;
import com.tf.show.util.ShowShapeUtil;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Shape drag action
 * 
 */
public class ShapeDragHandler extends ShapeMoveHandler {
    /** move delta */
    private int deltaX, deltaY;

    /** Shape under the pointer when the drag started. */
    private DrawingShape hitShape;

    public ShapeDragHandler() {
    }

    public ShapeDragHandler(DrawingControl drawingControl) {
        super(drawingControl);
    }

    protected void copyShape(DrawingShape shape) {
        // Each original is copied at most once per drag; the copy is moved into the original's
        // container, which the cast requires to be a ShowDocument2.
        if (!shapeCopyMap.containsKey(shape)) {
            DrawingShape copy = ShowUtil.duplicateShape(shape);
            
            // Change container for the copied shape.
            ShowShapeUtil.setOwnerDocument(copy, (ShowDocument2)shape.getContainer());
            shapeCopyMap.put(shape, copy);
        }
    }

    /**
     * Move shapes by mouse dragging.
     */
    protected void commit() {
        // The editor must be a DrawingEditor here, since the undo manager comes from its editor
        // pane.
        EditorBasePane pane = ((DrawingEditor) getEditor()).getEditorPane();
        ShowUndoManager undoManager = pane.getShowContext().getUndoManager();

        // Everything up to endCompound, including the delete and any layout swap, is grouped into
        // one compound edit.
        undoManager.beginCompound();

        prepareCommit();

        DrawingContainer sdoc = getEditor().getDocument();
        IShapeList list = sdoc.getShapeList();
        DrawingSelection selection = new DrawingSelection();

        LinkedList placeholderList = new LinkedList();

        // The operation orders is:
        // 1: add the copied shapes to shape list.
        // 2: finish the drag for each original and copied shape.
        // 3: remove the origin shapes.

        // add new shapes
        Iterator iter = shapeCopyMap.keySet().iterator();
        while (iter.hasNext()) {
            DrawingShape origin = (DrawingShape) iter.next();
            DrawingShape tmp = shapeCopyMap.get(origin);

            // The dragged copy from the map is copied again into the target document; this second
            // copy is the one added to the shape list.
            DrawingShape copy = ShowUtil.copyToDocument(tmp, (ShowDocument2) sdoc, null, true);

            copy.setContainer(sdoc);

            // connect connection
            ConnectorUtil.reconnect(sdoc, copy);

            // add shape
            list.add(copy);
            // The selection collects the new shapes and is reported by the change event at the
            // end.
            selection.add(copy);

            origin.setSelected(false);
            copy.setSelected(true);

            // Placeholders found on each new shape are accumulated and applied once, after the
            // originals are removed.
            LinkedList tmpList = ShowShapeUtil.collectPlaceholders(copy, pane.getSlideView().getPresentation());
            if (tmpList != null && tmpList.size() > 0) {
                placeholderList.addAll(tmpList);
            }
        }

        // This must run before the original shapes are removed.
        iter = shapeCopyMap.keySet().iterator();
        while (iter.hasNext()) {
            DrawingShape origin = (DrawingShape) iter.next();
            DrawingShape tmp = shapeCopyMap.get(origin);
            // Each original is paired with the dragged copy from the map, not with the shape just
            // added to the list.
            finishShapeDrag(origin, tmp);
        }

        // remove old shapes
        getEditor().getDeleteAction().perform();
        // The delete action's edit is posted into the open compound after the action has run.
        undoManager.postEdit(getEditor().getDeleteAction().getEdit());

        // When no placeholders were collected, the layout is left untouched and no swap edit is
        // recorded.
        if (placeholderList.size() > 0) {
            SlideLayout modifiedDoc = ShowShapeUtil.applyPlaceholders((ShowDocument2) sdoc,
                    placeholderList);
            SlideLayout oldDoc = ((ShowDocument2) sdoc).getLayout();

            ((ShowDocument2) sdoc).setLayout(modifiedDoc);
            // The swap edit records both the old and the new layout for the undo manager.
            undoManager.postEdit(new DocumentSwapEdit(pane.getShowContext(), (ShowDocument2) sdoc,
                    oldDoc, modifiedDoc));
        }

        undoManager.endCompound();

        // select dropped shapes
        getEditor().getChangeSupport().fireChange(
                new DrawingChangeEvent(this, sdoc, selection, 4));
    }

    /**
     * Move shapes.
     * 
     * @param e
     *            the mouse event.
     */
    protected void moveShapes(MouseEvent e) {
        // The copy map is built lazily on the first move of a drag.
        if (shapeCopyMap == null) {
            initShapeCopyMap();
        }

        // fixed-size shapes are moved after the others
        ArrayList unresizableShapeList = new ArrayList();
        Iterator iter = shapeCopyMap.keySet().iterator();

        // The delta is computed once per event from the hit shape and shared by every shape, so
        // the selection moves as a unit.
        updateOffset(hitShape, e);

        while (iter.hasNext()) {
            // The map's keys are the original shapes, whatever the variable name says; each branch
            // looks up the copy from the map itself.
            DrawingShape shapeCopy = (DrawingShape) iter.next();

            int type = shapeCopy.getShapeType();
            // Fixed-size shapes are collected and moved only after every other shape has its new
            // position.
            if (ShapeTypeUtil.isFixedSizeType(type)) {
                unresizableShapeList.add(shapeCopy);
            } else if (ShapeTypeUtil.isPathType(type)) {
                // update the path shapes' location.
                moveShape(shapeCopy, e);
            } else {
                applyMove(shapeCopy, e);
            }
        }

        for (int i = 0; i < unresizableShapeList.size(); i++) {
            moveFixedSizeShape((DrawingShape) unresizableShapeList
                    .get(i), e);
        }
    }

    protected void applyMove(DrawingShape lineShape, MouseEvent e) {
        DrawingShape copy = shapeCopyMap.get(lineShape);

        // Moves the map's copy of the given original by the delta from the last updateOffset call;
        // the parameter can be any shape type despite its name.
        getShapeMover().move(getEditor(), lineShape, copy, deltaX, deltaY);
    }

    protected void moveShape(DrawingShape shape, MouseEvent e) {
        // For any other drag mode, path shapes move by the plain delta.
        if (getDragMode() != 9) {
            applyMove(shape, e);
            return;
        }

        DrawingShape copy = shapeCopyMap.get(shape);
        int rotationAction = AngleUtil.getRotationAction((GeometryShape) shape);
        Rectangle orignRect = getEditor().getDrawingBounds().getShapeRect(shape);
        // Non-freeform paths call LineMoveHelper.constrainMove with the negated delta and then
        // move by the unconstrained delta; freeform shapes move by the two-element delta that
        // constrainMove returns.
        if (!ShapeTypeUtil.isFreeformType(shape.getShapeType())) {
            LineMoveHelper.constrainMove((GeometryShape)shape, (GeometryShape)copy, -deltaX, -deltaY, rotationAction, orignRect);
            getShapeMover().move(getEditor(), shape, copy, deltaX, deltaY);
        } else {
            int[] constrainedDelta = LineMoveHelper.constrainMove((GeometryShape)shape, (GeometryShape)copy, deltaX, deltaY, rotationAction, orignRect);
            getShapeMover().move(getEditor(), shape, copy, constrainedDelta[0], constrainedDelta[1]);
        }
    }

    /**
     * Updates the move delta, snapping the dragged shape to guides and grid.
     * 
     * @param shape
     * @param e
     */
    private void updateOffset(DrawingShape shape, MouseEvent e) {
        // Starts from the pointer in model coordinates; without a hit shape or a DrawingEditor
        // this point is used unsnapped.
        Point newPoint = getEditor().getDrawingBounds().toModelPoint(e.getPoint());

        if ((shape != null) && (getEditor() instanceof DrawingEditor)) {
            DrawingEditor showEditor = (DrawingEditor) getEditor();

            // get rotated bound
            BoundsRectangle bounds = getRotatedBounds();

            // Offset from the hit shape's top-left to the drag start, e.g. start (500, 300) with
            // bounds at (450, 280) gives (50, 20), so a pointer at (620, 410) puts the top-left
            // target at (570, 390).
            int offsetX = startPoint.x - bounds.getX();
            int offsetY = startPoint.y - bounds.getY();

            // newPoint : mouse pointer position
            Point targetPoint = new Point(newPoint.x - offsetX, newPoint.y - offsetY);
            Point p;

            ArrayList points = new ArrayList();

            // align shape
            if (!MouseModifiers.isSnapToggled(e)) {

                ArrayList gridList = new ArrayList();
                gridList.add(showEditor.getShapeAlignGuide());
                gridList.add(showEditor.getSlideAlignGuide());
                gridList.add(showEditor.getGuideLineAlignGuide());

                Rectangle orignRect, newRect;
                Iterator iter = gridList.iterator();
                while (iter.hasNext()) {

                    SnapGuide grid = (SnapGuide) iter
                            .next();

                    // targetPoint is top-left point
                    p = grid.snap(new Point(targetPoint.x, targetPoint.y));
                    // This candidate may be null; the selection loop below skips nulls.
                    points.add(p);

                    // targetPoint is bottom-right point
                    p = grid.snap(new Point(targetPoint.x + bounds.getWidth(), 
                            targetPoint.y + bounds.getHeight()));
                    // A guide hit on the bottom-right corner is turned back into the top-left it
                    // implies by subtracting the width and height.
                    if (p != null) {
                        points.add(new Point(p.x - bounds.getWidth(), p.y - bounds.getHeight()));
                    }

                    // targetPoint is middle-center point
                    p = grid.snap(new Point(targetPoint.x + bounds.getWidth() / 2, targetPoint.y + bounds.getHeight() / 2));
                    // The same conversion for the centre, using integer halves of the width and
                    // height.
                    if (p != null) {
                        p.x -= bounds.getWidth() / 2;
                        p.y -= bounds.getHeight() / 2;
                        points.add(p);
                    }

                    // For a multi-shape drag, the corners of the whole selection are also tried,
                    // with the union rectangle shifted by the raw pointer delta.
                    if (getSelection().size() > 1) {
                        // get selection bounds
                        orignRect = getSelectionBounds();
                        newRect = new Rectangle(orignRect);
                        newRect.x += newPoint.x - startPoint.x;
                        newRect.y += newPoint.y - startPoint.y;

                        // top-left point
                        p = grid.snap(new Point(newRect.x, newRect.y));
                        if (p != null) {
                            // Adding the hit shape's distance from the union's top-left turns a
                            // snapped union corner into the hit shape's top-left.
                            p.x += bounds.getX() - orignRect.x;
                            p.y += bounds.getY() - orignRect.y;
                            points.add(p);
                        }

                        // bottom-right point
                        p = grid.snap(new Point(newRect.x + newRect.width, 
                                newRect.y + newRect.height));
                        if (p != null) {
                            p.x -= newRect.width;
                            p.y -= newRect.height;

                            p.x += bounds.getX() - orignRect.x;
                            p.y += bounds.getY() - orignRect.y;
                            points.add(p);
                        }
                    }
                }
            }

            GridSnapper gs = showEditor.getGridSnapper();
            if (MouseModifiers.isSnapToggled(e)^gs.isEnabled()) {
                // The grid only snaps the top-left target, and only when exactly one of the
                // snap-toggle modifier and the grid setting is on.
                points.add(gs.snap(targetPoint));
            }

            // Snap limit per axis is round(180 / (zoom / 100)), e.g. 180 at 100% and 360 at 50%,
            // but never below ceil(SNAP_DISTANCE).
            int threshold = (int) java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            int gridSize = (int) (java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceX = (threshold > gridSize) ? threshold : gridSize;

            threshold = (int) java.lang.Math.round(180.0 / (showEditor.getActualZoomFactor() / 100.0));
            gridSize = (int) (java.lang.Math.ceil(GridSnapper.SNAP_DISTANCE));
            int distanceY = (threshold > gridSize) ? threshold : gridSize;

            int minX = distanceX;
            int minY = distanceY;
            Point snappedPoint = new Point(targetPoint);

            Iterator iter = points.iterator();
            while (iter.hasNext()) {
                Point tmpPoint = (Point) iter.next();

                if (tmpPoint == null) {
                    continue;
                }

                // X
                if (tmpPoint.x != targetPoint.x) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.x - targetPoint.x);
                    // Each axis keeps the closest candidate strictly under the limit; earlier
                    // candidates win ties, and a candidate equal to the target on that axis is
                    // ignored.
                    if (tmpDistance < minX) {
                        minX = tmpDistance;
                        snappedPoint.x = tmpPoint.x;
                    }
                }

                // Y
                if (tmpPoint.y != targetPoint.y) {
                    int tmpDistance = java.lang.Math.abs(tmpPoint.y - targetPoint.y);
                    if (tmpDistance < minY) {
                        minY = tmpDistance;
                        snappedPoint.y = tmpPoint.y;
                    }
                }
            }
            // Adding the offset back turns the snapped top-left into the pointer position it
            // corresponds to.
            newPoint.x = snappedPoint.x + offsetX;
            newPoint.y = snappedPoint.y + offsetY;
        }

        // Calculate the delta of the moved distance.
        // In a horizontal or vertical mode during the move, 0 is substituted for
        // the coordinates
        // of the direction in which it does not move.
        // Mouse pointer delta
        int dX = newPoint.x - startPoint.x;
        int dY = newPoint.y - startPoint.y;

        // Axis lock keeps only the larger component, e.g. (30, -40) becomes (0, -40); on equal
        // magnitudes dX is the one dropped.
        if (MouseModifiers.isAxisLocked(e)) {
            if (java.lang.Math.abs(dX) > java.lang.Math.abs(dY)) {
                dY = 0;
            } else {
                dX = 0;
            }
        }

        // Stored for applyMove and moveShape, which read them for every shape during this event.
        this.deltaX = dX;
        this.deltaY = dY;
    }

    /**
     * return rotated bounds
     * 
     * @return
     */
    private BoundsRectangle getRotatedBounds() {
        // according to rotate angle, use normal rectangle or rotated rectangle.
        double a = java.lang.Math.abs(hitShape.getRotation()) % 360.0;

        // it check that the angle is vertical.
        if ((a > 45.0 && a <= 135.0) || (a > 225.0 && a < 315.0)) {
            // Near-vertical rotations, in (45, 135] or (225, 315) after abs and mod 360, use a
            // temporary copy rotated to exactly 90 degrees; e.g. rotation -100 gives a = 100 and
            // takes this branch. The hit shape itself is left unchanged.
            DrawingShape tempShape = hitShape.copy();
            tempShape.setRotation(90.0);

            // get path with current rotation.
            ShapeDelegator tmpDelegator = null;
            if (tempShape instanceof GeometryShape) {
                tmpDelegator = ((GeometryShape)tempShape).getDelegator();
            }

            if (tmpDelegator == null) {
                tmpDelegator = ShapeDelegator.DEFAULT;
            }

            Rectangle orignRect = getEditor().getDrawingBounds().getShapeRect(tempShape);
            // rotated transform
            AffineTransform tx = TransformUtil.getShapeTransform(tempShape, orignRect.getCenterX(), orignRect.getCenterY());

            // The copy's path is transformed about its rectangle's centre, and the integer bounds
            // of the result become the drag bounds.
            GeneralPath path = tmpDelegator.getPath(tempShape, orignRect);
            // rotated path with path shape.
            path.transform(tx);

            return new BoundsRectangle(path.getBounds());
        } else { // rotation 0~45, 135~225, 315~360
            // Other angles use the shape's stored bounds as they are.
            return hitShape.getBounds();
        }
    }

    /**
     * get bounds rect from selected shapes
     * 
     * @return
     */
    private Rectangle getSelectionBounds() {
        // Returns the union of the selected shapes' rectangles, extending the first one on each
        // side as needed, e.g. (0,0,10,10) and (5,-5,10,10) give (0,-5,15,15); an empty selection
        // returns null.
        DrawingSelection selection = getSelection();

        Rectangle totalRect = null;
        for (int i = 0; i < selection.size(); i++) {
            DrawingShape tmpShape = selection.get(i);
            Rectangle rect = getEditor().getDrawingBounds().getShapeRect(tmpShape);
            if (totalRect == null) {
                totalRect = new Rectangle(rect);
            } else {
                if (totalRect.x > rect.x) {
                    totalRect.width += (totalRect.x - rect.x);
                    totalRect.x = rect.x;
                }
                if (totalRect.y > rect.y) {
                    totalRect.height += (totalRect.y - rect.y);
                    totalRect.y = rect.y;
                }
                if ((totalRect.x + totalRect.width) < (rect.x + rect.width)) {
                    totalRect.width = rect.x + rect.width - totalRect.x;
                }
                if ((totalRect.y + totalRect.height) < (rect.y + rect.height)) {
                    totalRect.height = rect.y + rect.height - totalRect.y;
                }
            }
        }
        return totalRect;
    }

    /**
     * find hit shape
     * 
     * @param e
     */
    private void findHitShape(MouseEvent e) {
        DrawingShape shape = null;

        DrawingSelection selection = getSelection();
        // Searches from the last selected shape backwards and stops at the first whose bounds
        // contain the pointer; if none does, the shape at index 0 is kept, and an empty selection
        // leaves hitShape null.
        for (int i = selection.size() - 1; i >= 0; i--) {
            shape = selection.get(i);

            BoundsRectangle rect = shape.getBounds();
            Point p = getEditor().getDrawingBounds().toModelPoint(e.getPoint());

            if (rect.toRectangle().contains(p)) {
                break;
            }
        }
        hitShape = shape;
    }

    protected void drawPreview(MouseEvent e) {
        // find current drag shape from the clicked point.
        if (hitShape == null) {
            // The hit shape is found only once per drag; reset clears it for the next drag.
            findHitShape(e);
        }

        // update all selected shape's position.
        moveShapes(e);

        // collect all shapes in a path.
        GeneralPath path = new GeneralPath();
        Iterator iter = shapeCopyMap.keySet().iterator();

        ShapeDelegator delegator = null;
        // collect all the shapes' path.
        DrawingBounds drawingBounds = getEditor().getDrawingBounds();
        while (iter.hasNext()) {
            DrawingShape shape = (DrawingShape) iter.next();

            DrawingShape shapeCopy = shapeCopyMap.get(shape);
            delegator = null;
            if (shapeCopy instanceof GeometryShape) {
                delegator = ((GeometryShape)shapeCopy).getDelegator();
            }
            if (delegator == null) {
                delegator = ShapeDelegator.DEFAULT;
            }

            Rectangle orignRect = drawingBounds.getShapeRect(shapeCopy);

            // The beltran preview takes its height from the view's first text block.
            if (hitShape instanceof Beltran && shapeCopy instanceof Beltran) {
                // The view is looked up for the hit shape, not the copy, and its first text
                // block's height replaces the height of the copy's rectangle.
                BeltranView beltranView = (BeltranView)drawingBounds.getShapeView(hitShape);
                orignRect.height = beltranView.getTextLayout().getFirstBlock().getHeight();
            }
            
            // rotated transform
            AffineTransform tx = TransformUtil.getShapeTransform(shapeCopy, orignRect.getCenterX(), orignRect.getCenterY());

            GeneralPath shapePath = delegator.getPath(shapeCopy, orignRect);
            // modifying a path with shape delegator
            shapePath.transform(tx);

            path.append(shapePath, false);
        }

        Graphics2D g = (Graphics2D) getEditor().getCanvas().getGraphics();
        g.setXORMode(Color.LIGHT_GRAY);
        g.setColor(Color.BLACK);
        g.setStroke(DrawingStrokes.PREVIEW_STROKE);

        // skip redrawing when the preview bounds did not change
        if (previewPath != null) {
            Rectangle oldRect = previewPath.getBounds();
            Rectangle newRect = path.getBounds();
            // Unchanged bounds leave the current outline on screen and skip the erase and redraw.
            if (oldRect.equals(newRect)) {
                g.dispose();
                return;
            }
            erasePreview();
        }

        drawPreviewPath(g, path);
        g.dispose();
        // Kept for the bounds comparison on the next call.
        previewPath = path;
    }

    /**
     * Reset all member variables to default value. So that if this handler is reused, the
     * handler can work properly.
     */
    @Override
    public void reset() {
        // Clearing hitShape makes drawPreview search for it again on the next drag.
        super.reset();

        // reset locals
        deltaX = 0;
        deltaY = 0;
        hitShape = null;
    }
}
