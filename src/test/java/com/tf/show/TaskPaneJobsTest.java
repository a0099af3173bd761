/*
 * Drives the editor's task panes the way a user would. Each one is opened through its menu action,
 * and its lists, galleries, checkboxes and popup menus are worked by synthetic clicks and mouse
 * events. Checks then read the document model: slide layouts and placeholders, transitions, master
 * palettes and colour schemes, table style flags, and master lists. Nearly every check is followed
 * by an undo, which must bring back the earlier value or object. Every test shares one editor and
 * one document, started once. Swing work runs inside EditorDriver.onEdt, and modal dialogs are
 * answered by threads that TableJobsTest.answer sets up before the call that opens the dialog.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.tf.show.ShapeFormatJobsTest.all;

import java.awt.Component;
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

import org.junit.jupiter.api.Order;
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
import com.tf.show.ui.taskpane.slidedesign.designtemplate.DesignTemplatePanel;
import com.tf.show.ui.taskpane.table.TableStyleOptionsPanel;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePane;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;
import com.tf.show.ui.taskpane.slidelayout.LayoutList;
import com.tf.show.ui.taskpane.slidelayout.SlideLayoutPane;
import com.tf.show.ui.taskpane.xslideshow.component.TimingList;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.show.ui.taskpane.CollapsibleBar;

/** The task panes opened from their menu actions and used as a user does. */
@org.junit.jupiter.api.TestMethodOrder(org.junit.jupiter.api.MethodOrderer.OrderAnnotation.class)
class TaskPaneJobsTest {

	/**
	 * One editor for the whole class, so slides, masters and edits made by one test are still
	 * there for the tests after it.
	 */
	private static ShowEditor editor;
	/**
	 * The editor's UI, read once at start and used by the tests and helpers to reach the task
	 * pane, selection and current slide.
	 */
	private static EditorBasePane pane;

	@org.junit.jupiter.api.BeforeAll
	static void start() throws Exception {
		// Runs once before any test, so every test works on the document this call opens.
		editor = EditorDriver.start(null);
		pane = editor.getEditorUI();
	}

	@Test
	void eachPaneOpensFromItsActionAndCollapses() throws Exception {
		// Paired by position with ids: each action must leave the task pane expanded and showing
		// the view whose id stands at the same index.
		Class<?>[] actions = { SlideLayoutAction.class, SlideDesignAction.class, SlideColorSchemeAction.class,
				TableStyleAction.class, CustomAnimationAction.class, SlideTransitionAction.class };
		// SlideDesignAction sits at index 1, so its view id is 89, the same id
		// headerMenuSwitchesPanes expects after switching panes.
		int[] ids = { 90, 89, 91, 93, 113, 114 };
		for (int i = 0; i < ids.length; i++) {
			EditorDriver.choose(editor, actions[i]);
			int id = ids[i];
			// Copied into the effectively final id so the lambda can read the value for this pass.
			EditorDriver.onEdt(() -> {
				assertTrue(pane.isTaskPaneExpanded());
				assertEquals(id, pane.getSlideTaskPane().getCurrentView());
				return null;
			});
		}
		EditorDriver.onEdt(() -> {
			// The toggle is the button found inside the CollapsibleBar of the slide task pane; the
			// same button both collapses and expands it.
			AbstractButton toggle = EditorDriver.find(EditorDriver.find(pane.getSlideTaskPane(), CollapsibleBar.class),
					AbstractButton.class);
			toggle.doClick(0);
			// Validates before the check so the pane's layout reflects the collapse.
			pane.validate();
			assertFalse(pane.isTaskPaneExpanded());
			// Collapsed does not mean hidden: the task pane component is still expected to be
			// showing.
			assertTrue(pane.getTaskPane().isShowing());
			toggle.doClick(0);
			assertTrue(pane.isTaskPaneExpanded());
			return null;
		});
	}

