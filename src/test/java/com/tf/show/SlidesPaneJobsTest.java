/*
 * Drives the running editor through its Slides pane, Slide Sorter, outline, notes pane, master
 * view, rulers and Options, and checks the document model or a saved and reloaded file after each
 * action. Every test shares one editor, started once in start() and also stored in
 * SlidesJobsTest's field, so the statically imported helpers (slides, act, undo, inDialog, allOf)
 * work on the same editor. Tests leave state for the tests after them, so many end with undo or by
 * switching a view back. Swing calls run on the event thread through EditorDriver.onEdt. Most
 * input is made of events dispatched straight to a component, while drags move the real mouse with
 * Robot so the toolkit's drag and drop takes part.
 */
package com.tf.show;

import static com.tf.show.SlidesJobsTest.act;
import static com.tf.show.SlidesJobsTest.allOf;
import static com.tf.show.SlidesJobsTest.inDialog;
import static com.tf.show.SlidesJobsTest.slides;
import static com.tf.show.SlidesJobsTest.undo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.tf.show.action.edit.CopyAction;
import com.tf.show.action.edit.DeleteSlideAction;
import com.tf.show.action.edit.PasteAction;
import com.tf.show.action.view.NormalViewAction;
import com.tf.show.action.view.SlideSorterAction;
import com.tf.show.action.format.MasterLayoutAction;
import com.tf.show.action.outline.ExpandAction;
import com.tf.show.action.master.CloseMasterAction;
import com.tf.show.action.tools.OptionsAction;
import com.tf.show.action.view.NoteViewAction;
import com.tf.show.action.view.RulerAction;
import com.tf.show.action.view.SlideMasterAction;
import com.tf.show.api.DocumentLoader;
import com.tf.show.api.ShowDocumentApi;
import com.tf.show.text.TextPane;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.FocusTarget;
import com.tf.show.ui.dlg.MasterLayoutDialog;
import com.tf.show.ui.dlg.OptionDialog;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.ui.SidePanelMode;

/** Jobs of the Slides pane, Slide Sorter, outline, notes, masters and options, from the program's start. */
class SlidesPaneJobsTest {

	/**
	 * The one editor every test here acts on, set once by start before any test runs.
	 */
	static ShowEditor editor;

	@BeforeAll
	static void start() throws Exception {
		// Assigns SlidesJobsTest's field in the same statement, so both classes refer to this
		// editor.
		editor = SlidesJobsTest.editor = EditorDriver.start(null);
	}

	/**
	 * Read through the editor on each call rather than kept in a field.
	 */
	static ShowDocument doc() {
		return editor.getShowDocument();
	}

	static EditorBasePane ui() {
		return editor.getEditorUI();
	}

