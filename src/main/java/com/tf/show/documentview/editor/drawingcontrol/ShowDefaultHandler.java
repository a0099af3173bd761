package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.PictureShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.handler.DefaultHandler;
import com.tf.drawing.handler.HandlerUtil;
import com.tf.drawing.handler.InputEventUtil;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.drawing.handler.ShapeAction;
import com.tf.showviewer.doc.beltran.handler.TableHitArea;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler2;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.MouseEvent;

/**
 * The slide editor's selection tool: a double click on a shape that can hold text starts editing that text; a press
 * on a cell of a table selects the table and goes to the table's cell handler (caret, drag selection of cells).
 */
public class ShowDefaultHandler extends DefaultHandler {
	private final TableMouseHandler2 cells = new TableMouseHandler2();
	private boolean inCells;

	public ShowDefaultHandler(DrawingContext context) {
		super(context);
		cells.setContext(context);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		HitResult hit = drawingContext.getDrawingBounds().hitTest(MouseEventUtil.toDrawingEvent(e, drawingContext));
		inCells = hit != null && hit.getView() instanceof BeltranView v && (v.getShape().isSelected() || !InputEventUtil.isMultiSelectModifier(e))
				&& v.getHitArea(e.getX(), e.getY()) == TableHitArea.TEXT.ordinal();
		if (inCells) {
			DrawingShape table = hit.getView().getShape();
			if (!table.isSelected()) { // a press in a table that is not selected selects it, then puts the caret in the cell
				drawingContext.getModel().getShapeList().setAllSelected(false);
				table.setSelected(true);
				HandlerUtil.dispatch(drawingContext, new ShapeAction(this, table, 1));
			}
			cells.handlePress(((BeltranView) hit.getView()).toDrawingEvent(e));
		} else
			super.mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (inCells)
			cells.reset();
		else
			super.mouseReleased(e);
		inCells = false;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() != 2 || !(drawingContext instanceof DrawingEditor editor) || editor.getActiveTextBlock() != null)
			return;
		DrawingSelection sel = editor.getSelection();
		DrawingShape s = sel.size() == 1 ? sel.get(0) : null;
		if (s != null && !(s instanceof Beltran || s instanceof PictureShape || s instanceof GroupShape))
			editor.startTextEdit(s);
	}
}
