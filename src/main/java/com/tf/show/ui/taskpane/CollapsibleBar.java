/*
 * Narrow vertical bar that paints a gradient with a background-colored strip down its right edge
 * and lays out its one toggle button itself, acting as its own layout manager. Clicking the button
 * compares the context's task pane width with the bar's own width to decide whether to collapse or
 * expand the pane, then switches the button's arrow to match.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.awt.GradientPainter;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class CollapsibleBar extends JPanel implements LayoutManager,
		ActionListener {

	private static final long serialVersionUID = 1L;

	/* For layout */
	public static final int PREFERRED_WIDTH = 15;

	/**
	 * Sizes in pixels; layoutContainer and paintComponent both subtract SHADOW_WIDTH, so the
	 * button sits just left of the right-hand strip.
	 */
	private final int BUTTON_WIDTH = 10;
	private final int BUTTON_HEIGHT = 50;
	private final int SHADOW_WIDTH = 3;

	/* Proper components */
	private PaneToggleButton toggleButton;
	private EditorBasePane context;

	/**
	 * Constructs without specifying a background color, border color or button color.
	 */
	public CollapsibleBar(EditorBasePane context) {
		// JPanel's constructor calls setLayout, which the override below turns into
		// setLayout(this), so the bar lays itself out from the start.
		super();
		this.context = context;
		initComponents();
	}

	// ===================================================================
	// proper methods
	// ===================================================================
	/*
	 * Initialize components.
	 */
	private void initComponents() {
		createButton();
		addListeners();
	}

	private void createButton() {
		toggleButton = new PaneToggleButton(this);
		// Starts with the same arrow type that actionPerformed sets after collapsing.
		toggleButton.setArrowType(7);
		// This String constraint reaches addLayoutComponent, which ignores it; only
		// layoutContainer places the button.
		this.add(toggleButton, BorderLayout.CENTER);
	}

	private void addListeners() {
		toggleButton.addActionListener(this);
	}

	// ===================================================================
	// Override methods from superclass
	// ===================================================================
	/**
	 * @see javax.swing.JComponent
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// a)paint the background
		// Gradient
		GradientPainter.fillGradient(1, g, 0, 0, this.getWidth()
				- SHADOW_WIDTH, this.getHeight(), ColorUtil.getBarGradientStart(),
				ColorUtil.getBarGradientEnd());

		// b)paint the border
		g.setColor(ColorUtil.getPaneBackground());
		g.fillRect(this.getWidth() - SHADOW_WIDTH, 0, SHADOW_WIDTH, this
				.getHeight());
	}

	/**
	 * @see java.awt.LayoutManager
	 */
	public void setLayout(LayoutManager mgr) {
		super.setLayout(this);
	}

	public void addLayoutComponent(String name, Component comp) {
		// do nothing
	}

	/**
	 * Centers the button vertically against the strip, e.g. a 15x400 bar gives x = 15 - 3 - 10 =
	 * 2, y = (400 - 50) / 2 = 175.
	 */
	public void layoutContainer(Container target) {
		// layout button
		toggleButton.setBounds(this.getWidth() - SHADOW_WIDTH - BUTTON_WIDTH,
				(this.getHeight() - BUTTON_HEIGHT) / 2,
				BUTTON_WIDTH, BUTTON_HEIGHT);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Height 0 leaves the height to the parent; as the WEST child of a BorderLayout the bar is
		// stretched to full height.
		return new Dimension(PREFERRED_WIDTH, 0);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(PREFERRED_WIDTH, 0);
	}

	public void removeLayoutComponent(Component comp) {
		// do nothing
	}

	/**
	 * @see ActionListener. When the toggle button is clicked, the pane is expanded or collapsed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == toggleButton) {
			Component taskPane = context.getTaskPane();
			// A task pane wider than the bar counts as expanded and is collapsed; otherwise it is
			// expanded.
			if (taskPane.getWidth() > this.getWidth()) {
				context.setTaskPaneExpanded(false);
				toggleButton.setArrowType(7);
			} else {
				context.setTaskPaneExpanded(true);
				toggleButton.setArrowType(3);
			}
		}
	}

	static EditorBasePane getContext(CollapsibleBar bar) {
		return bar.context;
	}

}