	/** Saves the presentation as .pptx through the document API and reads the file back. */
	static ShowDocument saveAndRead() throws Exception {
		// createTempDirectory makes a new directory on every call, so a later save never
		// overwrites the file an earlier one wrote.
		File file = new File(Files.createTempDirectory("pane").toFile(), "deck.pptx");
		EditorDriver.onEdt(() -> {
			((ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			return null;
		});
		// Loading happens after onEdt has returned, so the file is complete; the result is a
		// separate document built only from the file.
		return DocumentLoader.loadFile(file.getPath());
	}

	/** Right-clicks the page at index in the list (the Slides pane or the sorter's) and closes the menu it opens. */
	static void rightClick(JList<?> list, int index) throws Exception {
		EditorDriver.onEdt(() -> {
			// Cell bounds are in the list's own coordinates, and the press goes to the middle of
			// the cell.
			Rectangle r = list.getCellBounds(index, index);
			// Only a press flagged as a popup trigger is sent, with no release; it selects the
			// cell the way a right click does.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + r.width / 2, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
			// Closes the context menu the press opened, so only the selection it made remains and
			// no menu is left open for the steps that follow.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return null;
		});
	}

	@Test
	void deleteSlideFromTheSlidesPane() throws Exception {
		// The slide count is read from the document afterwards rather than assumed to be three.
		slides(3);
		int count = doc().getSlideCount();
		ShowDocument2 third = doc().getSlide(2);
		// Right-clicking slide 3 makes it the page Delete Slide acts on.
		rightClick(ui().getThumbnailPane().getJList(), 2);
		assertTrue(EditorDriver.menuItem(editor, DeleteSlideAction.class).isEnabled());
		EditorDriver.choose(editor, DeleteSlideAction.class);
		assertEquals(count - 1, doc().getSlideCount());
		assertFalse(doc().getSlides().contains(third));
		// assertSame checks that undo puts back the same slide object at index 2, not a copy of
		// it.
		undo();
		assertSame(third, doc().getSlide(2));
	}

	/** The Slides pane menu's Slide Layout... item opens the layout popup, and a press in it reaches its listeners once. */
	@Test
	void aPressInTheSlideLayoutPopupReachesItsListenersOnce() throws Exception {
		JList<?> list = ui().getThumbnailPane().getJList();
		// A one-element array, because the listener inside the lambda cannot assign to a local
		// variable.
		int[] presses = { 0 };
		EditorDriver.onEdt(() -> {
			Rectangle r = list.getCellBounds(0, 0);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + r.width / 2, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
			// Element 0 of the selected path is the context menu the press opened; get() fails the
			// test if no menu's text starts with "Slide La".
			javax.swing.JMenu item = allOf((java.awt.Container) MenuSelectionManager.defaultManager().getSelectedPath()[0], javax.swing.JMenu.class).stream()
					.filter(m -> m.getText().startsWith("Slide La")).findFirst().get();
			// Entering the menu is what opens the layout popup; the search below expects it to be
			// showing afterwards.
			item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			java.awt.Window popup = java.util.Arrays.stream(java.awt.Window.getWindows())
					.filter(w -> w instanceof com.tf.show.ui.popup.SlideLayoutPopup && w.isShowing()).findFirst().get();
			java.awt.Component layouts = allOf(popup, com.tf.show.ui.taskpane.slidelayout.LayoutList.class).get(0);
			// This listener belongs to the test and counts the presses that reach the layout list.
			layouts.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					presses[0]++;
				}
			});
			// Exactly one press is dispatched, so a count of 2 at the end would mean it reached
			// the listeners twice.
			layouts.dispatchEvent(new MouseEvent(layouts, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			// Hides the popup and clears the menu path so neither stays open for later tests.
			popup.setVisible(false);
			MenuSelectionManager.defaultManager().clearSelectedPath();
			return null;
		});
		assertEquals(1, presses[0]);
	}

	@Test
	void deletingEverySlideLeavesTheEditorWithNoPage() throws Exception {
		int count = slides(2);
		JList<?> list = ui().getThumbnailPane().getJList();
		// The right click gives the Slides pane the selection before every page is selected.
		rightClick(list, 0);
		EditorDriver.onEdt(() -> {
			// Selecting indices 0 to count - 1 covers every slide, since slides returned the
			// document's count.
			list.setSelectionInterval(0, count - 1);
			return null;
		});
		EditorDriver.choose(editor, DeleteSlideAction.class);
		assertEquals(0, doc().getSlideCount());
		// With no slide left, the canvas has no current page.
		assertNull(EditorDriver.onEdt(() -> DrawingJobsTest.canvas(editor).getCurrentDocument()));
		// A single undo has to restore all of the deleted slides.
		undo();
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void newSlideAfterEverySlideWasDeletedWithTheTaskPaneClosedShowsTheLayoutPaneEnabled() throws Exception {
		int count = slides(2);
		// The task pane is closed first so the test can check what New Slide does when the pane is
		// not showing.
		act(com.tf.show.action.misc.TaskClose.class);
		EditorDriver.onEdt(() -> {
			ui().getThumbnailPane().getJList().setSelectionInterval(0, count - 1);
			return null;
		});
		EditorDriver.choose(editor, DeleteSlideAction.class);
		act(com.tf.show.action.insert.NewSlideAction.class);
		assertTrue(EditorDriver.onEdt(() -> EditorDriver.find(ui().getSlideTaskPane(), com.tf.show.ui.taskpane.slidelayout.LayoutList.class).isEnabled()));
		// Two undos: the first removes the new slide, the second brings back the deleted ones.
		undo();
		undo();
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void copyAndPasteSlidesInTheSorter() throws Exception {
		slides(2);
		int count = doc().getSlideCount();
		ShowDocument2 first = doc().getSlide(0);
		EditorDriver.choose(editor, SlideSorterAction.class);
		// In Slide Sorter view the primary view holds the sorter's list instead of the slide
		// editor.
		JList<?> sorter = EditorDriver.find(ui().getPrimaryView(), JList.class);
		rightClick(sorter, 0);
		EditorDriver.onEdt(() -> {
			sorter.setSelectedIndex(0);
			return null;
		});
		EditorDriver.choose(editor, CopyAction.class);
		assertTrue(EditorDriver.menuItem(editor, PasteAction.class).isEnabled());
		EditorDriver.choose(editor, PasteAction.class);
		// Back in Normal view before counting, so the paste is checked in the model as the editor
		// shows it there.
		EditorDriver.choose(editor, NormalViewAction.class);
		assertEquals(count + 1, doc().getSlideCount());
		// The pasted copy lands at index 1 with the same number of shapes as the copied slide, and
		// the original stays first.
		assertEquals(first.getShapes().getShapeCount(), doc().getSlide(1).getShapes().getShapeCount());
		assertSame(first, doc().getSlide(0));
		undo();
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void slidesCopiedInOnePresentationArePastedIntoOneFileNewOpensAndClosingItLeavesTheFirst() throws Exception {
		int count = slides(2);
		ShowEditor other = newWindow();
		assertTrue(other != null, "File > New opened no window in this process");
		EditorDriver.onEdt(() -> {
			// The copying pane and the pasting pane both get focus, so Copy and Paste act on whole
			// slides.
			ui().setFocusedPane(ui().getThumbnailPane());
			ui().getThumbnailPane().getJList().setSelectionInterval(0, 1);
			other.getEditorUI().setFocusedPane(other.getEditorUI().getThumbnailPane());
			return null;
		});
		EditorDriver.choose(editor, CopyAction.class);
		EditorDriver.choose(other, PasteAction.class);
		// Three slides means the new presentation's single slide plus the two that were pasted.
		assertEquals(3, other.getShowDocument().getSlideCount());
		java.awt.Window window = SwingUtilities.getWindowAncestor(other);
		EditorDriver.onEdt(() -> { // the selected slides dragged onto the other window's Slides pane, its slide editor the current view
			other.getEditorUI().setFocusedPane(other.getEditorUI().getDrawingEditor());
			return null;
		});
		// From this window's first slide to the lower end of the other window's slide 1.
		Point[] ends = ends(other, 0);
		drag(ends[0], ends[1]);
		assertTrue(EditorDriver.await(() -> other.getShowDocument().getSlideCount() == 3 + count)); // both selected slides
		// After closing the second window, the first must still show and still hold its own slide
		// count, so the drag copied and did not move.
		closeUnsaved(window);
		assertTrue(EditorDriver.onEdt(() -> SwingUtilities.getWindowAncestor(editor).isShowing()));
		assertEquals(count, doc().getSlideCount());
	}

	/** File > New: the editor of the window it opens. */
	private static ShowEditor newWindow() throws Exception {
		EditorDriver.choose(editor, com.tf.show.action.file.NewAction.class);
		return EditorDriver.onEdt(() -> {
			// Picks the first visible frame whose editor is not this one; null lets the caller's
			// assertion fail with its message.
			for (java.awt.Frame frame : java.awt.Frame.getFrames())
				if (frame.isVisible() && EditorDriver.find(frame, ShowEditor.class) != editor && EditorDriver.find(frame, ShowEditor.class) != null)
					return EditorDriver.find(frame, ShowEditor.class);
			return null;
		});
	}

	/** On the screen: the middle of this window's slide at the index, and the lower end of the other's slide 1 (its window moved beside). */
	private static Point[] ends(ShowEditor other, int index) throws Exception {
		return EditorDriver.onEdt(() -> {
			// Moves the other window before any point is taken, because the points are converted
			// to screen positions afterwards.
			SwingUtilities.getWindowAncestor(other).setLocation(200, 0);
			JList<?> from = ui().getThumbnailPane().getJList(), to = other.getEditorUI().getThumbnailPane().getJList();
			Rectangle a = from.getCellBounds(index, index), b = to.getCellBounds(0, 0);
			// q sits 4 pixels above the bottom of the target cell; for a cell at y 0 with height
			// 100, q.y is 96.
			Point p = new Point(a.x + a.width / 2, a.y + a.height / 2), q = new Point(b.x + b.width / 2, b.y + b.height - 4);
			SwingUtilities.convertPointToScreen(p, from);
			SwingUtilities.convertPointToScreen(q, to);
			return new Point[] { p, q };
		});
	}

	/** Closes the window, its presentation not saved. */
	private static void closeUnsaved(java.awt.Window window) throws Exception {
		// Posted with invokeLater instead of waited on, so this thread stays free to answer the
		// question the close raises.
		SwingUtilities.invokeLater(() -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		// "No" closes the window without saving its presentation.
		HostJobsTest.press(HostJobsTest.window(w -> w instanceof java.awt.Dialog), "No");
		HostJobsTest.gone(window);
	}

	/** Keeps the editor busy (as a slow slide change keeps it) until a drag's button is up. */
	private static final Runnable busy = () -> {
		// Run on the event thread, this 600 ms sleep holds up every event queued behind it.
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
		}
	};

	/** Drags with the mouse from a to b (screen points). */
	static void drag(Point a, Point b) throws Exception {
		Robot robot = new Robot();
		// Robot waits 30 ms after each event it generates.
		robot.setAutoDelay(30);
		robot.mouseMove(a.x, a.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten steps, the last landing exactly on b; from (100, 100) to (100, 200) the first step
		// moves to (100, 110).
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(a.x + (b.x - a.x) * i / 10, a.y + (b.y - a.y) * i / 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Returns only after the event queue has handled the generated events.
		robot.waitForIdle();
	}

	@Test
	void ctrlXAndCtrlVCutAndPasteSlidesInTheSlidesPane() throws Exception {
		slides(2);
		int count = doc().getSlideCount();
		JList<?> list = ui().getThumbnailPane().getJList();
		EditorDriver.onEdt(() -> {
			// With the Slides pane focused, the key strokes cut and paste whole slides.
			ui().setFocusedPane(ui().getThumbnailPane());
			return null;
		});
		// Cut takes one slide out, and paste must bring the count back to where it was.
		press(list, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
		assertEquals(count - 1, doc().getSlideCount());
		press(list, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals(count, doc().getSlideCount());
	}

	@Test
	void dragASlideAboveTheFirstInTheSlidesPane() throws Exception {
		slides(3);
		ShowDocument2 third = doc().getSlide(2);
		JList<?> list = ui().getThumbnailPane().getJList();
		Point[] ends = EditorDriver.onEdt(() -> {
			Rectangle from = list.getCellBounds(2, 2), to = list.getCellBounds(0, 0);
			// b is 4 pixels inside the top of the first cell, so the drop goes above slide 1.
			Point a = new Point(from.x + from.width / 2, from.y + from.height / 2), b = new Point(to.x + to.width / 2, to.y + 4);
			SwingUtilities.convertPointToScreen(a, list);
			SwingUtilities.convertPointToScreen(b, list);
			return new Point[] { a, b };
		});
		drag(ends[0], ends[1]);
		// Polls, because the drop is carried out after drag returns.
		assertTrue(EditorDriver.await(() -> doc().getSlide(0) == third));
		undo();
		assertSame(third, doc().getSlide(2));
	}

	@Test
	void aDragAfterAShortOneLetGoBeforeItStartedMovesItsOwnSlide() throws Exception {
		slides(3);
		ShowDocument2 first = doc().getSlide(0);
		Point[] at = EditorDriver.onEdt(() -> { // the middles of slides 1 to 3 on the screen
			JList<?> list = ui().getThumbnailPane().getJList();
			Point[] p = new Point[3];
			for (int i = 0; i < 3; i++) {
				Rectangle r = list.getCellBounds(i, i);
				p[i] = new Point(r.x + r.width / 2, r.y + r.height / 2);
				SwingUtilities.convertPointToScreen(p[i], list);
			}
			return p;
		});
		// The busy task holds the event thread, so this 13 pixel drag is pressed and let go before
		// the editor sees any of it.
		SwingUtilities.invokeLater(busy);
		drag(at[1], new Point(at[1].x, at[1].y + 13));
		SwingUtilities.invokeLater(busy);
		// The second drag starts on slide 1 and ends 20 pixels below the middle of slide 3, again
		// behind a busy event thread.
		drag(at[0], new Point(at[2].x, at[2].y + 20));
		// Slide 1 must end at index 2; a move of slide 2 from the earlier short drag would leave
		// it elsewhere.
		assertTrue(EditorDriver.await(() -> doc().getSlide(2) == first));
	}

	/** A quick drag let go over another window's Slides pane before the drag started copies the slide there. */
	@Test
	void aQuickDragIntoAnotherWindowsSlidesPaneLetGoBeforeItStartedCopiesTheSlide() throws Exception {
		slides(2);
		ShowEditor other = newWindow();
		java.awt.Window window = SwingUtilities.getWindowAncestor(other);
		// Starts on this window's second slide and ends on the other window's first.
		Point[] ends = ends(other, 1);
		SwingUtilities.invokeLater(busy);
		drag(ends[0], ends[1]);
		// Two slides are the new window's own slide plus the copy; this window keeps its slides.
		assertTrue(EditorDriver.await(() -> other.getShowDocument().getSlideCount() == 2));
		closeUnsaved(window);
	}

	@Test
	void masterPlaceholderTurnedOffAndOnAgainIsSaved() throws Exception {
		// Master view, with master 0 selected, is where Master Layout works on that master.
		act(SlideMasterAction.class);
		EditorDriver.onEdt(() -> {
			ui().getSlideSelection().setSelectedSlide(doc().getMaster(0));
			return null;
		});
		// One pass turns the Date box off and a second turns it on again, each through its own
		// dialog.
		for (boolean on : new boolean[] { false, true })
			inDialog(MasterLayoutAction.class, MasterLayoutDialog.class, d -> {
				for (JCheckBox b : allOf(d.getContentPane(), JCheckBox.class))
					if (b.getText().equals("Date"))
						b.setSelected(on);
			});
		// Master view is closed before the save.
		act(CloseMasterAction.class);
		// The reloaded master must still hold the placeholder that findSlidePlaceholder looks up
		// with 3.
		assertTrue(PlaceholderUtil.findSlidePlaceholder(saveAndRead().getMaster(0), 3) != null);
	}

	@Test
	void rulerItemShowsAndHidesTheRulers() throws Exception {
		// Two passes toggle the rulers both ways, and each pass compares them with the stored
		// setting whatever state they started in.
		for (int i = 0; i < 2; i++) {
			act(RulerAction.class);
			boolean on = ShowDocumentManager.getInstance().getSettings().isRulerVisible();
			assertEquals(on, EditorDriver.onEdt(() -> ui().getEditView().getTopView().isShowing()));
			assertEquals(on, EditorDriver.onEdt(() -> ui().getEditView().getBottomView().isShowing()));
		}
	}

	/** Presses a key on the component, as typed while it has the focus. */
	static void press(java.awt.Component c, int code) throws Exception {
		press(c, code, 0);
	}

	static void press(java.awt.Component c, int code, int modifiers) throws Exception {
		EditorDriver.onEdt(() -> {
			// Only KEY_PRESSED is sent, and straight to the component, whatever actually holds the
			// keyboard focus.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	@Test
	void homeEndAndPageDownGoToSlides() throws Exception {
		slides(3);
		int last = doc().getSlideCount() - 1;
		// Expecting index 1 assumes the first slide is current when Page Down is pressed.
		press(ui().getThumbnailPane().getJList(), KeyEvent.VK_PAGE_DOWN);
		assertEquals(1, ui().getCurrentPageIndex());
		// End and Home are sent to the slide editor rather than to the Slides pane.
		press(ui().getDrawingEditor(), KeyEvent.VK_END);
		assertEquals(last, ui().getCurrentPageIndex());
		press(ui().getDrawingEditor(), KeyEvent.VK_HOME);
		assertEquals(0, ui().getCurrentPageIndex());
	}

	@Test
	void oneClickInTheNotesPutsTheCaretThere() throws Exception {
		javax.swing.JTextArea notes = EditorDriver.find(ui().getNotePane(), javax.swing.JTextArea.class);
		EditorDriver.onEdt(() -> {
			// Focus goes to the slide editor first, so the click in the notes has to move it.
			ui().getDrawingEditor().requestFocusInWindow();
			return null;
		});
		// Gives the focus request time to finish before the click.
		Thread.sleep(300);
		EditorDriver.onEdt(() -> {
			notes.dispatchEvent(new MouseEvent(notes, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// Polls, since focus moves after the press has been handled.
		assertTrue(EditorDriver.await(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == notes));
	}

	@Test
	void viewMenuChecksTheCurrentViewAlone() throws Exception {
		Class<?>[] items = { NormalViewAction.class, SlideSorterAction.class, NoteViewAction.class, SlideMasterAction.class };
		// Visits sorter, notes, master and then normal view, and after each one exactly that item
		// must be checked in the View menu.
		for (int view : new int[] { 1, 2, 3, 0 }) {
			act(items[view]);
			for (int i = 0; i < items.length; i++)
				assertEquals(i == view, EditorDriver.menuItem(editor, items[i]).isSelected(), items[i].getSimpleName());
		}
		act(CloseMasterAction.class);
	}

	@Test
	void insertingASlideShowsTheLayoutPaneAsTheOptionSays() throws Exception {
		try {
			EditorDriver.onEdt(() -> {
				// Collapses the task pane so the new slide shows whether inserting one opens it.
				ui().setTaskPaneExpanded(false);
				return null;
			});
			// Turns off the first check box of the Options dialog.
			inDialog(OptionsAction.class, OptionDialog.class, d -> allOf(d.getContentPane(), JCheckBox.class).get(0).setSelected(false));
			act(com.tf.show.action.insert.NewSlideAction.class);
			assertFalse(ui().isTaskPaneExpanded());
		} finally {
			// Restores the option in finally, so later tests start from the default even when this
			// one fails.
			ShowOptions.getInstance().setDisplayed(true);
		}
	}

	/** Shows the Outline tab (or the Slides tab) of the side panel and makes it the focused view. */
	static void outline(boolean on) throws Exception {
		EditorDriver.onEdt(() -> {
			// Switches the side panel's tab and the focus target together, so key strokes reach
			// the outline.
			EditorDriver.find(ui(), com.tf.showviewer.ui.ShapePage.class).setSidePanelMode(on ? SidePanelMode.OUTLINE : SidePanelMode.SLIDES);
			ui().setFocusTarget(on ? FocusTarget.OUTLINE : FocusTarget.SLIDE);
			return null;
		});
	}

	@Test
	void outlineCollapsesAndExpandsFromItsKeysAndTheViewMenu() throws Exception {
		slides(2);
		EditorDriver.onEdt(() -> {
			// Puts body text into the second shape of slide 2, the text that collapsing the
			// outline has to hide.
			TextDataUtil.getTextData(doc().getSlide(1).getShapes().getShape(1)).insertString(0, "Point", null);
			return null;
		});
		outline(true);
		java.awt.Component pane = ui().getOutlineTextPane();
		// Alt+Shift+= expands the outline and Alt+Shift+- collapses it; Expand on the View menu
		// must then show the body again.
		press(pane, KeyEvent.VK_EQUALS, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertTrue(EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText()).contains("Point"));
		press(pane, KeyEvent.VK_MINUS, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertFalse(EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText()).contains("Point"));
		EditorDriver.choose(editor, ExpandAction.class);
		assertTrue(EditorDriver.onEdt(() -> ui().getOutlineTextPane().getText()).contains("Point"));
		outline(false);
	}

	@Test
	void notesAreSavedWithTheirSlides() throws Exception {
		slides(2);
		SlidesJobsTest.select(1);
		EditorDriver.onEdt(() -> {
			// The text goes in between onEnter and onExit, the way a user enters and leaves the
			// notes pane.
			ui().getNotePane().onEnter();
			EditorDriver.find(ui().getNotePane(), javax.swing.JTextArea.class).replaceSelection("Second note\nline two");
			ui().getNotePane().onExit();
			return null;
		});
		ShowDocument read = saveAndRead();
		assertEquals("Second note\nline two", read.getSlide(1).getNoteText());
		// A slide without notes reads back as the empty string.
		assertEquals("", read.getSlide(0).getNoteText());
	}

	/** The texts of the slides' title and body placeholders, one string a slide. */
	static List<String> outlineOfSlides() throws Exception {
		return EditorDriver.onEdt(() -> {
			List<String> out = new ArrayList<>();
			for (ShowDocument2 slide : doc().getSlides()) {
				StringBuilder b = new StringBuilder();
				// Each shape's trimmed text is followed by '/', so "Beta/one/" is a title and one
				// body line, and an empty body gives "Gamma//".
				for (int i = 0; i < slide.getShapes().getShapeCount(); i++)
					b.append(TextDataUtil.getTextData(slide.getShapes().getShape(i)).getString().trim()).append('/');
				out.add(b.toString());
			}
			return out;
		});
	}

	/** Leaves the first slide and a new second one titled {@code title}, and shows the outline with the caret at that title. */
	static TextPane outlineAtSecondTitle(String title) throws Exception {
		// Deletes every slide after the first, then slides(2) adds a fresh second slide.
		while (doc().getSlideCount() > 1)
			EditorDriver.onEdt(() -> {
				ShowActions.removeSlide(editor, doc().getSlide(1));
				return null;
			});
		slides(2);
		EditorDriver.onEdt(() -> {
			// Shape 0 of the second slide takes the title.
			TextDataUtil.getTextData(doc().getSlide(1).getShapes().getShape(0)).insertString(0, title, null);
			return null;
		});
		outline(true);
		TextPane pane = ui().getOutlineTextPane();
		EditorDriver.onEdt(() -> {
			// Rebuilds the outline before asking for the slide's offset, so the new title is
			// already in its text.
			pane.rebuild();
			pane.setCaretPosition(pane.getSlideOffset(doc().getSlide(1)));
			return null;
		});
		return pane;
	}

	@Test
	void outlineTabDemotesATitleIntoThePreviousSlideAndEnterStartsASlide() throws Exception {
		TextPane pane = outlineAtSecondTitle("Beta");
		// Tab on a title demotes it, which merges that slide into the one above and leaves a
		// single slide.
		press(pane, KeyEvent.VK_TAB);
		// An empty onEdt call returns only after the events queued before it have been handled.
		EditorDriver.onEdt(() -> null);
		assertEquals(1, doc().getSlideCount(), outlineOfSlides().toString());
		assertTrue(outlineOfSlides().get(0).contains("Beta"), outlineOfSlides().toString());
		EditorDriver.onEdt(() -> {
			pane.setCaretPosition(0);
			// A new line at offset 0 starts a slide again, giving two.
			pane.replaceSelection("\n");
			return null;
		});
		EditorDriver.onEdt(() -> null);
		assertEquals(2, doc().getSlideCount(), outlineOfSlides().toString());
		outline(false);
	}

	/** In the outline, Enter and then Tab make a body line of the slide above, and the text typed next goes into it. */
	@Test
	void outlineTypingAfterEnterAndTabGoesIntoTheNewBodyLine() throws Exception {
		TextPane pane = outlineAtSecondTitle("Beta");
		// The offset just after "Beta" is the caret position plus 4.
		enterTabAndType(pane, EditorDriver.onEdt(() -> pane.getCaretPosition() + "Beta".length()), "one");
		assertEquals(List.of("Beta/one/"), outlineOfSlides().subList(1, doc().getSlideCount()));
		outline(false);
	}

	/** In the outline, Enter at the offset, Tab, then the text typed. */
	static void enterTabAndType(TextPane pane, int at, String text) throws Exception {
		EditorDriver.onEdt(() -> {
			pane.setCaretPosition(at);
			pane.replaceSelection("\n");
			return null;
		});
		// Waiting between steps makes sure each edit is handled before the next one starts.
		EditorDriver.onEdt(() -> null);
		press(pane, KeyEvent.VK_TAB);
		EditorDriver.onEdt(() -> null);
		EditorDriver.onEdt(() -> {
			pane.replaceSelection(text);
			return null;
		});
	}

	/** Enter and Tab after a title that is not the outline's last make a body line of that slide; the slides after it stay. */
	@Test
	void outlineEnterAndTabBeforeTheLastTitleKeepTheNewBodyLine() throws Exception {
		TextPane pane = outlineAtSecondTitle("Beta");
		int end = EditorDriver.onEdt(() -> pane.getCaretPosition() + "Beta".length());
		EditorDriver.onEdt(() -> {
			pane.setCaretPosition(end);
			// Adding "\nGamma" after Beta gives a third slide titled Gamma.
			pane.replaceSelection("\nGamma");
			return null;
		});
		// Enter goes at the end of Beta, in front of the Gamma line, so the new body line must
		// stay with Beta.
		enterTabAndType(pane, end, "mid");
		assertEquals(List.of("Beta/mid/", "Gamma//"), outlineOfSlides().subList(1, doc().getSlideCount()));
		outline(false);
	}

	/** Text typed in the outline shows on its slide as it is typed (here on the slide's thumbnail). */
	@Test
	void outlineTypingShowsOnTheSlide() throws Exception {
		TextPane pane = outlineAtSecondTitle("");
		SlidesJobsTest.select(1);
		// Gray pixels darker than 220 in every channel count as drawn text on the thumbnail.
		java.util.function.Predicate<java.awt.Color> ink = c -> c.getRed() < 220 && c.getRed() == c.getGreen() && c.getGreen() == c.getBlue();
		// Before anything is typed, the thumbnail must not show any such ink.
		assertFalse(DrawingFormatJobsTest.thumbnailShows(editor, ink));
		EditorDriver.onEdt(() -> {
			pane.setCaretPosition(pane.getSlideOffset(doc().getSlide(1)));
			pane.replaceSelection("Outlined title");
			return null;
		});
		assertTrue(DrawingFormatJobsTest.thumbnailShows(editor, ink));
		outline(false);
	}
}
