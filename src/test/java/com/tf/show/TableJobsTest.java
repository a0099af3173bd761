package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.tf.common.control.BorderPresetButton;
import com.tf.common.control.ToolBarButton;
import com.tf.drawing.DrawingSelection;
import com.tf.show.action.edit.ClearAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.insert.TableAction;
import com.tf.show.action.table.*;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

/** Tables are inserted from the menu or the toolbar grid, then edited from the table actions, each undoable. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TableJobsTest {

	private static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
	}

	@Test
	@Order(1)
	void insertTableFromMenuDialog() throws Exception {
		int before = shapes(editor);
		Thread t = answer(d -> true, dlg -> {
			JSpinner[] sp = all(dlg, JSpinner.class);
			sp[0].setValue(4);
			sp[1].setValue(3);
			ok(dlg);
		});
		EditorDriver.choose(editor, TableAction.class);
		t.join(5000);
		Beltran b = table(editor);
		assertEquals(before + 1, shapes(editor));
		assertEquals(3, b.getTableRowList().size());
		assertEquals(4, b.getTableGrid().getGridColumnList().size());
		undoTo(editor, before);
	}

	/** The toolbar button drops the rows x columns grid; releasing on its third row, second column inserts a 3 x 2 table. */
	@Test
	@Order(2)
	void insertTableFromToolbarGrid() throws Exception {
		int before = shapes(editor);
		gridInsert(editor);
		assertEquals(before + 1, shapes(editor));
		Beltran b = table(editor);
		assertEquals(3, b.getTableRowList().size());
		assertEquals(2, b.getTableGrid().getGridColumnList().size());
	}

	/** Rows above/below and columns left/right are added at the selected cell, rows and columns deleted; each undoes. */
	@Test
	@Order(3)
	void insertAndDeleteRowsAndColumns() throws Exception {
		Beltran b = table(editor);
		assertEquals(4, rows(runAt(editor, b, InsertRowsAboveAction.class, 1, 0)));
		assertEquals(5, rows(runAt(editor, b, InsertRowsBelowAction.class, 1, 0)));
		assertEquals(3, cols(runAt(editor, b, InsertColumnsToTheLeftAction.class, 1, 0)));
		assertEquals(4, cols(runAt(editor, b, InsertColumnsToTheRightAction.class, 1, 0)));
		assertEquals(4, b.getTableRowList().get(0).getTableCellList().size());
		assertEquals(4, rows(runAt(editor, b, DeleteRowsAction.class, 0, 0)));
		assertEquals(3, cols(runAt(editor, b, DeleteColumnsAction.class, 0, 0)));
		for (int i = 0; i < 6; i++)
			undo(editor);
		assertEquals(3, rows(b));
		assertEquals(2, cols(b));
	}

	/** Two selected cells merge into one spanning both; Split Cells divides it again. */
	@Test
	@Order(4)
	void mergeAndSplitCells() throws Exception {
		Beltran b = table(editor);
		int span = cell(b, 0, 0).getGridSpan();
		runAt(editor, b, MergeCellsAction.class, 0, 0, 0, 1);
		assertEquals(2, cell(b, 0, 0).getGridSpan());
		assertTrue(cell(b, 0, 1).isHorizontalMerge());
		undo(editor);
		assertEquals(span, cell(b, 0, 0).getGridSpan());
		select(editor, b, 0, 0);
		Thread t = answer(d -> true, dlg -> ok(dlg));
		run(editor, SplitCellAction.class);
		t.join(5000);
		assertEquals(3, cols(b));
		undo(editor);
		assertEquals(2, cols(b));
	}

	/** A row inserted below a row whose cell spans the next row lies inside that span, so the span grows. */
	@Test
	@Order(4)
	void insertRowBelowAVerticallyMergedCell() throws Exception {
		Beltran b = table(editor);
		int span = cell(b, 0, 0).getRowSpan();
		runAt(editor, b, MergeCellsAction.class, 0, 0, 1, 0);
		assertEquals(2, cell(b, 0, 0).getRowSpan());
		runAt(editor, b, InsertRowsBelowAction.class, 0, 1);
		assertEquals(3, cell(b, 0, 0).getRowSpan());
		undo(editor);
		undo(editor);
		assertEquals(span, cell(b, 0, 0).getRowSpan());
	}

	/** Distributing makes uneven rows (columns) equal, keeping the total; undo restores the heights. */
	@Test
	@Order(5)
	void distributeRowsAndColumns() throws Exception {
		Beltran b = table(editor);
		long h0 = height(b, 0), h1 = height(b, 1);
		EditorDriver.onEdt(() -> {
			b.getTableRowList().get(0).setRowHeight(STCoordinate.valueOf((int) (h0 + 300)));
			return null;
		});
		runAt(editor, b, DistributeRowsAction.class, 0, 0, 1, 0);
		assertEquals(height(b, 0), height(b, 1));
		undo(editor);
		assertEquals(h0 + 300, height(b, 0));
		assertEquals(h1, height(b, 1));
		EditorDriver.onEdt(() -> {
			b.getTableRowList().get(0).setRowHeight(STCoordinate.valueOf((int) h0));
			b.getTableGrid().getGridColumnList().get(0).setWidth(STCoordinate.valueOf(width(b, 0) + 400));
			return null;
		});
		runAt(editor, b, DistributeColumnsAction.class, 0, 0, 0, 1);
		assertEquals(width(b, 0), width(b, 1));
	}

	/** Select Row, Column and Table extend the cell selection. */
	@Test
	@Order(6)
	void selectRowColumnAndTable() throws Exception {
		Beltran b = table(editor);
		runAt(editor, b, SelectRowAction.class, 1, 1);
		assertTrue(cell(b, 1, 0).isSelected() && !cell(b, 0, 1).isSelected());
		runAt(editor, b, SelectColumnAction.class, 1, 1);
		assertTrue(cell(b, 0, 1).isSelected() && !cell(b, 1, 0).isSelected());
		run(editor, SelectTableAction.class);
		assertTrue(cell(b, 2, 0).isSelected() && cell(b, 0, 0).isSelected());
	}

	/** Align Bottom / Middle anchor the selected cells' text; undo restores the top anchor. */
	@Test
	@Order(7)
	void verticalAlignment() throws Exception {
		Beltran b = table(editor);
		runAt(editor, b, AlignBottomAction.class, 0, 0);
		assertEquals(STTextAnchoringType.Bottom, cell(b, 0, 0).getTableCellProperties().getAnchor());
		assertEquals(STTextAnchoringType.Top, cell(b, 1, 0).getTableCellProperties().getAnchor());
		run(editor, AlignMiddleAction.class);
		assertEquals(STTextAnchoringType.Center, cell(b, 0, 0).getTableCellProperties().getAnchor());
		undo(editor);
		undo(editor);
		assertEquals(STTextAnchoringType.Top, cell(b, 0, 0).getTableCellProperties().getAnchor());
	}

	/** Borders and Fill opens the Format Table dialog; its fill goes on the selected cell only, undoably. */
	@Test
	@Order(8)
	void bordersAndFill() throws Exception {
		Beltran b = table(editor);
		select(editor, b, 0, 0);
		Thread t = answer(d -> true, dlg -> {
			all(dlg, javax.swing.JComboBox.class)[0].setSelectedIndex(1);
			ok(dlg);
		});
		run(editor, BordersAndFillAction.class);
		t.join(5000);
		assertEquals(FillType.NoFill, fill(b, 0, 0));
		assertNotEquals(FillType.NoFill, fill(b, 1, 0));
		undo(editor);
		assertNotEquals(FillType.NoFill, fill(b, 0, 0));
	}

	/** The table view paints the table's style fill inside its bounds and nothing outside. */
	@Test
	@Order(9)
	void tableIsDrawn() throws Exception {
		Beltran b = table(editor);
		Rectangle r = bounds(editor, b);
		BufferedImage img = EditorDriver.onEdt(() -> {
			BufferedImage i = new BufferedImage(r.x + r.width + 10, r.y + r.height + 10, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = i.createGraphics();
			view(editor, b).paint(g);
			g.dispose();
			return i;
		});
		int inside = img.getRGB(r.x + r.width * 3 / 4, r.y + r.height / (2 * rows(b)));
		assertEquals(255, inside >>> 24);
		assertNotEquals(0xFFFFFF, inside & 0xFFFFFF);
		assertEquals(0, img.getRGB(r.x + r.width + 5, r.y + r.height + 5) >>> 24);
	}

	/** Draw Table from the Table menu or the toolbar's table drop-down turns the pen on; a drag on an empty part of the slide draws a table, also beside a selected one. */
	@Test
	@Order(10)
	void drawTableWithThePen() throws Exception {
		int before = shapes(editor);
		Rectangle r = bounds(editor, table(editor));
		EditorDriver.choose(editor, DrawTableAction.class);
		assertEquals(com.tf.show.documentview.editor.drawingcontrol.ShowCursorHandler.tablePencilCursor,
				cursorAt(editor, r.x + 20, r.y + r.height + 60)); // the pen's cursor off the table too
		drawTable(editor, r);
		assertEquals(before + 1, shapes(editor));
		undo(editor);
		EditorDriver.onEdt(() -> {
			JMenuItem[] items = all(openTablePopup(editor), JMenuItem.class);
			items[items.length - 1].doClick(0);
			return null;
		});
		drawTable(editor, r);
		assertEquals(before + 1, shapes(editor));
		drawTable(editor, new Rectangle(r.x + 200, r.y, r.width, r.height)); // beside the new table, which is left selected
		assertEquals(before + 2, shapes(editor));
		undoTo(editor, before + 1);
		undoTo(editor, before);
		// The pen button of the Table toolbar turns the pen off again.
		assertFalse(penButton(editor));
	}

	/** Clicks the Table toolbar's pen button; whether a table handler is active afterwards. */
	static boolean penButton(ShowEditor editor) throws Exception {
		return EditorDriver.onEdt(() -> {
			for (ToolBarButton x : all(SwingUtilities.getWindowAncestor(editor), ToolBarButton.class))
				if (x.getAction() instanceof DrawTableAction)
					x.doClick(0);
			return editor.getEditorUI().getDrawingEditor().getHandlerManager().getActiveHandler() instanceof TableMouseHandler;
		});
	}

	/** With the eraser from the Table menu, a drag along the line between two cells of a row merges them; undo splits them. */
	@Test
	@Order(17)
	void eraseALineWithThePen() throws Exception {
		Beltran b = table(editor);
		int span = cell(b, 0, 0).getGridSpan();
		select(editor, b, 0, 0);
		EditorDriver.choose(editor, EraseTableAction.class);
		Rectangle r = bounds(editor, b);
		int x = r.x + r.width / cols(b), y = r.y + r.height / (2 * rows(b));
		drag(editor, x, y - 3, x, y + 3);
		assertEquals(2, cell(b, 0, 0).getGridSpan());
		undo(editor);
		assertEquals(span, cell(b, 0, 0).getGridSpan());
	}

	/** On a slide with a table placeholder (Title and Table layout), the toolbar grid puts the table in the placeholder's place; undo brings the placeholder back. */
	@Test
	@Order(18)
	void insertTableIntoItsPlaceholder() throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.format.SlideLayoutAction.class);
		com.tf.drawing.DrawingShape ph = EditorDriver.onEdt(() -> {
			com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane pane = EditorDriver.find(editor.getEditorUI().getSlideTaskPane(),
					com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane.class);
			com.tf.show.ui.taskpane.slidelayout.LayoutList list = EditorDriver.find(pane, com.tf.show.ui.taskpane.slidelayout.LayoutList.class);
			int i = 0;
			while (list.getLayoutAt(i).getLayoutType() != com.tf.showviewer.filter.xml.type.LayoutType.TABLE)
				i++;
			pane.slideSelected(new com.tf.show.ui.taskpane.SlideSelectionEvent(list, i));
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection());
			return com.tf.showviewer.util.ShapeLookup.findPlaceholder(slide(editor), 11);
		});
		int before = shapes(editor);
		Rectangle r = EditorDriver.onEdt(() -> com.tf.showviewer.util.ShowUtil.getBounds(ph));
		gridInsert(editor);
		assertEquals(before, shapes(editor));
		assertFalse(EditorDriver.onEdt(() -> slide(editor).getShapeList().contains(ph)));
		Beltran b = table(editor);
		Rectangle t = EditorDriver.onEdt(() -> com.tf.showviewer.util.ShowUtil.getBounds(b));
		assertEquals(java.util.List.of(r.x, r.y, r.width), java.util.List.of(t.x, t.y, t.width)); // its height is its rows'

		undo(editor);
		assertTrue(EditorDriver.onEdt(() -> slide(editor).getShapeList().contains(ph)));
	}

	/** The width, dash and colour chosen on the table toolbar (the colour after the width and dash, which turn the pen on and clear the selection) are those of the border its button then draws. */
	@Test
	@Order(19)
	void borderWidthDashAndColourFromTableToolbar() throws Exception {
		Beltran b = table(editor);
		select(editor, b, 0, 0, 1, 1);
		dashAndWidth(2, 5);
		java.awt.Color colour = EditorDriver.onEdt(() -> {
			Component w = EditorDriver.find(SwingUtilities.getWindowAncestor(editor), com.tf.show.ui.TableToolBar.class);
			com.tf.common.control.TFColorChooser chooser = all(w, com.tf.common.control.TFColorChooser.class)[0];
			all(chooser, JButton.class)[1].doClick(0); // its arrow: the palette
			all(chooser.getPopupMenu(), JButton.class)[10].doClick(0);
			return chooser.getColor();
		});
		outsideBorder(editor, b);
		com.tf.showviewer.doc.beltran.context.LineContext line = cell(b, 0, 0).getTableCellProperties().getTopBorderLineProperties().getLineContext();
		assertEquals(2.25, line.getWidth(null));
		assertNotEquals(com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal.Solid, line.getDashStyle());
		assertEquals(colour, line.getColor(null));
		undo(editor);
		assertFalse(penButton(editor)); // the dash and width pickers turned the pen on
	}

	/** Over a line between columns the pointer is the column-resize cursor, over a row line the row one, inside a cell the text cursor. */
	@Test
	@Order(20)
	void cursorsOverTableLinesAndCells() throws Exception {
		Beltran b = table(editor);
		Rectangle r = selectedBounds(editor, b);
		java.util.Set<java.awt.Cursor> across = new java.util.HashSet<>(), down = new java.util.HashSet<>();
		for (int i = 6; i < Math.max(r.width, r.height) - 6; i++) {
			if (i < r.width - 6)
				across.add(cursorAt(editor, r.x + i, r.y + 7)); // along the first row
			if (i < r.height - 6)
				down.add(cursorAt(editor, r.x + 7, r.y + i)); // down the first column
		}
		java.awt.Cursor text = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR);
		assertEquals(java.util.Set.of(text, com.tf.showviewer.util.ColorUtil.getColumnCursor()), across);
		assertEquals(java.util.Set.of(text, com.tf.showviewer.util.ColorUtil.getRowCursor()), down);
	}

	/** The pen splits a table it drew 2 x 2; the eraser along the line between the rows then merges the cells above and below it. */
	@Test
	@Order(21)
	void eraseALineBetweenRows() throws Exception {
		Rectangle t = bounds(editor, table(editor));
		EditorDriver.choose(editor, DrawTableAction.class);
		drawTable(editor, t);
		Beltran b = table(editor);
		Rectangle r = bounds(editor, b);
		int x = r.x + r.width / 2, y = r.y + r.height / 2;
		drag(editor, x, r.y + 10, x, r.y + r.height - 10);
		drag(editor, r.x + 10, y, r.x + r.width - 10, y);
		EditorDriver.choose(editor, EraseTableAction.class);
		drag(editor, r.x + 10, y + 1, x - 10, y + 1);
		assertEquals(2, cell(b, 0, 0).getRowSpan());
	}

	/** A dashed border saved as .pptx is read back dashed. */
	@Test
	@Order(22)
	void aSavedDashedBorderIsReadBackDashed() throws Exception {
		Beltran b = table(editor);
		dashAndWidth(2, 5);
		outsideBorder(editor, b);
		java.io.File deck = new java.io.File(java.nio.file.Files.createTempDirectory("dash").toFile(), "dash.pptx");
		PptxJobsTest.approve(ShapeFormatJobsTest.chooseLater(editor, com.tf.show.action.file.SaveAsAction.class), deck, "pptx");
		ShowDocument2 read = com.tf.show.api.DocumentLoader.loadFile(deck.getPath()).getSlide(editor.getShowDocument().getSlides().indexOf(slide(editor)));
		Beltran r = (Beltran) read.getShapeList().get(slide(editor).getShapeList().indexOf(b));
		assertNotEquals(STPresetLineDashVal.Solid, ((LineContext) border(b, 0, 0, true)).getDashStyle());
		assertEquals(((LineContext) border(b, 0, 0, true)).getDashStyle(), ((LineContext) border(r, 0, 0, true)).getDashStyle());
	}

	/** The pen draws in the dash and width picked on the table toolbar, which turn it on. */
	@Test
	@Order(23)
	void thePenDrawsInTheToolbarsDashAndWidth() throws Exception {
		Rectangle t = bounds(editor, table(editor));
		dashAndWidth(2, 8);
		drawTable(editor, t);
		Rectangle r = bounds(editor, table(editor));
		drag(editor, r.x + r.width / 2, r.y + 10, r.x + r.width / 2, r.y + r.height - 10);
		LineContext line = cell(table(editor), 0, 0).getTableCellProperties().getRightBorderLineProperties().getLineContext();
		assertEquals(6.0, line.getWidth(null));
		assertNotEquals(STPresetLineDashVal.Solid, line.getDashStyle());
	}

	/** A pen line drawn from a table's top edge to its bottom edge splits the column under it. */
	@Test
	@Order(24)
	void aPenLineFromEdgeToEdgeSplitsTheTable() throws Exception {
		Beltran b = tableOnANewSlide(3);
		int before = shapes(editor), n = cols(b);
		dashAndWidth(2, 5); // the pen on
		Rectangle r = bounds(editor, b);
		drag(editor, r.x + r.width / (2 * n), r.y + 1, r.x + r.width / (2 * n), r.y + r.height - 1);
		assertEquals(java.util.List.of(before, n + 1), java.util.List.of(shapes(editor), cols(b)));
	}

	/** The eraser dragged along the line under a row, from near the line's right end, merges the two cells on that line. */
	@Test
	@Order(25)
	void erasingALineBetweenRowsFromItsRightEndMergesThoseRows() throws Exception {
		Beltran b = tableOnANewSlide(3);
		select(editor, b, 0, 0);
		EditorDriver.choose(editor, EraseTableAction.class);
		Rectangle r = bounds(editor, b);
		int x = r.x + r.width / cols(b) - 8, y = r.y + r.height / rows(b) + 2;
		drag(editor, x, y, x - 20, y);
		assertEquals(2, cell(b, 0, 0).getRowSpan());
	}

	/** Picks the items of the table toolbar's dash and width lists (each turns the pen on). */
	private static void dashAndWidth(int dash, int width) throws Exception {
		EditorDriver.onEdt(() -> {
			com.tf.drawing.ui.StyleComboBox[] combos = all(EditorDriver.find(SwingUtilities.getWindowAncestor(editor), com.tf.show.ui.TableToolBar.class),
					com.tf.drawing.ui.StyleComboBox.class);
			for (int i = 0; i < 2; i++) {
				((AbstractButton) combos[i].getDisplayComponent()).doClick(0);
				all(combos[i].getStylePopup(), JButton.class)[i == 0 ? dash : width].doClick(0);
			}
			return null;
		});
	}

	private static java.awt.Cursor cursorAt(ShowEditor editor, int x, int y) throws Exception {
		return EditorDriver.onEdt(() -> {
			Component c = editor.getEditorUI().getDrawingEditor();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
			return c.getCursor();
		});
	}

	/** Releases the mouse on the third row, second column of the Standard toolbar's table grid: a 3 x 2 table. */
	private static void gridInsert(ShowEditor editor) throws Exception {
		EditorDriver.onEdt(() -> {
			Component grid = null;
			for (Component c : openTablePopup(editor).getComponents())
				if (c.getClass().getSimpleName().equals("TableSizePopupPanel"))
					grid = c;
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, 0, 18 + 5, 36 + 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	private static void drawTable(ShowEditor editor, Rectangle r) throws Exception {
		EditorDriver.onEdt(() -> {
			Component c = editor.getEditorUI().getDrawingEditor();
			int x0 = r.x, y0 = r.y + r.height + 40, x1 = r.x + 150, y1 = y0 + 80;
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x1, y1, 0, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** The table toolbar's border button draws the outside border of the selected cells in its line; undo removes it. */
	@Test
	@Order(11)
	void outsideBorderFromTableToolbar() throws Exception {
		Beltran b = table(editor);
		outsideBorder(editor, b);
		assertNotNull(border(b, 0, 0, true));
		assertNotNull(border(b, 1, 1, false));
		assertNull(border(b, 1, 0, true));
		undo(editor);
		assertNull(border(b, 0, 0, true));
	}

	/** Tab in a cell moves to the next cell; Tab in the last cell appends a row, undoable. */
	@Test
	@Order(12)
	void tabMovesBetweenCells() throws Exception {
		Beltran b = table(editor);
		int n = rows(b);
		select(editor, b, 0, 0);
		tab(editor, b);
		assertEquals(new Point(0, 1), EditorDriver.onEdt(() -> view(editor, b).getCellPoint()));
		select(editor, b, n - 1, 1);
		tab(editor, b);
		assertEquals(n + 1, rows(b));
		undo(editor);
		assertEquals(n, rows(b));
	}

	/** The left nudge moves a table's cell selection one cell left. */
	@Test
	@Order(12)
	void leftNudgeMovesTheCellSelectionLeft() throws Exception {
		Beltran b = table(editor);
		select(editor, b, 0, 1);
		EditorDriver.onEdt(() -> {
			editor.getInputMapManager().getActionMap().get("NUDGELEFT").actionPerformed(new ActionEvent(editor.getEditorUI(), ActionEvent.ACTION_PERFORMED, "NUDGELEFT"));
			return null;
		});
		assertEquals(new Point(0, 0), EditorDriver.onEdt(() -> view(editor, b).getCellPoint()));
	}

	/** A click in a cell of the selected table puts the caret there; a drag over two rows selects their cells. */
	@Test
	@Order(13)
	void mouseInsideTable() throws Exception {
		Beltran b = table(editor);
		Rectangle r = selectedBounds(editor, b);
		int n = rows(b), x1 = r.x + r.width * 3 / 4, y1 = r.y + r.height * 3 / (2 * n);
		mouse(editor, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(editor, MouseEvent.MOUSE_RELEASED, x1, y1);
		assertEquals(new Point(1, 1), EditorDriver.onEdt(() -> view(editor, b).getCellPoint()));
		drag(editor, r.x + r.width / 4, r.y + r.height / (2 * n), x1, y1);
		assertTrue(cell(b, 0, 0).isSelected() && cell(b, 1, 1).isSelected() && !cell(b, 2, 0).isSelected());
	}

	/** Delete Rows over a drag selection of every row deletes the table; undo brings it back. */
	@Test
	@Order(14)
	void deleteEveryRowDeletesTheTable() throws Exception {
		Beltran b = table(editor);
		int before = shapes(editor);
		Rectangle r = selectedBounds(editor, b);
		drag(editor, r.x + 5, r.y + 5, r.x + r.width / 4, r.y + r.height - 5);
		run(editor, DeleteRowsAction.class);
		assertEquals(before - 1, shapes(editor));
		undoTo(editor, before);
	}

	/** Delete over cells selected with the mouse empties their text and keeps the table; undo brings the text back. */
	@Test
	@Order(15)
	void deleteEmptiesTheSelectedCells() throws Exception {
		Beltran b = table(editor);
		int before = shapes(editor);
		EditorDriver.onEdt(() -> {
			for (int c = 0; c < 2; c++)
				for (int r = 0; r < 2; r++)
					text(b, r, c).insertString(0, "ab", null);
			return null;
		});
		dragOverFirstTwoCells(editor, b);
		ClipboardJobsTest.choose(editor, ClearAction.class);
		assertEquals(before, shapes(editor));
		assertEquals(0, text(b, 0, 0).getLength() + text(b, 0, 1).getLength());
		assertEquals(2, text(b, 1, 1).getLength());
		undo(editor);
		assertEquals(2, text(b, 0, 1).getLength());
	}

	/** Cut over a whole row selected with the mouse puts its cells on the clipboard and deletes the row; undo brings it back. */
	@Test
	@Order(16)
	void cutOfAWholeRowDeletesItAndUndoes() throws Exception {
		Beltran b = table(editor);
		int n = rows(b);
		EditorDriver.onEdt(() -> {
			text(b, 0, 1).insertString(0, "cut me", null);
			return null;
		});
		dragOverFirstTwoCells(editor, b);
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.CutAction.class);
		assertEquals(n - 1, rows(b));
		assertTrue(String.valueOf(java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor)).contains("cut me"));
		undo(editor);
		assertEquals(n, rows(b));
	}

	/** Copied cells go to the clipboard as an HTML table; an HTML table on the clipboard pastes as a new table. */
	@Test
	@Order(16)
	void cellsCopyAsHtmlAndHtmlTablesPaste() throws Exception {
		Beltran b = table(editor);
		int before = shapes(editor);
		dragOverFirstTwoCells(editor, b);
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.CopyAction.class);
		java.awt.datatransfer.Clipboard clip = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		java.awt.datatransfer.DataFlavor html = com.tf.show.common.ShowTransferable.getHtmlFlavor();
		assertEquals(2, String.valueOf(clip.getData(html)).split("<td").length - 1); // the two selected cells only
		clip.setContents(new java.awt.datatransfer.StringSelection("") {
			public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
				return new java.awt.datatransfer.DataFlavor[] { html };
			}

			public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) {
				return html.equals(f);
			}

			public Object getTransferData(java.awt.datatransfer.DataFlavor f) {
				return "<html><body><table><tr><td>x</td><td>y</td><td>z</td></tr></table></body></html>";
			}
		}, null);
		EditorDriver.onEdt(() -> {
			editor.getEditorUI().getDrawingEditor().setSelection(new DrawingSelection());
			return null;
		});
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.PasteAction.class);
		assertEquals(before + 1, shapes(editor));
		assertEquals(3, cols(table(editor)));
		undoTo(editor, before);
	}

	/** A right click on cells dragged over keeps them selected, so Merge Cells in the table's menu merges them. */
	@Test
	@Order(17)
	void mergeCellsFromTheRightClickMenu() throws Exception {
		Beltran b = table(editor);
		dragOverFirstTwoCells(editor, b);
		Rectangle r = bounds(editor, b);
		int x = r.x + r.width * 3 / 4, y = r.y + r.height / (2 * rows(b));
		EditorDriver.onEdt(() -> {
			Component c = editor.getEditorUI().getDrawingEditor();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON3));
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			menu.setVisible(false);
			for (JMenuItem i : all(menu, JMenuItem.class))
				if (i.getAction() instanceof MergeCellsAction)
					i.doClick(0);
			return null;
		});
		assertTrue(cell(b, 0, 1).isHorizontalMerge());
		undo(editor);
	}

	/** After a drag over two cells, a click in the first of them and Delete Columns deletes that cell's column. */
	@Test
	@Order(14)
	void deleteColumnsAfterAClickInDraggedCells() throws Exception {
		dragOverFirstTwoCells(editor, table(editor));
		Beltran b = table(editor);
		Rectangle r = bounds(editor, b);
		int n = cols(b), x = r.x + r.width / 4, y = r.y + r.height / (2 * rows(b));
		mouse(editor, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(editor, MouseEvent.MOUSE_RELEASED, x, y);
		EditorDriver.choose(editor, DeleteColumnsAction.class);
		assertEquals(n - 1, cols(b));
		undo(editor);
	}

	/** A right press on a cell other than the caret's gives that cell the caret and the keys, as a left press does (the menu left aside). */
	@Test
	@Order(14)
	void rightPressOnAnotherCellTakesTheKeys() throws Exception {
		Rectangle r = selectedBounds(editor, table(editor));
		Beltran b = table(editor);
		EditorDriver.onEdt(() -> {
			Component c = editor.getEditorUI().getDrawingEditor();
			int x = r.x + r.width * 3 / 4, y = r.y + r.height * 3 / (2 * rows(b));
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
			return null;
		});
		assertEquals(new Point(1, 1), EditorDriver.onEdt(() -> view(editor, b).getCellPoint()));
		assertTrue(EditorDriver.await(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == ((ShowTextBlock) view(editor, b).getElement()).getTextComponent()));
	}

	/** The Slides-pane thumbnail follows a whole row cut, rows inserted below and rows deleted. */
	@Test
	@Order(Integer.MAX_VALUE) // last: it leaves a new slide current
	void theThumbnailFollowsRowsCutInsertedAndDeleted() throws Exception {
		java.util.function.Predicate<java.awt.Color> band = c -> (c.getRGB() & 0xffffff) == 0xb9cde5 || (c.getRGB() & 0xffffff) == 0x96b6e2; // the second row's fill, plain or selected
		Beltran b = tableOnANewSlide(2);
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, band));
		runAt(editor, b, SelectRowAction.class, 1, 0);
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.CutAction.class);
		assertFalse(DrawingFormatJobsTest.thumbnailShows(editor, band), "cut row");
		runAt(editor, b, InsertRowsBelowAction.class, 0, 0);
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, band), "row inserted below");
		runAt(editor, b, DeleteRowsAction.class, 1, 0);
		assertFalse(DrawingFormatJobsTest.thumbnailShows(editor, band), "row deleted");
	}

	/** The Slides-pane thumbnail follows a row added by Tab in the last cell and the text typed into a cell. */
	@Test
	@Order(Integer.MAX_VALUE - 1)
	void theThumbnailFollowsTabAndCellTyping() throws Exception {
		java.util.function.Predicate<java.awt.Color> band = c -> (c.getRGB() & 0xffffff) == 0xb9cde5, ink = c -> c.getRed() + c.getGreen() + c.getBlue() < 300;
		Beltran b = tableOnANewSlide(1);
		select(editor, b, 0, cols(b) - 1);
		tab(editor, b);
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, band), "row added by Tab");
		assertFalse(DrawingFormatJobsTest.thumbnailShows(editor, ink));
		EditorDriver.onEdt(() -> {
			Component c = ((ShowTextBlock) view(editor, b).getElement()).getTextComponent();
			for (char k : "MMMMMMMM".toCharArray())
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, k));
			return null;
		});
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, ink), "text typed");
	}

	/** Adds a slide and inserts a table of that many rows on it from the menu's dialog. */
	private static Beltran tableOnANewSlide(int rows) throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.insert.NewSlideAction.class);
		Thread t = answer(d -> true, dlg -> {
			all(dlg, JSpinner.class)[1].setValue(rows);
			ok(dlg);
		});
		EditorDriver.choose(editor, TableAction.class);
		t.join(5000);
		return table(editor);
	}

	private static com.tf.showviewer.text.TextTransferData text(Beltran b, int r, int c) {
		return cell(b, r, c).getTextBody().getDefaultStyledDocument();
	}

	private static void mouse(ShowEditor editor, int id, int x, int y) throws Exception {
		EditorDriver.onEdt(() -> {
			Component c = editor.getEditorUI().getDrawingEditor();
			int mask = id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, id == MouseEvent.MOUSE_DRAGGED ? 0 : 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	private static void drag(ShowEditor editor, int x0, int y0, int x1, int y1) throws Exception {
		mouse(editor, MouseEvent.MOUSE_PRESSED, x0, y0);
		mouse(editor, MouseEvent.MOUSE_DRAGGED, x1, y1);
		mouse(editor, MouseEvent.MOUSE_RELEASED, x1, y1);
	}

	/** Selects the table and drags over the first two cells of its first row. */
	private static void dragOverFirstTwoCells(ShowEditor editor, Beltran b) throws Exception {
		Rectangle r = selectedBounds(editor, b);
		int y = r.y + r.height / (2 * rows(b));
		drag(editor, r.x + r.width / 4, y, r.x + r.width * 3 / 4, y);
	}

	private static Rectangle bounds(ShowEditor editor, Beltran b) throws Exception {
		return EditorDriver.onEdt(() -> view(editor, b).getViewBounds());
	}

	/** Selects the table's first cell and returns the table's bounds in the view. */
	private static Rectangle selectedBounds(ShowEditor editor, Beltran b) throws Exception {
		select(editor, b, 0, 0);
		return bounds(editor, b);
	}

	private static void tab(ShowEditor editor, Beltran b) throws Exception {
		EditorDriver.onEdt(() -> {
			Component c = ((ShowTextBlock) view(editor, b).getElement()).getTextComponent();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
			return null;
		});
	}

	/** The top (else bottom) border line of a cell, null when it has none. */
	private static Object border(Beltran b, int r, int c, boolean top) {
		TableCellProperties p = cell(b, r, c).getTableCellProperties();
		TableLineProperties l = top ? p.getTopBorderLineProperties() : p.getBottomBorderLineProperties();
		return l == null ? null : l.getLineContext();
	}

	/** Presses the Standard toolbar's table button, which drops its popup down, and returns the popup. */
	private static JPopupMenu openTablePopup(ShowEditor editor) {
		JButton b = null;
		for (AbstractButton x : all(editor.getEditorUI().getStandardToolBar(), AbstractButton.class))
			if (x.getAction() instanceof TableAction)
				b = (JButton) x;
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
		for (Window w : Window.getWindows())
			if (w.isShowing() && all(w, JPopupMenu.class).length > 0)
				return all(w, JPopupMenu.class)[0];
		throw new IllegalStateException("no table popup");
	}

	private static BeltranView view(ShowEditor editor, Beltran b) {
		return (BeltranView) editor.getEditorUI().getDrawingEditor().getSlideView().getBeltranView(b);
	}

	private static int rows(Beltran b) {
		return b.getTableRowList().size();
	}

	private static int cols(Beltran b) {
		return b.getTableGrid().getGridColumnList().size();
	}

	private static TableCell cell(Beltran b, int r, int c) {
		return b.getTableRowList().get(r).getTableCellList().get(c);
	}

	private static FillType fill(Beltran b, int r, int c) {
		FillContext f = cell(b, r, c).getTableCellProperties().getFillContext();
		return f == null ? null : f.getFillType();
	}

	private static long height(Beltran b, int r) {
		return b.getTableRowList().get(r).getRowHeight().getValue();
	}

	private static int width(Beltran b, int c) {
		return b.getTableGrid().getGridColumnList().get(c).getWidth().getValue().intValue();
	}

	/** Selects the cells as select does, fires the action and returns the table. */
	private static Beltran runAt(ShowEditor editor, Beltran b, Class<?> type, int... rc) throws Exception {
		select(editor, b, rc);
		run(editor, type);
		return b;
	}

	/** Presses the table toolbar's first border button (the outside border) over the cells (0, 0) to (1, 1). */
	private static void outsideBorder(ShowEditor editor, Beltran b) throws Exception {
		select(editor, b, 0, 0, 1, 1);
		EditorDriver.onEdt(() -> {
			all(SwingUtilities.getWindowAncestor(editor), BorderPresetButton.class)[0].doClick(0);
			return null;
		});
	}

	/** Selects the table and, in it, the cells from (r0, c0) to (r1, c1) only. */
	private static void select(ShowEditor editor, Beltran b, int... rc) throws Exception {
		int r1 = rc.length > 2 ? rc[2] : rc[0], c1 = rc.length > 2 ? rc[3] : rc[1];
		EditorDriver.onEdt(() -> {
			DrawingSelection sel = new DrawingSelection();
			sel.add(b);
			editor.getEditorUI().getDrawingEditor().setSelection(sel);
			BeltranView v = (BeltranView) editor.getEditorUI().getDrawingEditor().getSlideView().getBeltranView(b);
			if (rc.length > 2)
				v.getElement().setTextEditing(false);
			else
				v.select(new Point(rc[0], rc[1]));
			for (int r = 0; r < rows(b); r++)
				for (int c = 0; c < b.getTableRowList().get(r).getTableCellList().size(); c++)
					cell(b, r, c).setSelected(r >= rc[0] && r <= r1 && c >= rc[1] && c <= c1);
			return null;
		});
	}

	/** Runs the driver on the event thread once a dialog passing the test shows. */
	static Thread answer(java.util.function.Predicate<JDialog> test, java.util.function.Consumer<JDialog> driver) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog d && d.isShowing() && test.test(d)) {
						try {
							EditorDriver.onEdt(() -> {
								driver.accept(d);
								return null;
							});
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						return;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		return t;
	}

	static void ok(JDialog d) {
		for (JButton b : all(d, JButton.class))
			if ("OK".equals(b.getText()))
				b.doClick(0);
	}

	@SuppressWarnings("unchecked")
	static <T> T[] all(Component c, Class<T> type) {
		java.util.List<T> out = new java.util.ArrayList<>();
		collect(c, type, out);
		return out.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0));
	}

	private static <T> void collect(Component c, Class<T> type, java.util.List<T> out) {
		if (type.isInstance(c))
			out.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, type, out);
		if (c instanceof javax.swing.JMenu m)
			collect(m.getPopupMenu(), type, out);
	}

	private static ShowDocument2 slide(ShowEditor editor) {
		return editor.getEditorUI().getCurrentDocument();
	}

	private static int shapes(ShowEditor editor) throws Exception {
		return EditorDriver.onEdt(() -> slide(editor).getShapeList().size());
	}

	private static Beltran table(ShowEditor editor) throws Exception {
		return EditorDriver.onEdt(() -> {
			ShowDocument2 s = slide(editor);
			for (int i = s.getShapeList().size() - 1; i >= 0; i--)
				if (s.getShapeList().get(i) instanceof Beltran b)
					return b;
			return null;
		});
	}

	private static void undo(ShowEditor editor) throws Exception {
		EditorDriver.choose(editor, UndoAction.class);
	}

	/** Undoes and checks that the slide holds that many shapes again. */
	private static void undoTo(ShowEditor editor, int shapes) throws Exception {
		undo(editor);
		assertEquals(shapes, shapes(editor));
	}

	/** Fires the action of the given class from the window's action map, with the editor pane as source. */
	private static void run(ShowEditor editor, Class<?> type) throws Exception {
		EditorDriver.onEdt(() -> {
			javax.swing.ActionMap map = editor.getInputMapManager().getActionMap();
			for (Object k : map.allKeys()) {
				Action a = map.get(k);
				if (type.isInstance(a)) {
					a.actionPerformed(new ActionEvent(editor.getEditorUI(), ActionEvent.ACTION_PERFORMED, null));
					return null;
				}
			}
			throw new IllegalStateException("no action " + type.getSimpleName());
		});
	}
}
