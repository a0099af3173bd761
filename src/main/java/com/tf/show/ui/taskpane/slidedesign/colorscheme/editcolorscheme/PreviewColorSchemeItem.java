/*
 * Draws one scheme at the large preview size inside a 1-pixel gray frame, and lets a single color
 * slot be replaced. applyColor builds a new preview from the current colors with that slot
 * changed, keeping the current theme, so the previous ColorSchemePreview object is not modified.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.drawing.ColorPalette;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeSlot;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** The large preview of the scheme being looked at or edited in the scheme editor. */
public class PreviewColorSchemeItem extends JComponent {
	private ColorSchemePreview preview;

	public PreviewColorSchemeItem() {
		ColorSchemeSize size = ColorSchemeSize.LargeColorSchem;
		// The 2 extra pixels leave room for the 1-pixel frame on each side.
		setPreferredSize(new Dimension(size.width + 2, size.height + 2));
	}

	public void setColorScheme(ColorSchemePreview preview) {
		this.preview = preview;
		repaint();
	}

	public ColorScheme getColorScheme() {
		return preview == null ? null : preview.getColorScheme();
	}

	/** Changes one color of the previewed scheme. */
	public void applyColor(ColorSchemeSlot slot, Color color) {
		// The array is cloned so the old scheme's colors are not written through.
		Color[] colors = preview.getColorScheme().getColors().clone();
		// The slot is located by the ordinal of its scheme color.
		colors[slot.getSchemeColor().ordinal()] = color;
		setColorScheme(new ColorSchemePreview(new ColorScheme(new ColorPalette(colors), preview.getTheme())));
	}

	protected void paintComponent(Graphics g) {
		if (preview == null)
			return;
		ColorSchemeSize size = ColorSchemeSize.LargeColorSchem;
		// The scheme is drawn at (1, 1) so the frame drawn at 0 surrounds it.
		preview.paint(g, 1, 1, size);
		g.setColor(Color.GRAY);
		g.drawRect(0, 0, size.width + 1, size.height + 1);
	}
}
