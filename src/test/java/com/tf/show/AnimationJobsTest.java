/*
 * Drives the Custom Animation task pane of a running editor and checks its effects through the
 * pane's SlideTimingModel, list, options panel and undo stack. Each test first opens the pane in
 * openThePane, then adds effects through addEffect, which selects a shape by its index on the
 * slide and clicks the first EffectAction item of the Add Effect menu. The static editor, pane and
 * model are set anew before every test, and the static helpers read them. Most steps and checks
 * run inside EditorDriver.onEdt blocks, and several tests end by undoing their edits.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingSelection;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.PlayerPanel;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.showviewer.common.ShowConfig;
import com.tf.show.ui.taskpane.xslideshow.TimingComboBox;
import com.tf.show.ui.taskpane.xslideshow.action.EffectAction;
import com.tf.show.ui.taskpane.xslideshow.component.TimingList;
import com.tf.show.ui.taskpane.xslideshow.dialog.TimingDialog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.Transition;
import com.tf.showviewer.filter.slidetiming.EffectTiming;

/** Custom animation effects are added from the pane's effect menu, reordered, timed and removed, undoably, and played. */
class AnimationJobsTest {

	/**
	 * Static so that twoShapesWithEffects, a static helper, can reach the editor; openThePane
	 * reassigns all three before each test.
	 */
	private static ShowEditor editor;
	private static EditorBasePane pane;
	private static SlideTimingModel model;

	/** Each test starts from the Custom Animation pane, opened from its menu item. */
	@BeforeEach
	void openThePane() throws Exception {
		editor = EditorDriver.start(null);
		pane = editor.getEditorUI();
		EditorDriver.choose(editor, CustomAnimationAction.class);
		// Read only after the menu item has opened the pane, because the model belongs to the
		// pane's slide task pane.
		model = pane.getSlideTaskPane().getSlideShowSettings();
	}

	@Test
	void effectIsAddedFromTheMenuReorderedAndRemoved() throws Exception {
		// Looked up once so that remove(box) can search its children for the Remove button.
		TimingComboBox box = EditorDriver.onEdt(() -> EditorDriver.find(pane.getSlideTaskPane(), TimingComboBox.class));
		// n is the number of effects already on the slide, so the two new effects are expected at
		// n and n + 1; for example, with n = 3 they land at 3 and 4.
		int n = EditorDriver.onEdt(() -> model.getTimings().size());
		addEffect(pane, 0);
		addEffect(pane, 1);
		EditorDriver.onEdt(() -> {
			List<?> timings = model.getTimings();
			assertEquals(n + 2, timings.size());
			Object first = timings.get(n);
			// The effect added last is the one left selected.
			assertEquals(model.getSelectedTimings().get(0), timings.get(n + 1));
			// Moving the selected effect one place up puts it at n, which pushes the first-added
			// effect down to n + 1.
			model.moveSelected(-1);
			assertEquals(first, model.getTimings().get(n + 1));
			// Remove takes out the selected effect, now at n, so n + 1 remain; the undo that
			// follows must restore n + 2.
			remove(box).doClick(0);
			assertEquals(n + 1, model.getTimings().size());
			ShowActions.undoEdit(editor);
			assertEquals(n + 2, model.getTimings().size());
			return null;
		});
	}

