package com.tf.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import com.tf.drawing.DrawingSelection;
import com.tf.show.action.slideshow.CustomAnimationAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.show.ui.taskpane.xslideshow.TimingComboBox;
import com.tf.show.ui.taskpane.xslideshow.action.EffectAction;

/** Jobs 110-111: custom animation effects are added from the pane's effect menu, reordered and removed, undoably. */
class AnimationJobsTest {

	@Test
	void effectIsAddedFromTheMenuReorderedAndRemoved() throws Exception {
		ShowEditor editor = EditorDriver.start(null);
		EditorBasePane pane = editor.getEditorUI();
		EditorDriver.choose(editor, CustomAnimationAction.class);
		SlideTimingModel model = pane.getSlideTaskPane().getSlideShowSettings();
		TimingComboBox box = EditorDriver.onEdt(() -> EditorDriver.find(pane.getSlideTaskPane(), TimingComboBox.class));
		JButton add = EditorDriver.onEdt(() -> EditorDriver.find(box, JButton.class));
		for (int shape = 0; shape < 2; shape++) {
			int s = shape;
			EditorDriver.onEdt(() -> {
				pane.getDrawingEditor().setSelection(new DrawingSelection(List.of(pane.getCurrentSlide().getShapeList().get(s))));
				assertTrue(add.isEnabled());
				add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
				JMenuItem effect = null;
				for (Window w : Window.getWindows())
					effect = effect != null ? effect : item(w);
				if (effect == null)
					effect = item(pane.getRootPane());
				effect.doClick(0);
				return null;
			});
		}
		EditorDriver.onEdt(() -> {
			List<?> timings = model.getTimings();
			assertEquals(2, timings.size());
			Object first = timings.get(0);
			assertEquals(model.getSelectedTimings().get(0), timings.get(1));
			model.moveSelected(-1);
			assertEquals(first, model.getTimings().get(1));
			remove(box).doClick(0);
			assertEquals(1, model.getTimings().size());
			ShowActions.undoEdit(editor);
			assertEquals(2, model.getTimings().size());
			return null;
		});
	}

	private static JButton remove(Container c) {
		for (Component child : c.getComponents()) {
			JButton b = child instanceof JButton j && j.getText().equals(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_REMOVE")) ? j
					: child instanceof Container p ? remove(p) : null;
			if (b != null)
				return b;
		}
		return null;
	}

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
