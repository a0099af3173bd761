package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.PictureShape;
import com.tf.drawing.HitResult;
import com.tf.drawing.handler.DefaultHandler;
import com.tf.drawing.handler.MouseEventUtil;
import com.tf.showviewer.doc.beltran.handler.TableHitArea;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler2;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.MouseEvent;

/**
 * The slide editor's selection tool: a double click on a shape that can hold text starts editing that text; a press
 * on a cell of the selected table goes to the table's cell handler (caret, drag selection of cells); a right click
 * opens the context menu of the slide or of the shape under the mouse.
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
		inCells = hit != null && hit.getView() instanceof BeltranView v && v.getShape().isSelected()
				&& v.getHitArea(e.getX(), e.getY()) == TableHitArea.TEXT.ordinal();
		if (inCells)
			cells.handlePress(((BeltranView) hit.getView()).toDrawingEvent(e));
		else
			super.mousePressed(e);
		popup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (inCells)
			cells.reset();
		else
			super.mouseReleased(e);
		inCells = false;
		popup(e);
	}

	/**
	 * A right click, after the press selected what is under the mouse, opens its menu (MenuBuilder kinds): 6 for the
	 * slide (7 in master view), 19 for a movie or sound, 17 for a table, 10 for another shape.
	 */
	private void popup(MouseEvent e) {
		if (!e.isPopupTrigger() || !(drawingContext instanceof DrawingEditor editor))
			return;
		reset();
		EditorBasePane pane = editor.getEditorHost();
		DrawingSelection sel = editor.getSelection();
		DrawingShape s = sel.isEmpty() ? null : sel.get(0);
		int kind = s == null ? (pane.isMasterView() ? 7 : 6) : s instanceof MediaShape ? 19 : s instanceof Beltran ? 17 : 10;
		pane.getPopupMenu(kind, editor).show(editor, e.getX(), e.getY());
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
