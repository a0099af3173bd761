/*
 * Builds the header's buttons through initHeader and hands the toggle button to the owner pane
 * with SlideTaskPane.setToggleButton, so the owner has that button only after this header is
 * constructed. Each resize asks the owner to refit its header text. The preferred height follows
 * the label font. Painting draws a rounded outline straight onto the component, renders a
 * gradient-filled rounded shape into an offscreen image placed one pixel inside it, and finishes
 * with a separate bottom edge line.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.TFPanel;
import com.tf.common.util.BidiUtil;
import com.tf.drawing.ui.background.LinearGradientFill;
import com.tf.showviewer.ui.ShowInputMapManager;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Header bar holding the toggle button and the close button. It creates them for the owner pane and
 * paints a rounded gradient.
 */
class TaskPaneHeader extends TFPanel implements ComponentListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Serves as both the x and the y origin for every rounded shape.
	 */
	private final int originX = 0;

	private final int arcSize = 10;

	final SlideTaskPane owner;

	/**
	 * the constructor.
	 */
	TaskPaneHeader(SlideTaskPane pane) {
		super();
		owner = pane;
		// The same style, margin and border are reapplied in updateUI.
		setStyle(1, 5);
		setMargin(3);

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		addComponentListener(this);
		initHeader();
		updatePreferredSize();
	}

	/**
	 * Reapplies the constructor's style, margin and border and recomputes the preferred height,
	 * since the label font may change with the look and feel.
	 */
	public void updateUI() {
		super.updateUI();
		setStyle(1, 5);
		setMargin(3);

		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		updatePreferredSize();
	};

	private void updatePreferredSize() {
		Dimension size = new Dimension(100, 32);
		Font font = UIManager.getFont("Label.font");

		if (font != null) {
			// E.g. a 12-point label font gives 12 * 2 + 6 = 30; without a Label.font the height
			// stays 32, and the width is always 100.
			size.height = font.getSize() * 2 + 6;
		}
		setPreferredSize(size);
	}

	public void setOpaque(boolean isOpaque) {
		// Ignores the argument; the header is always opaque.
		super.setOpaque(true);
	};

	/**
	 * Initialize contents for header part. Header panel is located on top of
	 * task pane panel.
	 */
	private void initHeader() {
		ShowInputMapManager inputMapManager = SlideTaskPane.getContext(owner).getFrame().getInputMapManager();

		// Action 232 drives the toggle button, and the button is stored in the owner, which later
		// anchors its popup menu and sets tooltips on it.
		SlideTaskPane.setToggleButton(owner,
				new NoAntialiasButton(this, inputMapManager.getAction(232)));
		// SlideTaskPane.dispose removes this same listener.
		SlideTaskPane.getToggleButton(owner).addMouseListener(SlideTaskPane.getContext(owner).getFrame().getUIContainerManager());
		SlideTaskPane.getToggleButton(owner).setDisabledIcon((Icon) inputMapManager.getAction(232)
				.getValue("DisabledIcon"));
		SlideTaskPane.getToggleButton(owner).setRequestFocusEnabled(false);
		// LEADING places the text before the icon.
		SlideTaskPane.getToggleButton(owner).setHorizontalTextPosition(SwingConstants.LEADING);
		SlideTaskPane.getToggleButton(owner).setFont(ColorUtil.getLabelFont().deriveFont(Font.BOLD));
		add(SlideTaskPane.getToggleButton(owner), BorderLayout.WEST);

		// The close button on the right runs action 233, Close Task Pane.
		NoAntialiasButton closeButton = new NoAntialiasButton(this, inputMapManager.getAction(233));
		closeButton.setRequestFocusEnabled(false);
		add(closeButton, BorderLayout.EAST);

		setOpaque(true);
	}

	public void componentHidden(java.awt.event.ComponentEvent event) {
	}

	public void componentMoved(java.awt.event.ComponentEvent event) {
	}

	public void componentResized(java.awt.event.ComponentEvent event) {
		// The owner measures this header's width when it fits the description, so every size
		// change triggers a refit.
		SlideTaskPane.refreshHeader(owner);
	}

	public void componentShown(java.awt.event.ComponentEvent event) {
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (BidiUtil.isBidi()) {
			// Text antialiasing is switched off only in bidi mode.
			g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}

		final int x = originX;
		final int y = originX;
		int w = getWidth();
		// The image created below is w - 2 by h - 2, so the header must be at least 3 pixels in
		// each direction for BufferedImage to accept it.
		final int h = getHeight();
		final Color borderColor = ColorUtil.getBorderColor();

		// outline
		BufferedImage backImage = new BufferedImage(w - 2, h - 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D backGraphics = backImage.createGraphics();
		backGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// drawRoundRect covers width + 1 pixels, so w - 1 keeps the outline inside, e.g. 0 to 99
		// for a 100-pixel header.
		w += -1;
		g2D.setColor(borderColor);
		drawRoundedShape(g2D, x, y, w, h, false);

		// fill
		final Point2D.Float gradientBegin = new Point2D.Float(0, 0); 
		final Point2D.Float gradientEnd = new Point2D.Float(0, h); 
		final float[] fraction = new float[]{0.5f};
		final Color[] colors = new java.awt.Color[]{ColorUtil.getHeaderGradientTop(), ColorUtil.getHeaderGradientBottom()};

		backGraphics.setPaint(new LinearGradientFill(gradientBegin, gradientEnd, fraction, colors));
		// The fill is one pixel narrower again, so drawn at x = 1 it stays inside the outline.
		w = w - 1;
		drawRoundedShape(backGraphics, x, y, w, h, true);
		backGraphics.dispose();
		Image img = (Image) backImage;

		// The image is offset by one pixel so the outline shows around it.
		g2D.drawImage(img, 1, 1, null);
		g2D.setColor(borderColor);
		// The outline's bottom lies at y = h, just below the component, so the bottom edge is
		// drawn here.
		g2D.drawLine(1, getHeight() - 1, getWidth() - 2, getHeight() - 1);
	}

	private void drawRoundedShape(Graphics2D g2, int x, int y, int w, int h, boolean fill) {
		final int arc = arcSize;

		if (fill) {
			// The fill is arcSize / 4 = 2 pixels taller than h and larger than the image, so its
			// bottom corners are clipped and only the top corners show rounded.
			g2.fillRoundRect(originX, originX, w, h + arcSize / 4, arc, arc);
		} else {
			g2.drawRoundRect(originX, originX, w, h, arc, arc);
		}
	}

}
