package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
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
import com.tf.show.action.table.EraseTableAction;
import com.tf.show.action.table.MergeCellsAction;
import com.tf.show.action.table.SelectRowAction;
import com.tf.show.action.view.TaskPaneAction;
import com.tf.show.documentview.editor.drawingcontrol.table.TableMouseHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

/** Jobs 80, 87, 104, 108, 110 and 113 run from the started editor's menus and panes, checked in the editor or the saved file. */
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

	/** Job 104: View > Task Pane shows the task pane and hides it again; the Slides pane stays. */
	@Test
	@Order(1)
	void viewTaskPaneTogglesTheTaskPane() throws Exception {
		boolean shown = EditorDriver.onEdt(() -> pane.isTaskPaneVisible());
		EditorDriver.choose(editor, TaskPaneAction.class);
		assertEquals(List.of(!shown, true), EditorDriver.onEdt(() -> List.of(pane.isTaskPaneVisible(), pane.isSidePanelVisible())));
		EditorDriver.choose(editor, TaskPaneAction.class);
		assertEquals(shown, EditorDriver.onEdt(() -> pane.isTaskPaneVisible()));
	}

	/** Job 108: the Edit Color Scheme dialog shows its strings, not resource keys, and fits the screen. */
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

	/** Job 110: both effects listed in the Custom Animation pane are in the saved slide's timing. */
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

	/** Job 113: the transition chosen in the Slide Transition pane is written with its effect. */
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

	/** Job 87: Select Row leaves the caret's cell, so Merge Cells can merge the row. */
	@Test
	@Order(5)
	void selectRowEnablesMergeCells() throws Exception {
		Thread t = TableJobsTest.answer(d -> true, d -> {
			TableJobsTest.all(d, JSpinner.class)[0].setValue(2);
			TableJobsTest.all(d, JSpinner.class)[1].setValue(2);
			TableJobsTest.ok(d);
		});
		EditorDriver.choose(editor, TableAction.class);
		t.join(5000);
		Beltran b = EditorDriver.onEdt(() -> {
			Beltran table = (Beltran) pane.getCurrentSlide().getShapeList().get(pane.getCurrentSlide().getShapeList().size() - 1);
			((BeltranView) pane.getDrawingEditor().getSlideView().getBeltranView(table)).select(new Point(0, 0));
			return table;
		});
		EditorDriver.choose(editor, SelectRowAction.class);
		assertTrue(EditorDriver.menuItem(editor, MergeCellsAction.class).isEnabled());
		EditorDriver.choose(editor, MergeCellsAction.class);
		assertEquals(2, EditorDriver.onEdt(() -> b.getTableRowList().get(0).getTableCellList().get(0).getGridSpan().intValue()));
	}

	/** Job 80: Table > Draw Table and Table > Eraser start the table pen and eraser. */
	@Test
	@Order(0) // first: the actions' selected state is then as the window made it
	void drawTableAndEraserStartFromTheMenu() throws Exception {
		for (Class<?> action : List.of(DrawTableAction.class, EraseTableAction.class)) {
			EditorDriver.choose(editor, action);
			assertTrue(EditorDriver.onEdt(() -> pane.getDrawingEditor().getHandlerManager().getActiveHandler() instanceof TableMouseHandler));
		}
	}

	/** Saves the presentation as .pptx and returns the XML of its slide n. */
	private String saveSlide(int n) throws Exception {
		File file = new File(dir, "s" + System.nanoTime() + ".pptx");
		EditorDriver.onEdt(() -> {
			((com.tf.show.api.ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			return null;
		});
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry("ppt/slides/slide" + n + ".xml")).readAllBytes(), "UTF-8");
		}
	}
}