	@Test
	void transitionGoesToTheSelectedSlideThenToAll() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.choose(editor, SlideTransitionAction.class);
		EditorDriver.onEdt(() -> {
			// The transition pane is found by its class name through reflection, not through an
			// imported type.
			Component pane = (Component) EditorDriver.find(editor.getEditorUI().getSlideTaskPane(),
					Class.forName("com.tf.show.ui.taskpane.TransitionPane"));
			// Only boxes that are already selected are clicked, because doClick toggles and would
			// otherwise switch an unticked box on.
			for (JCheckBox box : all(pane, JCheckBox.class))
				if (box.isSelected())
					box.doClick(0); // preview off: no slide show display here
			JList<?> list = EditorDriver.find(pane, JList.class);
			// Picking list index 9 is expected to set transition type 9 on the current slide at
			// once, with no Apply button.
			list.setSelectedIndex(9);
			ShowDocument doc = editor.getShowDocument();
			ShowDocument2 current = editor.getEditorUI().getCurrentSlide();
			assertEquals(9, current.getTransition().getType());
			// The other slide is slide 1 when the current slide is slide 0, and slide 0 otherwise;
			// the slide added above guarantees there are two.
			ShowDocument2 other = (ShowDocument2) doc.getSlide(doc.getSlide(0) == current ? 1 : 0);
			// Before Apply All, the other slide must have either no transition or type 0.
			assertTrue(other.getTransition() == null || other.getTransition().getType() == 0);
			// Apply All copies the current slide's transition to the other slide as well.
			click(pane, JButton.class, "IDS_TASK_TRANSITION_BUTTON_APPLYALL");
			assertEquals(9, other.getTransition().getType());
			return null;
		});
	}

	/** A motion path added from Add Effect > Motion Paths shows in the Custom Animation list at once. */
	@Test
	void motionPathIsListedAtOnce() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.choose(editor, CustomAnimationAction.class);
		EditorDriver.onEdt(() -> {
			// Selects the first shape of the new slide, so the motion path has a shape to attach
			// to.
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(pane.getCurrentSlide().getShapeList().get(0))));
			// Runs the motion path action at index 2 directly, passing a null event.
			pane.getSlideTaskPane().getSlideShowSettings().getMotionPathEffects().getActions().get(2).actionPerformed(null);
			// The timing list must hold the one new effect in the same EDT task, without waiting
			// for a later refresh.
			assertEquals(1, EditorDriver.find(pane.getSlideTaskPane(), TimingList.class).getModel().getSize());
			return null;
		});
	}

	@Test
	void layoutAppliesToTheSelectedSlideAndUndoes() throws Exception {
		EditorDriver.choose(editor, SlideLayoutAction.class);
		EditorDriver.onEdt(() -> {
			SlideLayoutPane pane = EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), SlideLayoutPane.class);
			LayoutList list = EditorDriver.find(pane, LayoutList.class);
			ShowDocument2 slide = editor.getEditorUI().getCurrentSlide();
			SlideLayout before = slide.getLayout();
			// Picks layout 0 unless the slide already has it, in which case layout 1, so the pick
			// is a real change that undo can revert.
			int i = list.getLayoutAt(0) == before ? 1 : 0;
			// A SlideSelectionEvent for index i stands in for a click on that item of the layout
			// list.
			pane.slideSelected(new SlideSelectionEvent(list, i));
			assertSame(list.getLayoutAt(i), slide.getLayout());
			// Undo must restore the exact layout object the slide had before.
			ShowActions.undoEdit(editor);
			assertSame(before, slide.getLayout());
			return null;
		});
	}

	/** Opens the Slide Layout pane and picks its layout {@code i} (for the selected slides and new ones); returns the pane. */
	private static SlideLayoutPane pickLayout(int i) throws Exception {
		// Opening the pane through its action first makes sure it is the shown card before it is
		// searched for.
		EditorDriver.choose(editor, SlideLayoutAction.class);
		// The pane is looked up on the EDT and returned, so callers can pick further layouts on it
		// later.
		SlideLayoutPane layouts = EditorDriver.onEdt(() -> EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), SlideLayoutPane.class));
		EditorDriver.onEdt(() -> {
			layouts.slideSelected(new SlideSelectionEvent(EditorDriver.find(layouts, LayoutList.class), i));
			return null;
		});
		return layouts;
	}

	/** A layout adds the placeholder the slide lacks empty, as a new slide of the layout has it, not with the layout's prompt. */
	@Test
	void layoutAddsTheMissingPlaceholderEmpty() throws Exception {
		SlideLayoutPane layouts = pickLayout(3); // Title Only
		EditorDriver.choose(editor, NewSlideAction.class); // a Title Only slide: a title alone
		EditorDriver.onEdt(() -> {
			ShowDocument2 slide = editor.getEditorUI().getCurrentSlide();
			layouts.slideSelected(new SlideSelectionEvent(EditorDriver.find(layouts, LayoutList.class), 5)); // Title, Text and Clip Art
			// The placeholder of kind 2 that the new layout adds must hold empty text.
			assertEquals("", com.tf.showviewer.util.ShapeUtil.getPlaceholder(slide, 2).getClientTextbox().getContent());
			return null;
		});
	}

	/**
	 * A layout with two bodies keeps the slide's one body with its text in the first place and adds the second empty;
	 * back on a one-body layout the empty second goes, and Undo brings it back.
	 */
	@Test
	void twoBodyLayoutKeepsTheBodyFirst() throws Exception {
		SlideLayoutPane layouts = pickLayout(1); // Title and Text
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.onEdt(() -> {
			ShowDocument2 slide = editor.getEditorUI().getCurrentSlide();
			// The new Title and Text slide has exactly one kind-2 placeholder, and this gives it
			// text that must survive the layout changes.
			com.tf.showviewer.util.ShapeUtil.getPlaceholder(slide, 2).getClientTextbox().setContent("Pier 4 closed");
			layouts.slideSelected(new SlideSelectionEvent(EditorDriver.find(layouts, LayoutList.class), 2)); // Two Column Text
			// Read as "index x text;": placeholder 1 keeps its text at x 720, and the added
			// placeholder 2 sits at x 7320 with no text.
			assertEquals("1 720 Pier 4 closed;2 7320 ;", bodies(slide));
			layouts.slideSelected(new SlideSelectionEvent(EditorDriver.find(layouts, LayoutList.class), 1)); // Title and Text
			assertEquals("1 720 Pier 4 closed;", bodies(slide));
			// Undo must bring back the removed empty placeholder 2 at its place.
			ShowActions.undoEdit(editor);
			assertEquals("1 720 Pier 4 closed;2 7320 ;", bodies(slide));
			return null;
		});
	}

	/**
	 * A layout pick keeps the empty footer that Header and Footer put on the slide, and adds no date that
	 * the slide lacks though the layout has one.
	 */
	@Test
	void layoutKeepsTheSlidesFootersAsTheyAre() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		// chooseLater is used because the action opens the Header and Footer dialog, which
		// TextJobsTest.dialog then fetches.
		ShapeFormatJobsTest.chooseLater(editor, com.tf.show.action.view.HeaderFooterAction.class);
		javax.swing.JDialog d = TextJobsTest.dialog(com.tf.show.ui.dlg.HeaderFooterDialog.class);
		EditorDriver.onEdt(() -> {
			TextFormatJobsTest.all(d, JCheckBox.class).get(2).setSelected(true); // Footer, its text left empty
			return null;
		});
		// OK closes the dialog, which puts the empty footer on the slide before any layout is
		// picked.
		TextFormatJobsTest.press(d, "OK");
		SlideLayoutPane layouts = pickLayout(3); // Title Only
		// Item 1 of the list is the layout picked later on; a page placeholder is added to that
		// layout below.
		SlideLayout layout = EditorDriver.onEdt(() -> EditorDriver.find(layouts, LayoutList.class).getLayoutAt(1));
		// Copies the master's page placeholder of kind 3 into a shape made for this layout.
		com.tf.drawing.DrawingShape date = EditorDriver.onEdt(() -> com.tf.showviewer.util.ShapeFactory.copyPlaceholderShape(layout,
				com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(layout.getMaster(), 3)));
		EditorDriver.onEdt(() -> {
			layout.addShape(date); // as View > Slide Master > Footers gives the layout
			return null;
		});
		// Moves the slide from Title Only to the layout that now carries the kind-3 placeholder.
		pickLayout(1); // Title and Text
		// The slide's own kind-5 page placeholder must still be there after the layout change.
		assertTrue(EditorDriver.onEdt(() -> com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 5) != null));
		// The kind-3 page placeholder that only the layout has must not be copied onto the slide.
		assertTrue(EditorDriver.onEdt(() -> com.tf.showviewer.util.PlaceholderUtil.findPagePlaceholder(editor.getEditorUI().getCurrentSlide(), 3) == null));
		EditorDriver.onEdt(() -> {
			// Takes the added shape off the layout again, so the layout is as before for the tests
			// that follow.
			layout.getShapeList().removeShape(date);
			return null;
		});
	}

	/** The pane marks a picked layout; a right click on another layout offers no Reapply and leaves the mark where it is. */
	@Test
	void rightClickOnAnotherLayoutKeepsTheMark() throws Exception {
		SlideLayoutPane layouts = pickLayout(3); // Title Only
		LayoutList list = EditorDriver.onEdt(() -> EditorDriver.find(layouts, LayoutList.class));
		String reapply = TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_REAPPLY");
		// After the pick, the list's selection (the mark) is on index 3.
		assertEquals(3, (int) EditorDriver.onEdt(list::getSelectedIndex));
		// Hovers every component inside the list that has mouse listeners, on an 8-pixel grid,
		// calling its motion listeners directly. The scan stops at the first point where the
		// list's current index becomes 1, returns that event, and returns null if no point gets
		// there.
		MouseEvent at = EditorDriver.onEdt(() -> { // the pointer moved to Title and Text on the items' panel
			for (Component c : all(list, Component.class))
				for (int y = 0; c.getMouseListeners().length > 0 && y < c.getHeight(); y += 8)
					for (int x = 0; x < c.getWidth(); x += 8) {
						MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false);
						for (java.awt.event.MouseMotionListener l : c.getMouseMotionListeners())
							l.mouseMoved(e);
						if (list.getCurrentIndex() == 1)
							return e;
					}
			return null;
		});
		List<javax.swing.JMenuItem> items = EditorDriver.onEdt(() -> {
			// The release is sent with the popup-trigger flag and BUTTON3 at the same point,
			// straight to that component's mouse listeners, which stands in for a right click on
			// the hovered item.
			for (java.awt.event.MouseListener l : at.getComponent().getMouseListeners()) // its right click
				l.mouseReleased(new MouseEvent(at.getComponent(), MouseEvent.MOUSE_RELEASED, 0, 0, at.getX(), at.getY(), 1, true, MouseEvent.BUTTON3));
			List<javax.swing.JMenuItem> shown = new ArrayList<>();
			// The popup opens in its own window, so every window is searched for showing items
			// whose text is the Reapply string.
			for (Window w : Window.getWindows())
				for (javax.swing.JMenuItem i : all(w, javax.swing.JMenuItem.class))
					if (i.isShowing() && reapply.equals(i.getText()))
						shown.add(i);
			return shown;
		});
		// Exactly one Reapply item must be shown, and it must be disabled, since the hovered
		// layout is not the slide's.
		assertEquals(1, items.size());
		assertFalse(items.get(0).isEnabled());
		assertEquals(3, (int) EditorDriver.onEdt(() -> {
			// Clears the menu path and hides the popup so it does not stay open into later tests;
			// the mark must still be on index 3.
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			SwingUtilities.getAncestorOfClass(javax.swing.JPopupMenu.class, items.get(0)).setVisible(false);
			return list.getSelectedIndex();
		}));
	}

	/** The shown card follows a change of slide (a thumbnail click): the layout mark, then the transition. */
	@Test
	void theShownCardFollowsAChangeOfSlide() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		SlideLayoutPane layouts = pickLayout(3); // Title Only
		// titleOnly is the new slide just set to Title Only, and other is slide 0; the two get
		// different layouts and transitions below.
		ShowDocument2 titleOnly = pane.getCurrentSlide(), other = (ShowDocument2) editor.getShowDocument().getSlide(0);
		showSlide(other);
		pickLayout(0); // Title Slide
		LayoutList list = EditorDriver.onEdt(() -> EditorDriver.find(layouts, LayoutList.class));
		// Going back to the Title Only slide must move the layout mark back to index 3.
		showSlide(titleOnly);
		assertEquals(3, (int) EditorDriver.onEdt(list::getSelectedIndex));
		EditorDriver.choose(editor, SlideTransitionAction.class);
		// Picks transition index 5 for the Title Only slide, with preview unticked first as in the
		// transition test above.
		JList<?> transitions = EditorDriver.onEdt(() -> {
			Component card = (Component) EditorDriver.find(pane.getSlideTaskPane(), Class.forName("com.tf.show.ui.taskpane.TransitionPane"));
			for (JCheckBox box : all(card, JCheckBox.class))
				if (box.isSelected())
					box.doClick(0); // preview off
			JList<?> l = EditorDriver.find(card, JList.class);
			l.setSelectedIndex(5);
			return l;
		});
		showSlide(other);
		// The list index is compared with the transition type, 0 when the slide has none, because
		// picking index 9 gave type 9 earlier.
		assertEquals(other.getTransition() == null ? 0 : other.getTransition().getType(), (int) EditorDriver.onEdt(transitions::getSelectedIndex));
		showSlide(titleOnly);
		// Back on the Title Only slide, the list must again show index 5.
		assertEquals(5, (int) EditorDriver.onEdt(transitions::getSelectedIndex));
	}

	/** Shows the slide as a click on its thumbnail does. */
	private static void showSlide(ShowDocument2 slide) throws Exception {
		EditorDriver.onEdt(() -> {
			pane.getSlideSelection().setSelectedSlide(slide);
			return null;
		});
	}

	/**
	 * Builds "index x text;" for each kind-2 placeholder in the order getPlaceholders returns
	 * them. For example, one placeholder at x 720 with text "a" gives "1 720 a;", which lets one
	 * string compare index, position and text together.
	 */
	private static String bodies(ShowDocument2 slide) {
		String bodies = "";
		for (com.tf.drawing.DrawingShape s : com.tf.showviewer.util.ShapeUtil.getPlaceholders(slide, 2))
			bodies += s.getPlaceholder().getIndex() + " " + s.getBounds().toRectangle().x + " " + s.getClientTextbox().getContent() + ";";
		return bodies;
	}

	/**
	 * The last scheme in the pane's list is applied to the master of the current slide; undo must
	 * restore the earlier palette.
	 */
	@Test
	void colorSchemeGoesToTheSelectedMaster() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		EditorDriver.onEdt(() -> {
			ColorSchemePane pane = EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), ColorSchemePane.class);
			ColorSchemePreview scheme = (ColorSchemePreview) pane.getSchemes().get(pane.getSchemes().size() - 1);
			SlideMaster master = editor.getShowDocument().getMasterOf(editor.getEditorUI().getCurrentSlide());
			Object before = master.getPalette();
			pane.applyMaster(scheme);
			assertEquals(scheme.getPalette(), master.getPalette());
			// After applying, the pane's selection is expected at index 0.
			assertEquals(0, pane.getSelectedIndex());
			ShowActions.undoEdit(editor);
			assertEquals(before, master.getPalette());
			return null;
		});
	}

	/**
	 * Style and header-row changes are two separate edits, so the two undos below revert them in
	 * reverse order.
	 */
	@Test
	void tableStyleAndOptionsGoToTheSelectedTable() throws Exception {
		Beltran table = insertTable();
		EditorDriver.onEdt(() -> {
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(table)));
			return null;
		});
		EditorDriver.choose(editor, TableStyleAction.class);
		EditorDriver.onEdt(() -> {
			TableStyleOptionsPanel styles = EditorDriver.find(pane.getSlideTaskPane(), TableStyleOptionsPanel.class);
			Object before = table.getTableProperties().getTableStyleId().getTableStyleID();
			styles.slideSelected(new SlideSelectionEvent(styles, 5));
			Object chosen = table.getTableProperties().getTableStyleId().getTableStyleID();
			// Compared by reference: the pick must leave a different style id object on the table.
			assertTrue(chosen != before);
			boolean header = table.getTableProperties().isFirstRow();
			click(styles, JCheckBox.class, "IDS_TASK_TABLE_STYLE_OPTION_HEADER_ROW");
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
		EditorDriver.choose(editor, SlideDesignAction.class);
		EditorDriver.onEdt(() -> {
			ShowDocument doc = editor.getShowDocument();
			int masters = doc.getMasters().size();
			SlideMaster master = doc.getMasterOf(pane.getCurrentSlide());
			// Gives the gallery the editor pane, so clickTemplate searches the slide task pane of
			// this editor.
			clickTemplate(pane, 1); // the second template (the first is the current design)
			assertNotEquals(master.getPalette(), doc.getMasterOf(pane.getCurrentSlide()).getPalette()); // the template's colours
			ShowActions.undoEdit(editor);
			// Undo must put back the very master object, and the master count must match, so no
			// leftover master stays.
			assertSame(master, doc.getMasterOf(pane.getCurrentSlide()));
			assertEquals(masters, doc.getMasters().size());
			return null;
		});
	}

	@Test
	void editColorSchemesDialogOkAppliesTheScheme() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		SlideMaster master = EditorDriver.onEdt(() -> editor.getShowDocument().getMasterOf(pane.getCurrentSlide()));
		Object before = master.getColorScheme(), palette = master.getPalette();
		// Set up before the button press so it is ready when the dialog opens; OK is found by its
		// component name or by its text.
		Thread answer = TableJobsTest.answer(d -> true, d -> {
			for (JButton b : all(d, JButton.class))
				if ("IDC_OKBUTTON".equals(b.getName()) || "OK".equals(b.getText()))
					b.doClick(0);
		});
		editColorSchemes();
		// Waits at most five seconds; the checks then run even if the answering thread has not
		// finished.
		answer.join(5000);
		EditorDriver.onEdt(() -> {
			// The master's colour scheme must be a different object after OK, and undo must
			// restore the earlier palette object itself.
			assertTrue(master.getColorScheme() != before);
			ShowActions.undoEdit(editor);
			assertSame(palette, master.getPalette());
			return null;
		});
	}

	/** The header's menu switches to another pane. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void headerMenuSwitchesPanes() throws Exception {
		EditorDriver.choose(editor, SlideLayoutAction.class);
		EditorDriver.onEdt(() -> {
			Component anchor = null;
			for (AbstractButton b : all(editor.getEditorUI().getSlideTaskPane(), AbstractButton.class))
				anchor = b.getAction() == editor.getInputMapManager().getAction(232) ? b : anchor;
			// A left-button press on that button opens the header's menu.
			anchor.dispatchEvent(new MouseEvent(anchor, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
			// The item is picked by its action, not its text, and the pane must then show view 89.
			menuItem(m -> m.getAction() instanceof SlideDesignAction).doClick(0);
			assertEquals(89, editor.getEditorUI().getSlideTaskPane().getCurrentView());
			return null;
		});
	}

	/** A browsed .potx (written by the program) goes to the slide; the template's masters come in once each. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void browsedTemplateGoesToTheSlide(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception {
		java.io.File potx = new java.io.File(dir, "t.potx");
		EditorDriver.onEdt(() -> {
			((com.tf.show.api.ShowDocumentApi) editor.getDocument()).saveAs(potx.getPath(), 0);
			return null;
		});
		// Loads the written file by itself only to count its masters, which is the number the
		// document must hold after the browse.
		int layouts = com.tf.show.api.DocumentLoader.loadFile(potx.getPath()).getMasters().size();
		EditorDriver.choose(editor, SlideDesignAction.class);
		ShowDocument doc = editor.getShowDocument();
		List<SlideMaster> before = EditorDriver.onEdt(() -> new ArrayList<>(doc.getMasters()));
		// Answers the file dialog that Browse opens by choosing the .potx and approving it; this
		// thread is not joined.
		TableJobsTest.answer(d -> true, d -> {
			javax.swing.JFileChooser fc = EditorDriver.find(d, javax.swing.JFileChooser.class);
			fc.setSelectedFile(potx);
			fc.approveSelection();
		});
		EditorDriver.onEdt(() -> {
			List<JButton> buttons = all(EditorDriver.find(pane.getSlideTaskPane(), DesignTemplatePanel.class), JButton.class);
			buttons.get(buttons.size() - 1).doClick(0); // Browse
			assertTrue(!before.contains(doc.getMasterOf(pane.getCurrentSlide())));
			// The old masters are dropped once no slide uses them, so the total equals the
			// template's own master count.
			assertEquals(layouts, doc.getMasters().size()); // the old, now unused, masters go; the template's come in once
			ShowActions.undoEdit(editor);
			assertEquals(before, doc.getMasters());
			return null;
		});
	}

	/** The gallery item's menu applies the template to all slides. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void galleryTemplateGoesToAllSlides() throws Exception {
		EditorDriver.choose(editor, NewSlideAction.class);
		EditorDriver.choose(editor, SlideDesignAction.class);
		ShowDocument doc = editor.getShowDocument();
		EditorDriver.onEdt(() -> {
			DesignTemplateGallery gallery = EditorDriver.find(pane.getSlideTaskPane(), DesignTemplateGallery.class);
			Object palette = doc.getMasterOf(doc.getSlide(0)).getPalette();
			// Component 0 of the gallery holds the thumbnails, and its item 1 gets the Apply to
			// All Slides command from its menu.
			command(gallery.getComponent(0), gallery::indexAt, 1, "IDS_TASK_DESIGN_ACTION_APPLYALL");
			// Every slide's master must now have a palette different from slide 0's earlier one,
			// including the slide added above.
			for (int i = 0; i < doc.getSlideCount(); i++)
				assertNotEquals(palette, doc.getMasterOf(doc.getSlide(i)).getPalette());
			ShowActions.undoEdit(editor);
			assertEquals(palette, doc.getMasterOf(doc.getSlide(0)).getPalette());
			return null;
		});
	}

	/** A scheme's menu applies it to the selected slides' master, or to every master. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void colorSchemeMenuAppliesToSelectedOrAllSlides() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		ShowDocument doc = editor.getShowDocument();
		EditorDriver.onEdt(() -> {
			ColorSchemePane schemes = EditorDriver.find(pane.getSlideTaskPane(), ColorSchemePane.class);
			com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePanel panel = EditorDriver.find(schemes,
					com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePanel.class);
			Component grid = (Component) EditorDriver.find(panel, Class.forName("com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemeGridPanel"));
			int last = schemes.getSchemes().size() - 1;
			Object chosen = ((ColorSchemePreview) schemes.getSchemes().get(last)).getPalette();
			// Makes the current slide the selected slide, so Apply to Selected Slides acts on its
			// master.
			pane.getSlideSelection().setSelectedSlide(pane.getCurrentSlide());
			SlideMaster master = doc.getMasterOf(pane.getCurrentSlide());
			Object before = master.getPalette();
			// The grid panel holds the scheme thumbnails; the command goes to its last scheme, the
			// one whose palette is read above.
			command(grid, panel::indexAt, last, "IDS_TASK_COLORSCHEME_ACTION_APPLYSELECTEDSLIDES");
			assertEquals(chosen, master.getPalette());
			ShowActions.undoEdit(editor);
			assertEquals(before, master.getPalette());
			// Apply to All Slides must give every master in the document the chosen palette, and
			// undo must restore the current master's palette.
			command(grid, panel::indexAt, last, "IDS_TASK_COLORSCHEME_ACTION_APPLYALLSLIDES");
			for (SlideMaster m : doc.getMasters())
				assertEquals(chosen, m.getPalette());
			ShowActions.undoEdit(editor);
			assertEquals(before, master.getPalette());
			return null;
		});
	}

	/** In Edit Color Schemes a colour changed through the colour dialog is added as a scheme and, with OK, applied; Delete then removes a scheme. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void editColorSchemesChangesAddsAndDeletes() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		ColorSchemePane schemes = EditorDriver.onEdt(() -> EditorDriver.find(pane.getSlideTaskPane(), ColorSchemePane.class));
		SlideMaster master = EditorDriver.onEdt(() -> editor.getShowDocument().getMasterOf(pane.getCurrentSlide()));
		java.awt.Color pink = new java.awt.Color(0xFF00FF);
		// Starts from the pane's current scheme count; a one-element array holds the expected
		// count across both passes of the loop.
		int[] n = { EditorDriver.onEdt(() -> schemes.getSchemes().size()) };
		// The first pass adds a scheme after changing a colour, and the second deletes one. n[0]
		// is not reset after the undo, so the delete pass expects one fewer than after the add;
		// from 5 schemes that means 6, then 5.
		for (String button : new String[] { "IDC_DLG_EDITCOLORSCHEME_ADDASSTANDARDSCHEME", "IDC_DLG_EDITCOLORSCHEME_DELETESCHEMEBUTTON" }) {
			Thread t = TableJobsTest.answer(d -> true, d -> {
				// Delete works on the first tab of the dialog, so that tab is selected first; the
				// add pass changes a colour instead.
				if (button.contains("DELETE")) {
					EditorDriver.find(d, javax.swing.JTabbedPane.class).setSelectedIndex(0);
				} else {
					changeColor(d, pink);
				}
				named(d, button).doClick(0);
				named(d, "IDC_OKBUTTON").doClick(0);
			});
			editColorSchemes();
			t.join(5000);
			assertEquals(n[0] += button.contains("DELETE") ? -1 : 1, (int) EditorDriver.onEdt(() -> schemes.getSchemes().size()));
			if (!button.contains("DELETE"))
				assertTrue(List.of(master.getPalette().getColors()).contains(pink));
			// Undoes the scheme applied with OK before the next pass opens the dialog again.
			ShowActions.undoEdit(editor);
		}
	}

	/** Colours previewed in Edit Color Schemes and then applied with OK undo back to the master's own colours. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void previewedColorSchemeUndoesToTheOwnColors() throws Exception {
		EditorDriver.choose(editor, SlideColorSchemeAction.class);
		SlideMaster master = EditorDriver.onEdt(() -> editor.getShowDocument().getMasterOf(pane.getCurrentSlide()));
		Object palette = EditorDriver.onEdt(() -> master.getPalette());
		java.awt.Color cyan = new java.awt.Color(0x00FFFF);
		Thread t = TableJobsTest.answer(d -> true, d -> {
			changeColor(d, cyan);
			// Previews the changed colours before pressing OK; undo must still lead back to the
			// palette the master had before the dialog.
			named(d, "IDC_DLG_EDITCOLORSCHEME_CUSTOM_PREVIEWBUTTON").doClick(0);
			named(d, "IDC_OKBUTTON").doClick(0);
		});
		editColorSchemes();
		t.join(5000);
		EditorDriver.onEdt(() -> {
			assertTrue(List.of(master.getPalette().getColors()).contains(cyan));
			ShowActions.undoEdit(editor);
			assertEquals(palette, master.getPalette());
			return null;
		});
	}

	/** Apply keeps a cell's own fill, Apply and Clear removes it; Set as Default, Clear, the options and gridlines. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void tableStyleMenuCommandsClearAndGridlines() throws Exception {
		Beltran table = insertTable();
		EditorDriver.choose(editor, TableStyleAction.class);
		EditorDriver.onEdt(() -> {
			IShapeList shapes = pane.getCurrentSlide().getShapeList();
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(table)));
			TableStyleOptionsPanel styles = EditorDriver.find(pane.getSlideTaskPane(), TableStyleOptionsPanel.class);
			// Refreshes the style panel after the selection is set, so the gallery and options act
			// on this table.
			styles.refresh();
			com.tf.show.ui.taskpane.table.GalleryOwner gallery = EditorDriver.find(styles, com.tf.show.ui.taskpane.table.GalleryOwner.class);
			java.util.function.Supplier<com.tf.showviewer.doc.beltran.TableCellProperties> cell = () -> table.getTableRowList().get(0)
					.getTableCellList().get(0).getTableCellProperties();
			// A new FillContext set on cell (0, 0) serves as the cell's own fill, so its identity
			// shows whether an apply kept or replaced it.
			Object own = new com.tf.showviewer.doc.beltran.context.FillContext();
			cell.get().setFillContext((com.tf.showviewer.doc.beltran.context.FillContext) own);
			// Apply on gallery item 3 must keep the same fill object in the cell.
			command(gallery.getComponent(0), gallery::indexAt, 3, "IDS_TASK_TABLE_POPUP_APPLY");
			assertSame(own, cell.get().getFillContext()); // kept
			Object style = table.getTableProperties().getTableStyleId().getTableStyleID();
			ShowActions.undoEdit(editor);
			// Re-read after the undo, so the next check compares with the fill the cell holds now.
			own = cell.get().getFillContext();
			// Apply and Clear on the same item must replace the cell's fill while giving the table
			// the same style as Apply did.
			command(gallery.getComponent(0), gallery::indexAt, 3, "IDS_TASK_TABLE_POPUP_APPLYANDCLEAR");
			assertNotSame(own, cell.get().getFillContext()); // cleared
			assertEquals(style, table.getTableProperties().getTableStyleId().getTableStyleID());
			// Set as Default makes that style the document's default table style.
			command(gallery.getComponent(0), gallery::indexAt, 3, "IDS_TASK_TABLE_POPUP_DEFAULT");
			assertEquals(style, editor.getShowDocument().getDefaultStyles().getDefaultStyle());
			// Clear Table Style must leave a different style id on the table.
			click(styles, JButton.class, "IDS_TASK_TABLE_CLEAR_TABLE_STYLE");
			assertNotEquals(style, table.getTableProperties().getTableStyleId().getTableStyleID());
			// Each suffix forms a checkbox key and is paired by position with the flag that state
			// reads at the same index.
			String[] options = { "HEADER_ROW", "FIRST_COLUMN", "TOTAL_ROW", "LAST_COLUMN", "BANDED_ROWS", "BANDED_COLUMNS" };
			java.util.function.Supplier<List<Boolean>> state = () -> {
				com.tf.showviewer.doc.beltran.TableProperties p = table.getTableProperties();
				return List.of(p.isFirstRow(), p.isFirstColumn(), p.isLastRow(), p.isLastColumn(), p.isBandedRows(), p.isBandedColumns());
			};
			// Each checkbox must flip its own flag; the option name is the assertion message, so a
			// failure names the box.
			for (int i = 0; i < 6; i++) {
				List<Boolean> before = state.get();
				click(styles, JCheckBox.class, "IDS_TASK_TABLE_STYLE_OPTION_" + options[i]);
				assertNotEquals(before.get(i), state.get().get(i), options[i]);
			}
			boolean grid = editor.getShowDocument().getTableStyleManager().isGridlinesVisible();
			click(styles, JCheckBox.class, "IDS_TASK_TABLE_VIEW_GRIDLINES");
			assertEquals(!grid, editor.getShowDocument().getTableStyleManager().isGridlinesVisible());
			// Undoes the edits made since the table was inserted, including the insert, so the
			// table must then be gone from the slide.
			for (int i = 0; i < 9; i++)
				ShowActions.undoEdit(editor);
			assertFalse(shapes.contains(table));
			return null;
		});
	}

	/** In the master view a gallery template is added as a new master, shown and selected; undo takes it away. */
	@Test
	@Order(Integer.MAX_VALUE) // after the others: they share the editor
	void galleryTemplateAddedAsNewMasterInTheMasterView() throws Exception {
		ShowDocument doc = editor.getShowDocument();
		// Opens the master view first; the finally block closes it again, so the document is not
		// left in the master view whatever the outcome.
		EditorDriver.choose(editor, com.tf.show.action.view.SlideMasterAction.class);
		EditorDriver.choose(editor, SlideDesignAction.class);
		List<SlideMaster> before = EditorDriver.onEdt(() -> new ArrayList<>(doc.getMasters()));
		try {
			EditorDriver.onEdt(() -> {
				DesignTemplateGallery gallery = EditorDriver.find(pane.getSlideTaskPane(), DesignTemplateGallery.class);
				command(gallery.getComponent(0), gallery::indexAt, 1, "IDS_TASK_DESIGN_ACTION_ADD_AS_NEWSLIDEMASTER");
				assertEquals(before.size() + 1, doc.getMasterCount()); // the template's master, once
				// The new master is expected at the end of the list, at the old size as index.
				SlideMaster added = doc.getMasters().get(before.size());
				assertTrue(pane.getSlides().contains(added));
				assertSame(added, pane.getCurrentSlide());
				ShowActions.undoEdit(editor);
				assertEquals(before, doc.getMasters());
				assertFalse(pane.getSlides().contains(added));
				return null;
			});
		} finally {
			EditorDriver.choose(editor, com.tf.show.action.master.CloseMasterAction.class);
		}
	}

	/** Points at item i of a gallery as the mouse does, opens the item's menu from its button and chooses the command. */
	private static void command(Component thumbs, java.util.function.ToIntFunction<java.awt.Point> indexAt, int i, String key) {
		// Validates the whole window so the gallery's size is current before pixels are probed.
		SwingUtilities.getRootPane(thumbs).validate();
		// Scrolls the gallery to the top, so the scan below starts from the first items.
		for (javax.swing.JScrollBar bar : all(thumbs.getParent(), javax.swing.JScrollBar.class))
			bar.setValue(0);
		// BufferedImage type 1 is TYPE_INT_RGB; the 1x1 image only gives paint a Graphics to draw
		// on.
		thumbs.paint(new java.awt.image.BufferedImage(1, 1, 1).getGraphics());
		java.awt.Point p = null;
		// Probes pixel by pixel, row after row, for the first point that indexAt maps to item i,
		// and moves 2 pixels inward from it. If no visible point maps to i, p stays null and the
		// dispatch below fails.
		for (int y = 0; p == null && y < thumbs.getHeight(); y++)
			for (int x = 0; p == null && x < thumbs.getWidth(); x++)
				if (indexAt.applyAsInt(new java.awt.Point(x, y)) == i)
					p = new java.awt.Point(x + 2, y + 2);
		// Hovering the item shows its menu button; the repaint after it lays that button out
		// before it is looked up.
		thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
		thumbs.paint(new java.awt.image.BufferedImage(1, 1, 1).getGraphics());
		JButton b = EditorDriver.find(thumbs, JButton.class);
		// A left-button press on the button opens the item's menu.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
		// The menu item is matched by the task pane string of the key, and only among showing
		// items.
		javax.swing.JMenuItem item = menuItem(m -> m.isShowing() && TaskPaneUtils.getString(key).equals(m.getText()));
		// The exit event carries a point inside the menu item, converted into the gallery's
		// coordinates.
		java.awt.Point in = SwingUtilities.convertPoint(item, 5, 5, thumbs); // the pointer leaves the previews into the menu
		thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_EXITED, 0, 0, in.x, in.y, 0, false));
		item.doClick(0);
		// Clears the selected menu path, so no menu stays open for the next command.
		javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	/**
	 * Returns the first showing menu item that passes the test, searching every window, popup
	 * windows included.
	 */
	private static javax.swing.JMenuItem menuItem(java.util.function.Predicate<javax.swing.JMenuItem> test) {
		for (Window w : Window.getWindows())
			for (javax.swing.JMenuItem m : all(w, javax.swing.JMenuItem.class))
				if (m.isShowing() && test.test(m))
					return m;
		// Thrown when no showing item matches, so a missing menu fails the test at once.
		throw new IllegalStateException("no menu item");
	}

	/** Change Color in Edit Color Schemes, answered in the colour chooser with the given colour. */
	private static void changeColor(JDialog d, java.awt.Color color) {
		// Matches any dialog other than the Edit Color Schemes dialog d; it sets the colour in the
		// chooser and presses the chooser's OK button, found by the look-and-feel's OK text.
		TableJobsTest.answer(c -> c != d, c -> {
			EditorDriver.find(c, javax.swing.JColorChooser.class).setColor(color);
			for (JButton b : all(c, JButton.class))
				if (b.getText().equals(javax.swing.UIManager.getString("ColorChooser.okText")))
					b.doClick(0);
		});
		// The answer is set up first, so it is waiting when this button opens the colour chooser.
		named(d, "IDC_DLG_EDITCOLORSCHEME_CHANGECOLORBUTTON").doClick(0);
	}

	/**
	 * Finds the first button below c whose component name equals name.
	 */
	private static AbstractButton named(Component c, String name) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (name.equals(b.getName()))
				return b;
		// Fails with the missing name as the message.
		throw new IllegalStateException(name);
	}

	/** Inserts a table from the Insert Table dialog (its OK pressed) and returns it. */
	private static Beltran insertTable() throws Exception {
		// Answers the Insert Table dialog with TableJobsTest.ok, set up before the action that
		// opens it.
		Thread t = TableJobsTest.answer(d -> true, TableJobsTest::ok);
		EditorDriver.choose(editor, TableAction.class);
		t.join(5000);
		return EditorDriver.onEdt(() -> {
			IShapeList shapes = pane.getCurrentSlide().getShapeList();
			// The inserted table is taken to be the last shape of the current slide's shape list.
			return (Beltran) shapes.get(shapes.size() - 1);
		});
	}

	/** Clicks template i of the Slide Design gallery. */
	static void clickTemplate(EditorBasePane pane, int i) {
		DesignTemplateGallery gallery = EditorDriver.find(pane.getSlideTaskPane(), DesignTemplateGallery.class);
		// Validates the root pane so the gallery has its size before the thumbnails are laid out.
		pane.getRootPane().validate();
		Component thumbs = gallery.getComponent(0);
		thumbs.paint(new java.awt.image.BufferedImage(1, 1, 1).getGraphics()); // lays the thumbnails out, as on screen
		gallery.setSelectedIndex(i); // scrolls it into view
		// Scans in steps of 20 across each row, starting at x 10, then moves down one pixel. With
		// a width of 100 it tries 10, 30, 50, 70 and 90; 110 then passes the width, so x goes back
		// to 10 on the next row.
		int x = 10, y = 0;
		while (y < thumbs.getHeight() && gallery.indexAt(new java.awt.Point(x, y)) != i)
			if ((x += 20) > thumbs.getWidth()) {
				x = 10;
				y++;
			}
		// A hover followed by a left-button release at the found point stands in for a click on
		// the template; if no point matched, y equals the height.
		thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		thumbs.dispatchEvent(new MouseEvent(thumbs, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Presses the Edit Color Schemes button of the color scheme pane. */
	private static void editColorSchemes() throws Exception {
		EditorDriver.onEdt(() -> {
			// Clicks the pane's button by the task pane string for its key.
			click(pane.getSlideTaskPane(), JButton.class, "IDS_TASK_COLORSCHEME_BUTTON_EDIT");
			return null;
		});
	}

	/** Clicks the buttons of the type below c whose text is the task pane string of the key. */
	private static void click(Component c, Class<? extends AbstractButton> type, String key) {
		// Clicks every matching button of the type below c, not only the first one.
		for (AbstractButton b : all(c, type))
			if (TaskPaneUtils.getString(key).equals(b.getText()))
				b.doClick(0);
	}
}
