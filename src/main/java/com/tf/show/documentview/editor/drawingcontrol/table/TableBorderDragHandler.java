/*
 * Handles mouse gestures on a table shape in the slide editor. A press is classified against the
 * borders of the cell under it, a drag previews a guide line along a table line or a cell
 * diagonal, and the release turns that line into merges of neighbouring cells with equal spans and
 * a border edit, recorded together as one undoable change. mousePressed fills hitResult, hitType
 * and anchorCell and prepares lineStart, lineEnd, cellBounds and atStartSide; mouseDragged moves
 * targetCell and the line ends; mouseReleased reads all of them before endDrag clears them.
 * Presses that start no line or diagonal drag can end in a rubber-band selection of shapes whose
 * origins lie in the dragged rectangle. Cell points carry the row index in x and the column index
 * in y throughout.
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.DrawingStrokes;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeLocator;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.SlideComponent;
import com.tf.show.slideview.drawingview.beltran.handler.TableBorderEdits;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.slideview.drawingview.beltran.handler.TableSpanNormalizer;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import com.tf.showviewer.doc.beltran.handler.TableHitType;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Relies on fields and helpers inherited from TableDragTool: startPoint and endPoint of the
 * gesture, highlightShape and previewShape with their show and clear methods, editor and
 * tableController. A gesture runs as a press, any number of drags, then a release, and the private
 * fields below hold its state between those calls.
 */
public class TableBorderDragHandler extends TableDragTool
{

    /**
     * True only while a horizontal or vertical line drag is under way. It sends mouseDragged to
     * the guide-line branch and makes mouseReleased apply a border edit instead of a rubber-band
     * selection.
     */
    private boolean dragSelecting = false;
    /**
     * True when the dragged edge is the top or left edge of the anchor cell, false for the right
     * or bottom edge. It picks the neighbour used in span checks and merges, and whether a
     * Top/Left or a Bottom/Right border is written.
     */
    private boolean atStartSide = false;
    /**
     * Row (x) and column (y) of the cell under the press.
     */
    private Point anchorCell = null;
    /**
     * Cell under the latest drag point, possibly pulled back toward the anchor so the range stops
     * before a merged cell; null until the first drag.
     */
    private Point targetCell = null;
    /**
     * Guide line ends in view coordinates; once the drag leaves the anchor row or column,
     * updateDragLine moves only one of them per call.
     */
    private Point lineStart;
    private Point lineEnd;
    /**
     * Screen bounds of the anchor cell, replaced by the bounds from getCellShape with a true third
     * argument when isSpanAligned holds.
     */
    private Rectangle cellBounds;
    /**
     * Region classification of the press; set to No_Hit by endDrag and reset.
     */
    private TableHitType hitType;
    /**
     * Slide hit test of the press; its view supplies the table and its layout again on drag and
     * release.
     */
    private HitResult hitResult;
    /**
     * Set when the press fell inside the band around a diagonal line that is actually defined on
     * the anchor cell.
     */
    private boolean diagonalHit = false;
    /**
     * True for the top-left to bottom-right diagonal, false for the other one; only read while
     * diagonalHit is set.
     */
    private boolean diagonalDown = false;

    TableBorderDragHandler(TableMouseHandler tableMouseHandler, DrawingEditor drawingEditor)
    {
        super(tableMouseHandler, drawingEditor);
    }

    /**
     * Only presses whose hit view is a BeltranView are classified; for any other press hitType and
     * anchorCell keep their previous values.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        Point screenPoint = e.getPoint();
        SlideComponent slideShowComponent = (SlideComponent)editor.getSlideView();
        // Stored because mouseDragged, mouseReleased and the span checks read the table view from
        // this result rather than testing again.
        hitResult = slideShowComponent.hitTest(e);
        if (hitResult.getView() instanceof BeltranView){
            BeltranView beltranView = (BeltranView)hitResult.getView();
            Beltran beltran = (Beltran)beltranView.getModel();
            hitType = detectHitType(slideShowComponent,beltran, beltranView, screenPoint);
            // The listed types leave dragSelecting false, so the gesture stays a rubber-band
            // selection. Every other type goes to startBorderDrag, which acts on the four line
            // types and on Border_Left and Border_Right.
            switch(hitType){
                case Text_Area:
                case Text_Area_Vertical:
                case No_Hit:
                case Table_All:
                case Cropping_Bottom:
                case Cropping_Left:
                case Cropping_Right:
                case Cropping_Top:
                    dragSelecting = false;
                    break;
                default:
                    startBorderDrag(beltran, beltranView, screenPoint);
            }
        }
    }

    /**
     * Classifies the press by testing 5-pixel strips lying inside the cell's screen rectangle in
     * the order left, right, top, bottom; the first match wins. A hit strip is Outside when it
     * lies on the first or last column or row and Inside otherwise. With a cell at x=100 and width
     * 80, the left strip covers x 100 to 104 and the right strip x 175 to 179, so a press at x=102
     * is a vertical line hit when the left check is allowed.
     */
    private TableHitType detectHitType(SlideComponent slideShowComponent,Beltran beltran, BeltranView beltranView,
            Point screenPoint)
    {
        TableHitType hit = TableHitType.Table_All;
        // The cell index fixes which TableCell is fetched: x indexes the row list and y the cell
        // list within that row.
        Point cellIndex = toCellIndex(beltranView,screenPoint);
        TableCell tableCell = beltran.getTableRowList().get(cellIndex.x)
            .getTableCellList().get(cellIndex.y);
        Rectangle cellRect = ((Rectangle2D.Double)slideShowComponent
            .toScreen(beltranView.getTableLayout().getCellShape(cellIndex.x, cellIndex.y, true))).getBounds();
        final int borderWidth = 5;
        Rectangle leftBorder = new Rectangle(cellRect.x,
                                             cellRect.y,
                                             borderWidth,
                                             cellRect.height);
        Rectangle rightBoder = new Rectangle(cellRect.x+cellRect.width-borderWidth,
                                            cellRect.y,
                                            borderWidth,
                                            cellRect.height);
        Rectangle topBorder = new Rectangle(cellRect.x,
                                            cellRect.y,
                                            cellRect.width,
                                            borderWidth);
        Rectangle bottomBorder = new Rectangle(cellRect.x,
                                               cellRect.y+cellRect.height-borderWidth,
                                               cellRect.width,
                                               borderWidth);
        // False when the cell to the right is a horizontal-merge continuation; the last column has
        // no right neighbour and keeps true.
        boolean separateRightBorder = true;
        if(cellIndex.y<beltran.getColumnSize().intValue()-1){
           TableCell rightCell = beltran.getTableRowList().get(cellIndex.x).getTableCellList().get(cellIndex.y+1);
           separateRightBorder = !rightCell.isHorizontalMerge();
        }
        // Same test downwards: false when the cell below is a vertical-merge continuation, true on
        // the last row.
        boolean separateBottomBorder = true;
        if(cellIndex.x<beltran.getRowSize().intValue()-1){
            TableCell bottomCell = beltran.getTableRowList().get(cellIndex.x+1).getTableCellList().get(cellIndex.y);
            separateBottomBorder = !bottomCell.isVerticalMerge();
        }
        // The left strip only counts when the cell itself is not a horizontal-merge continuation.
        // The right strip is tried next unless the cell spans more than one grid column and
        // separateRightBorder is true.
        if((!tableCell.isHorizontalMerge() && leftBorder.contains(screenPoint)) ){
            if(cellIndex.y == 0){
                hit = TableHitType.Line_Outside_Vertical;
            }else{
                hit = TableHitType.Line_Inside_Vertical;
            }
        }else if(!(tableCell.getGridSpan().intValue()>1 && separateRightBorder)
                && rightBoder.contains(screenPoint)){
            // A right strip on the last column is the table's outer edge.
            if(cellIndex.y == beltran.getColumnSize().intValue()-1){
                hit = TableHitType.Line_Outside_Vertical;
            }else{
                hit = TableHitType.Line_Inside_Vertical;
            }
        }else if(!tableCell.isVerticalMerge() && topBorder.contains(screenPoint)){
            // The top strip only counts for a cell that is not a vertical-merge continuation; on
            // row 0 it is the outer edge.
            if(cellIndex.x == 0){
                hit = TableHitType.Line_Outside_Horizontal;
            }else{
                hit = TableHitType.Line_Inside_Horizontal;
            }
        }else if(!(tableCell.getRowSpan().intValue()>1 && separateBottomBorder)
                && bottomBorder.contains(screenPoint)){
            // The bottom strip was tried unless the cell spans several rows and
            // separateBottomBorder is true; on the last row it is the outer edge.
            if(cellIndex.x == beltran.getRowSize().intValue()-1){
                hit = TableHitType.Line_Outside_Horizontal;
            }else{
                hit = TableHitType.Line_Inside_Horizontal;
            }
        }else{
            // No strip matched, so the press counts as text and mouseReleased will select by
            // rectangle.
            hit = TableHitType.Text_Area;
        }
        return hit;
    }

