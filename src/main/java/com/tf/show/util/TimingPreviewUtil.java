/*
 * Effects are split into steps, each opening a new step unless it starts with the previous one; a
 * Swing timer then ticks every STEP milliseconds, and on each tick it repaints the editor and
 * draws a fading orange outline around every shape of the current step. When a step's time is used
 * up, the timer moves on to the next step, and after the last one it stops and repaints the editor
 * clean.
 */
package com.tf.show.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/** AutoPreview of effects in the slide editor: the shape of each effect is outlined in turn, for the effect's duration. */
public final class TimingPreviewUtil {
	private static final int STEP = 40;

	private TimingPreviewUtil() {
	}

	/** Plays the given effects (EffectTimings) on the edited slide; effects starting with the previous one flash together. */
	public static void play(List effects, EditorBasePane pane) {
		DrawingEditor editor = pane.getDrawingEditor();
		if (editor == null || effects.isEmpty())
			return;
		List<List<EffectTiming>> steps = new ArrayList<>();
		for (Object o : effects) {
			EffectTiming t = (EffectTiming) o;
			// The first effect always opens a step, whatever its start type.
			if (steps.isEmpty() || t.getStartType() != StartType.WithPrevious)
				steps.add(new ArrayList<>());
			steps.get(steps.size() - 1).add(t);
		}
		// state[0] is the index of the current step and state[1] the milliseconds spent in it; an
		// array is used because the lambda cannot assign local variables.
		int[] state = {0, 0};
		Timer timer = new Timer(STEP, null);
		timer.addActionListener(e -> {
			List<EffectTiming> step = steps.get(state[0]);
			// The step lasts as long as its first effect; a zero duration counts as 2000 ms, which
			// gives 50 ticks of 40 ms.
			int dur = Math.max(STEP, step.get(0).getSpeed().getDuration() == 0 ? 2000 : step.get(0).getSpeed().getDuration());
			// Repainting first wipes the outline drawn on the last tick, so each new frame
			// replaces the old one.
			editor.paintImmediately(editor.getVisibleRect());
			Graphics2D g = (Graphics2D) editor.getGraphics();
			if (g != null && state[1] < dur) {
				// The outline fades linearly: 1000 ms into a 2000 ms step, alpha is 0.5.
				float alpha = 1f - (float) state[1] / dur;
				g.setColor(new Color(1f, 0.5f, 0f, alpha));
				g.setStroke(new BasicStroke(3));
				for (EffectTiming t : step)
					for (DrawingShape s : editor.getCurrentSlide().getShapeList())
						if (t.getShapeId() != null && s.getShapeId() == t.getShapeId()) {
							ShapeView v = editor.getViewers().get(s);
							Rectangle r = v == null ? null : v.getBounds();
							if (r != null)
								g.drawRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
						}
				g.dispose();
			}
			state[1] += STEP;
			if (state[1] >= dur) {
				state[1] = 0;
				// Once the last step has ended, the timer stops and the outlines are cleared.
				if (++state[0] >= steps.size()) {
					timer.stop();
					editor.repaint();
				}
			}
		});
		timer.start();
	}
}
