package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.handler.DefaultHandler;
import com.tf.drawing.handler.HandlerUtil;
import com.tf.drawing.handler.InputEventUtil;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.drawing.handler.ShapeAction;
import com.tf.showviewer.doc.beltran.handler.TableHitArea;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler2;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.slideview.SlideViewport;
import com.tf.showviewer.util.ShapeUtil;
import com.tf.showviewer.slideview.beltranview.BeltranLayout;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * The slide editor's selection tool: a double click on a shape that can hold text starts editing that text at the
 * clicked place; a press on a cell of a table selects the table and goes to the table's cell handler (caret, drag
 * selection of cells); a drag of a line between the selected table's columns (rows) moves that line; a right click
 * opens the context menu of the slide or of the shape under the mouse.
 */
public class ShowDefaultHandler extends DefaultHandler {
	private final TableMouseHandler2 cells = new TableMouseHandler2();
	private boolean inCells;
	/** The selected table whose column (row) line is dragged, from the press to the release, and where it was pressed. */
	private BeltranView lined;
	private boolean columnLine;
	private Point pressed;
	/** The editing of a shape's text that a double click's press started, until the release (the text editor takes the drag). */
	private TextDragHandler text;

	public ShowDefaultHandler(DrawingContext context) {
		super(context);
		cells.setContext(context);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		HitResult hit = drawingContext.getDrawingBounds().hitTest(MouseEventUtil.toDrawingEvent(e, drawingContext));
		int area = hit != null && hit.getView() instanceof BeltranView v && v.getShape().isSelected() ? v.getHitArea(e.getX(), e.getY()) : -1;
		if ((area == TableHitArea.COLUMN_RESIZE.ordinal() || area == TableHitArea.ROW_RESIZE.ordinal()) && !e.isPopupTrigger()) {
			lined = (BeltranView) hit.getView();
			columnLine = area == TableHitArea.COLUMN_RESIZE.ordinal();
			pressed = e.getPoint();
			if (lined.getTextBlock().isEditing()) // the cell's text stops being edited, as for the table tools
				lined.getTextBlock().setEditing(false);
			return;
		}
		inCells = hit != null && hit.getView() instanceof BeltranView v && (v.getShape().isSelected() || !InputEventUtil.isMultiSelectModifier(e))
				&& v.getHitArea(e.getX(), e.getY()) == TableHitArea.TEXT.ordinal();
		if (inCells) {
			DrawingShape table = hit.getView().getShape();
			if (!table.isSelected()) { // a press in a table that is not selected selects it, then puts the caret in the cell
				drawingContext.getModel().getShapeList().setAllSelected(false);
				table.setSelected(true);
				HandlerUtil.dispatch(drawingContext, new ShapeAction(this, table, 1));
			}
			BeltranView v = (BeltranView) hit.getView();
			Point cell = v.getCellLocator().locate(((SlideViewport) v.getSlideView()).toSlideCoords(e.getPoint()), true);
			inCells = !e.isPopupTrigger() || !TableSelection.of((Beltran) table).getSelectedCellPoints().contains(cell); // a right press on selected cells keeps them for the menu
			if (inCells)
				cells.handlePress(v.toDrawingEvent(e));
		} else if (!startTextEdit(e, hit))
			super.mousePressed(e);
		popup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (lined != null) {
			moveLine(e.getPoint());
			lined = null;
		} else if (text != null) {
			text.onDragEnd(e);
			text = null;
		} else if (inCells) // the release brings the table commands up to date with the cell the press made the edited one
			cells.handleRelease(e);
		else
			super.mouseReleased(e);
		inCells = false;
		popup(e);
	}

	/**
	 * A right click, after the press selected what is under the mouse, opens its menu (MenuBuilder kinds): 6 for the
	 * slide (7 in master view), 19 for a movie or sound, 17 for a table, 15 for the edited text (the event comes from
	 * its text component), 10 for another shape.
	 */
	public void popup(MouseEvent e) {
		if (!e.isPopupTrigger() || !(drawingContext instanceof DrawingEditor editor))
			return;
		reset();
		EditorBasePane pane = editor.getEditorHost();
		DrawingSelection sel = editor.getSelection();
		DrawingShape s = sel.isEmpty() ? null : sel.get(0);
		int kind = s == null ? (pane.isMasterView() ? 7 : 6) : s instanceof MediaShape ? 19 : s instanceof Beltran ? 17
				: e.getComponent() != editor ? 15 : 10;
		pane.getPopupMenu(kind, editor).show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * Moves the dragged line of the table by the drag, as one undoable step: the columns (rows) on both sides of an
	 * inner line share the change, the last column (row) alone takes that of the outer line after it.
	 */
	private void moveLine(Point to) {
		Beltran t = (Beltran) lined.getShape();
		BeltranLayout layout = lined.getTableLayout();
		Rectangle model = layout.getBounds(), view = lined.getViewBounds();
		double scale = view.getWidth() / model.width;
		Point at = new Point(model.x + (int) ((pressed.x - view.x) / scale), model.y + (int) ((pressed.y - view.y) / scale));
		Point cell = layout.locate(at, true);
		Rectangle c = layout.getCellBounds(cell.x, cell.y, false).getBounds();
		int n = columnLine ? t.getColumnSize() : t.getRowSize(), min = (int) Math.ceil(8 / scale);
		int i = columnLine ? (at.x - c.x < c.x + c.width - at.x ? cell.y : cell.y + 1) : (at.y - c.y < c.y + c.height - at.y ? cell.x : cell.x + 1);
		if (i == 0)
			return;
		int[] size = new int[n];
		for (int k = 0; k < n; k++)
			size[k] = columnLine ? t.getTableGrid().getGridColumnList().get(k).getWidth().getValue().intValue() : layout.getCellBounds(k, 0, false).getBounds().height;
		int d = (int) Math.round(((columnLine ? to.x - pressed.x : to.y - pressed.y)) / scale);
		d = Math.max(min - size[i - 1], i < n ? Math.min(d, size[i] - min) : d);
		size[i - 1] += d;
		if (i < n)
			size[i] -= d;
		ShowEditorContext context = ((DrawingEditor) drawingContext).getEditorHost().getEditorContext();
		TableCellUndoEdit edit = new TableCellUndoEdit(context, t.getDocument(), t);
		edit.captureBefore();
		for (int k = 0; k < n; k++)
			if (columnLine)
				t.getTableGrid().getGridColumnList().get(k).setWidth(STCoordinate.valueOf(size[k]));
			else
				t.getTableRowList().get(k).setRowHeight(STCoordinate.valueOf(size[k]));
		t.fireTableBoundsChangeEvent();
		edit.captureAfter();
		context.getUndoManager().addEdit(edit);
	}

	/**
	 * A double click's press on the one selected shape that can hold text (no table, picture, group, line or connector)
	 * starts editing its text with the caret at the press; the drag and release that follow go to the text editor.
	 */
	private boolean startTextEdit(MouseEvent e, HitResult hit) {
		if (e.getClickCount() != 2 || e.isPopupTrigger() || hit == null || !(drawingContext instanceof DrawingEditor editor) || editor.getActiveTextBlock() != null)
			return false;
		DrawingSelection sel = editor.getSelection();
		DrawingShape s = sel.size() == 1 ? sel.get(0) : null;
		if (s == null || s instanceof PictureShape || ShapeUtil.cannotHoldText(s) || hit.getView() == null || hit.getView().getShape() != s)
			return false;
		editor.startTextEdit(s);
		text = new TextDragHandler();
		text.setView(editor);
		text.startDrag(hit);
		return true;
	}
}