    /**
     * Records the anchor cell and, depending on the hit type, prepares a line drag or a diagonal
     * drag; any other hit type only sets anchorCell.
     */
    private void startBorderDrag(Beltran beltran,
                                 BeltranView beltranView,
                                 Point screenPoint)
    {
        SlideComponent slideComponent = (SlideComponent)editor.getSlideView();
        anchorCell = toCellIndex(beltranView, screenPoint);
        switch(hitType){
            case Line_Outside_Horizontal:
            case Line_Inside_Horizontal:
            case Line_Outside_Vertical:
            case Line_Inside_Vertical:
                // Selects the table without an active cell, then computes the guide line;
                // dragSelecting switches on the line branch of mouseDragged.
                selectTable(beltran,beltranView, null);
                prepareBorderDrag(beltran, beltranView, screenPoint, slideComponent);
                dragSelecting = true;
                break;
            case Border_Left:
            case Border_Right:
                // Diagonal hits compute the geometry first and then select with the anchor as the
                // active cell. dragSelecting stays false, and mouseReleased relies on diagonalHit
                // instead.
                prepareDiagonalDrag(beltran, beltranView, screenPoint, slideComponent);
                selectTable(beltran, beltranView, anchorCell);
                dragSelecting = false;
                break;
        }
    }

    /**
     * Maps a mouse point to model coordinates and asks the table layout for the cell containing
     * it; the result carries the row in x and the column in y.
     */
    private Point toCellIndex(BeltranView beltranView, Point screenPoint)
    {
        Point logicalPoint = ((SlideComponent)editor.getSlideView()).toModel(screenPoint);
        return beltranView.getTableLayout().getCellIndex(logicalPoint, false);
    }

    /**
     * used to calculate diagonal lines in a cell.
     * the user might hit either of the diagonal lines.
     * this will be determined by which rectangle the screen point is inside of.
     * excluding cases where diagonal borders are not set.
     */
    private void prepareDiagonalDrag(Beltran beltran,
                                     BeltranView beltranView,
                                     Point screenPoint,
                                     SlideComponent slideComponent)
    {
        // Each diagonal gets a thin four-sided band reaching slop 3 pixels on either side of the
        // line. For a cell at (0,0) with width 100 and height 50, bounds1 has corners (3,-3),
        // (103,47), (97,53) and (-3,3), hugging the line from (0,0) to (100,50). bounds2 mirrors
        // it around the line from (100,0) to (0,50).
        cellBounds = slideComponent.toScreen(
                beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, false))
                .getBounds();
        final int slop = 3;
        Shape bounds1 = new Polygon(new int[]{cellBounds.x+slop, cellBounds.x+cellBounds.width+slop,
                                             cellBounds.x+cellBounds.width-slop, cellBounds.x-slop},
                                   new int[]{cellBounds.y-slop, cellBounds.y+cellBounds.height-slop,
                                             cellBounds.y+cellBounds.height+slop, cellBounds.y+slop},
                                    4);
        Shape bounds2 = new Polygon(new int[]{cellBounds.x+cellBounds.width+slop, cellBounds.x+slop,
                                              cellBounds.x-slop, cellBounds.x+cellBounds.width-slop},
                                   new int[]{cellBounds.y+slop, cellBounds.y+cellBounds.height+slop,
                                             cellBounds.y+cellBounds.height-slop, cellBounds.y-slop},
                                    4);

                // Diagonal borders are read from the anchor cell's properties. A diagonal counts
                // as present only when its line properties and their line context are both
                // non-null.
                TableCell tc = beltran.getTableRowList()
                .get(anchorCell.x).getTableCellList().get(anchorCell.y);