	/** Play previews the effects in the editor, without a show window; the AutoPreview box is kept in the settings. */
	@Test
	void playPreviewsInTheEditorAndPreviewIsKept() throws Exception {
		addEffect(pane, 0);
		EditorDriver.onEdt(() -> {
			PlayerPanel player = EditorDriver.find(pane.getSlideTaskPane(), PlayerPanel.class);
			JButton play = EditorDriver.find(player, JButton.class);
			assertTrue(play.isEnabled());
			// Counting the showing windows before and after the click proves that Play opens no
			// show window.
			long before = java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).count();
			play.doClick(0);
			assertEquals(before, java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).count());
			JCheckBox preview = EditorDriver.find(player, JCheckBox.class);
			boolean on = preview.isSelected();
			// Clicking the box flips its state, and the settings must follow; for example, a box
			// that was on must leave isPreviewEnabled false.
			preview.doClick(0);
			assertEquals(!on, ShowConfig.getInstance().isPreviewEnabled());
			// Takes back the effect added at the start of the test.
			ShowActions.undoEdit(editor);
			return null;
		});
	}

	/** The Move Up button puts the selected effect before the other; Enter in the list opens the timing dialog, whose delay it takes. */
	@Test
	void effectIsMovedUpAndTimed() throws Exception {
		addEffect(pane, 0);
		addEffect(pane, 1);
		EffectTiming effect = EditorDriver.onEdt(() -> {
			TimingList list = EditorDriver.find(pane.getSlideTaskPane(), TimingList.class);
			int last = list.getModel().getSize() - 1;
			// The selection is set first, so the synthetic click below acts on that row; the click
			// point is 2 pixels inside the row's cell bounds.
			list.setSelectedIndex(last); // a click on the last row
			java.awt.Rectangle r = list.getCellBounds(last, last);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			EffectTiming added = (EffectTiming) model.getSelectedTimings().get(0);
			int i = model.getTimings().indexOf(added);
			// The Move Up button is found by the simple class name of its action, because the code
			// has no other handle on it.
			for (JButton b : TableJobsTest.all(pane.getSlideTaskPane(), JButton.class))
				if (b.getAction() != null && b.getAction().getClass().getSimpleName().equals("MoveUpAction"))
					b.doClick(0);
			// The effect must end one place earlier; for example, an effect at index 4 moves to 3.
			assertEquals(i - 1, model.getTimings().indexOf(added));
			return added;
		});
		// The answering thread is set up before Enter is sent, so it is in place when the
		// TimingDialog shows.
		Thread answer = TableJobsTest.answer(d -> d instanceof TimingDialog, d -> {
			// The first spinner gets 2.0, which the effect must report as a timing of 2000.
			TableJobsTest.all(d, JSpinner.class)[0].setValue(2.0);
			for (JButton b : TableJobsTest.all(d, JButton.class))
				if (b.getText().equals(UIManager.getString("OptionPane.okButtonText")))
					b.doClick(0);
		});
		EditorDriver.onEdt(() -> {
			Component list = EditorDriver.find(pane.getSlideTaskPane(), TimingList.class);
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		// Waits at most 5 seconds for the dialog to be answered before the timing is checked.
		answer.join(5000);
		assertEquals(2000L, effect.getTiming());
		ShowActions.undoEdit(editor);
		ShowActions.undoEdit(editor);
	}

	/** A slide's effects and transition are saved in the .pptx and read back. */
	@Test
	void effectsAndTransitionSurviveSaveAndReopen(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception {
		addEffect(pane, 0);
		java.io.File file = new java.io.File(dir, "anim.pptx");
		int effects = EditorDriver.onEdt(() -> {
			Slide s = pane.getCurrentSlide();
			Transition t = new Transition();
			// The saved file must bring this same transition type back.
			t.setType(9);
			s.setTransition(t);
			((com.tf.show.api.ShowDocumentApi) editor.getDocument()).saveAs(file.getPath(), 0);
			// The effects are counted inside the event-thread block, from the same slide that was
			// just saved.
			return EffectTiming.read(s.getSlideTiming(), s.getShapeList()).size();
		});
		// The file is loaded apart from the editor, so the checks below see only what was written
		// to the .pptx.
		Slide read = com.tf.show.api.DocumentLoader.loadFile(file.getPath()).getSlide(0);
		assertEquals(9, read.getTransition().getType());
		assertEquals(effects, EffectTiming.read(read.getSlideTiming(), read.getShapeList()).size());
		// Guards against a pass in which both counts are zero.
		assertTrue(effects > 0);
	}

	/** The effect options' Start and Speed boxes set the selected effect's start and speed, undoably; it stays selected. */
	@Test
	void effectOptionsSetStartAndSpeedAndTheEffectStaysSelectedOnUndo() throws Exception {
		addEffect(pane, 0);
		EditorDriver.onEdt(() -> {
			EffectTiming effect = (EffectTiming) model.getSelectedTimings().get(0);
			// The original start and speed are kept so the undo can be checked against them.
			Object start = effect.getStartType(), speed = effect.getSpeed();
			for (javax.swing.JComboBox<?> box : TableJobsTest.all(EditorDriver.find(pane.getSlideTaskPane(),
					com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel.class), javax.swing.JComboBox.class))
				if (box.getActionCommand().equals("startOption") || box.getActionCommand().equals("speedOption"))
					box.setSelectedIndex(box.getActionCommand().equals("startOption") ? 2 : 4);
			assertEquals(com.tf.showviewer.filter.slidetiming.type.StartType.AfterPrevious, effect.getStartType());
			assertEquals(com.tf.showviewer.filter.slidetiming.type.SpeedType.VeryFast, effect.getSpeed());
			// One undo each for the speed change and the start change.
			ShowActions.undoEdit(editor);
			ShowActions.undoEdit(editor);
			// After undo the model holds effects read back from the slide, so the last effect is
			// checked, not the object held in effect.
			EffectTiming read = (EffectTiming) model.getTimings().get(model.getTimings().size() - 1); // as read back from the slide
			assertEquals(List.of(start, speed), List.of(read.getStartType(), read.getSpeed()));
			assertEquals(List.of(read), model.getSelectedTimings());
			assertEquals(model.getTimings().size() - 1, EditorDriver.find(pane.getSlideTaskPane(), TimingList.class).getSelectedIndex());
			// Takes back the effect added at the start of the test.
			ShowActions.undoEdit(editor);
			return null;
		});
	}

	@Test
	void anEffectPickedInTheListSelectsItsShapeAndRemoveRemovesItAlone() throws Exception {
		TimingComboBox box = EditorDriver.onEdt(() -> EditorDriver.find(pane.getSlideTaskPane(), TimingComboBox.class));
		// shape is the slide index of the first of the two new shapes, whose effects sit at n and
		// n + 1.
		int n = EditorDriver.onEdt(() -> model.getTimings().size()), shape = twoShapesWithEffects();
		EditorDriver.onEdt(() -> {
			// The second shape's id is kept, because its effect alone must survive the removal.
			Long second = ((EffectTiming) model.getTimings().get(n + 1)).getShapeId();
			pane.getDrawingEditor().setSelection(new DrawingSelection()); // no shape selected, as after a change of slide
			TimingList list = EditorDriver.find(pane.getSlideTaskPane(), TimingList.class);
			list.setSelectedIndex(n);
			// The selection comes from setSelectedIndex, so the click only has to reach the list.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			DrawingSelection picked = pane.getDrawingEditor().getSelection();
			// Exactly one shape must be picked, and it must be the shape of the effect at n.
			assertEquals(List.of(1, pane.getCurrentSlide().getShapeList().get(shape)), List.of(picked.size(), picked.get(0)));
			assertTrue(remove(box).isEnabled());
			remove(box).doClick(0);
			// Only the shapes of the effects from n onward are compared, so effects present before
			// the test don't matter.
			assertEquals(List.of(second), model.getTimings().subList(n, model.getTimings().size()).stream().map(t -> ((EffectTiming) t).getShapeId()).toList());
			for (int i = 0; i < 5; i++) // the removal, the two effects and the two shapes taken back
				ShowActions.undoEdit(editor);
			return null;
		});
	}

	/**
	 * After Remove and Undo the selected shape's effect is selected again, so the options name it and show its start;
	 * after Redo no effect of another shape takes its place.
	 */
	@Test
	void undoOfRemoveSelectsTheShapesEffectAgainAndTheOptionsShowIt() throws Exception {
		int n = EditorDriver.onEdt(() -> model.getTimings().size()), shape = twoShapesWithEffects();
		EditorDriver.onEdt(() -> {
			// Selecting the first new shape makes its effect the one that Remove takes out.
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(pane.getCurrentSlide().getShapeList().get(shape))));
			remove(EditorDriver.find(pane.getSlideTaskPane(), TimingComboBox.class)).doClick(0);
			ShowActions.undoEdit(editor);
			// Re-read after the undo, because undo restores the effect as read back from the
			// slide.
			EffectTiming read = (EffectTiming) model.getTimings().get(n);
			assertEquals(List.of(read), model.getSelectedTimings());
			Container options = EditorDriver.find(pane.getSlideTaskPane(), com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel.class);
			for (javax.swing.JLabel label : TableJobsTest.all(options, javax.swing.JLabel.class))
				assertTrue(label.getText() == null || !label.getText().endsWith("null"), label.getText());
			for (javax.swing.JComboBox<?> box : TableJobsTest.all(options, javax.swing.JComboBox.class))
				if (box.getActionCommand().equals("startOption"))
					assertEquals(read.getStartType().ordinal(), box.getSelectedIndex());
			ShowActions.redoEdit(editor);
			// After Redo the effect is gone again, and no effect of the other shape may be
			// selected in its place.
			assertEquals(List.of(), model.getSelectedTimings());
			for (int i = 0; i < 5; i++) // the removal, the two effects and the two shapes taken back
				ShowActions.undoEdit(editor);
			return null;
		});
	}

	/** Draws two shapes with no effect yet and adds an effect to each; returns the index of the first on the slide. */
	private static int twoShapesWithEffects() throws Exception {
		// The current shape count is the index the first drawn shape will get; for example, 2
		// existing shapes put the new ones at 2 and 3.
		int shape = DrawingJobsTest.shapes(editor).size();
		DrawingJobsTest.draw(editor, 60, 60);
		DrawingJobsTest.draw(editor, 160, 60);
		addEffect(pane, shape);
		addEffect(pane, shape + 1);
		return shape;
	}

	/** Selects the shape at the index of the slide and adds the first effect of the Add Effect menu to it. */
	static void addEffect(EditorBasePane pane, int shape) throws Exception {
		EditorDriver.onEdt(() -> {
			// The Add Effect button is taken to be the first JButton inside the TimingComboBox.
			JButton add = EditorDriver.find(EditorDriver.find(pane.getSlideTaskPane(), TimingComboBox.class), JButton.class);
			pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(pane.getCurrentSlide().getShapeList().get(shape))));
			assertTrue(add.isEnabled());
			// A MOUSE_PRESSED event is sent straight to the button, rather than a doClick, to open
			// the effect menu.
			add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			JMenuItem effect = null;
			// A popup can be a window of its own or sit in the root pane's layered pane, so the
			// windows are searched first and the root pane after.
			for (Window w : Window.getWindows())
				effect = effect != null ? effect : item(w);
			if (effect == null)
				effect = item(pane.getRootPane());
			// The first EffectAction item found is clicked.
			effect.doClick(0);
			return null;
		});
	}

	/**
	 * Depth-first search for the button whose text is the pane's Remove string; returns null if
	 * none is found.
	 */
	private static JButton remove(Container c) {
		for (Component child : c.getComponents()) {
			JButton b = child instanceof JButton j && j.getText().equals(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_REMOVE")) ? j
					: child instanceof Container p ? remove(p) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/**
	 * Depth-first search for a menu item bound to an EffectAction; a JMenu is searched through
	 * getMenuComponents, because its items sit in its popup and not among its own children.
	 */
	private static JMenuItem item(Component c) {
		if (c instanceof JMenuItem m && m.getAction() instanceof EffectAction)
			return m;
		if (c instanceof javax.swing.JMenu m)
			for (Component child : m.getMenuComponents()) {
				JMenuItem found = item(child);
				if (found != null)
					return found;
			}
		if (c instanceof Container p)
			for (Component child : p.getComponents()) {
				JMenuItem found = item(child);
				if (found != null)
					return found;
			}
		return null;
	}
}
