/*
 * Paints a strip beside the drawing editor: a white band over the slide's extent, ticks every
 * eighth of an inch at the slide view's scale with the inch numbers, and a black line at the mouse
 * position. The orientation is fixed at construction from the context. The mouse setters and
 * setEditMode repaint, and a negative mouse position hides the line.
 */
package com.tf.show.ui;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.EditMode;
import com.tf.showviewer.ui.EditorUi;
import com.tf.showviewer.ui.UiContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A ruler beside the slide editor (horizontal above it, vertical on its left): inch marks of the
 * page at the editor's scale, and a mark at the mouse position.
 */
public class RulerPanel extends JComponent implements EditorUi {
	private static final int SIZE = 18, INCH = 1440;
	private final DrawingEditor editor;
	private final boolean horizontal;
	private int mouse = -1;
	private int editMode = EditMode.View_Mode;

	public RulerPanel(DrawingEditor editor, UiContext context) {
		this.editor = editor;
		this.horizontal = context.isHorizontal();
		setPreferredSize(new Dimension(SIZE, SIZE));
		setBackground(new Color(0xf4f4f4));
		setOpaque(true);
	}

	public void setMousePosition(int position) {
		mouse = position;
		repaint();
	}

	public void clearMousePosition() {
		setMousePosition(-1);
	}

	public void setEditMode(int mode) {
		editMode = mode;
		repaint();
	}

	public int getEditMode() {
		return editMode;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		SlideView view = editor.getSlideView();
		g.setColor(Color.GRAY);
		if (view != null && view.getSlide() != null) {
			Rectangle page = view.getSlideBounds();
			int start = horizontal ? page.x : page.y, length = horizontal ? page.width : page.height;
			int off = editorOffset(horizontal);
			g.setColor(Color.WHITE);
			if (horizontal)
				g.fillRect(start + off, 2, length, SIZE - 4);
			else
				g.fillRect(2, start + off, SIZE - 4, length);
			g.setColor(Color.GRAY);
			// One eighth of an inch is 180 units, so at a scale of 0.05 the step is 9 pixels; the
			// step > 1 test stops the loop from never advancing when the scale is zero.
			double step = INCH / 8.0 * view.getScale();
			int n = 0;
			for (double p = 0; p <= length && step > 1; p += step, n++) {
				// Tick lengths: 14 at every whole inch (n % 8), 7 at every half inch (n % 4), 4
				// otherwise; for example n = 12 gives 7.
				int at = (int) Math.round(start + off + p), tick = n % 8 == 0 ? SIZE - 4 : n % 4 == 0 ? 7 : 4;
				if (horizontal)
					g.drawLine(at, SIZE - 2, at, SIZE - 2 - tick);
				else
					g.drawLine(SIZE - 2, at, SIZE - 2 - tick, at);
				// Numbers every whole inch except the slide's edge; n = 16 prints "2".
				if (n % 8 == 0 && n > 0)
					g.drawString(String.valueOf(n / 8), horizontal ? at + 2 : 2, horizontal ? 10 : at - 2);
			}
		}
		if (mouse >= 0) {
			g.setColor(Color.BLACK);
			// The position comes in editor coordinates, so it is shifted by the editor's offset
			// from the ruler.
			int at = mouse + editorOffset(horizontal);
			if (horizontal)
				g.drawLine(at, 0, at, SIZE);
			else
				g.drawLine(0, at, SIZE, at);
		}
	}

	/** The mouse positions come in editor coordinates: the editor's offset from this ruler. */
	private int editorOffset(boolean h) {
		return h ? editor.getX() - getX() : editor.getY() - getY();
	}
}
