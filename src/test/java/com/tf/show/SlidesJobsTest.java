/*
 * Drives one shared editor through slide editing, views, zoom, toolbars, notes, outline and
 * dialogs, mostly from the menus, and checks the document and user interface after each step.
 * Tests share the editor and its document in no fixed order, so slides(n) tops up the slide count
 * and selects the first slide instead of assuming a fresh document, and many tests undo their
 * changes or put views, zoom and focus back. act runs an action from its menu item when it has one
 * and otherwise from the editor's action map. inDialog pairs act with a watcher thread that edits
 * the dialog the action opens and confirms it, and allOf finds that dialog's controls.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.show.action.edit.DeleteSlideAction;
import com.tf.show.action.edit.UndoAction;
import com.tf.show.action.insert.DuplicateSlideAction;
import com.tf.show.action.insert.NewSlideAction;
import com.tf.show.action.misc.ClearShapeAction;
import com.tf.show.action.misc.GoToEndAction;
import com.tf.show.action.misc.GridAction;
import com.tf.show.action.misc.GuidesAction;
import com.tf.show.action.view.RulerAction;
import com.tf.show.action.ribbon.DemoteAction;
import com.tf.show.action.ribbon.PromoteAction;
import com.tf.show.action.misc.GoToHomeAction;
import com.tf.show.action.misc.NextPageAction;
import com.tf.show.action.misc.PreviousPageAction;
import com.tf.show.action.outline.CollapseAction;
import com.tf.show.action.outline.ExpandAction;
import com.tf.show.action.misc.ReApplySlideAction;
import com.tf.show.action.slideshow.HideSlideAction;
import com.tf.show.action.view.NormalViewAction;
import com.tf.show.action.view.NoteViewAction;
import com.tf.show.action.view.SlideSorterAction;
import com.tf.show.action.view.StandardToolbarAction;
import com.tf.show.action.view.TaskPaneAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.SZoomComboBox;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.AlignmentConstants;

/** Slides, views, zoom, bars, notes and outline, driven from the menus. */
class SlidesJobsTest {

