package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.tf.show.action.format.SlideColorSchemeAction;
import com.tf.show.action.insert.TableAction;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.action.slideshow.SlideTransitionAction;
import com.tf.show.action.table.DrawTableAction;
import com.tf.show.action.table.MergeCellsAction;
import com.tf.show.action.table.SelectRowAction;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

/** Tables, design templates, layouts, effects and transitions, driven from the started editor's menus and panes, checked in the editor or the saved file. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TablePaneJobsTest {

	private static ShowEditor editor;
	private static EditorBasePane pane;

	@TempDir
	File dir;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
		pane = editor.getEditorUI();
	}

	/** The Edit Color Scheme dialog shows its strings, not resource keys, and fits the screen. */
	@Test
	@Order(2)
	void editColorSchemeDialogShowsItsStrings() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		StringBuilder texts = new StringBuilder();
		int[] width = new int[1];
		Thread t = TableJobsTest.answer(d -> true, d -> {
			texts.append(d.getTitle());
			for (AbstractButton b : TableJobsTest.all(d, AbstractButton.class))
				texts.append('|').append(b.getText());
			width[0] = d.getWidth();
			d.dispose();
		});
		EditorDriver.onEdt(() -> {
			for (AbstractButton b : TableJobsTest.all(pane.getSlideTaskPane(), AbstractButton.class))
				if (TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_BUTTON_EDIT").equals(b.getText()))
					b.doClick(0);
			return null;
		});
		t.join(5000);
		assertFalse(texts.toString().contains("IDS_"), texts.toString());
		assertTrue(width[0] > 0 && width[0] < 1024, "width " + width[0]);
	}

	/** Both effects listed in the Custom Animation pane are in the saved slide's timing. */
	@Test
	@Order(3)
	void everyListedEffectIsSaved() throws Exception {
		EditorDriver.choose(editor, CustomAnimationAction.class);
		AnimationJobsTest.addEffect(pane, 0);
		AnimationJobsTest.addEffect(pane, 1);
		String xml = saveSlide(1);
		for (int i = 0; i < 2; i++) {
			int shape = i;
			assertTrue(xml.contains("spid=\"" + EditorDriver.onEdt(() -> pane.getCurrentSlide().getShapeList().get(shape).getShapeId()) + "\""));
		}
		assertEquals(2, xml.split("presetClass=").length - 1);
	}

	/** The transition chosen in the Slide Transition pane is written with its effect. */
	@Test
	@Order(4)
	void transitionEffectIsSaved() throws Exception {
		EditorDriver.choose(editor, SlideTransitionAction.class);
		EditorDriver.onEdt(() -> {
			Component p = (Component) EditorDriver.find(pane.getSlideTaskPane(), Class.forName("com.tf.show.ui.taskpane.TransitionPane"));
			for (JCheckBox box : TableJobsTest.all(p, JCheckBox.class))
				if (box.isSelected() && box.getText().contains("Preview"))
					box.doClick(0); // no slide show display here
			EditorDriver.find(p, JList.class).setSelectedIndex(1); // Blinds
			return null;
		});
		assertTrue(saveSlide(1).contains("<p:blinds"));
	}

	/** Select Row leaves the caret's cell, so Merge Cells can merge the row. */
	@Test
	@Order(5)
	void selectRowEnablesMergeCells() throws Exception {
		Beltran b = insertTable();
		EditorDriver.onEdt(() -> {
			view(b).select(new Point(0, 0));
			return null;
		});
		EditorDriver.choose(editor, SelectRowAction.class);
		assertTrue(EditorDriver.menuItem(editor, MergeCellsAction.class).isEnabled());
		EditorDriver.choose(editor, MergeCellsAction.class);
		assertEquals(2, EditorDriver.onEdt(() -> cell(b, 0, 0).getGridSpan().intValue()));
	}

	/** A drag from the cell being edited into the cell below selects both cells. */
	@Test
	@Order(6)
	void dragFromTheEditedCellSelectsCells() throws Exception {
		Beltran b = insertTable();
		EditorDriver.onEdt(() -> {
			Component text = firstCellText(b);
			int x = 5, y = text.getHeight() / 2, below = y + view(b).getViewBounds().height / 2;
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED })
				text.dispatchEvent(new MouseEvent(text, id, 0, id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x,
						id == MouseEvent.MOUSE_PRESSED ? y : below, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		assertTrue(EditorDriver.onEdt(() -> cell(b, 0, 0).isSelected() && cell(b, 1, 0).isSelected()));
	}

	/** A mouse drag from inside the edited cell's text into the cell below selects both cells, not the text. */
	@Test
	@Order(1) // before the tests that leave another window over the editor, which the mouse would reach
	void mouseDragFromTheCellsTextSelectsCells() throws Exception {
		Beltran b = insertTable();
		Point[] ends = EditorDriver.onEdt(() -> {
			javax.swing.text.JTextComponent text = (javax.swing.text.JTextComponent) firstCellText(b);
			text.replaceSelection("Oslo");
			Point a = new Point(text.modelToView2D(2).getBounds().x, text.getHeight() / 2);
			javax.swing.SwingUtilities.convertPointToScreen(a, text);
			return new Point[] { a, new Point(a.x, a.y + view(b).getViewBounds().height / 2) };
		});
		SlidesPaneJobsTest.drag(ends[0], ends[1]);
		assertTrue(EditorDriver.onEdt(() -> cell(b, 0, 0).isSelected() && cell(b, 1, 0).isSelected()));
	}

	/** After Right at the end of a cell's text, the next cell's text has the keyboard, so typing goes on there. */
	@Test
	@Order(7)
	void arrowIntoTheNextCellKeepsTyping() throws Exception {
		Beltran b = insertTable();
		EditorDriver.onEdt(() -> {
			javax.swing.SwingUtilities.getWindowAncestor(editor).requestFocus(); // the window has the keyboard, as in use
			return null;
		});
		Thread.sleep(500);
		Component next = EditorDriver.onEdt(() -> {
			Component text = firstCellText(b);
			text.requestFocusInWindow();
			text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
			return ((ShowTextBlock) view(b).getElement()).getTextComponent();
		});
		assertTrue(EditorDriver.await(next::isFocusOwner));
	}

	/** The row and column commands are enabled after Tab into a cell, and after a click into a table that was not selected. */
	@Test
	@Order(8)
	void tableCommandsFollowTheCaret() throws Exception {
		Beltran b = insertTable();
		EditorDriver.onEdt(() -> {
			Component text = firstCellText(b);
			text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
			return null;
		});
		assertTrue(EditorDriver.menuItem(editor, com.tf.show.action.table.DeleteRowsAction.class).isEnabled());
		Point cell = EditorDriver.onEdt(() -> {
			BeltranView v = view(b);
			java.awt.Rectangle r = v.getViewBounds();
			Component c = pane.getDrawingEditor();
			for (Point p : List.of(new Point(2, 2), new Point(r.x + r.width * 3 / 4, r.y + r.height * 3 / 4))) // off the slide, then in cell (1, 1)
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, p.x, p.y, 1, false,
							MouseEvent.BUTTON1));
			return v.getCellPoint();
		});
		assertEquals(new Point(1, 1), cell);
		assertTrue(EditorDriver.menuItem(editor, com.tf.show.action.table.DeleteColumnsAction.class).isEnabled());
	}

	/** Dragging the line between the selected table's first two columns widens the first, narrows the second, and leaves the table in place. */
	@Test
	@Order(9)
	void dragOfAColumnLineResizesTheColumns() throws Exception {
		Beltran b = insertTable();
		int[] before = widths(b);
		java.awt.Rectangle frame = EditorDriver.onEdt(() -> {
			BeltranView v = view(b);
			v.select(new Point(1, 1));
			java.awt.Rectangle r = v.getViewBounds();
			int x = r.x + r.width * before[0] / (before[0] + before[1]), y = r.y + r.height * 3 / 4;
			Component c = pane.getDrawingEditor();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED })
				c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
						id == MouseEvent.MOUSE_PRESSED ? x : x + 20, y, 1, false, MouseEvent.BUTTON1));
			return r;
		});
		int[] after = widths(b);
		assertTrue(after[0] > before[0] && after[0] + after[1] == before[0] + before[1], java.util.Arrays.toString(after));
		assertEquals(frame.getLocation(), EditorDriver.onEdt(() -> view(b).getViewBounds().getLocation()));
	}

	/** Borders and Fill with the caret in a cell aligns that cell alone, and draws the chosen border preset. */
	@Test
	@Order(10)
	void bordersAndFillGoesToTheCaretsCell() throws Exception {
		Beltran b = insertTable();
		clickCell(b, 1, 1);
		Thread t = TableJobsTest.answer(d -> true, d -> {
			javax.swing.JComboBox<?>[] combos = TableJobsTest.all(d, javax.swing.JComboBox.class);
			combos[1].setSelectedItem(com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType.Bottom);
			combos[2].setSelectedItem(com.tf.showviewer.doc.beltran.handler.TableBorderType.OutsideBorders);
			TableJobsTest.ok(d);
		});
		EditorDriver.choose(editor, com.tf.show.action.table.BordersAndFillAction.class);
		t.join(5000);
		EditorDriver.onEdt(() -> {
			assertEquals(com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType.Bottom, cell(b, 1, 1).getTableCellProperties().getAnchor());
			assertTrue(cell(b, 0, 0).getTableCellProperties().getAnchor() != com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType.Bottom);
			assertTrue(cell(b, 0, 0).getTableCellProperties().getTopBorderLineProperties() != null);
			return null;
		});
	}

	/** A slide number inserted in a cell is drawn, once another cell is clicked, as the slide's number typed there would be. */
	@Test
	@Order(10)
	void aSlideNumberInACellIsDrawnAsTheNumber() throws Exception {
		Beltran b = insertTable();
		clickCell(b, 0, 0);
		EditorDriver.onEdt(() -> {
			Component text = ((ShowTextBlock) view(b).getElement()).getTextComponent();
			text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'P'));
			return null;
		});
		EditorDriver.choose(editor, com.tf.show.action.insert.SlideNumberAction.class);
		clickCell(b, 1, 1);
		int[] field = drawn(b);
		EditorDriver.onEdt(() -> {
			com.tf.showviewer.text.TextTransferData d = cell(b, 0, 0).getTextBody().getDefaultStyledDocument();
			d.remove(1, 1);
			d.insertString(1, String.valueOf(pane.getCurrentPageIndex() + 1), null);
			return null;
		});
		org.junit.jupiter.api.Assertions.assertArrayEquals(drawn(b), field);
	}

	/** A cell with a slide number, left by a click beside the slide, is no longer edited: its text editor goes away. */
	@Test
	@Order(10)
	void aCellLeftByAClickBesideTheSlideIsNoLongerEdited() throws Exception {
		Beltran b = insertTable();
		clickCell(b, 0, 0);
		EditorDriver.choose(editor, com.tf.show.action.insert.SlideNumberAction.class);
		Component text = EditorDriver.onEdt(() -> {
			Component c = pane.getDrawingEditor();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				c.dispatchEvent(new MouseEvent(c, id, 0, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, 2, 2, 1, false, MouseEvent.BUTTON1));
			return ((ShowTextBlock) view(b).getElement()).getTextComponent();
		});
		assertFalse(EditorDriver.onEdt(text::isShowing)); // the table draws the cell, its field as the number (aSlideNumberInACellIsDrawnAsTheNumber)
	}

	/** A cell being edited when another slide is shown is no longer edited: its text editor goes away. */
	@Test
	@Order(10)
	void aCellLeftForAnotherSlideIsNoLongerEdited() throws Exception {
		Beltran b = insertTable();
		Component text = EditorDriver.onEdt(() -> firstCellText(b));
		assertTrue(EditorDriver.onEdt(text::isShowing));
		EditorDriver.choose(editor, com.tf.show.action.insert.NewSlideAction.class);
		assertFalse(EditorDriver.onEdt(text::isShowing));
	}

	/** Edit > Copy with part of a cell's text selected puts that text on the clipboard. */
	@Test
	@Order(10)
	void editCopyCopiesTheTextSelectedInACell() throws Exception {
		Beltran b = insertTable();
		EditorDriver.onEdt(() -> {
			javax.swing.text.JTextComponent text = (javax.swing.text.JTextComponent) firstCellText(b);
			text.replaceSelection("Harbour");
			text.moveCaretPosition(3);
			return null;
		});
		ClipboardJobsTest.choose(editor, com.tf.show.action.edit.CopyAction.class);
		assertEquals("bour", java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor));
	}

	/** The pixels of the table as its view paints it. */
	private static int[] drawn(Beltran b) throws Exception {
		return EditorDriver.onEdt(() -> {
			java.awt.Rectangle r = view(b).getViewBounds();
			java.awt.image.BufferedImage i = new java.awt.image.BufferedImage(r.x + r.width, r.y + r.height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
			java.awt.Graphics2D g = i.createGraphics();
			view(b).paint(g);
			g.dispose();
			return i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth());
		});
	}

	private static BeltranView view(Beltran b) {
		return (BeltranView) pane.getDrawingEditor().getSlideView().getBeltranView(b);
	}

	/** Puts the caret in the table's first cell and returns that cell's text component. */
	private static Component firstCellText(Beltran b) {
		view(b).select(new Point(0, 0));
		return ((ShowTextBlock) view(b).getElement()).getTextComponent();
	}

	/** Clicks the middle of a cell of the 2 x 2 table. */
	private static void clickCell(Beltran b, int r, int c) throws Exception {
		EditorDriver.onEdt(() -> {
			java.awt.Rectangle v = view(b).getViewBounds();
			Component editorView = pane.getDrawingEditor();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				editorView.dispatchEvent(new MouseEvent(editorView, id, 0, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
						v.x + v.width * (2 * c + 1) / 4, v.y + v.height * (2 * r + 1) / 4, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	/** A right click on a Slide Layout item opens its menu and leaves the slide's layout as it was. */
	@Test
	@Order(10)
	void rightClickOnALayoutOpensItsMenu() throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.format.SlideLayoutAction.class);
		Object before = EditorDriver.onEdt(() -> pane.getCurrentSlide().getLayout());
		Component items = EditorDriver.onEdt(() -> EditorDriver.find(pane.getSlideTaskPane(), com.tf.show.ui.taskpane.slidelayout.LayoutList.class).getComponent(0));
		for (int id : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) { // over the second layout, then a right click
			EditorDriver.onEdt(() -> {
				items.dispatchEvent(new MouseEvent(items, id, 0, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON3_DOWN_MASK : 0, items.getWidth() * 3 / 4, 40, 1,
						false, MouseEvent.BUTTON3));
				return null;
			});
			Thread.sleep(200);
		}
		assertTrue(EditorDriver.await(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
				.anyMatch(w -> java.util.Arrays.stream(TableJobsTest.all(w, javax.swing.JPopupMenu.class)).anyMatch(m -> m.isShowing()))));
		assertTrue(before == EditorDriver.onEdt(() -> pane.getCurrentSlide().getLayout()));
	}

	/** The gallery's second and last templates give the slide their own named colour schemes. */
	@Test
	@Order(12)
	void secondDesignTemplateHasItsOwnColours() throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.format.SlideDesignAction.class);
		EditorDriver.onEdt(() -> {
			TaskPaneJobsTest.clickTemplate(pane, 1);
			return null;
		});
		String theme = saved("ppt/theme/");
		assertTrue(theme.contains("name=\"Ocean\"") && theme.contains("DEEBF7"));
		EditorDriver.onEdt(() -> {
			TaskPaneJobsTest.clickTemplate(pane, 43); // the last
			return null;
		});
		theme = saved("ppt/theme/");
		assertTrue(theme.contains("name=\"Crimson\"") && theme.contains("F9D2D8"));
	}

	/** A layout with a title but no centred title takes the slide's centred title, with its text, as its title; undo puts it back. */
	@Test
	@Order(11)
	void layoutTakesTheCentredTitleAsItsTitle() throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.insert.NewSlideAction.class);
		EditorDriver.choose(editor, com.tf.show.action.format.SlideLayoutAction.class);
		EditorDriver.onEdt(() -> {
			com.tf.showviewer.doc.ShowDocument2 slide = pane.getCurrentSlide();
			com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane layouts = EditorDriver.find(pane.getSlideTaskPane(), com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane.class);
			com.tf.show.ui.taskpane.slidelayout.LayoutList list = EditorDriver.find(layouts, com.tf.show.ui.taskpane.slidelayout.LayoutList.class);
			layouts.slideSelected(new com.tf.show.ui.taskpane.SlideSelectionEvent(list, 0)); // Title Slide
			com.tf.drawing.DrawingShape title = com.tf.showviewer.util.ShapeUtil.getPlaceholder(slide, 7);
			int shapes = slide.getShapeList().size();
			layouts.slideSelected(new com.tf.show.ui.taskpane.SlideSelectionEvent(list, 1)); // Title and Text
			assertTrue(com.tf.showviewer.util.ShapeUtil.getPlaceholder(slide, 1) == title && slide.getShapeList().contains(title), "title carried");
			assertEquals(shapes, slide.getShapeList().size());
			ShowActions.undoEdit(editor);
			assertTrue(com.tf.showviewer.util.ShapeUtil.getPlaceholder(slide, 7) == title, "undone");
			return null;
		});
	}

	private static int[] widths(Beltran b) throws Exception {
		return EditorDriver.onEdt(() -> b.getTableGrid().getGridColumnList().stream().mapToInt(c -> c.getWidth().getValue().intValue()).toArray());
	}

	/** Table > Draw Table starts the table pen. */
	@Test
	@Order(0) // first: the action's selected state is then as the window made it
	void drawTableStartsFromTheMenu() throws Exception {
		EditorDriver.choose(editor, DrawTableAction.class);
		assertTrue(EditorDriver.onEdt(() -> {
			com.tf.drawing.handler.HandlerManager m = pane.getDrawingEditor().getHandlerManager();
			boolean on = m.getActiveHandler() instanceof TableMouseHandler;
			m.setActiveHandler(m.getActiveHandler()); // back to the selection tool
			return on;
		}));
	}

	/** Inserts a 2 x 2 table from Insert > Table and returns it. */
	private static Beltran insertTable() throws Exception {
		Thread t = TableJobsTest.answer(d -> true, d -> {
			TableJobsTest.all(d, JSpinner.class)[0].setValue(2);
			TableJobsTest.all(d, JSpinner.class)[1].setValue(2);
			TableJobsTest.ok(d);
		});
		EditorDriver.choose(editor, TableAction.class);
		t.join(5000);
		return EditorDriver.onEdt(() -> (Beltran) pane.getCurrentSlide().getShapeList().get(pane.getCurrentSlide().getShapeList().size() - 1));
	}

	private static com.tf.showviewer.doc.beltran.TableCell cell(Beltran b, int r, int c) {
		return b.getTableRowList().get(r).getTableCellList().get(c);
	}

	/** Saves the presentation as .pptx and returns the XML of its slide n. */
	private String saveSlide(int n) throws Exception {
		return saved("ppt/slides/slide" + n + ".xml");
	}

	/** Saves the presentation as .pptx and returns the XML of its parts whose names start so. */
	private String saved(String part) throws Exception {
		File file = new File(dir, "s" + System.nanoTime() + ".pptx");
		EditorDriver.onEdt(() -> {
			((com.tf.show.api.ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			return null;
		});
		StringBuilder xml = new StringBuilder();
		try (ZipFile zip = new ZipFile(file)) {
			for (java.util.zip.ZipEntry e : java.util.Collections.list(zip.entries()))
				if (e.getName().startsWith(part))
					xml.append(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
		}
		return xml.toString();
	}
}
