/*
 * Turns a mouse drag over a table on a slide into undoable table edits. A press hit-tests the
 * slide, records the grid cell under the pointer, and snaps the drag start onto that cell's edge
 * when the press lands on one of its handles. Each drag step clamps the pointer to the table and
 * works out a snapped segment: a diagonal across one cell, or a horizontal or vertical line
 * spanning the cells between the anchor and the current cell. That segment is shown as a
 * highlight, and a plain line preview is shown until one exists. A release turns the segment into
 * a diagonal border, a border with merged cells split, a row or column resize, or a single-side
 * border. All drag state lives in fields filled by mousePressed and read by the later handlers, so
 * a press must come first; clearState empties that state again.
 */
package com.tf.show.documentview.editor.drawingcontrol.table;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.HitResult;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.SlideEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.CellBorderHandler;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.BeltranContext;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Uses the inherited startPoint, endPoint, previewShape, highlightShape, lineStyle, editor and
 * tableController; startPoint and startPoint2/endPoint2 are in slide (unscaled) coordinates, while
 * mouse points and handle tests here are in screen coordinates unless converted.
 */
public class TableBorderDragTool extends TableDragTool
{
    /**
     * Hit result from the press; its target is cast to the table view by every later step, so it
     * must stay set until the drag is applied.
     */
    private HitResult selection;
    /**
     * Start of the snapped segment in the table layout's coordinate space; null together with
     * endPoint2 while no segment has been found.
     */
    private Point startPoint2;
    /**
     * End of the snapped segment; a release applies table changes only when both ends are
     * non-null.
     */
    private Point endPoint2;
    /**
     * Grid cell under the press, stored as (x = row, y = column), matching the row-then-column
     * order of getCellBounds and the row list lookups.
     */
    private Point anchorCell;
    /**
     * Grid cell under the clamped drag point, in the same (row, column) form as anchorCell.
     */
    private Point currentCell;
    /**
     * True once the press landed on an edge handle and startPoint was snapped to that cell edge;
     * it switches off the short-drag dead zone and chooses between resize and split on release.
     */
    private boolean adjusted = false;
    /**
     * True while the current segment is a corner-to-corner diagonal of one cell.
     */
    private boolean diagonalMode = false;
    /**
     * Handle hit by the press; stays null when the press was inside the cell away from all
     * handles.
     */
    private HandleSide activeHandle;
    /**
     * Screen pixels a clamped point is pulled inside the table edge, so it still falls on a cell
     * rather than on the border.
     */
    private static final int EDGE_INSET = 2;
    /**
     * Side length, in the units of the rectangle passed to createHandles, of each corner square
     * and the thickness of each edge strip.
     */
    private static final int HANDLE_SIZE = 12;

    TableBorderDragTool(TableMouseHandler controller, DrawingEditor editor)
    {
        // The inherited lineStyle is set to 1 once, before any preview or highlight is drawn.
        super(controller, editor);
        lineStyle = 1;
    }

    @Override
    public void mousePressed(MouseEvent event)
    {
        // Base handling runs first; the snapping below writes into startPoint, which must already
        // exist.
        super.mousePressed(event);

        Point mousePos = event.getPoint();
        SlideEditorContext editCtx = (SlideEditorContext) editor.getSlideView();
        selection = editCtx.hitTest(event);
        // Anything other than a table view under the press ends the drag at once, because every
        // later step casts the selection target to BeltranView.
        if (!(selection.getTarget() instanceof BeltranView))
        {
            Thread.dumpStack();
            endDrag();
            return;
        }
        BeltranView tblView = (BeltranView) selection.getTarget();
        anchorCell = toGridCell(tblView, mousePos);

        // Cell bounds are converted to screen coordinates because the handles built from them are
        // tested against the raw mouse point.
        Rectangle cellArea = ((Rectangle2D.Double) editCtx.toScreenBounds(tblView.getTableLayout().getCellBounds(
                anchorCell.x, anchorCell.y, false))).getBounds();
        Hashtable handles = this.createHandles(cellArea, true);

        // A value of -1 means no edge was hit along that axis, leaving that coordinate of
        // startPoint as the press point.
        int hitX = -1;
        int hitY = -1;

        int cellLeft = cellArea.x;
        int cellTop = cellArea.y;
        int cellWidth = cellArea.width;
        int cellHeight = cellArea.height;

        // 핸들 감지
        if (((Rectangle) handles.get(HandleSide.LeftTopCorner)).contains(mousePos))
        {
            hitX = cellLeft;
            hitY = cellTop;
            activeHandle = HandleSide.LeftTopCorner;
        }
        else if (((Rectangle) handles.get(HandleSide.RightTopCorner)).contains(mousePos))
        {
            hitX = cellLeft + cellWidth;
            hitY = cellTop;
            activeHandle = HandleSide.RightTopCorner;
        }
        else if (((Rectangle) handles.get(HandleSide.LeftBottomCorner)).contains(mousePos))
        {
            hitX = cellLeft;
            hitY = cellTop + cellHeight;
            activeHandle = HandleSide.LeftBottomCorner;
        }
        else if (((Rectangle) handles.get(HandleSide.RightBottomCorner)).contains(mousePos))
        {
            hitX = cellLeft + cellWidth;
            hitY = cellTop + cellHeight;
            activeHandle = HandleSide.RightBottomCorner;
        }

        // Edge strips are tested in a separate chain. They start HANDLE_SIZE in from each corner,
        // so for cell (100,50,80,40) the Top strip is (112,50,56,12) and a press at (130,55) sets
        // only hitY = 50; in a cell narrower or shorter than 2*HANDLE_SIZE the strips have
        // negative size and never contain the point.
        if (((Rectangle) handles.get(HandleSide.Top)).contains(mousePos))
        {
            hitY = cellTop;
            activeHandle = HandleSide.Top;
        }
        else if (((Rectangle) handles.get(HandleSide.Left)).contains(mousePos))
        {
            hitX = cellLeft;
            activeHandle = HandleSide.Left;
        }
        else if (((Rectangle) handles.get(HandleSide.Right)).contains(mousePos))
        {
            hitX = cellLeft + cellWidth;
            activeHandle = HandleSide.Right;
        }
        else if (((Rectangle) handles.get(HandleSide.Bottom)).contains(mousePos))
        {
            hitY = cellTop + cellHeight;
            activeHandle = HandleSide.Bottom;
        }

        // The edge point is mapped back from screen to slide coordinates, and only an axis that
        // got an edge coordinate is copied into startPoint, so a Top hit moves the start up to the
        // cell's top edge while keeping the pressed x.
        Point hitPoint = editor.getSlideView().fromScreenPoint(new Point(hitX, hitY));
        if (hitX > 0)
        {
            startPoint.x = hitPoint.x;
            adjusted = true;
        }

        if (hitY > 0)
        {
            startPoint.y = hitPoint.y;
            adjusted = true;
        }
    }

