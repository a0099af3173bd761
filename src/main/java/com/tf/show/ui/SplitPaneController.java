/*
 * A horizontal split whose resize weight of 1 gives all the extra width to the left component, so
 * the right one keeps its width when the window resizes. When the UI is a BasicSplitPaneUI, a
 * DividerDragListener follows the mouse on the divider.
 */
package com.tf.show.ui;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/** The split between the editor and the pane on its right; a divider drag sets the right pane's width. */
public class SplitPaneController extends JSplitPane {
	final EditorBasePane editorPane;

	public SplitPaneController(EditorBasePane editorPane, Component left, Component right) {
		super(HORIZONTAL_SPLIT, left, right);
		this.editorPane = editorPane;
		setResizeWeight(1);
		if (getUI() instanceof BasicSplitPaneUI ui) {
			DividerDragListener l = new DividerDragListener(this, this);
			ui.getDivider().addMouseListener(l);
			ui.getDivider().addMouseMotionListener(l);
		}
	}

	static void setRightComponentWidth(SplitPaneController c, int width) {
		Component r = c.getRightComponent();
		r.setPreferredSize(new Dimension(width, r.getHeight()));
		// Width is measured from the right edge: a total of 1000 and a width of 250 put the
		// divider at 750.
		c.setDividerLocation(c.getWidth() - width);
	}

	static SplitPaneUI getSplitPaneUI(SplitPaneController c) {
		return c.getUI();
	}
}
