/*
 * Tests the master view, where masters and layouts are edited. Before each test a new editor
 * starts and opens the master view, and after each test the view is closed again. The editor is
 * also put in SlidesJobsTest.editor, because the imported act, inDialog, allOf and undo helpers
 * work on that field. Most tests run one action, check the document, then undo and check that the
 * earlier state is back. Placeholders are found by numeric type through
 * PlaceholderUtil.findSlidePlaceholder.
 */
package com.tf.show;

import static com.tf.show.SlidesJobsTest.act;
import static com.tf.show.SlidesJobsTest.allOf;
import static com.tf.show.SlidesJobsTest.inDialog;
import static com.tf.show.SlidesJobsTest.undo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.show.action.edit.ChangeSlideNameAction;
import com.tf.show.action.edit.DeleteSlideAction;
import com.tf.show.action.edit.PreserveMasterAction;
import com.tf.show.action.format.MasterLayoutAction;
import com.tf.show.action.insert.NewLayoutAction;
import com.tf.show.action.insert.NewMasterAction;
import com.tf.show.action.master.CloseMasterAction;
import com.tf.show.action.master.FooterLayoutPlaceholderAction;
import com.tf.show.action.master.TitleLayoutPlaceholderAction;
import com.tf.show.action.view.SlideMasterAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.dlg.MasterLayoutDialog;
import com.tf.show.ui.dlg.MasterLayoutNameChangeDialog;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.util.PlaceholderUtil;

/** The master view, its masters, layouts and placeholders, driven from the Slide Master menu. */
class MasterJobsTest {

	/**
	 * Reassigned before every test, so each test works on a new editor.
	 */
	static ShowEditor editor;

	@BeforeEach
	void openMasterView() throws Exception {
		// Both fields must be set before act runs, or the shared helpers would drive an old editor
		// or none.
		editor = SlidesJobsTest.editor = EditorDriver.start(null);
		act(SlideMasterAction.class);
		// Opening the master view must leave the editor in view mode 4.
		assertEquals(4, ui().getViewMode());
	}

	@AfterEach
	void closeMasterView() throws Exception {
		// Closing must bring the view mode back to 0.
		act(CloseMasterAction.class);
		assertEquals(0, ui().getViewMode());
	}

	static ShowDocument doc() {
		return editor.getShowDocument();
	}

	static EditorBasePane ui() {
		return editor.getEditorUI();
	}

	@Test
	void masterViewListsMastersAndLayoutsAndClosesBackToTheSlide() throws Exception {
		assertTrue(ui().getCurrentSlide().isMaster() || ui().getCurrentSlide().isLayout());
		// In the master view the page list holds exactly one entry per master and per layout.
		assertEquals(doc().getMasterCount() + doc().getLayoutCount(), ui().getSlides().size());
	}

	@Test
	void newMasterAddsASectionWithLayoutsAsOneUndoStep() throws Exception {
		int masters = doc().getMasterCount(), layouts = doc().getLayoutCount();
		act(NewMasterAction.class);
		assertEquals(masters + 1, doc().getMasterCount());
		assertTrue(doc().getLayoutCount() > layouts);
		// One undo restores both counts, so the new master and the layouts it brought form a
		// single undo step.
		undo();
		assertEquals(masters, doc().getMasterCount());
		assertEquals(layouts, doc().getLayoutCount());
	}

	@Test
	void newLayoutGoesUnderTheCurrentMasterAndUndoes() throws Exception {
		int layouts = doc().getLayoutCount();
		act(NewLayoutAction.class);
		assertEquals(layouts + 1, doc().getLayoutCount());
		ShowDocument2 added = ui().getCurrentSlide();
		assertTrue(added.isLayout());
		// A new layout belongs to the first master, which is current right after the view opens.
		assertSame(doc().getMaster(0), doc().getMaster(added));
		undo();
		assertEquals(layouts, doc().getLayoutCount());
	}

	@Test
	void deleteLayoutInMasterViewUndoes() throws Exception {
		// The test adds its own layout first, so the delete never removes one the document started
		// with.
		act(NewLayoutAction.class);
		int layouts = doc().getLayoutCount();
		ShowDocument2 layout = ui().getCurrentSlide();
		act(DeleteSlideAction.class);
		assertEquals(layouts - 1, doc().getLayoutCount());
		assertFalse(doc().getLayouts().contains(layout));
		undo();
		assertTrue(doc().getLayouts().contains(layout));
		// This second undo reverses the NewLayoutAction and leaves the layout count as it was.
		undo();
	}

	@Test
	void preserveMasterTogglesTheFlagAndUndoes() throws Exception {
		// The reference is kept before the toggle, so the state after undo is read from the same
		// object.
		ShowDocument2 master = doc().getMaster(0);
		boolean preserved = doc().getMaster(0).isPreserved();
		act(PreserveMasterAction.class);
		assertEquals(!preserved, doc().getMaster(0).isPreserved());
		undo();
		assertEquals(preserved, ((com.tf.showviewer.doc.Slide) master).isPreserved());
	}