                TableCellProperties cellProps = tc.getTableCellProperties();
                TableLineProperties cellLine = cellProps.getTopLefttoBottomRightBorderLineProperties();

                boolean leftUpperLine = cellLine!=null
                        && cellLine.getLineContext()!=null;
                cellLine = cellProps.getBottomLefttoTopRightBorderLineProperties();
                boolean leftBottomLine = cellLine!=null
                        && cellLine.getLineContext()!=null;
                // The downward diagonal is tested first, so it wins where the two bands overlap
                // near the cell centre. When neither band matches a present diagonal, diagonalHit
                // is not set here and the line ends are left untouched.
                if(leftUpperLine
                        && bounds1.contains(screenPoint)){
                    diagonalHit = true;
                    diagonalDown = true;
                    Point start = new Point(cellBounds.x, cellBounds.y);
                    Point end   = new Point(cellBounds.x+cellBounds.width, cellBounds.y+cellBounds.height);
                    // The ends are the cell's corners converted to view coordinates, the same
                    // space the guide line uses in mouseDragged.
                    lineStart = editor.getSlideView().toViewPoint(start);
                    lineEnd  = editor.getSlideView().toViewPoint(end);
                }else if(leftBottomLine
                        && bounds2.contains(screenPoint)){
                    diagonalHit = true;
                    diagonalDown = false;
                    Point start = new Point(cellBounds.x + cellBounds.width, cellBounds.y);
                    Point end   = new Point(cellBounds.x, cellBounds.y + cellBounds.height);
                    lineStart = editor.getSlideView().toViewPoint(start);
                    lineEnd  = editor.getSlideView().toViewPoint(end);
                }

    }

    /**
     * Picks which edge of the anchor cell the press is near and sets lineStart, lineEnd and
     * atStartSide to match. Unlike the strips in detectHitType, these straddle each edge with slop
     * 5 pixels on both sides, so a cell at x=100 gets a left strip from x=95 to 104.
     */
    private void prepareBorderDrag(Beltran beltran,BeltranView beltranView,Point screenPoint,
            SlideComponent slideComponent)
    {
        cellBounds = slideComponent.toScreen(
                beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, false))
                .getBounds();
        final int slop = 5;
        Rectangle leftBorder = new Rectangle(cellBounds.x-slop,
                                             cellBounds.y,
                                             slop*2,
                                             cellBounds.height);
        Rectangle rightBorder = new Rectangle(cellBounds.x+cellBounds.width-slop,
                                              cellBounds.y,
                                              slop*2,
                                              cellBounds.height);
        Rectangle upperBorder = new Rectangle(cellBounds.x,
                                              cellBounds.y-slop,
                                              cellBounds.width,
                                              slop*2);
        Rectangle bottomBorder = new Rectangle(cellBounds.x,
                                               cellBounds.y+cellBounds.height-slop,
                                               cellBounds.width,
                                               slop*2);
        Point start = null;
        Point end = null;

        // True when the anchor cell and its neighbour across the edge share the same span. In that
        // case each branch swaps cellBounds for the getCellShape bounds with a true third argument
        // before building the ends.
        boolean isAligned = isSpanAligned(beltran, anchorCell);
        //set up the start and endpoints within the cell bounds for drawing guideline
        if(upperBorder.contains(screenPoint)){
            //mouse point is near the upper line
            if(isAligned){
                cellBounds = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, true))
                        .getBounds();
            }
            // The top edge runs from the top-left to the top-right corner.
            start = new Point(cellBounds.x,cellBounds.y);
            end = new Point(cellBounds.x+cellBounds.width, cellBounds.y);
            // For the upper edge, atStartSide is always true, whichever end of the edge is
            // nearer; every other edge sets it to a fixed value.
            double toStart = start.distance(screenPoint);
            double toEnd = end.distance(screenPoint);
            if(toStart > toEnd){
                atStartSide = true;
            }else{
                atStartSide = true;
            }
        }else if(leftBorder.contains(screenPoint)){
            //mouse point is near the left side
            if(isAligned){
                cellBounds = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, true))
                        .getBounds();
            }
            // Left edge: top-left to bottom-left corner, with atStartSide true.
            start = new Point(cellBounds.x,cellBounds.y);
            end = new Point(cellBounds.x, cellBounds.y+cellBounds.height);
            atStartSide = true;
        }else if(rightBorder.contains(screenPoint)){
            //mouse point is near the right side
            atStartSide = false;
            if(isAligned){
                cellBounds = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, true))
                        .getBounds();
            }
            // Right edge: top-right to bottom-right corner, with atStartSide false.
            start = new Point(cellBounds.x + cellBounds.width,cellBounds.y);
            end = new Point(cellBounds.x + cellBounds.width,
                            cellBounds.y + cellBounds.height);
        }else if(bottomBorder.contains(screenPoint)){
            //mouse point is near the bottom side
            atStartSide = false;
            if(isAligned){
                cellBounds = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, true))
                        .getBounds();
            }
            // Bottom edge: bottom-left to bottom-right corner.
            start = new Point(cellBounds.x,cellBounds.y + cellBounds.height);
            end = new Point(cellBounds.x + cellBounds.width,
                            cellBounds.y + cellBounds.height);
        }else{
            //just in case...we will draw guideline at the bottom of the cell.
            atStartSide = false;
            if(isAligned){
                cellBounds = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(anchorCell.x, anchorCell.y, true))
                        .getBounds();
            }
            // The fallback uses the bottom edge, so a press between the strips behaves like a
            // bottom-edge drag.
            start = new Point(cellBounds.x,cellBounds.y + cellBounds.height);
            end = new Point(cellBounds.x + cellBounds.width,
                            cellBounds.y + cellBounds.height);
        }

        // Both ends are converted to view coordinates once here; updateDragLine later moves them
        // as the drag crosses rows or columns.
        lineStart = editor.getSlideView().toViewPoint(start);
        lineEnd = editor.getSlideView().toViewPoint(end);

    }

    /**
     * Draws feedback for the current drag: a highlight along a diagonal or table line, or an XOR
     * rubber-band line for selection gestures. Each branch compares the bounds of the new line
     * with what is already shown and returns early when they are equal, which skips a clear and
     * redraw for moves that change nothing.
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        if(startPoint== null) {
            return;
        }else if(diagonalHit){
            // highlight diagonal line
            Line2D.Double line2d = new Line2D.Double(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
            // A diagonal highlight depends only on lineStart and lineEnd, so when the stored
            // highlight has the same bounds the method returns here; otherwise the old highlight
            // is cleared before the new one is shown.
            if(highlightShape != null){
                if(highlightShape.getBounds().equals(line2d.getBounds())){
                    return;
                }else{
                    clearHighlight();
                }
            }
            showHighlight(line2d);
            highlightShape = line2d;
        }
        // Diagonal drags that drew a new highlight continue here and, because dragSelecting is
        // false for them, also draw the rubber-band preview below.
        super.mouseDragged(e);
        if(dragSelecting){
            BeltranView beltranView = (BeltranView)hitResult.getView();
            SlideComponent slideComponent = (SlideComponent)
                    beltranView.getOwnerComponent();
            // Points outside the table's screen shape leave the guide line and the highlight as
            // they were.
            Shape bounds = slideComponent.toScreen(beltranView.getTableLayout().getTableShape());
            if(!bounds.contains(e.getPoint())){
                return;// fail fast
            }else{
                updateDragLine(slideComponent,beltranView, e.getPoint());
            }
            // The highlight is drawn 10 pixels left of the guide line in x: a guide at x=200 is
            // highlighted at x=190.
            final int ZOOM = 10;
            Line2D.Double line2d = new Line2D.Double(lineStart.x-ZOOM, lineStart.y,
                                                     lineEnd.x-ZOOM, lineEnd.y);
            if(highlightShape!=null){
                if( highlightShape.getBounds().equals(line2d.getBounds())){
                    return;// fail fast
                }else{
                    clearHighlight();
                }
            }
            showHighlight(line2d);
            highlightShape = line2d;
        }else{
            // Rubber-band feedback runs from the press point to the current end point.
            Line2D.Double line2d = new Line2D.Double(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            if(previewShape!=null){
                if( previewShape.getBounds().equals(line2d.getBounds())){
                    return;// fail fast
                }else{
                    clearPreview();
                }
            }
            // The preview is painted straight onto the canvas graphics in XOR mode with light gray
            // and the guide stroke, and that Graphics object is disposed once painting is done.
            Graphics2D g = (Graphics2D) editor.getCanvas().getGraphics();
            g.setXORMode(Color.LIGHT_GRAY);
            g.setColor(Color.BLACK);
            g.setStroke(DrawingStrokes.GUIDE_STROKE);
            paintOutline(g,line2d);
            g.dispose();
            previewShape = line2d;
        }
    }

    /**
     * called from mouseDragged() to set up the start and end points to draw the lines.
     * Horizontal lines are extended along the columns of the anchor row,
     * all other hit types along the rows of the anchor column.
     */
    private void updateDragLine(SlideComponent slideComponent,
                                 BeltranView beltranView,
                                 Point endPoint)
    {
        // targetCell is recomputed from the pointer on every call and then clamped by the walks
        // below.
        targetCell = toCellIndex(beltranView, endPoint);
        switch(hitType){
            default:
                // While the pointer stays in the anchor row, the guide falls back to the anchor
                // cell's left edge (atStartSide) or right edge, replacing any ends set earlier.
                if(anchorCell.x == targetCell.x){
                    Point start = null;
                    Point end = null;
                    if(atStartSide){
                        start = new Point(cellBounds.x, cellBounds.y);
                        end = new Point(cellBounds.x, cellBounds.y + cellBounds.height);
                    }else{
                        start = new Point(cellBounds.x + cellBounds.width, cellBounds.y);
                        end = new Point(cellBounds.x + cellBounds.width, cellBounds.y + cellBounds.height);
                    }
                    lineStart = editor.getSlideView().toViewPoint(start);
                    lineEnd = editor.getSlideView().toViewPoint(end);
                    return;
                }

                Beltran beltran = (Beltran)beltranView.getModel();
                TableElementList tableRows = beltran.getTableRowList();
                int currentIndex = 0;
                // Walks from the row above the anchor up to the target row. The left edge checks
                // the anchor column and the right edge checks the next column; the first
                // horizontal-merge continuation stops the walk with targetCell.x set to the row
                // just below it. With anchor row 4, target row 1 and a continuation in row 2, rows
                // 3 and 2 are checked and targetCell.x becomes 3.
                if(anchorCell.x > targetCell.x){// going up
                    currentIndex = anchorCell.x - 1;
                    while(currentIndex >= targetCell.x){
                        if(atStartSide){
                            TableRow tableRow = (TableRow)tableRows.get(currentIndex);
                            TableCell tableCell =
                                tableRow.getTableCellList().get(anchorCell.y);
                            if(tableCell.isHorizontalMerge()){
                                targetCell.x = currentIndex+1;
                                break;
                            }
                        }else{
                            // On the last column the right edge has no neighbouring column, so no
                            // row can stop the walk.
                            if(anchorCell.y<beltran.getColumnSize().intValue()-1){
                                TableRow tableRow = (TableRow)tableRows.get(currentIndex);
                                TableCell tableCell =
                                    tableRow.getTableCellList().get(anchorCell.y+1);
                                if(tableCell.isHorizontalMerge()){
                                    targetCell.x = currentIndex+1;
                                    break;
                                }
                            }
                        }
                        currentIndex--;
                    }
                }else{// going down
                    // Mirror of the upward walk: with anchor row 1, target row 4 and a
                    // continuation in row 3, targetCell.x becomes 2.
                    currentIndex = anchorCell.x + 1;
                    while(currentIndex <= targetCell.x){
                        if(atStartSide){
                            TableRow tableRow = (TableRow)tableRows.get(currentIndex);
                            TableCell tableCell =
                                tableRow.getTableCellList().get(anchorCell.y);
                            if(tableCell.isHorizontalMerge()){
                                targetCell.x = currentIndex-1;
                                break;
                            }
                        }else{
                            if(anchorCell.y<beltran.getColumnSize().intValue()-1){
                                TableRow tableRow = (TableRow)tableRows.get(currentIndex);
                                TableCell tableCell =
                                    tableRow.getTableCellList().get(anchorCell.y+1);
                                if(tableCell.isHorizontalMerge()){
                                    targetCell.x = currentIndex-1;
                                    break;
                                }
                            }
                        }
                        currentIndex++;
                    }
                }
                // The clamped target cell's bounds come from getCellShape, with its own span
                // alignment passed as the third argument.
                boolean currentAligned = isSpanAligned(beltran ,
                        new Point(targetCell.x, anchorCell.y));
                Rectangle targetRect = slideComponent
                        .toScreen(beltranView.getTableLayout().getCellShape(targetCell.x, anchorCell.y, currentAligned))
                        .getBounds();
                Point start;
                Point end;
                // Moving up changes only lineStart, to the target cell's top-left corner for the
                // left edge or its top-right corner for the right edge. Moving down changes only
                // lineEnd, to a bottom corner. If clamping brought the target back to the anchor
                // row, neither branch runs.
                if(anchorCell.x>targetCell.x){
                    start = new Point(targetRect.x, targetRect.y);
                    end = new Point(targetRect.x+targetRect.width, targetRect.y);
                    if(atStartSide){
                        lineStart = editor.getSlideView().toViewPoint(start);
                    }else{
                        lineStart = editor.getSlideView().toViewPoint(end);
                    }
                }else if (anchorCell.x < targetCell.x){
                    start = new Point(targetRect.x,
                                      targetRect.y + targetRect.height);
                    end = new Point(targetRect.x + targetRect.width,
                                    targetRect.y + targetRect.height);
                    if(atStartSide){
                        lineEnd = editor.getSlideView().toViewPoint(start);
                    }else{
                        lineEnd = editor.getSlideView().toViewPoint(end);
                    }
                }
                break;
            case Line_Inside_Horizontal:
            case Line_Outside_Horizontal:
                // Within the anchor column, the guide falls back to the anchor cell's top edge
                // (atStartSide) or bottom edge.
                if(anchorCell.y==targetCell.y){
                    if (atStartSide){
                        start = new Point(cellBounds.x,cellBounds.y);
                        end = new Point(cellBounds.x+cellBounds.width,cellBounds.y);
                    }else{
                        start = new Point(cellBounds.x,cellBounds.y+cellBounds.height);
                        end = new Point(cellBounds.x+cellBounds.width,
                                        cellBounds.y+cellBounds.height);
                    }
                    lineStart = editor.getSlideView().toViewPoint(start);
                    lineEnd = editor.getSlideView().toViewPoint(end);
                    return;
                }

                // Walks along the anchor row's columns toward the target. The top edge checks
                // cells of the anchor row and the bottom edge checks the row below; the first
                // vertical-merge continuation clamps targetCell.y to the column before it. With
                // anchor column 5, target column 2 and a continuation at column 3, targetCell.y
                // becomes 4.
                beltran = (Beltran)beltranView.getModel();
                tableRows = beltran.getTableRowList();
                TableRow currentRow = (TableRow)tableRows.get(anchorCell.x);
                TableElementList cells = currentRow.getTableCellList();
                int currentIdx = 0;
                if(anchorCell.y > targetCell.y){// mouse is left side
                    currentIdx = anchorCell.y-1;
                    while(currentIdx >= targetCell.y){
                        if(atStartSide){
                            TableCell tc = (TableCell)cells.get(currentIdx);
                            if(tc.isVerticalMerge()){
                                targetCell.y = currentIdx+1;
                                break;
                            }
                        }else{
                            // On the last row the bottom edge has no row below, so nothing clamps
                            // the walk.
                            if(anchorCell.x < beltran.getRowSize().intValue()-1){
                                TableRow row = (TableRow)tableRows.get(anchorCell.x+1);
                                TableCell tc = row.getTableCellList().get(currentIdx);
                                if(tc.isVerticalMerge()){
                                    targetCell.y = currentIdx+1;
                                    break;
                                }
                            }
                        }
                        currentIdx--;
                    }
                }else{// mouse is on the right side
                    // Rightward mirror: anchor column 1, target column 4 and a continuation at
                    // column 3 give targetCell.y = 2.
                    currentIdx = anchorCell.y + 1;
                    while(currentIdx <= targetCell.y){
                        if(atStartSide){
                            TableCell tc = (TableCell)cells.get(currentIdx);
                            if(tc.isVerticalMerge()){
                                targetCell.y = currentIdx-1;
                                break;
                            }
                        }else{
                            if(anchorCell.x < beltran.getRowSize().intValue()-1){
                                TableRow row = (TableRow)tableRows.get(anchorCell.x+1);
                                TableCell tc = row.getTableCellList().get(currentIdx);
                                if(tc.isVerticalMerge()){
                                    targetCell.y = currentIdx-1;
                                    break;
                                }
                            }
                        }
                        currentIdx++;
                    }
                }
                boolean current = isSpanAligned(beltran ,
                        new Point(anchorCell.x, targetCell.y));
                targetRect = slideComponent.toScreen(beltranView.getTableLayout().getCellShape(
                        anchorCell.x, targetCell.y, current)).getBounds();
                // Moving left updates lineStart to the target cell's left edge, at its top end for
                // the top edge and its bottom end otherwise. Moving right updates lineEnd on the
                // target cell's right edge in the same way.
                if(anchorCell.y>targetCell.y){
                    start = new Point(targetRect.x, targetRect.y);
                    end = new Point(targetRect.x, targetRect.y + targetRect.height);
                    if(atStartSide){
                        lineStart = editor.getSlideView().toViewPoint(start);
                    }else{
                        lineStart = editor.getSlideView().toViewPoint(end);
                    }
                }else if(anchorCell.y < targetCell.y){
                    start = new Point(targetRect.x + targetRect.width,
                                      targetRect.y);
                    end = new Point(targetRect.x + targetRect.width,
                                    targetRect.y + targetRect.height);
                    if(atStartSide){
                        lineEnd = editor.getSlideView().toViewPoint(start);
                    }else{
                        lineEnd = editor.getSlideView().toViewPoint(end);
                    }
                }
                break;
        }
    }

    /**
     * Finishes the gesture. It returns true only for a short press on a region that is not text
     * and that started neither a line drag nor a diagonal; every other path returns false.
     */
    @Override
    public boolean mouseReleased(MouseEvent e)
    {
        boolean b = false;
        if(startPoint == null)  {
            return b;// fail fast
        }else if( dragSelecting || diagonalHit){
            // With no drag, the range built in applyBorderEdit collapses to the anchor cell alone.
            if(targetCell == null){
                targetCell = anchorCell;// for the case when mouse down and up without move
            }
            // The edit runs before endDrag, which clears the hit result, anchor and target that
            // the edit reads.
            applyBorderEdit();
            endDrag();
        }else{
            // Without a drag endPoint is null, so the distance tested below is zero.
            Point end = endPoint==null ? new Point(startPoint) : endPoint;
            // Text hits always select by rectangle; other hits do so only for drags of 50 pixels
            // or more. A drag from (10,10) to (40,50) is exactly 50 pixels long, so it selects.
            if((hitType == TableHitType.Text_Area || hitType == TableHitType.Text_Area_Vertical)
                    || end.distance(startPoint) >=50){
                selectShapesInRect(end);
            }else{
                b = true;
            }
            endDrag();
        }
        // endPoint is cleared so the next release does not see the end point of this gesture.
        endPoint = null;
        return b;
    }

    /**
     * Clears the gesture state after the base class's endDrag and removes any highlight;
     * atStartSide, lineStart and lineEnd are left as they are.
     */
    @Override
    public void endDrag(){
        super.endDrag();
        if(highlightShape!=null){
            clearHighlight();
        }
        dragSelecting = false;
        diagonalHit = false;
        diagonalDown = false;
        hitType = TableHitType.No_Hit;
        hitResult = null;
        anchorCell = null;
        targetCell = null;
        cellBounds = null;
    }

    @Override
    public void reset(){
        // Same clearing as endDrag, but it follows the base class's reset instead of its endDrag.
        super.reset();
        if(highlightShape!=null){
            clearHighlight();
        }
        dragSelecting = false;
        diagonalHit = false;
        diagonalDown = false;
        hitType = TableHitType.No_Hit;
        hitResult = null;
        anchorCell = null;
        targetCell = null;
        cellBounds = null;
    }

    /**
     * Makes the given table the only selected shape. Every other selected shape is deselected, and
     * the table is selected if it was not, or validated with TableUpdater if it already was. It
     * then posts action 1 to the table controller; applyBorderEdit posts 2 after an edit.
     */
    private void selectTable(Beltran beltranToSelect,
                             BeltranView viewToSelect,
                             Point activeCell)
    {
        //deselect other selections
        DrawingSelection sel = editor.getDocument().getShapeList().getSelection();
        for(int i = 0 ; i < sel.getSelectionCount(); i++){
            DrawingShape beltran = sel.getSelectedShape(i);
            if(!beltran.equals(beltranToSelect)){
                if(beltran.isSelected())
                    beltran.setSelected(false);
            }
        }

        //select the table if it is not selected yet
        if(!beltranToSelect.isSelected()){
            beltranToSelect.setSelected(true);
        }else{
            //an already selected table must be valid
            TableUpdater.validate(beltranToSelect);
        }
        tableController.postAction(beltranToSelect, 1);

    }

    private void selectShapesInRect(Point endPoint)
    {
        int x,y,w,h;
        // Builds a rectangle from the press and release points for any drag direction: press
        // (50,20) and release (10,60) give x=10, y=20, width 40 and height 40.
        if(startPoint.getX()>endPoint.getX()){
            x = endPoint.x;
            w = startPoint.x - endPoint.x;
        }else{
            x = startPoint.x;
            w = endPoint.x - startPoint.x;
        }
        if(startPoint.y>endPoint.y){
            y = endPoint.y;
            h = startPoint.y - endPoint.y;
        }else{
            y = startPoint.y;
            h = endPoint.y - startPoint.y;
        }
        Rectangle selRect = new Rectangle(x, y, w, h);
        boolean beltranSelected = false;
        IShapeList shapes = editor.getDocument().getShapeList();
        // Only shapes whose locator origin lies inside the rectangle are touched: tables become
        // selected and any other shape is deselected, while shapes outside keep their state.
        for(int i = 0; i < shapes.getShapeCount(); i++){
            DrawingShape shape = shapes.getShape(i);
            Point shapeOrigin = ((ShapeLocator)shape.getLocator()).getOrigin(shape);
            if(selRect.contains(shapeOrigin)){
                if(shape instanceof Beltran){
                    beltranSelected = true;
                    if(!shape.isSelected())
                        shape.setSelected(true);
                }else{
                    if(shape.isSelected())
                        shape.setSelected(false);
                }
            }
        }
        // Text editing ends only when at least one table was found inside the rectangle.
        if(beltranSelected){
            ShowActions.endTextEditing(
                    editor.getController().getEditorContext());
        }
    }

    /**
     * Tells applyBorderEdit whether a cell and its neighbour across the dragged edge have equal
     * span along that edge; an equal span sends the pair to merging instead of a border edit.
     */
    private boolean isSameSpanBetween(int rowIndex, int columnIndex)
    {
        boolean result = false;
        BeltranView beltranView = (BeltranView)hitResult.getView();
        Beltran beltran = (Beltran)beltranView.getModel();

        //check the validity of terget cell
        if(hitType == TableHitType.Line_Inside_Horizontal
                || hitType == TableHitType.Line_Outside_Horizontal){
            // Cells on the table's outer edge have no neighbour across it: row 0 with the top edge
            // or the last row with the bottom edge, and for other hit types column 0 with the left
            // edge or the last column with the right edge.
            if(rowIndex == 0 && atStartSide
                    || (rowIndex == beltran.getRowSize().intValue()-1
                        && !atStartSide)){
                return result;// fail fast
            }
        }else{
            if(columnIndex == 0 && atStartSide
                    || (columnIndex == beltran.getColumnSize().intValue()-1
                        && !atStartSide)){
                return result;// fail fast
            }
        }

        //make other target cell's index
        int x = rowIndex;
        int y = columnIndex;
        switch(hitType){
            case Line_Inside_Horizontal:
            case Line_Outside_Horizontal:
                x = atStartSide ? x-1 : x+1;
                break;
            case Line_Inside_Vertical:
            case Line_Outside_Vertical:
                y = atStartSide ? y-1 : y+1;
                break;
        }

        //compare the span of the two cells
        int srcSpan;
        int destSpan;
        if(hitType == TableHitType.Line_Inside_Horizontal
                || hitType == TableHitType.Line_Outside_Horizontal){
            srcSpan = horizontalSpanAt(beltran, rowIndex, columnIndex);
            destSpan = horizontalSpanAt(beltran, x, y);
        }else{
            srcSpan = verticalSpanAt(beltran, rowIndex, columnIndex);
            destSpan = verticalSpanAt(beltran, x, y);
        }
        // A continuation cell yields -1 and never matches. Two ordinary cells both yield 0 and
        // match, as do cells with the same span above 1, while a cell spanning 2 columns next to
        // an ordinary cell gives 2 and 0 and does not match.
        result = srcSpan >=0 && destSpan >=0 && srcSpan==destSpan;
        return result;
    }

    /**
     * Returns the grid span when it exceeds 1, -1 for a horizontal-merge continuation and 0 for
     * any other cell, so a span of 1 reads as 0.
     */
    private int horizontalSpanAt(Beltran beltran, int rowIndex, int columnIndex)
    {
        int result = 0;
        TableCell tableCell = beltran.getTableRowList().get(rowIndex).getTableCellList().get(columnIndex);
        if(tableCell.getGridSpan().intValue()>1){
            result = tableCell.getGridSpan();
        }else if(tableCell.isHorizontalMerge()){
            result = -1;
        }
        return result;
    }

    /**
     * Row-wise counterpart of horizontalSpanAt: the row span when above 1, -1 for a vertical-merge
     * continuation, otherwise 0.
     */
    private int verticalSpanAt(Beltran beltran, int rowIndex, int columnIndex)
    {
        int result = 0;
        TableCell tableCell = beltran.getTableRowList().get(rowIndex).getTableCellList().get(columnIndex);
        if(tableCell.getRowSpan().intValue()>1){
            result = tableCell.getRowSpan();
        }else if(tableCell.isVerticalMerge()){
            result = -1;
        }
        return result;
    }

    /**
     * Turns the finished drag into one undoable change. Cells are split between merging with their
     * neighbour and receiving a border; merges run first, then the border edit is attached to the
     * same TableCellUndoEdit, which is finished and added to the undo manager inside a single
     * beginUpdate and endUpdate pair.
     */
    private void applyBorderEdit(){
        BeltranView beltranView = (BeltranView)hitResult.getView();
        if(beltranView ==null) {
            return;
        }
        Beltran beltran = (Beltran)beltranView.getModel();
        // make touched rectangle according to hit type.
        int startRowIndex = 0;
        int endRowIndex = 0;
        int startColumnIndex = 0;
        int endColumnIndex = 0;
        // Builds the inclusive cell range touched by the line. Vertical lines, and any other hit
        // type, cover the rows between anchor and target in the anchor column; horizontal lines
        // cover the columns between them in the anchor row. Anchor (5,2) and target (2,2) on a
        // vertical line give rows 2 to 5 in column 2, four cells.
        switch(hitType){
            case Line_Inside_Vertical:
            case Line_Outside_Vertical:
                if(anchorCell.x>targetCell.x){
                    startRowIndex = targetCell.x;
                    endRowIndex = anchorCell.x;
                }else{
                    startRowIndex = anchorCell.x;
                    endRowIndex = targetCell.x;
                }
                startColumnIndex = anchorCell.y;
                endColumnIndex = anchorCell.y;
                break;
            case Line_Inside_Horizontal:
            case Line_Outside_Horizontal:
                startRowIndex = anchorCell.x;
                endRowIndex = anchorCell.x;
                if(anchorCell.y > targetCell.y){
                    startColumnIndex = targetCell.y;
                    endColumnIndex = anchorCell.y;
                }else{
                    startColumnIndex = anchorCell.y;
                    endColumnIndex = targetCell.y;
                }
                break;
            default:
                if(anchorCell.x>targetCell.x){
                    startRowIndex = targetCell.x;
                    endRowIndex = anchorCell.x;
                }else{
                    startRowIndex = anchorCell.x;
                    endRowIndex = targetCell.x;
                }
                startColumnIndex = anchorCell.y;
                endColumnIndex = anchorCell.y;
        }
        ArrayList mergeableList = new ArrayList();
        ArrayList tentativeForBorderEdit = new ArrayList();

        // A diagonal only ever edits the anchor cell and never merges.
        if(diagonalHit){
            tentativeForBorderEdit.add(anchorCell);
        }else{
            for(int i = startRowIndex; i <= endRowIndex; i++){
                for(int j = startColumnIndex; j <= endColumnIndex; j++){
                    // Each cell of the range goes to exactly one of the two lists.
                    if(isSameSpanBetween(i, j)){
                        mergeableList.add(new Point(i, j));
                    }else{
                        tentativeForBorderEdit.add(new Point(i, j));
                    }
                }
            }
        }
        // Nothing is recorded or repainted when both lists are empty.
        if(mergeableList.size()>0 || tentativeForBorderEdit.size()>0){
            ShowEditorContext context = editor.getController().getEditorContext();
            context.getUndoManager().beginUpdate();
            //copy original table info for undo
            TableCellUndoEdit undoEdit = new TableCellUndoEdit(
                    context,
                    (ShowDocument2)beltran.getOwnerDocument(),
                    beltran);

            //validate table before editing
            TableUpdater.validate(beltran);

            // Merges run before the border edit is built, so the border command sees the table as
            // the merges left it.
            if(mergeableList.size()>0){
                splitOrMergeCells(beltran, mergeableList, undoEdit);
            }
            if(tentativeForBorderEdit.size()>0){
                CompositeEdit borderCommand = createBorderCommand(
                    beltran,
                    tentativeForBorderEdit);
                if(borderCommand!=null){
                    undoEdit.addBorderEdit(borderCommand);
                }
            }
            // The table is reselected after the changes; then the undo edit is finished and
            // registered before the change event and action 2 are posted and the editor repaints.
            selectTable(beltran, beltranView, targetCell);
            undoEdit.finishEdit();
            context.getUndoManager().addEdit(undoEdit);
            context.getUndoManager().endUpdate();
            beltran.fireTableCellChangeEvent();
            tableController.postAction(beltran, 2);
            editor.repaint();
        }
    }

    /**
     * Merges each listed cell with its neighbour across the dragged edge, one pair at a time.
     * Copies of the grid and row list taken before the first merge and after the last are handed
     * to undoEdit as the old and new states.
     */
    private void splitOrMergeCells(Beltran beltran,
                                   ArrayList mergeableList,
                                   TableCellUndoEdit undoEdit)
    {
        TableGrid oldGrid = beltran.getTableGrid().copyTableGrid();
        TableElementList oldRows = beltran.getTableRowList().copyList();
        for(Iterator itr = mergeableList.iterator(); itr.hasNext();){
            Point current = (Point)itr.next();
            // next starts as a copy of the cell and moves one row or column across the edge,
            // matching the neighbour chosen in isSameSpanBetween.
            Point next = current.getLocation();
            switch(hitType){
                case Line_Inside_Horizontal:
                case Line_Outside_Horizontal:
                    next.x = atStartSide?current.x-1 : current.x+1;
                    break;
                case Line_Inside_Vertical:
                case Line_Outside_Vertical:
                    next.y = atStartSide?current.y-1 : current.y+1;
                    break;
            }
            // Each pair is merged on its own with a fresh updater and handler, as the only selected
            // cells, then validated and normalized, so the next pair sees the spans left by the
            // previous merge.
            TableUpdater updater = new TableUpdater(beltran);
            updater.updateCellSelection(current.x, current.y);
            updater.selectCell(next.x, next.y);
            TableHandler tableHandler = new TableHandler(beltran);
            tableHandler.mergeSelection();
            TableUpdater.validate(beltran);
            TableSpanNormalizer.normalize(beltran);
        }
        TableGrid newGrid = beltran.getTableGrid().copyTableGrid();
        TableElementList newRows = beltran.getTableRowList().copyList();
        undoEdit.setGrids(oldGrid,newGrid);
        undoEdit.setRows(oldRows, newRows);

    }

    /**
     * Chooses the border type from the gesture: for diagonals, diagonalDown picks
     * DiagonalDownBorder or DiagonalUpBorder; horizontal lines pick Top or Bottom and vertical
     * lines Left or Right by atStartSide. Any other hit type leaves the type null, so null is
     * returned and applyBorderEdit attaches no border edit.
     */
    private CompositeEdit createBorderCommand(Beltran beltran,
                                              ArrayList border)
    {
        CompositeEdit undoCmd = null;
        BorderType borderType = null;
        if(diagonalHit){
            borderType = diagonalDown ? BorderType.DiagonalDownBorder
                                         : BorderType.DiagonalUpBorder;
        }else{
            switch(hitType){
                case Line_Inside_Horizontal:
                case Line_Outside_Horizontal:
                    borderType = atStartSide ? BorderType.TopBorder
                                             : BorderType.BottomBorder;
                    break;
                case Line_Inside_Vertical:
                case Line_Outside_Vertical:
                    borderType = atStartSide ? BorderType.LeftBorder
                                             : BorderType.RightBorder;
                    break;
            }
        }
        if(borderType!=null){
            ShowEditorContext context = editor.getController().getEditorContext();
            // The view passed to TableBorderEdits is looked up from the slide view for this table
            // rather than taken from hitResult.
            BeltranView beltranView = (BeltranView)editor.getSlideView().getShapeView(beltran);
            undoCmd = TableBorderEdits.createBorderEdit(context, editor.getDocument(),
                    beltran,beltranView, borderType, border);
        }
        return undoCmd;

    }

    /**
     * Reports whether a cell and its neighbour across the current edge share the same span along
     * that edge. It returns true when the neighbour would fall outside the table or when hitType
     * is not one of the four line types.
     */
    private boolean isSpanAligned(Beltran beltran, Point cell)
    {
        boolean isAligned = true;
        // counterPart steps left or up together with target when the cell is a merge continuation.
        Point counterPart = cell.getLocation();
        Point target = cell.getLocation();
        switch(hitType){
            case Line_Inside_Horizontal:
            case Line_Outside_Horizontal:
                target.x = atStartSide?cell.x-1 : cell.x+1;
                break;
            case Line_Inside_Vertical:
            case Line_Outside_Vertical:
                target.y = atStartSide?cell.y-1 : cell.y+1;
                break;
        }
        if(target.x<0 || target.y<0){
            return isAligned;// fail fast
        }else if(target.x > beltran.getRowSize().intValue()-1
                    || target.y > beltran.getColumnSize().intValue()-1){
            return isAligned;// fail fast
        }
        TableCell current = beltran.getTableRowList().get(counterPart.x)
            .getTableCellList().get(counterPart.y);
        TableCell neighbor = beltran.getTableRowList().get(target.x)
            .getTableCellList().get(target.y);
        boolean horizontal = false;
        if(hitType == TableHitType.Line_Inside_Horizontal
                || hitType == TableHitType.Line_Outside_Horizontal){
            horizontal = true;
        }else if(hitType != TableHitType.Line_Inside_Vertical
                && hitType != TableHitType.Line_Outside_Vertical){
            return isAligned;
        }
        if(horizontal){
            // For a horizontal-merge continuation, both cells step left along their rows, each
            // index read before it is decremented, until the current cell has a grid span above 1.
            // For cell (2,3) with neighbour (1,3), a merge starting at (2,1) ends the walk there
            // and compares (2,1) with (1,1).
            if(current.isHorizontalMerge()){
                do{
                    current = beltran.getTableRowList().get(counterPart.x)
                        .getTableCellList().get(counterPart.y--);
                    neighbor = beltran.getTableRowList().get(target.x)
                        .getTableCellList().get(target.y--);
                }while(current.getGridSpan().intValue()<=1);
                counterPart.y++;
            }
            isAligned = current.getGridSpan() == neighbor.getGridSpan();
        }else{
            // Vertical counterpart: a vertical-merge continuation steps both cells up their column
            // until the current cell's row span exceeds 1, and then the two row spans are
            // compared.
            if(current.isVerticalMerge()){
                do{
                    current = beltran.getTableRowList().get(counterPart.x--)
                        .getTableCellList().get(counterPart.y);
                    neighbor = beltran.getTableRowList().get(target.x--)
                        .getTableCellList().get(target.y);
                }while(current.getRowSpan().intValue()<=1);
                counterPart.x++;
            }
            isAligned = current.getRowSpan() == neighbor.getRowSpan();
        }

        return isAligned;
    }
}
