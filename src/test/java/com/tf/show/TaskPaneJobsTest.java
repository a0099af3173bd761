package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.show.action.format.SlideColorSchemeAction;
import com.tf.show.action.format.SlideDesignAction;
import com.tf.show.action.format.SlideLayoutAction;
import com.tf.show.action.format.TableStyleAction;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.action.slideshow.SlideTransitionAction;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.IShapeList;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.insert.TableAction;
import com.tf.show.ui.taskpane.slidedesign.designtemplate.DesignTemplateGallery;
import com.tf.show.ui.taskpane.table.TableStyleOptionsPanel;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePane;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;
import com.tf.show.ui.taskpane.slidelayout.LayoutList;
import com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.show.ui.taskpane.CollapsibleBar;

/** Jobs 104-109, 113: the task panes opened from their menu actions and used as a user does. */
class TaskPaneJobsTest {

	@Test
	void eachPaneOpensFromItsActionAndCollapses() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorBasePane pane = editor.getEditorUI();
		Class<?>[] actions = { SlideLayoutAction.class, SlideDesignAction.class, SlideColorSchemeAction.class,
				TableStyleAction.class, CustomAnimationAction.class, SlideTransitionAction.class };
		int[] ids = { 90, 89, 91, 93, 113, 114 };
		for (int i = 0; i < ids.length; i++) {
			EditorDriver.choose(editor, actions[i]);
			int id = ids[i];
			EditorDriver.onEdt(() -> {
				assertTrue(pane.isTaskPaneExpanded());
				assertEquals(id, pane.getSlideTaskPane().getCurrentView());
				return null;
			});
		}
		EditorDriver.onEdt(() -> {
			AbstractButton toggle = EditorDriver.find(EditorDriver.find(pane.getSlideTaskPane(), CollapsibleBar.class),
					AbstractButton.class);
			toggle.doClick(0);
			pane.validate();
			assertFalse(pane.isTaskPaneExpanded());
			assertTrue(pane.getTaskPane().isShowing());
			toggle.doClick(0);
			assertTrue(pane.isTaskPaneExpanded());
			return null;
		});
	}

	@Test
	void transitionGoesToTheSelectedSlideThenToAll() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.choose(editor, SlideTransitionAction.class);
		EditorDriver.onEdt(() -> {
			Component pane = (Component) EditorDriver.find(editor.getEditorUI().getSlideTaskPane(),
					Class.forName("com.tf.show.ui.taskpane.TransitionPane"));
			for (JCheckBox box : all(pane, JCheckBox.class))
				if (box.isSelected())
					box.doClick(0); // preview off: no slide show display here
			JList<?> list = EditorDriver.find(pane, JList.class);
			list.setSelectedIndex(9);
			ShowDocument doc = editor.getShowDocument();
			ShowDocument2 current = editor.getEditorUI().getCurrentSlide();
			assertEquals(9, current.getTransition().getType());
			ShowDocument2 other = (ShowDocument2) doc.getSlide(doc.getSlide(0) == current ? 1 : 0);
			assertTrue(other.getTransition() == null || other.getTransition().getType() == 0);
			for (JButton b : all(pane, JButton.class))
				if (b.getText().equals(TaskPaneUtils.getString("IDS_TASK_TRANSITION_BUTTON_APPLYALL")))
					b.doClick(0);
			assertEquals(9, other.getTransition().getType());
			return null;
		});
	}

	@Test
	void layoutAppliesToTheSelectedSlideAndUndoes() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, SlideLayoutAction.class);
		EditorDriver.onEdt(() -> {
			SlideLayoutPane pane = EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), SlideLayoutPane.class);
			LayoutList list = EditorDriver.find(pane, LayoutList.class);
			ShowDocument2 slide = editor.getEditorUI().getCurrentSlide();
			SlideLayout before = slide.getLayout();
			int i = list.getLayoutAt(0) == before ? 1 : 0;
			pane.slideSelected(new SlideSelectionEvent(list, i));
			assertSame(list.getLayoutAt(i), slide.getLayout());
			ShowActions.undoEdit(editor);
			assertSame(before, slide.getLayout());
			return null;
		});
	}

	@Test
	void colorSchemeGoesToTheSelectedMaster() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		EditorDriver.onEdt(() -> {
			ColorSchemePane pane = EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), ColorSchemePane.class);
			ColorSchemePreview scheme = (ColorSchemePreview) pane.getSchemes().get(pane.getSchemes().size() - 1);
			SlideMaster master = editor.getShowDocument().getMasterOf(editor.getEditorUI().getCurrentSlide());
			Object before = master.getPalette();
			pane.applyMaster(scheme);
			assertEquals(scheme.getPalette(), master.getPalette());
			assertEquals(0, pane.getSelectedIndex());
			ShowActions.undoEdit(editor);
			assertEquals(before, master.getPalette());
			return null;
		});
	}

	@Test
	void tableStyleAndOptionsGoToTheSelectedTable() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorBasePane pane = editor.getEditorUI();
		Thread answer = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog d && d.isShowing()) {
						SwingUtilities.invokeLater(() -> {
							for (JButton b : all(d, JButton.class))
								if ("OK".equals(b.getText()))
									b.doClick(0);
						});
						return;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answer.start();
		EditorDriver.choose(editor, TableAction.class);
		answer.join(5000);
		EditorDriver.onEdt(() -> {
			IShapeList shapes = pane.getCurrentSlide().getShapeList();
			Beltran table = (Beltran) shapes.get(shapes.size() - 1);
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(table)));
			return null;
		});
		EditorDriver.choose(editor, TableStyleAction.class);
		EditorDriver.onEdt(() -> {
			IShapeList shapes = pane.getCurrentSlide().getShapeList();
			Beltran table = (Beltran) shapes.get(shapes.size() - 1);
			TableStyleOptionsPanel styles = EditorDriver.find(pane.getSlideTaskPane(), TableStyleOptionsPanel.class);
			Object before = table.getTableProperties().getTableStyleId().getTableStyleID();
			styles.slideSelected(new SlideSelectionEvent(styles, 5));
			Object chosen = table.getTableProperties().getTableStyleId().getTableStyleID();
			assertTrue(chosen != before);
			boolean header = table.getTableProperties().isFirstRow();
			for (JCheckBox box : all(styles, JCheckBox.class))
				if (box.getText().equals(TaskPaneUtils.getString("IDS_TASK_TABLE_STYLE_OPTION_HEADER_ROW")))
					box.doClick(0);
			assertEquals(!header, table.getTableProperties().isFirstRow());
			ShowActions.undoEdit(editor);
			assertEquals(header, table.getTableProperties().isFirstRow());
			ShowActions.undoEdit(editor);
			assertEquals(before, table.getTableProperties().getTableStyleId().getTableStyleID());
			return null;
		});
	}

	@Test
	void designTemplateFromTheGalleryGoesToTheSlideAndUndoes() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorBasePane pane = editor.getEditorUI();
		EditorDriver.choose(editor, SlideDesignAction.class);
		EditorDriver.onEdt(() -> {
			ShowDocument doc = editor.getShowDocument();
			int masters = doc.getMasters().size();
			SlideMaster master = doc.getMasterOf(pane.getCurrentSlide());
			DesignTemplateGallery gallery = EditorDriver.find(pane.getSlideTaskPane(), DesignTemplateGallery.class);
			pane.getRootPane().validate();
			Component thumbs = gallery.getComponent(0); // the second template (the first is the current design)
			thumbs.paint(new java.awt.image.BufferedImage(1, 1, 1).getGraphics()); // lays the thumbnails out, as on screen
			int y = 0;
			while (y < thumbs.getHeight() && gallery.indexAt(new java.awt.Point(10, y)) != 1)
				y++;
			thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_MOVED, 0, 0, 10, y, 0, false));
			thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_RELEASED, 0, 0, 10, y, 1, false, MouseEvent.BUTTON1));
			assertNotEquals(master.getPalette(), doc.getMasterOf(pane.getCurrentSlide()).getPalette()); // the template's colours
			ShowActions.undoEdit(editor);
			assertSame(master, doc.getMasterOf(pane.getCurrentSlide()));
			assertEquals(masters, doc.getMasters().size());
			return null;
		});
	}

	@Test
	void editColorSchemesDialogOkAppliesTheScheme() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorBasePane pane = editor.getEditorUI();
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		SlideMaster master = EditorDriver.onEdt(() -> editor.getShowDocument().getMasterOf(pane.getCurrentSlide()));
		Object before = master.getColorScheme(), palette = master.getPalette();
		Thread answer = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog d && d.isShowing()) {
						SwingUtilities.invokeLater(() -> {
							for (JButton b : all(d, JButton.class))
								if ("IDC_OKBUTTON".equals(b.getName()) || "OK".equals(b.getText()))
									b.doClick(0);
						});
						return;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answer.start();
		EditorDriver.onEdt(() -> {
			for (JButton b : all(pane.getSlideTaskPane(), JButton.class))
				if (TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_BUTTON_EDIT").equals(b.getText()))
					b.doClick(0);
			return null;
		});
		answer.join(5000);
		EditorDriver.onEdt(() -> {
			assertTrue(master.getColorScheme() != before);
			ShowActions.undoEdit(editor);
			assertSame(palette, master.getPalette());
			return null;
		});
	}

	private static <T> List<T> all(Component c, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(c))
			out.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				out.addAll(all(child, type));
		return out;
	}
}
