/*
 * Checks that the Start combo of the Custom Animation effect options keeps the keyboard focus when
 * the editor window is activated. The test adds an effect, puts the focus on the combo, calls each
 * of the window's listeners with a WINDOW_ACTIVATED event, and then requires the same focus owner.
 * focusOwner waits half a second before it reads the focus owner on the event thread, because
 * focus changes are delivered later.
 */
package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.ui.taskpane.xslideshow.EffectOptionsPanel;

/** The Custom Animation pane's Start combo keeps the focus (and so Down and Enter) when the click on it activates the window. */
class AnimationTimingJobsTest {

	@Test
	void windowActivationLeavesTheFocusInTheTaskPane() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorDriver.choose(editor, CustomAnimationAction.class);
		AnimationJobsTest.addEffect(editor.getEditorUI(), 0);
		// The first combo in the options panel is taken to be Start.
		JComboBox<?> start = EditorDriver.onEdt(() -> EditorDriver.find(EditorDriver.find(editor.getEditorUI().getSlideTaskPane(), EffectOptionsPanel.class), JComboBox.class));
		Window window = EditorDriver.onEdt(() -> SwingUtilities.getWindowAncestor(editor));
		EditorDriver.onEdt(() -> start.requestFocusInWindow());
		assertSame(start, focusOwner());
		EditorDriver.onEdt(() -> {
			// The listeners are called directly, so what they do on activation is tested without
			// real activation by the window system.
			for (WindowListener l : window.getWindowListeners())
				l.windowActivated(new WindowEvent(window, WindowEvent.WINDOW_ACTIVATED));
			return null;
		});
		assertSame(start, focusOwner());
	}

	private static Component focusOwner() throws Exception {
		// Gives focus requests that are still pending 500 ms to take effect before the owner is
		// read.
		Thread.sleep(500);
		return EditorDriver.onEdt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}
}