    @Override
    public void mouseDragged(MouseEvent event)
    {
        super.mouseDragged(event);
        // Recomputes currentCell, startPoint2 and endPoint2 for this pointer position before
        // anything is drawn.
        adjustEndPoint(event.getPoint());
        Line2D.Double newShape;

        // A snapped segment is drawn as a highlight and any raw preview is removed; without one,
        // the straight line from startPoint to endPoint is previewed and any highlight is removed,
        // so the two never show together.
        if ((startPoint2 != null) && (endPoint2 != null))
        {
            newShape = new Line2D.Double(startPoint2.x, startPoint2.y, endPoint2.x, endPoint2.y);
            if (previewShape != null)
            {
                clearPreview();
            }
            if (highlightShape != null)
            {
                // Returning when the bounds are unchanged skips clearing and redrawing an
                // identical shape on every small mouse move inside the same cell.
                if (highlightShape.getBounds().equals(newShape.getBounds()))
                {
                    return;
                }
                else
                {
                    clearHighlight();
                }
            }
            showHighlight(newShape);
            highlightShape = newShape;
        }
        else
        {
            newShape = new Line2D.Double(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            if (highlightShape != null)
            {
                clearHighlight();
            }
            if (previewShape != null)
            {
                if (previewShape.getBounds().equals(newShape.getBounds()))
                {
                    return;
                }
                else
                {
                    clearPreview();
                }
            }
            showPreview(newShape);
        }
    }

    private void adjustEndPoint(Point mousePoint)
    {
        // Works on a copy so that clamping never changes the event's own point.
        Point adjustedPoint = mousePoint.getLocation();

        BeltranView tblView = (BeltranView) selection.getTarget();
        SlideEditorContext ctx =
            (SlideEditorContext) tblView.getParentView();

        // Table bounds in screen coordinates, the same space as the mouse point being clamped.
        Rectangle2D tblBounds = ctx
            .toScreenBounds(tblView.getTableLayout().getTableBounds());

        // keep the point inside the table bounds
        if (!tblBounds.contains(adjustedPoint))
        {
            Rectangle tblRegion = tblBounds.getBounds();
            if (adjustedPoint.y < tblRegion.y)
            {
                adjustedPoint.y = tblRegion.y + EDGE_INSET;
            }
            if (adjustedPoint.x < tblRegion.x)
            {
                adjustedPoint.x = tblRegion.x + EDGE_INSET;
            }
            if (adjustedPoint.x > tblRegion.x + tblRegion.width)
            {
                adjustedPoint.x = tblRegion.x + tblRegion.width - EDGE_INSET;
            }
            if (adjustedPoint.y > tblRegion.y + tblRegion.height)
            {
                adjustedPoint.y = tblRegion.y + tblRegion.height - EDGE_INSET;
            }
        }

        currentCell = toGridCell(tblView, adjustedPoint);
        // Bounds of the cell under the pointer in layout coordinates; their size sets the dead
        // zone below and they are passed on to the diagonal check.
        BoundsRectangle endCellBnds = tblView.getTableLayout().getCellBounds(currentCell.x, currentCell.y, true);

        // Dead zone: while the drag stays in the anchor cell without a handle snap, no segment
        // exists until startPoint and endPoint are at least half the cell's width apart (mostly
        // horizontal drag) or half its height (mostly vertical); a 30-unit horizontal drag in a
        // 100-wide cell stays below 50 and clears the segment.
        if (anchorCell.equals(currentCell) && (!adjusted))
        {
            int grabDistance;
            if (Math.abs(startPoint.x - endPoint.x) > Math.abs(startPoint.y - endPoint.y))
            {
                grabDistance = endCellBnds.getWidth() / 2;
            }
            else
            {
                grabDistance = endCellBnds.getHeight() / 2;
            }

            if (startPoint.distance(endPoint) < grabDistance)
            {
                startPoint2 = null;
                endPoint2 = null;
                return;
            }
        }

        Beltran tbl = (Beltran) tblView.getModel();
        // The diagonal check runs before the straight-line cases, so a matching corner-to-corner
        // drag always wins over a horizontal or vertical segment.
        Point[] output = findDiagonalPoints(ctx, tblView, endCellBnds, adjustedPoint);
        if (output != null)
        {
            startPoint2 = output[0];
            endPoint2 = output[1];
            diagonalMode = true;
            return;
        }
        diagonalMode = false;
        // The dominant drag axis picks the segment direction: a mostly horizontal drag gives a
        // horizontal line through the anchor row, otherwise a vertical line through the anchor
        // column.
        if (Math.abs(startPoint.x - endPoint.x) > Math.abs(startPoint.y - endPoint.y))
        {
            // Lowest and highest columns between anchor and current cell, in either drag
            // direction.
            int minColNum = anchorCell.y > currentCell.y ? currentCell.y : anchorCell.y;
            int maxColNum = anchorCell.y > currentCell.y ? anchorCell.y : currentCell.y;

            TableElementList rowElements = tbl.getTableRowList().get(
                anchorCell.x).getTableCellList();
            // When the leftmost cell continues a horizontal merge, the loop walks left to the cell
            // whose gridSpan exceeds 1, so the line starts at the merged cell's left edge rather
            // than mid-cell.
            if (((TableCell) rowElements.get(minColNum)).isHorizontalMerge())
            {
                while (((TableCell) rowElements.get(minColNum)).getGridSpan().intValue() <= 1)
                {
                    minColNum--;
                }
            }
            Rectangle rowSpans = null;
            // The segment covers the union of the cell bounds in the range: columns at x 100, 150
            // and 200, each 50 wide, give a union from x 100 with width 150, so the line runs from
            // 100 to 250.
            for (int colIter = minColNum; colIter <= maxColNum; colIter++)
            {
                Rectangle innerRow = tblView.getTableLayout().getCellBounds(anchorCell.x, colIter, true).toRectangle();
                if (rowSpans == null)
                {
                    rowSpans = new Rectangle(innerRow);
                }
                else
                {
                    rowSpans.add(innerRow);
                }
            }
            // The line keeps startPoint.y, which a Top or Bottom handle already snapped onto the
            // cell edge.
            startPoint2 = new Point(rowSpans.x, startPoint.y);
            endPoint2 = new Point(rowSpans.x + rowSpans.width, startPoint.y);
        }
        else
        {
            // Vertical counterpart: rows between anchor and current cell in the anchor column,
            // widened upward to the start of a vertical merge.
            int minRowNum = anchorCell.x > currentCell.x ? currentCell.x : anchorCell.x;
            int maxRowNum = anchorCell.x > currentCell.x ? anchorCell.x : currentCell.x;
            TableCell cellBnds = tbl.getTableRowList().get(minRowNum)
                .getTableCellList().get(anchorCell.y);
            if (cellBnds.isVerticalMerge())
            {
                // Walks up while rowSpan is at most 1, stopping at the cell that starts the
                // vertical merge.
                while (tbl.getTableRowList().get(minRowNum)
                    .getTableCellList().get(anchorCell.y).getRowSpan().intValue() <= 1)
                {
                    minRowNum--;
                }
            }
            Rectangle colSpans = null;
            for (int rowIter = minRowNum; rowIter <= maxRowNum; rowIter++)
            {
                Rectangle innerCol = tblView.getTableLayout().getCellBounds(rowIter, anchorCell.y, true).toRectangle();
                if (colSpans == null)
                {
                    colSpans = new Rectangle(innerCol);
                }
                else
                {
                    colSpans.add(innerCol);
                }
            }
            // The line keeps startPoint.x, which a Left or Right handle already snapped onto the
            // cell edge.
            startPoint2 = new Point(startPoint.x, colSpans.y);
            endPoint2 = new Point(startPoint.x, colSpans.y + colSpans.height);
        }
    }

    private Point[] findDiagonalPoints(SlideEditorContext ctx, BeltranView tblView,
                                       BoundsRectangle endCellBnds, Point adjustedPoint)
    {

        Point[] output = null;
        Beltran tbl = (Beltran) tblView.getModel();

        // The anchor is resolved to the cell that starts its merge, since only that cell carries
        // the gridSpan and rowSpan values checked next.
        Point normalized = normalizeCell(tbl, anchorCell);
        TableCell startCellBneds = tbl.getTableRowList().get(normalized.x)
            .getTableCellList().get(normalized.y);

        boolean spannedCell = (startCellBneds.getGridSpan().intValue() > 1) || (startCellBneds.getRowSpan().intValue() > 1);
        // A diagonal is considered only while the pointer stays in the anchor cell, or when the
        // anchor belongs to a cell spanning several columns or rows, where the pointer may cross
        // grid positions inside one merged cell.
        if (anchorCell.equals(currentCell) || spannedCell)
        {
            Point startPos = null;
            Point endPos = null;
            BoundsRectangle editBnds = endCellBnds;
            Rectangle cellRect = editBnds.toRectangle();
            Rectangle finalBnd;
            // For a spanned anchor the bounds come from the anchor position instead of the cell
            // under the pointer, so the corner zones stay on the same cell while the pointer moves
            // across its grid positions.
            if (spannedCell)
            {
                editBnds = tblView.getTableLayout()
                    .getCellBounds(anchorCell.x, anchorCell.y, true);
                cellRect = editBnds.toRectangle().getBounds();
                finalBnd = ctx.toScreenBounds(editBnds).getBounds();
            }
            else
            {
                finalBnd = ctx.toScreenBounds(editBnds).getBounds();
            }
            // corner regions, a third of the cell each
            int gap = 3;
            Rectangle topLeft = new Rectangle(finalBnd.x, finalBnd.y, finalBnd.width / gap, finalBnd.height / gap);
            Rectangle bottomRight = new Rectangle(finalBnd.x + finalBnd.width - (finalBnd.width / gap),
                finalBnd.y + finalBnd.height - (finalBnd.height / gap), finalBnd.width / gap, finalBnd.height
                / gap);
            Rectangle bottomLeft = new Rectangle(finalBnd.x, finalBnd.y + finalBnd.height
                - (finalBnd.height / gap), finalBnd.width / gap, finalBnd.height / gap);
            Rectangle topRight = new Rectangle(finalBnd.x + finalBnd.width - (finalBnd.width / gap),
                finalBnd.y, finalBnd.width / gap, finalBnd.height / gap);
            // startPoint is in slide coordinates, so it is converted to screen coordinates to
            // match the zones; adjustedPoint is already a screen point.
            Point realStartPoint = editor.getSlideView().toScreenPoint(startPoint);
            // A diagonal needs the drag to begin in one corner zone and reach the opposite one;
            // its ends are taken from the layout-space cellRect and start at the corner the drag
            // began from.
            if (topLeft.contains(realStartPoint))
            {
                if (bottomRight.contains(adjustedPoint))
                {
                    startPos = new Point(cellRect.x, cellRect.y);
                    endPos = new Point(cellRect.x + cellRect.width, cellRect.y + cellRect.height);
                }
            }
            else if (bottomRight.contains(realStartPoint))
            {
                if (topLeft.contains(adjustedPoint))
                {
                    startPos = new Point(cellRect.x + cellRect.width, cellRect.y + cellRect.height);
                    endPos = new Point(cellRect.x, cellRect.y);
                }
            }
            else if (topRight.contains(realStartPoint))
            {
                if (bottomLeft.contains(adjustedPoint))
                {
                    startPos = new Point(cellRect.x + cellRect.width, cellRect.y);
                    endPos = new Point(cellRect.x, cellRect.y + cellRect.height);
                }
            }
            else if (bottomLeft.contains(realStartPoint))
            {
                if (topRight.contains(adjustedPoint))
                {
                    startPos = new Point(cellRect.x, cellRect.y + cellRect.height);
                    endPos = new Point(cellRect.x + cellRect.width, cellRect.y);
                }
            }
            // When a corner pair matched, the fields are written here as well as returned;
            // otherwise null is returned and the fields are left for the straight-line code.
            if ((startPos != null) && (endPos != null))
            {
                startPoint2 = startPos;
                endPoint2 = endPos;
                output = new Point[] {startPoint2, endPoint2};
                diagonalMode = true;
            }
        }
        return output;
    }

    @Override
    public boolean mouseReleased(MouseEvent event)
    {
        // Both drawn shapes are removed before the table is changed, so no stale line stays on
        // screen.
        if (highlightShape != null)
        {
            clearHighlight();
        }
        if (previewShape != null)
        {
            clearPreview();
        }

        if (startPoint != null)
        {
            // With a snapped segment the full change set is applied and the drag ends; without one
            // but with a handle hit, as with a click or short drag on an edge, only a single
            // border side of the anchor cell is applied.
            if ((startPoint2 != null) && (endPoint2 != null))
            {
                applyChanges();
                endDrag();
            }
            else if (adjusted)
            {
                applyBorderChange();
            }
        }
        // This handler always returns false.
        return false;
    }

    private void applyChanges()
    {
        BeltranView tblView = (BeltranView) selection.getTarget();
        if (tblView == null)
        {
            return;
        }

        Beltran tbl = (Beltran) tblView.getModel();
        ShowEditorContext ctx = editor.getContainer().getEditorContext();
        // The undo manager update bracket encloses all changes below, and one TableCellUndoEdit
        // built before any change collects them and is registered as a single undo step.
        ctx.getUndoManager().beginUpdate();

        TableCellUndoEdit history = new TableCellUndoEdit(ctx, (ShowDocument2) tbl.getDocument(),
            tbl);
        TableUpdater.update(tbl);

        // Decision tree: a diagonal becomes a diagonal border. A snapped straight segment lying
        // along the grabbed edge, or started from a corner, draws a border with merged cells
        // split. One running across the grabbed edge, as with a horizontal drag from Left or
        // Right, resizes cells. An unsnapped segment always resizes.
        if (diagonalMode)
        {
            // Diagonal mode
            CompositeEdit diagonalHistory = buildSpanCommand(ctx, tbl, tblView);
            if (diagonalHistory != null)
            {
                history.addEdit(diagonalHistory);
            }
        }
        else
        {
            if (adjusted)
            {
                if (startPoint2.y == endPoint2.y)
                {
                    // Adjust by row mode
                    if ((activeHandle == HandleSide.Left) || (activeHandle == HandleSide.Right))
                    {
                        resizeCells(ctx, tbl, tblView, history);
                    }
                    else
                    {
                        CompositeEdit compositeHistory = buildSplitCommand(ctx, tbl, tblView, history);
                        if (compositeHistory != null)
                        {
                            history.addEdit(compositeHistory);
                        }
                    }
                }
                else
                {
                    // Adjust by column mode
                    if ((activeHandle == HandleSide.Top) || (activeHandle == HandleSide.Bottom))
                    {
                        resizeCells(ctx, tbl, tblView, history);
                    }
                    else
                    {
                        CompositeEdit compositeHistory = buildSplitCommand(ctx, tbl, tblView, history);
                        if (compositeHistory != null)
                        {
                            history.addEdit(compositeHistory);
                        }
                    }
                }
            }
            else
            {
                // Adjust border mode
                resizeCells(ctx, tbl, tblView, history);
            }
        }
        // The composite history is closed before it is registered, then the model raises its cell
        // change event and the controller is notified with action code 2, while the single-border
        // path passes 1.
        history.end();
        // create & save UNDO history
        ctx.getUndoManager().addEdit(history);
        ctx.getUndoManager().endUpdate();
        tbl.fireTableCellChangeEvent();
        tableController.postAction(tbl, 2);

        editor.repaint();
    }

    private void applyBorderChange()
    {
        BeltranView tblView = (BeltranView) selection.getTarget();
        if (tblView == null)
        {
            return;
        }

        ShowEditorContext ctx = editor.getContainer().getEditorContext();
        Beltran tbl = (Beltran) tblView.getModel();
        ShowDocument2 doc = editor.getDocument();
        BeltranContext context = editor.getViewContext().getBeltranContext();
        
        CompositeEdit historyCmd = null;
        // Builds the edit first and opens an undo bracket only when there is something to record.
        if (diagonalMode)
        {
            historyCmd = buildSpanCommand(ctx, tbl, tblView);
        }
        else
        {
            BorderType borderType = null;
            // Corner handles map to no border type, so a press on a corner without a drag records
            // nothing here.
            switch (activeHandle)
            {
            case Bottom:
                borderType = BorderType.BottomBorder;
                break;
            case Left:
                borderType = BorderType.LeftBorder;
                break;
            case Right:
                borderType = BorderType.RightBorder;
                break;
            case Top:
                borderType = BorderType.TopBorder;
                break;
            }
            if (borderType != null)
            {
                // Only the anchor position itself is passed, without resolving it to the start of
                // a merge.
                ArrayList cellList = new ArrayList();
                cellList.add(anchorCell);
                historyCmd = CellBorderHandler
                        .applyBorder(ctx, doc, tbl, tblView, context, borderType, cellList, true);
            }
        }
        // Here TableUpdater.update runs after the border command is built, whereas applyChanges
        // runs it before making changes.
        if (historyCmd != null)
        {
            ctx.getUndoManager().beginUpdate();

            TableUpdater.update(tbl);
            TableCellUndoEdit history = new TableCellUndoEdit(ctx, (ShowDocument2) tbl.getDocument(),
                tbl);
            history.addEdit(historyCmd);
            history.end();
            ctx.getUndoManager().addEdit(history);
            ctx.getUndoManager().endUpdate();

            tbl.fireTableCellChangeEvent();
            tableController.postAction(tbl, 1);

            editor.repaint();
        }
    }

    private CompositeEdit buildSpanCommand(ShowEditorContext ctx, Beltran tbl,
                                           BeltranView tblView)
    {
        CompositeEdit historyCmd = null;

        ShowDocument2 doc = editor.getDocument();
        BeltranContext context = editor.getViewContext().getBeltranContext();

        // anchorCell is copied into locals so the walk to the merge start below leaves the field
        // unchanged.
        int tblRow = anchorCell.x;
        int tblCol = anchorCell.y;
        TableCell anchorCellBnds = tbl.getTableRowList().get(tblRow)
            .getTableCellList().get(tblCol);

        /*** 행 통합 시작 ***/
        if (anchorCellBnds.isVerticalMerge())
        {
            TableElementList rowList = tbl.getTableRowList();
            do
            {
                anchorCellBnds = ((TableRow) rowList.get(tblRow)).getTableCellList()
                    .get(tblCol);
                if (anchorCellBnds.getRowSpan().intValue() > 1)
                {
                    break;
                }
                else
                {
                    tblRow--;
                }
            } while (true);
        }

        /*** 컬럼 통합 시작 ***/
        if (anchorCellBnds.isHorizontalMerge())
        {
            TableElementList rowList = tbl.getTableRowList();
            while (((TableRow) rowList.get(tblRow)).getTableCellList().get(tblCol)
                    .getGridSpan().intValue() <= 1)
            {
                tblCol--;
            }
        }

        // Layout-space bounds, the same space as startPoint2, so the distances below compare like
        // with like.
        Rectangle cellArea = tblView.getTableLayout().getCellBounds(tblRow, tblCol, false)
            .toRectangle();
        Hashtable cellHandles = createHandles(cellArea, false);

        BorderType borderType = null;
        // The diagonal type depends on which corner the line touches, not on drag direction. In a
        // cell (0,0,100,60) a drag from (0,0) to (100,60) is nearer the top-left handle and not
        // reversed, giving DiagonalDownBorder; from (100,60) to (0,0) it is nearer top-right but
        // reversed, again DiagonalDownBorder; both drags between top-right and bottom-left give
        // DiagonalUpBorder.
        double topLeftDist = ((Rectangle) cellHandles.get(HandleSide.LeftTopCorner))
            .getBounds().getLocation().distance(startPoint2);
        double topRightDist = ((Rectangle) cellHandles.get(HandleSide.RightTopCorner))
            .getBounds().getLocation().distance(startPoint2);
        boolean reverseStyle = startPoint2.y > endPoint2.y ? true : false;
        if (topLeftDist > topRightDist)
        {
            borderType = reverseStyle ? BorderType.DiagonalDownBorder : BorderType.DiagonalUpBorder;
        }
        else
        {
            borderType = reverseStyle ? BorderType.DiagonalUpBorder : BorderType.DiagonalDownBorder;
        }
        ArrayList cellList = new ArrayList();
        Point anchorCellBneds = new Point(tblRow, tblCol);
        cellList.add(anchorCellBneds);
        // The diagonal is applied only to the merge-start cell, which represents the whole merged
        // cell.
        historyCmd = CellBorderHandler
            .applyDiagonalBorder(ctx, doc, tbl, tblView, context, borderType, cellList);
        return historyCmd;
    }

    private CompositeEdit buildSplitCommand(ShowEditorContext ctx, Beltran tbl, BeltranView tblView,
                                            TableCellUndoEdit history)
    {
        CompositeEdit historyCmd = null;
        ShowDocument2 doc = editor.getDocument();
        BeltranContext context = editor.getViewContext().getBeltranContext();

        // Layout-space bounds of the anchor position with all eight handles, used only to measure
        // which side of the cell the segment is nearer.
        Rectangle cellBounds = tblView.getTableLayout().getCellBounds(anchorCell.x,
            anchorCell.y, false).toRectangle();
        Hashtable handles = this.createHandles(cellBounds, true);

        // Find the appropriate Border style
        BorderType borderType = null;
        // The nearer edge-strip origin picks the side: in a cell (0,0,100,60) the Top origin is
        // (12,0) and the Bottom origin (12,48), so a segment starting at (0,60) is about 61 from
        // Top and 17 from Bottom and gets BottomBorder.
        if (isHorizontalHandle())
        {
            Rectangle topBounds = (Rectangle) handles.get(HandleSide.Top);
            Rectangle bottomBounds = (Rectangle) handles.get(HandleSide.Bottom);
            if (topBounds.getBounds().getLocation().distance(startPoint2) > bottomBounds.getBounds().getLocation()
                    .distance(startPoint2))
            {
                borderType = BorderType.BottomBorder;
            }
            else
            {
                borderType = BorderType.TopBorder;
            }
        }
        else
        {
            Rectangle leftBounds = (Rectangle) handles.get(HandleSide.Left);
            Rectangle rightBounds = (Rectangle) handles.get(HandleSide.Right);
            if (leftBounds.getBounds().getLocation().distance(startPoint2) > rightBounds.getBounds().getLocation()
                    .distance(startPoint2))
            {
                borderType = BorderType.RightBorder;
            }
            else
            {
                borderType = BorderType.LeftBorder;
            }
        }

        ArrayList cellList = new ArrayList();
        // Range of grid positions along the segment, widened at both ends to whole merged cells.
        Point[] cellRange = getCellRange(tbl);
        int minRow = cellRange[0].x;
        int maxRow = cellRange[1].x;
        int minCol = cellRange[0].y;
        int maxCol = cellRange[1].y;

        boolean gridChange = false;
        boolean rowsChange = false;
        // Copies of grid and row list are taken before any split so the undo edit can hold before
        // and after versions.
        TableGrid orgGridInfo = tbl.getTableGrid().copyTableGrid();
        TableElementList orgRowInfo = tbl.getTableRowList().copyList();
        // Unmerge the cells along the dragged border
        for (int tblRow = minRow; tblRow <= maxRow; tblRow++)
        {
            for (int tblCol = minCol; tblCol <= maxCol; tblCol++)
            {
                TableCell cellBnds = null;
                if (!isHorizontalHandle())
                {
                    Rectangle leftBounds = (Rectangle) handles.get(HandleSide.Left);
                    Rectangle rightBounds = (Rectangle) handles.get(HandleSide.Right);
                    if (leftBounds.getBounds().getLocation().distance(startPoint2) > rightBounds.getBounds().getLocation()
                            .distance(startPoint2))
                    {
                        try
                        {
                            cellBnds = tbl.getTableRowList().get(
                                tblRow).getTableCellList().get(tblCol + 1);
                            if (cellBnds.isHorizontalMerge())
                            {
                                TableHandler.splitRangeAt(tbl, tblView, tblRow, tblCol, 0);
                                gridChange = true;
                                rowsChange = true;
                            }
                        }
                        catch (Exception e)
                        {
                            DebugLog.error(DebugCategory.SHOW, "Fail to split cell operation.. (ByColumn:" + tblRow
                                    + "," + tblCol + ")", e);
                        }
                    }
                    else
                    {
                        try
                        {
                            cellBnds = tbl.getTableRowList().get(
                                tblRow).getTableCellList().get(tblCol);
                            if (cellBnds.isHorizontalMerge())
                            {
                                TableHandler.splitRangeAt(tbl, tblView, tblRow, tblCol - 1, 0);
                                gridChange = true;
                                rowsChange = true;
                            }
                        }
                        catch (Exception e)
                        {
                            DebugLog.error(DebugCategory.SHOW, "Fail to split cell operation.. (ByColumn:" + tblRow
                                    + "," + tblCol + ")", e);
                        }
                    }
                }
                else
                {
                    // For a horizontal line the cell just below the border (the next row for a
                    // bottom border, this row for a top one) is checked for vertical merge and
                    // passed to TableHandler.mergeRangeAt; only the row list is flagged as changed
                    // on this path.
                    Rectangle topBounds = (Rectangle) handles.get(HandleSide.Top);
                    Rectangle bottomBounds = (Rectangle) handles.get(HandleSide.Bottom);
                    if (topBounds.getBounds().getLocation().distance(startPoint2) > bottomBounds.getBounds().getLocation()
                            .distance(startPoint2))
                    {
                        try
                        {
                            cellBnds = tbl.getTableRowList().get(
                                tblRow + 1).getTableCellList().get(tblCol);
                            if (cellBnds.isVerticalMerge())
                            {
                                TableHandler.mergeRangeAt(tbl, tblView, tblRow + 1, tblCol, 0);
                                rowsChange = true;
                            }
                        }
                        catch (Exception e)
                        {
                            DebugLog.error(DebugCategory.SHOW, "Fail to split cell operation.. (ByRow:" + tblRow + ","
                                    + tblCol + ")", e);
                        }
                    }
                    else
                    {
                        try
                        {
                            cellBnds = tbl.getTableRowList().get(
                                tblRow).getTableCellList().get(tblCol);
                            if (cellBnds.isVerticalMerge())
                            {
                                TableHandler.mergeRangeAt(tbl, tblView, tblRow, tblCol, 0);
                                rowsChange = true;
                            }
                        }
                        catch (Exception e)
                        {
                            DebugLog.error(DebugCategory.SHOW, "Fail to split cell operation.. (ByRow:" + tblRow + ","
                                    + tblCol + ")", e);
                        }
                    }
                }
                // This local shadows the anchorCell field; each position is added once, since
                // Point equality compares coordinates.
                Point anchorCell = new Point(tblRow, tblCol);
                if (!cellList.contains(anchorCell))
                {
                    cellList.add(anchorCell);
                }
                // find grid-spanned cells
                addSpannedCells(cellList, tbl, tblRow, tblCol, isHorizontalHandle());
            }
        }

        // Apply history
        if (gridChange)
        {
            history.setGridChange(orgGridInfo, tbl.getTableGrid().copyTableGrid());
        }
        if (rowsChange)
        {
            history.setRowListChange(orgRowInfo, tbl.getTableRowList().copyList());
        }

        // Update Table Border(s)
        historyCmd = CellBorderHandler.applyBorder(ctx, doc, tbl, tblView, context, borderType, cellList, false);

        return historyCmd;
    }

    private void resizeCells(ShowEditorContext ctx, Beltran tbl, BeltranView tblView,
                             TableCellUndoEdit history)
    {
        TableGrid gridInfo = null;
        // Row list copy taken before any change, for the undo edit.
        TableElementList rowInfo = tbl.getTableRowList().copyList();

        // A horizontal segment sets a new size from the anchor cell's top to the segment: anchor
        // top y 200 and segment y 260 give 60, passed with the column range across the anchor row.
        if (startPoint2.y == endPoint2.y)
        {
            /*** Adjust row height ***/
            Point firstCell = anchorCell.y < currentCell.y
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(anchorCell.x, currentCell.y);
            firstCell = alignCellToMerge(tbl, firstCell, true);
            Point lastCell = anchorCell.y > currentCell.y
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(anchorCell.x, currentCell.y);
            lastCell = findMergeEnd(tbl, lastCell, true);

            Rectangle origins = tblView.getTableLayout().getCellBounds(anchorCell.x, anchorCell.y, false)
                .toRectangle();
            double rowHeight = startPoint2.y - origins.y;
            TableHandler.mergeRange(tbl, tblView, firstCell, lastCell, Integer.valueOf((int) rowHeight));
        }
        else
        {
            /*** adjust cell width ***/
            Point firstCell = anchorCell.x < currentCell.x
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(currentCell.x, anchorCell.y);
            firstCell = alignCellToMerge(tbl, firstCell, false);
            Point lastCell = anchorCell.x > currentCell.x
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(currentCell.x, anchorCell.y);
            lastCell = findMergeEnd(tbl, lastCell, false);

            gridInfo = tbl.getTableGrid().copyTableGrid();
            Rectangle origin = tblView.getTableLayout().getCellBounds(anchorCell.x, anchorCell.y, false)
                .toRectangle();
            double columnWidth = startPoint2.x - origin.x;
            TableHandler.splitRange(tbl, tblView, firstCell, lastCell, Integer.valueOf((int) columnWidth));

            // Table grid adjustment
            Iterator iter = tbl.getTableGrid().getGridColumnList().iterator();
            while (iter.hasNext())
            {
                TableGridColumn cellWidth = (TableGridColumn) iter.next();
                if (cellWidth.getWidth().getValue().intValue() < TableHandler.DEFAULT_THRESHOLD.intValue())
                {
                    cellWidth.setWidth(STCoordinate.valueOf(TableHandler.DEFAULT_THRESHOLD));
                }
            }
            Long totalWidth = Long.valueOf(0);
            iter = tbl.getTableGrid().getGridColumnList().iterator();
            while (iter.hasNext())
            {
                TableGridColumn gridColumn = (TableGridColumn) iter.next();
                totalWidth += gridColumn.getWidth().getValue();
            }
            Rectangle tableBounds = tbl.getBounds().toRectangle();
            tableBounds.width = totalWidth.intValue();
            tbl.setBounds(new BoundsRectangle(tableBounds));
        }
        // The border along the moved edge is redrawn after the layout update; its command is not
        // attached to history here.
        TableUpdater.update(tbl);
        buildBorderCommand(ctx, tbl, tblView);

        // History saves
        if (gridInfo != null)
        {
            // Grid snapshots are recorded only after a width change, while the row list is
            // recorded on both paths.
            history.setGridChange(gridInfo, tbl.getTableGrid().copyTableGrid());
        }
        history.setRowListChange(rowInfo, tbl.getTableRowList().copyList());
    }

    private CompositeEdit buildBorderCommand(ShowEditorContext ctx, Beltran tbl, BeltranView tblView)
    {
        CompositeEdit historyCmd = null;
        ShowDocument2 doc = editor.getDocument();
        BeltranContext context = editor.getViewContext().getBeltranContext();

        Point firstCell;
        Point lastCell;
        BorderType borderType;
        ArrayList cellList = new ArrayList();
        // Same cell range as resizeCells: a horizontal segment gives the bottom border of the
        // covered cells in the anchor row, a vertical one the right border of the covered cells in
        // the anchor column.
        if (startPoint2.y == endPoint2.y)
        {
            /*** Update Table Row's bottom border ***/
            firstCell = anchorCell.y < currentCell.y
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(anchorCell.x, currentCell.y);
            firstCell = alignCellToMerge(tbl, firstCell, true);
            lastCell = anchorCell.y > currentCell.y
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(anchorCell.x, currentCell.y);
            lastCell = findMergeEnd(tbl, lastCell, true);
            borderType = BorderType.BottomBorder;
        }
        else
        {
            /*** Update Table Column's right border ***/
            firstCell = anchorCell.x < currentCell.x
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(currentCell.x, anchorCell.y);
            firstCell = alignCellToMerge(tbl, firstCell, false);
            lastCell = anchorCell.x > currentCell.x
                    ? new Point(anchorCell.x, anchorCell.y)
                    : new Point(currentCell.x, anchorCell.y);
            lastCell = findMergeEnd(tbl, lastCell, false);
            borderType = BorderType.RightBorder;
        }
        // Every position in the rectangle from firstCell to lastCell is listed: anchor (2,1) and
        // current (2,4), with no merges, give (2,1) through (2,4).
        for (int tblRow = firstCell.x; tblRow <= lastCell.x; tblRow++)
        {
            for (int tblCol = firstCell.y; tblCol <= lastCell.y; tblCol++)
            {
                cellList.add(new Point(tblRow, tblCol));
            }
        }
        historyCmd = CellBorderHandler
            .applyBorder(ctx, doc, tbl, tblView, context, borderType, cellList, false);
        return historyCmd;
    }

    @Override
    public void endDrag()
    {
        // Base cleanup runs first, then this tool's own fields are cleared.
        super.endDrag();
        clearState();
    }

    @Override
    public void reset()
    {
        // A reset clears the same fields as endDrag, so no cell, segment or mode outlives an
        // interrupted drag.
        super.reset();
        clearState();
    }

    /**
     * Returns every field set during a drag to its initial value; the next drag must start with
     * mousePressed again.
     */
    private void clearState()
    {
        this.selection = null;
        this.startPoint2 = null;
        this.endPoint2 = null;
        this.anchorCell = null;
        this.currentCell = null;
        this.diagonalMode = false;
        this.adjusted = false;
        this.activeHandle = null;
    }

    /**
     * Finds the cell that starts the merge containing gridCell: for (3,2) inside a vertical merge
     * that begins at (1,2) with rowSpan 3, rows 3 and 2 have rowSpan 1 and the walk stops at
     * (1,2); a horizontal merge is then followed left in that row.
     */
    private Point normalizeCell(Beltran tbl, Point gridCell)
    {
        int tblRow = gridCell.x;
        int tblCol = gridCell.y;

        TableElementList rowSpans = tbl.getTableRowList();
        TableCell cellBnds = ((TableRow) rowSpans.get(tblRow)).getTableCellList().get(tblCol);
        if (cellBnds.isVerticalMerge())
        {
            do
            {
                cellBnds = ((TableRow) rowSpans.get(tblRow)).getTableCellList().get(tblCol);
                if (cellBnds.getRowSpan().intValue() > 1)
                {
                    break;
                }
                tblRow--;
            } while (true);
        }
        if (cellBnds.isHorizontalMerge())
        {
            TableElementList colSpans = ((TableRow) rowSpans.get(tblRow)).getTableCellList();
            while (((TableCell) colSpans.get(tblCol)).getGridSpan().intValue() <= 1)
            {
                tblCol--;
            }
        }
        return new Point(tblRow, tblCol);
    }

    /**
     * measurePositive true follows a horizontal merge left to its gridSpan cell; false follows a
     * vertical merge up to its rowSpan cell; a cell that is not a continuation is returned
     * unchanged.
     */
    private Point alignCellToMerge(Beltran tbl, Point gridCell, boolean measurePositive)
    {
        int tblRow = gridCell.x;
        int tblCol = gridCell.y;
        TableCell cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList().get(tblCol);
        if (measurePositive)
        {
            // Width
            if (cellBnds.isHorizontalMerge())
            {
                do
                {
                    cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol);
                    if (cellBnds.getGridSpan().intValue() > 1)
                    {
                        break;
                    }
                    tblCol--;

                } while (true);
            }
        }
        else
        {
            // Height
            if (cellBnds.isVerticalMerge())
            {
                do
                {
                    cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol);
                    if (cellBnds.getRowSpan().intValue() > 1)
                    {
                        break;
                    }
                    tblRow--;

                } while (true);
            }
        }
        return new Point(tblRow, tblCol);
    }

    /**
     * Moves gridCell to the last position of its merged cell along one axis: a cell at column 2
     * with gridSpan 3 ends at column 4, and a continuation cell advances while cells still
     * continue the merge, then steps back one.
     */
    private Point findMergeEnd(Beltran tbl, Point gridCell, boolean measurePositive)
    {
        int tblRow = gridCell.x;
        int tblCol = gridCell.y;
        TableCell lastCellBnds = tbl.getTableRowList().get(tblRow)
            .getTableCellList().get(tblCol);
        if (measurePositive)
        {
            // width
            if (lastCellBnds.getGridSpan().intValue() > 1)
            {
                tblCol += lastCellBnds.getGridSpan().intValue() - 1;
            }
            else if (lastCellBnds.isHorizontalMerge())
            {
                // Starting at continuation column 3 with column 4 also continuing and column 5
                // independent, the walk reaches 5, sees no merge and steps back to 4; at the last
                // column it stops there.
                do
                {
                    if (tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol).isHorizontalMerge())
                    {
                        tblCol++;
                        if (tblCol >= tbl.getColumnSize().intValue())
                        {
                            tblCol--;
                            break;
                        }
                        continue;
                    }
                    tblCol--;
                    break;
                } while (true);
            }
        }
        else
        {
            // height
            if (lastCellBnds.getRowSpan().intValue() > 1)
            {
                tblRow += lastCellBnds.getRowSpan().intValue() - 1;
            }
            else if (lastCellBnds.isVerticalMerge())
            {
                // Same walk downward through rows, stopping at the last row of the table.
                do
                {

                    if (tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol).isVerticalMerge())
                    {
                        tblRow++;
                        if (tblRow >= tbl.getRowSize().intValue())
                        {
                            tblRow--;
                            break;
                        }
                        continue;
                    }
                    tblRow--;
                    break;
                } while (true);
            }
        }
        return new Point(tblRow, tblCol);
    }

    /**
     * rowUnmerge true treats a horizontal merge: it walks left to the gridSpan cell and adds every
     * column it covers; false does the same upward and downward for a rowSpan cell.
     */
    private void addSpannedCells(ArrayList cellList, Beltran tbl, int masterRow, int masterCell,
                                 boolean rowUnmerge)
    {
        int tblRow = masterRow;
        int tblCol = masterCell;
        TableCell cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList()
            .get(tblCol);

        // row unmerge
        if (rowUnmerge)
        {
            if (cellBnds.isHorizontalMerge())
            {

                do
                {
                    cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol);
                    if (cellBnds.getGridSpan().intValue() > 1)
                    {
                        break;
                    }
                    tblCol--;

                } while (true);
            }
            // Only a cell spanning more than one column adds anything: gridSpan 3 at column 1 adds
            // columns 1, 2 and 3 of that row, skipping positions already listed.
            if (cellBnds.getGridSpan().intValue() > 1)
            {
                int columnSpan = cellBnds.getGridSpan().intValue();
                for (int colIter = tblCol; colIter < tblCol + columnSpan; colIter++)
                {
                    Point anchorCellBneds = new Point(tblRow, colIter);
                    if (!cellList.contains(anchorCellBneds))
                    {
                        cellList.add(anchorCellBneds);
                    }
                }
            }
        }
        else
        {
            // column unmerge
            if (cellBnds.isVerticalMerge())
            {
                do
                {
                    cellBnds = tbl.getTableRowList().get(tblRow).getTableCellList()
                        .get(tblCol);
                    if (cellBnds.getRowSpan().intValue() > 1)
                    {
                        break;
                    }
                    tblRow--;

                } while (true);
            }
            if (cellBnds.getRowSpan().intValue() > 1)
            {
                int rowSpan = cellBnds.getRowSpan().intValue();
                for (int rowIter = tblRow; rowIter < tblRow + rowSpan; rowIter++)
                {
                    Point anchorCellBneds = new Point(rowIter, tblCol);
                    if (!cellList.contains(anchorCellBneds))
                    {
                        cellList.add(anchorCellBneds);
                    }
                }
            }
        }
    }

    /**
     * Handles share the coordinate space of cellBounds: screen in mousePressed, layout in the edit
     * builders. Corners are HANDLE_SIZE squares inside each cell corner; editBorder adds the four
     * edge strips that run between them.
     */
    private Hashtable createHandles(Rectangle cellBounds, boolean editBorder)
    {
        Hashtable output = new Hashtable();

        // corners
        int leftPos = cellBounds.x;
        int topPos = cellBounds.y;
        int cellWidth = cellBounds.width;
        int cellHeight = cellBounds.height;
        Rectangle targetBounds = new Rectangle(leftPos, topPos, HANDLE_SIZE,
            HANDLE_SIZE);
        output.put(HandleSide.LeftTopCorner, targetBounds);
        targetBounds = new Rectangle(leftPos + cellWidth - HANDLE_SIZE, topPos, HANDLE_SIZE, HANDLE_SIZE);
        output.put(HandleSide.RightTopCorner, targetBounds);
        targetBounds = new Rectangle(leftPos, topPos + cellHeight - HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE);
        output.put(HandleSide.LeftBottomCorner, targetBounds);
        targetBounds = new Rectangle(leftPos + cellWidth - HANDLE_SIZE, topPos + cellHeight
            - HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE);
        output.put(HandleSide.RightBottomCorner, targetBounds);

        if (editBorder)
        {
            // borders
            targetBounds = new Rectangle(leftPos + HANDLE_SIZE, topPos, cellWidth - 2 * HANDLE_SIZE,
                HANDLE_SIZE);
            output.put(HandleSide.Top, targetBounds);
            targetBounds = new Rectangle(leftPos, topPos + HANDLE_SIZE, HANDLE_SIZE, cellHeight - 2
                * HANDLE_SIZE);
            output.put(HandleSide.Left, targetBounds);
            targetBounds = new Rectangle(leftPos + cellWidth - HANDLE_SIZE, topPos + HANDLE_SIZE,
                HANDLE_SIZE, cellHeight - 2 * HANDLE_SIZE);
            output.put(HandleSide.Right, targetBounds);
            targetBounds = new Rectangle(leftPos + HANDLE_SIZE, topPos + cellHeight
                - HANDLE_SIZE, cellWidth - 2 * HANDLE_SIZE, HANDLE_SIZE);
            output.put(HandleSide.Bottom, targetBounds);
        }
        return output;
    }

    /**
     * Returns {start, end} as (row, column) points for the positions along the segment: a vertical
     * line keeps the anchor column and spans the rows between anchor and current cell; a
     * horizontal line keeps the anchor row and spans the columns.
     */
    private Point[] getCellRange(Beltran tbl)
    {
        int minRow;
        int maxRow;
        int minCol;
        int maxCol;
        if (!isHorizontalHandle())
        {
            minCol = anchorCell.y;
            maxCol = anchorCell.y;
            if (anchorCell.x > currentCell.x)
            {
                minRow = currentCell.x;
                maxRow = anchorCell.x;
            }
            else
            {
                minRow = anchorCell.x;
                maxRow = currentCell.x;
            }

            TableElementList columnSpans = tbl.getTableRowList();
            TableCell cellBnds = ((TableRow) columnSpans.get(minRow)).getTableCellList()
                .get(minCol);
            // The first row is moved up to the start of a vertical merge so the range begins on a
            // whole cell.
            if (cellBnds.isVerticalMerge())
            {
                do
                {
                    cellBnds = ((TableRow) columnSpans.get(minRow)).getTableCellList()
                        .get(minCol);
                    if (cellBnds.getRowSpan().intValue() > 1)
                    {
                        break;
                    }
                    minRow--;

                } while (true);
            }
            // A single-row range is extended by the cell's rowSpan: a rowSpan of 3 at row 2 makes
            // the range rows 2 to 4.
            if (minRow == maxRow)
            {
                maxRow = maxRow
                    + (((TableRow) columnSpans.get(minRow)).getTableCellList()
                        .get(minCol).getRowSpan().intValue() - 1);
            }
            else
            {
                cellBnds = ((TableRow) columnSpans.get(maxRow)).getTableCellList()
                    .get(minCol);
                if (cellBnds.getRowSpan().intValue() > 1)
                {
                    maxRow = maxRow + (cellBnds.getRowSpan().intValue() - 1);
                }
                else if (cellBnds.isVerticalMerge())
                {

                    // When the last row continues a merge, the walk goes down through continuation
                    // rows and stops on the last of them, or on the table's last row.
                    do
                    {
                        cellBnds = ((TableRow) columnSpans.get(maxRow)).getTableCellList()
                            .get(minCol);
                        if (cellBnds.getRowSpan().intValue() > 1 || !cellBnds.isVerticalMerge())
                        {
                            maxRow--;
                            break;
                        }
                        maxRow++;
                        if (maxRow == tbl.getRowSize().intValue())
                        {
                            maxRow--;
                            break;
                        }
                        continue;
                    } while (true);
                }
            }
        }
        else
        {
            minRow = anchorCell.x;
            maxRow = anchorCell.x;
            if (anchorCell.y > currentCell.y)
            {
                minCol = currentCell.y;
                maxCol = anchorCell.y;
            }
            else
            {
                minCol = anchorCell.y;
                maxCol = currentCell.y;
            }

            TableElementList columnSpans = tbl.getTableRowList().get(minRow).getTableCellList();
            TableCell cellBnds = (TableCell) columnSpans.get(minCol);
            // Horizontal counterpart: the first column moves left to the start of a horizontal
            // merge, and the last column is widened by gridSpan or through continuation cells.
            if (cellBnds.isHorizontalMerge())
            {
                do
                {
                    cellBnds = (TableCell) columnSpans.get(minCol);
                    if (cellBnds.getGridSpan().intValue() > 1)
                    {
                        break;
                    }
                    minCol--;

                } while (true);
            }
            if (minCol == maxCol)
            {
                maxCol = maxCol
                    + (((TableCell) columnSpans.get(minCol)).getGridSpan().intValue() - 1);
            }
            else
            {
                cellBnds = (TableCell) columnSpans.get(maxCol);
                if (cellBnds.getGridSpan().intValue() > 1)
                {
                    maxCol = maxCol + (cellBnds.getGridSpan().intValue() - 1);
                }
                else if (cellBnds.isHorizontalMerge())
                {

                    do
                    {
                        cellBnds = (TableCell) columnSpans.get(maxCol);
                        if (cellBnds.getGridSpan().intValue() > 1 || !cellBnds.isHorizontalMerge())
                        {
                            maxCol--;
                            break;
                        }
                        maxCol++;
                        if (maxCol == tbl.getColumnSize().intValue())
                        {
                            maxCol--;
                            break;
                        }
                    } while (true);
                }
            }
        }
        Point minPos = new Point(minRow, minCol);
        Point maxPos = new Point(maxRow, maxCol);
        DebugLog.debug(DebugCategory.SHOW, "Cell range for adjust span value : (From " + minRow + "," + minCol + " To "
                + maxRow + "," + maxCol + ")");
        return new Point[] {minPos, maxPos};
    }

    /**
     * Returns the (row, column) of the cell under a screen point, as computed by the table layout.
     */
    private Point toGridCell(BeltranView tblView, Point mousePoint)
    {
        // 실제 화면상의 좌표로 변환한 후 그리드형식을 계산
        mousePoint = ((SlideEditorContext) editor.getSlideView()).toActualPoint(mousePoint);
        return tblView.getTableLayout().getCellPosition(mousePoint, false);
    }

    /**
     * Decides horizontal versus vertical by comparing segment ends, so it is only valid while
     * startPoint2 and endPoint2 are set.
     */
    private boolean isHorizontalHandle()
    {
        return startPoint2.y == endPoint2.y;
    }
}