	@Test
	void renameChangesTheNameOfTheCurrentMasterOrLayout() throws Exception {
		ShowDocument2 page = ui().getCurrentSlide();
		String old = page.getName();
		inDialog(ChangeSlideNameAction.class, MasterLayoutNameChangeDialog.class,
				d -> EditorDriver.find(d.getContentPane(), JTextField.class).setText("Renamed"));
		assertEquals("Renamed", page.getName());
		undo();
		assertEquals(old, page.getName());
	}

	@Test
	void masterLayoutDialogDropsAnUncheckedPlaceholderAndUndoes() throws Exception {
		// Selection is changed on the event thread; the callable returns null because onEdt
		// expects a value.
		EditorDriver.onEdt(() -> {
			ui().getSlideSelection().setSelectedSlide(doc().getMaster(0));
			return null;
		});
		// Type 3 is the placeholder that the dialog's "Date" checkbox controls, as the next step
		// relies on.
		assertTrue(PlaceholderUtil.findSlidePlaceholder(doc().getMaster(0), 3) != null);
		inDialog(MasterLayoutAction.class, MasterLayoutDialog.class, d -> {
			for (JCheckBox b : allOf(d.getContentPane(), JCheckBox.class))
				if (b.getText().equals("Date"))
					b.setSelected(false);
		});
		assertEquals(null, PlaceholderUtil.findSlidePlaceholder(doc().getMaster(0), 3));
		undo();
		assertTrue(PlaceholderUtil.findSlidePlaceholder(doc().getMaster(0), 3) != null);
	}

	/** Shows the first layout with a title placeholder and gives it. */
	static ShowDocument2 titledLayout() throws Exception {
		// get() throws NoSuchElementException when no layout has a type 1 placeholder.
		ShowDocument2 layout = doc().getLayouts().stream().filter(l -> PlaceholderUtil.findSlidePlaceholder(l, 1) != null).findFirst().get();
		EditorDriver.onEdt(() -> {
			ui().getSlideSelection().setSelectedSlide(layout);
			return null;
		});
		return layout;
	}

	@Test
	void titleItemRemovesAndRestoresTheLayoutTitleAsOneUndoStep() throws Exception {
		ShowDocument2 layout = titledLayout();
		assertTrue(PlaceholderUtil.findSlidePlaceholder(layout, 1) != null);
		// Each run toggles the title placeholder, and each undo reverses one run.
		act(TitleLayoutPlaceholderAction.class);
		assertEquals(null, PlaceholderUtil.findSlidePlaceholder(layout, 1));
		act(TitleLayoutPlaceholderAction.class);
		assertTrue(PlaceholderUtil.findSlidePlaceholder(layout, 1) != null);
		undo();
		assertEquals(null, PlaceholderUtil.findSlidePlaceholder(layout, 1));
		undo();
		assertTrue(PlaceholderUtil.findSlidePlaceholder(layout, 1) != null);
	}

	/** How many of the date, slide number and footer placeholders the page has. */
	static int footers(ShowDocument2 page) {
		int n = 0;
		// Counts placeholder types 3 through 5, so the result is between 0 and 3.
		for (int type = 3; type <= 5; type++)
			n += PlaceholderUtil.findSlidePlaceholder(page, type) == null ? 0 : 1;
		return n;
	}

	@Test
	void footerItemAddsTheMissingDateFooterAndNumberOrRemovesAllThree() throws Exception {
		ShowDocument2 layout = titledLayout();
		int before = footers(layout);
		act(FooterLayoutPlaceholderAction.class);
		int first = footers(layout);
		// The first run fills in the missing ones or clears all three. For example, 2 present
		// becomes 3, and 3 present becomes 0.
		assertEquals(before == 3 ? 0 : 3, first);
		act(FooterLayoutPlaceholderAction.class);
		// The second run reverses the first, so 3 becomes 0 and 0 becomes 3.
		assertEquals(3 - first, footers(layout));
		undo();
		// Each run is its own undo step, so two undos return to the starting count.
		undo();
		assertEquals(before, footers(layout));
	}

	@Test
	void textPlaceholderDrawnOnALayoutIsAddedAndUndoes() throws Exception {
		ShowDocument2 layout = titledLayout();
		// The new shape is expected to be appended, so index n is where it will be.
		int n = layout.getShapes().getShapeCount();
		act(com.tf.show.action.master.InsertTextPlaceholderAction.class);
		EditorDriver.onEdt(() -> { // a drag on the slide
			java.awt.Component c = ui().getDrawingEditor();
			// Each row holds an AWT event id, x and y: 501 is press, 506 is drag and 502 is
			// release. Together they drag from (60,60) to (200,140), and the release carries no
			// button mask.
			int[][] steps = { { 501, 60, 60 }, { 506, 130, 100 }, { 506, 200, 140 }, { 502, 200, 140 } };
			for (int[] e : steps)
				c.dispatchEvent(new java.awt.event.MouseEvent(c, e[0], System.currentTimeMillis(), e[0] == 502 ? 0 : java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
						e[1], e[2], 1, false, java.awt.event.MouseEvent.BUTTON1));
			return null;
		});
		assertEquals(n + 1, layout.getShapes().getShapeCount());
		// The drawn shape must be a placeholder of type 2.
		assertEquals(2, PlaceholderUtil.getPlaceholderType(layout.getShapes().getShape(n)));
		undo();
		assertEquals(n, layout.getShapes().getShapeCount());
	}
}