	/**
	 * The editor started once for the whole class and shared by every test.
	 */
	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		editor = EditorDriver.start(null);
	}

	static ShowDocument doc() {
		return editor.getShowDocument();
	}

	static EditorBasePane ui() {
		return editor.getEditorUI();
	}

	/** Runs the action from its menu item, or from the action map when no menu holds it. */
	static void act(Class<?> type) throws Exception {
		// EditorDriver.menuItem throws IllegalStateException when no menu holds the action; that
		// is caught to mean the action should be run from the action map.
		javax.swing.JMenuItem item;
		try {
			item = EditorDriver.menuItem(editor, type);
		} catch (IllegalStateException noMenuItem) {
			item = null;
		}
		if (item != null) {
			EditorDriver.choose(editor, type);
			return;
		}
		EditorDriver.onEdt(() -> {
			// Takes the first action-map entry of the wanted class and fires it on the event
			// thread with the editor UI as source and an empty command; if none matches,
			// IllegalStateException names the class.
			for (Object key : editor.getInputMapManager().getActionMap().allKeys()) {
				Action a = editor.getInputMapManager().getActionMap().get(key);
				if (type.isInstance(a)) {
					a.actionPerformed(new ActionEvent(ui(), ActionEvent.ACTION_PERFORMED, ""));
					return null;
				}
			}
			throw new IllegalStateException("no action " + type.getSimpleName());
		});
	}

	static void undo() throws Exception {
		EditorDriver.choose(editor, UndoAction.class);
	}

	static void select(int index) throws Exception {
		EditorDriver.onEdt(() -> {
			ui().getSlideSelection().setSelectedSlide(doc().getSlide(index));
			return null;
		});
	}

	/** Makes sure there are at least n slides and the first is selected; returns the number of slides. */
	static int slides(int n) throws Exception {
		// Adds slides one at a time until there are at least n, then selects index 0; with 1 slide
		// and n = 3 it adds two and returns 3.
		while (doc().getSlideCount() < n) {
			act(NewSlideAction.class);
		}
		select(0);
		return doc().getSlideCount();
	}

	/** Undoes and checks that the presentation has that many slides again. */
	static void undoTo(int count) throws Exception {
		// Undo goes through the Edit menu, like any user step, and the count check confirms the
		// last change was reverted.
		undo();
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void newSlideGoesAfterTheSelectionWithItsLayoutAndUndoes() throws Exception {
		int count = slides(2);
		ShowDocument2 second = doc().getSlide(1);
		act(NewSlideAction.class);
		assertEquals(count + 1, doc().getSlideCount());
		// The new slide goes after the selected first slide, so the old second slide moves from
		// index 1 to index 2.
		assertSame(second, doc().getSlide(2));
		assertTrue(doc().getLayout(doc().getSlide(1)) != null);
		// After undo the old second slide must be back at index 1, the same object.
		undoTo(count);
		assertSame(second, doc().getSlide(1));
	}

	/** A line typed in a new slide's body and indented once takes the master's body style of level 2: bulleted, 28 pt. */
	@Test
	void bodyTextTakesTheMastersStyleOfItsLevel() throws Exception {
		slides(2);
		select(1);
		// EditTextJobsTest's typing helpers act on its own editor field, so it is pointed at this
		// editor first.
		EditTextJobsTest.editor = editor;
		EditTextJobsTest.typeIn(com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(ui().getCurrentSlide(), 2), "two");
		act(com.tf.show.action.ribbon.DemoteAction.class);
		// After demoting, the typed line's characters must be 28 pt and its paragraph bulleted.
		assertEquals(28, com.tf.showviewer.text.AlignmentConstants.getFontSize(TextFormatJobsTest.chars(0)));
		assertTrue(com.tf.showviewer.text.AlignmentConstants.hasBullet(TextFormatJobsTest.para()));
	}

	/** The master's title made larger in master view makes the unformatted titles of the slides on it larger; Redo draws them again. */
	@Test
	void masterTitleFormattedInMasterViewShowsOnTheSlides() throws Exception {
		slides(1);
		act(com.tf.show.action.view.SlideMasterAction.class);
		EditTextJobsTest.editor = editor;
		// In master view the text is typed into a placeholder of the first slide's master, then
		// all of it is selected for the font change.
		EditTextJobsTest.typeIn(com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(doc().getSlide(0).getMaster(), 1), "Master");
		EditorDriver.onEdt(() -> {
			TextJobsTest.pane().selectAll();
			return null;
		});
		act(com.tf.show.action.ribbon.IncreaseFontAction.class);
		javax.swing.text.StyledDocument t = (javax.swing.text.StyledDocument) com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(doc().getSlide(0), 7).getClientTextbox().getTextModel();
		// The slide's placeholder text model must change from 44 to 48 pt after the master change,
		// and back to 44 after undo.
		assertEquals(48, AlignmentConstants.getFontSize(t.getCharacterElement(0).getAttributes()));
		undo();
		assertEquals(44, AlignmentConstants.getFontSize(t.getCharacterElement(0).getAttributes()));
		java.util.concurrent.Callable<java.awt.Image> thumbnail = () -> ui().getThumbnailCache().getThumbnail(doc().getSlide(0));
		// The thumbnail object is kept so that Redo can be shown to produce a new one, meaning the
		// slide was drawn again.
		java.awt.Image shown = EditorDriver.onEdt(thumbnail);
		act(com.tf.show.action.edit.RedoAction.class);
		assertNotSame(shown, EditorDriver.onEdt(thumbnail));
		// Undo and closing master view leave the document and the view as the next tests expect.
		undo();
		act(com.tf.show.action.master.CloseMasterAction.class);
	}

	@Test
	void deleteSlideRemovesTheSelectedOneAndUndoes() throws Exception {
		int count = slides(3);
		ShowDocument2 first = doc().getSlide(0);
		act(DeleteSlideAction.class);
		assertEquals(count - 1, doc().getSlideCount());
		// The deleted first slide must be gone from the slide list, not just moved.
		assertFalse(doc().getSlides().contains(first));
		undoTo(count);
		assertSame(first, doc().getSlide(0));
	}

	@Test
	void duplicateSlideCopiesAfterTheSelectionAndUndoes() throws Exception {
		int count = slides(2);
		ShowDocument2 first = doc().getSlide(0);
		act(DuplicateSlideAction.class);
		assertEquals(count + 1, doc().getSlideCount());
		ShowDocument2 copy = doc().getSlide(1);
		// The duplicate is a separate slide object placed right after the original, with the same
		// number of shapes.
		assertNotSame(first, copy);
		assertEquals(first.getShapes().getShapeCount(), copy.getShapes().getShapeCount());
		undoTo(count);
	}

	@Test
	void moveSlidesReordersAndUndoesAndANoOpMoveIsRefused() throws Exception {
		slides(3);
		ShowDocument2 a = doc().getSlide(0), b = doc().getSlide(1);
		// Moving the first slide to index 0 changes nothing and returns false; moving it to 2
		// turns [a, b, c] into [b, a, c], so the index is the position before the move.
		assertFalse(EditorDriver.onEdt(() -> ShowActions.moveSlides(editor, List.of(a), 0)));
		assertTrue(EditorDriver.onEdt(() -> ShowActions.moveSlides(editor, List.of(a), 2)));
		assertSame(b, doc().getSlide(0));
		assertSame(a, doc().getSlide(1));
		undo();
		assertSame(a, doc().getSlide(0));
	}

	/** Hide Slide is checked on a hidden slide, and disabled in master view. */
	@Test
	void hideSlideTogglesTheShowFlagAndUndoes() throws Exception {
		slides(2);
		ShowDocument2 first = doc().getSlide(0);
		javax.swing.JMenuItem item = EditorDriver.menuItem(editor, HideSlideAction.class);
		act(HideSlideAction.class);
		assertTrue(first.isHidden());
		assertTrue(EditorDriver.onEdt(item::isSelected));
		act(HideSlideAction.class);
		assertFalse(first.isHidden());
		assertFalse(EditorDriver.onEdt(item::isSelected));
		// A third toggle hides the slide again so undo can be shown to clear the hidden flag.
		act(HideSlideAction.class);
		undo();
		assertFalse(first.isHidden());
		act(com.tf.show.action.view.SlideMasterAction.class);
		// The enabled state is read in master view but asserted only after returning to normal
		// view, so a failed check does not leave later tests in master view.
		boolean enabledInMasterView = EditorDriver.onEdt(item::isEnabled);
		act(NormalViewAction.class);
		assertFalse(enabledInMasterView);
	}

	@Test
	void viewsSwitchBetweenSorterNotesAndNormal() throws Exception {
		act(SlideSorterAction.class);
		// View modes expected: 1 for slide sorter, 3 for notes page and 0 for normal.
		assertEquals(1, ui().getViewMode());
		act(NoteViewAction.class);
		assertEquals(3, ui().getViewMode());
		act(NormalViewAction.class);
		assertEquals(0, ui().getViewMode());
	}

	@Test
	void previousNextFirstAndLastSlide() throws Exception {
		slides(3);
		int last = doc().getSlideCount() - 1;
		act(NextPageAction.class);
		assertEquals(1, ui().getCurrentPageIndex());
		act(GoToEndAction.class);
		assertEquals(last, ui().getCurrentPageIndex());
		act(NextPageAction.class);
		// Next Page on the last slide keeps the current index at the last slide.
		assertEquals(last, ui().getCurrentPageIndex());
		act(PreviousPageAction.class);
		assertEquals(last - 1, ui().getCurrentPageIndex());
		act(GoToHomeAction.class);
		assertEquals(0, ui().getCurrentPageIndex());
	}

	@Test
	void zoomSetsTheEditorScaleAndTheBoxShowsTheZoomInForce() throws Exception {
		int before = ui().getZoom();
		SZoomComboBox box = EditorDriver.onEdt(() -> EditorDriver.find(ui().getRootPane(), SZoomComboBox.class));
		// The zoom box shows the drawing editor's actual zoom factor followed by %.
		assertEquals(ui().getDrawingEditor().getActualZoomFactor() + "%", box.getSelectedItem());
		EditorDriver.onEdt(() -> {
			box.setSelectedItem("150%");
			return null;
		});
		assertEquals(150, ui().getZoom());
		// The zoom in force before the test is put back for the tests that follow.
		ui().getDrawingEditor().setZoom(before);
	}

	@Test
	void aPageZoomedBeyondTheViewScrollsToItsFarCornerWhereDrawingFollows() throws Exception {
		com.tf.show.documentview.editor.DrawingEditor canvas = ui().getDrawingEditor();
		SZoomComboBox box = EditorDriver.onEdt(() -> EditorDriver.find(ui().getRootPane(), SZoomComboBox.class));
		List<javax.swing.JScrollBar> bars = EditorDriver.onEdt(() -> {
			box.setSelectedItem("400%");
			// At 400% the visible scroll bars of the canvas are pushed to their maximum, scrolling
			// to the page's far corner, all in one event-thread step.
			List<javax.swing.JScrollBar> shown = List.of(TableJobsTest.all(canvas, javax.swing.JScrollBar.class)).stream().filter(b -> b.isVisible()).toList();
			shown.forEach(b -> b.setValue(b.getMaximum()));
			return shown;
		});
		assertEquals(2, bars.size());
		java.awt.Rectangle page = canvas.getSlideView().getSlideBounds();
		// The test expects the first bar found to lie below the page and the second to its right,
		// with the page's far edges short of both.
		assertTrue(page.x + page.width < bars.get(1).getX() && page.y + page.height < bars.get(0).getY(), page.toString());
		// Draws a shape 70 px left of and 50 px above the page's visible far corner; its bounds
		// must fall in the last tenth of the slide's width and height, so drawing follows the
		// scrolled view.
		com.tf.drawing.DrawingShape s = DrawingJobsTest.draw(editor, page.x + page.width - 70, page.y + page.height - 50);
		java.awt.Dimension size = canvas.getSlideView().getSlideSize();
		assertTrue(s.getBounds().x > size.width * 9 / 10 && s.getBounds().y > size.height * 9 / 10, s.getBounds().x + "," + s.getBounds().y);
		java.awt.Rectangle smaller = EditorDriver.onEdt(() -> { // at a lower zoom the page's far corner stays at the view's
			box.setSelectedItem("200%");
			return canvas.getSlideView().getSlideBounds();
		});
		// At 200% the page's right edge plus 20 px must be within 2 px of the vertical bar's x.
		assertEquals(bars.get(1).getX(), smaller.x + smaller.width + 20, 2);
		EditorDriver.onEdt(() -> {
			canvas.setZoom(0);
			return null;
		});
		// Zoom 0 must leave both bars hidden.
		assertFalse(bars.get(0).isVisible() || bars.get(1).isVisible());
	}

	@Test
	void standardToolbarAndTaskPaneHideAndShow() throws Exception {
		act(StandardToolbarAction.class);
		assertFalse(EditorDriver.onEdt(() -> ui().getStandardToolBar().isShowing()));
		act(StandardToolbarAction.class);
		assertTrue(EditorDriver.onEdt(() -> ui().getStandardToolBar().isShowing()));
		boolean shown = ui().isTaskPaneVisible();
		act(TaskPaneAction.class);
		assertEquals(!shown, ui().isTaskPaneVisible());
		act(TaskPaneAction.class);
		assertEquals(shown, ui().isTaskPaneVisible());
		// TaskClose hides the task pane whatever its state; TaskPaneAction then shows it again.
		act(com.tf.show.action.misc.TaskClose.class);
		assertFalse(ui().isTaskPaneVisible());
		act(TaskPaneAction.class);
		assertTrue(ui().isTaskPaneVisible());
	}

	@Test
	void notesTypedInTheNotePaneGoToTheCurrentSlide() throws Exception {
		slides(2);
		select(1);
		EditorDriver.onEdt(() -> {
			// onEnter starts note editing before typing and onExit, in a separate event-thread
			// step, stores the text on the current slide, here index 1.
			ui().getNotePane().onEnter();
			EditorDriver.find(ui().getNotePane(), javax.swing.JTextArea.class).replaceSelection("speaker note");
			return null;
		});
		EditorDriver.onEdt(() -> {
			ui().getNotePane().onExit();
			return null;
		});
		assertEquals("speaker note", doc().getSlide(1).getNoteText());
		// The first slide's note must not take the text typed for the second.
		assertFalse("speaker note".equals(doc().getSlide(0).getNoteText()));
	}

	/** Edit > Copy and Edit > Cut in the notes put the selected note text on the clipboard; Cut also removes it. */
	@Test
	void copyAndCutInTheNotesUseTheClipboard() throws Exception {
		slides(1);
		javax.swing.JTextArea notes = EditorDriver.find(ui().getNotePane(), javax.swing.JTextArea.class);
		EditorDriver.onEdt(() -> {
			// The notes pane is made the focused pane so Copy and Cut act on its selection.
			ui().setFocusedPane(ui().getNotePane());
			notes.replaceSelection("alpha beta");
			notes.select(0, 5);
			return null;
		});
		java.awt.datatransfer.Clipboard clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		act(com.tf.show.action.edit.CopyAction.class);
		assertEquals("alpha", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
		EditorDriver.onEdt(() -> {
			// Characters 6 to 10 of alpha beta are beta; cutting them leaves alpha followed by a
			// space.
			notes.select(6, 10);
			return null;
		});
		act(com.tf.show.action.edit.CutAction.class);
		assertEquals("beta", clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
		assertEquals("alpha ", EditorDriver.onEdt(notes::getText));
		EditorDriver.onEdt(() -> {
			// The note is cleared and focus returned to the drawing editor so later tests start
			// from there.
			notes.setText("");
			ui().setFocusedPane(ui().getDrawingEditor());
			return null;
		});
	}

	/** The outline level of the first paragraph of each selected shape's text. */
	static List<Integer> levels() throws Exception {
		return EditorDriver.onEdt(() -> {
			List<Integer> out = new java.util.ArrayList<>();
			com.tf.drawing.DrawingSelection sel = ui().getDrawingEditor().getSelectedShapes();
			for (int i = 0; i < sel.size(); i++) {
				// Shapes without text data are skipped, so the list can be shorter than the
				// selection.
				com.tf.showviewer.text.TextTransferData t = com.tf.showviewer.text.TextDataUtil.getTextData(sel.getShape(i));
				if (t != null)
					out.add(AlignmentConstants.getLevel(t.getParagraphElement(0).getAttributes()));
			}
			return out;
		});
	}

	@Test
	void demoteAndPromoteStepTheParagraphLevelOfTheSelectedShapes() throws Exception {
		slides(2);
		select(1);
		EditorDriver.onEdt(() -> { // as a click on the slide's shapes does
			ui().getDrawingEditor().selectAll();
			return null;
		});
		List<Integer> before = levels();
		assertFalse(before.isEmpty());
		act(DemoteAction.class);
		// Demote raises each level by one; Promote and the two undos each step back in reverse
		// order.
		assertEquals(before.stream().map(l -> l + 1).toList(), levels());
		act(PromoteAction.class);
		assertEquals(before, levels());
		undo();
		assertEquals(before.stream().map(l -> l + 1).toList(), levels());
		undo();
		assertEquals(before, levels());
	}

	@Test
	void gridButtonGuidesAndRulerToggleFromTheirItems() throws Exception {
		com.tf.show.documentview.editor.DrawingEditor canvas = ui().getDrawingEditor();
		boolean grid = canvas.getGridSnapper().isGridVisible(), guides = canvas.getGuideManager().isVisible();
		boolean ruler = com.tf.showviewer.ShowDocumentManager.getInstance().getSettings().isRulerVisible();
		javax.swing.AbstractButton gridButton = EditorDriver.onEdt(() -> {
			// Finds the standard toolbar's toggle button bound to GridAction; null if there is
			// none.
			for (java.awt.Component c : ui().getStandardToolBar().getComponents())
				if (c instanceof javax.swing.JToggleButton b && b.getAction() instanceof GridAction)
					return b;
			return null;
		});
		EditorDriver.onEdt(() -> {
			gridButton.doClick(0);
			return null;
		});
		assertEquals(!grid, canvas.getGridSnapper().isGridVisible());
		act(GridAction.class); // View > Grid
		assertEquals(grid, canvas.getGridSnapper().isGridVisible());
		// After the toolbar click and the View > Grid item, grid visibility, the button and the
		// menu item must all agree.
		assertEquals(grid, gridButton.isSelected());
		assertEquals(grid, EditorDriver.menuItem(editor, GridAction.class).isSelected());
		act(GuidesAction.class);
		assertEquals(!guides, canvas.getGuideManager().isVisible());
		act(RulerAction.class);
		assertEquals(!ruler, com.tf.showviewer.ShowDocumentManager.getInstance().getSettings().isRulerVisible());
		assertEquals(!ruler, editor.isUISelected(52));
	}

	@Test
	void clearShapeEndsTextEditing() throws Exception {
		slides(2);
		select(1);
		// Starts editing the text of the second slide's first shape so there is an active text
		// block to end.
		EditorDriver.onEdt(() -> ui().getDrawingEditor().startTextEdit(doc().getSlide(1).getShapes().getShape(0)));
		assertTrue(ui().getDrawingEditor().getActiveTextBlock() != null);
		act(ClearShapeAction.class);
		assertEquals(null, ui().getDrawingEditor().getActiveTextBlock());
	}

	@Test
	void reapplyLayoutPutsMovedPlaceholdersBackAndUndoes() throws Exception {
		slides(2);
		select(1);
		com.tf.drawing.DrawingShape title = doc().getSlide(1).getShapes().getShape(0);
		java.awt.Rectangle home = title.getBounds().toRectangle(), moved = new java.awt.Rectangle(200, 200, 2000, 1000);
		title.setBounds(new com.tf.drawing.BoundsRectangle(moved));
		act(ReApplySlideAction.class);
		// Reapplying the layout returns the moved shape to the bounds it had before the move, and
		// undo restores the moved bounds.
		assertEquals(home, title.getBounds().toRectangle());
		undo();
		assertEquals(moved, title.getBounds().toRectangle());
	}

	@Test
	void collapseShowsTheOutlineTitlesAloneAndExpandShowsAll() throws Exception {
		slides(2);
		EditorDriver.onEdt(() -> {
			for (int i = 0; i < doc().getSlide(1).getShapes().getShapeCount(); i++)
				com.tf.showviewer.text.TextDataUtil.getTextData(doc().getSlide(1).getShapes().getShape(i)).insertString(0, "Point", null);
			EditorDriver.find(ui(), com.tf.showviewer.ui.ShapePage.class).setSidePanelMode(com.tf.showviewer.ui.SidePanelMode.OUTLINE);
			ui().setFocusTarget(com.tf.show.ui.FocusTarget.OUTLINE);
			return null;
		});
		act(ExpandAction.class);
		String all = EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText());
		act(CollapseAction.class);
		String titles = EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText());
		// Collapsed text must be shorter than expanded text, and Expand must restore it exactly.
		assertTrue(titles.length() < all.length(), titles + " / " + all);
		act(ExpandAction.class);
		assertEquals(all, EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText()));
		EditorDriver.onEdt(() -> {
			// The side panel and focus target go back to slides so later tests see the normal
			// editor.
			EditorDriver.find(ui(), com.tf.showviewer.ui.ShapePage.class).setSidePanelMode(com.tf.showviewer.ui.SidePanelMode.SLIDES);
			ui().setFocusTarget(com.tf.show.ui.FocusTarget.SLIDE);
			return null;
		});
	}

	/** Chooses the menu item of the action and, once its dialog of the given class shows, edits it and presses OK. */
	static void inDialog(Class<?> action, Class<? extends JDialog> type, java.util.function.Consumer<JDialog> edit) throws Exception {
		// The watcher thread polls every 50 ms for a showing window of the dialog class, then on
		// the event thread applies the edit and clicks the dialog's default button, which must
		// exist.
		Thread user = new Thread(() -> {
			try {
				JDialog dlg = null;
				while (dlg == null) {
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (type.isInstance(w) && w.isShowing())
							dlg = (JDialog) w;
				}
				JDialog d = dlg;
				EditorDriver.onEdt(() -> {
					edit.accept(d);
					d.getRootPane().getDefaultButton().doClick(0);
					return null;
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The watcher starts before act so it is already looking when the dialog appears; join
		// waits up to 10 seconds for it to finish.
		user.start();
		act(action);
		user.join(10000);
	}

	static <T> java.util.List<T> allOf(java.awt.Container c, Class<T> type) {
		// Walks the tree depth first, listing a match before its own descendants, so index 0 is
		// the first match in that order.
		java.util.List<T> out = new java.util.ArrayList<>();
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k))
				out.add(type.cast(k));
			if (k instanceof java.awt.Container kc)
				out.addAll(allOf(kc, type));
		}
		return out;
	}

	@Test
	void gridAndGuidesDialogSetsSnapAndSpacing() throws Exception {
		com.tf.show.documentview.editor.grid.GridSnapper g = ui().getDrawingEditor().getGridSnapper();
		boolean snap = g.isSnapToGrid();
		inDialog(com.tf.show.action.view.GridAndGuidesAction.class, com.tf.show.ui.dlg.GridAndGuidesDialog.class, d -> {
			// The dialog's first check box flips snap to grid and its first spinner is set to 1.0.
			allOf(d.getContentPane(), javax.swing.JCheckBox.class).get(0).setSelected(!snap);
			allOf(d.getContentPane(), javax.swing.JSpinner.class).get(0).setValue(1.0);
		});
		assertEquals(!snap, g.isSnapToGrid());
		// A spinner value of 1.0 must give a grid spacing of 1440 / 2.54, about 566.93.
		assertEquals(1440 / 2.54, g.getSpacing(), 0.01);
	}

	@Test
	void optionsDialogStoresTheLayoutPaneOption() throws Exception {
		boolean shown = ShowOptions.getInstance().isShowOnInsert();
		// Sets the option to the opposite value and then back, so the stored option ends as it
		// began.
		for (boolean want : new boolean[] { !shown, shown }) {
			inDialog(com.tf.show.action.tools.OptionsAction.class, com.tf.show.ui.dlg.OptionDialog.class,
					d -> allOf(d.getContentPane(), javax.swing.JCheckBox.class).get(0).setSelected(want));
			assertEquals(want, ShowOptions.getInstance().isShowOnInsert());
		}
	}

	@Test
	void slidesFromAnotherPresentationAreCopiedWithTheirLayoutAndUndo() throws Exception {
		int count = doc().getSlideCount(), masters = doc().getMasterCount();
		ShowDocument other = ShowDocument.createNew();
		EditorDriver.onEdt(() -> {
			// Inserts a new presentation's first slide at index 0 of this document, on the event
			// thread.
			ShowActions.insertSlidesAt(editor, List.of(other.getSlide(0)), 0);
			return null;
		});
		assertEquals(count + 1, doc().getSlideCount());
		ShowDocument2 copy = doc().getSlide(0);
		assertNotSame(other.getSlide(0), copy);
		// The copy must use a layout held by this document, possibly bringing masters along; undo
		// must remove any masters the copy added.
		assertTrue(doc().getLayouts().contains(doc().getLayout(copy)));
		assertTrue(doc().getMasterCount() >= masters);
		undoTo(count);
		assertEquals(masters, doc().getMasterCount());
	}

	@Test
	void aSlideCopiedFromAnotherPresentationLeavesTheSourcePictureBoundToItsOwnImage() throws Exception {
		ShowDocument other = ShowDocument.createNew();
		com.tf.common.imageutil.ImageData green = new com.tf.common.imageutil.ImageData(new com.tf.common.imageutil.ImageBuffer(new byte[] { 7 }, 4));
		// The other presentation's image store holds the picture's image under id 1.
		other.getImageStore().putEntry(1, green);
		com.tf.drawing.DrawingShape pic = new com.tf.drawing.DrawingShape();
		pic.setPictureData(new com.tf.drawing.PictureData(1));
		other.getSlide(0).addShape(pic);
		EditorDriver.onEdt(() -> {
			ShowActions.insertSlidesAt(editor, List.of(other.getSlide(0)), 0);
			return null;
		});
		// The source picture still refers to image 1 after the copy.
		assertEquals(1, pic.getBlipFormat().getImageId());
		com.tf.drawing.PictureData copy = doc().getSlide(0).getShapeList().getShape(doc().getSlide(0).getShapeList().size() - 1).getBlipFormat();
		// The copy, the last shape of the new first slide, must resolve in this document's store
		// to the same image object.
		assertSame(green, doc().getImageStore().getImage(copy.getImageId()));
		undo();
	}

	@Test
	void rightClickOnASlideOpensItsMenuWhoseItemsWork() throws Exception {
		int count = slides(2);
		ShowDocument2 second = doc().getSlide(1);
		javax.swing.JMenuItem duplicate = EditorDriver.onEdt(() -> {
			javax.swing.JList<?> list = ui().getThumbnailPane().getJList();
			java.awt.Rectangle r = list.getCellBounds(1, 1);
			// A right-button press at the second thumbnail, flagged as a popup trigger, must
			// select that slide and open its menu.
			list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
			// The opened popup is found through the menu selection path and searched for the item
			// bound to DuplicateSlideAction.
			for (javax.swing.MenuElement m : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath())
				if (m instanceof javax.swing.JPopupMenu p)
					for (javax.swing.JMenuItem i : allOf(p, javax.swing.JMenuItem.class))
						if (i.getAction() instanceof DuplicateSlideAction)
							return i;
			return null;
		});
		assertSame(second, ui().getCurrentSlide());
		EditorDriver.onEdt(() -> {
			duplicate.doClick(0);
			return null;
		});
		// Its item duplicates the right-clicked slide, and undo restores the count.
		assertEquals(count + 1, doc().getSlideCount());
		undoTo(count);
	}
}
