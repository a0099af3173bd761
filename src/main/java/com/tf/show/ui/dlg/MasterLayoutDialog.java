/*
 * Shows one check box per placeholder type, ticked when the page shown in master view has that
 * placeholder. On OK it removes the unticked placeholders and creates the newly ticked ones, all
 * between one undo begin and end. A new placeholder on a layout copies its master's. Otherwise, or
 * when the master lacks that type, an auto shape is placed at a default fraction of the slide
 * size. The page is fixed when the dialog is built.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.AutoShape;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.Placeholder;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.util.PlaceholderUtil;
import com.tf.showviewer.util.ShapeFactory;

import java.awt.Dimension;

import javax.swing.JCheckBox;

/** Chooses the placeholders (title, text, date, slide number, footer) of the master or layout shown in master view. */
public class MasterLayoutDialog extends ShowDialog {
	/**
	 * TYPES, NAMES, PLACES and the boxes share one index, so all four must keep the same order and
	 * length.
	 */
	private static final int[] TYPES = { 1, 2, 3, 4, 5 };
	private static final String[] NAMES = { "Title", "Text", "Date", "Slide number", "Footer" };
	/** Default bounds of a new master placeholder, in fractions of the slide: x, y, width, height. */
	private static final double[][] PLACES = { { .05, .04, .9, .17 }, { .05, .23, .9, .66 }, { .05, .91, .23, .07 }, { .72, .91, .23, .07 },
			{ .34, .91, .32, .07 } };
	private final ShowDocument2 page;
	/**
	 * Each box is compared with the page's current placeholders on OK, so a box left as it was
	 * causes no change.
	 */
	private final JCheckBox[] boxes = new JCheckBox[TYPES.length];

	public MasterLayoutDialog(ShowEditorContext context) {
		super(context, "Master Layout");
		page = currentSlide();
		for (int i = 0; i < TYPES.length; i++) {
			boxes[i] = row(i == 0 ? "Placeholders:" : null, new JCheckBox(NAMES[i]));
			boxes[i].setSelected(page != null && PlaceholderUtil.findPagePlaceholder(page, TYPES[i]) != null);
		}
		finish();
	}

	@Override
	protected boolean apply() {
		if (page == null)
			return true;
		DrawingUndoManager undo = editor().getEditContext();
		editor().endTextEdit();
		undo.begin();
		for (int i = 0; i < TYPES.length; i++) {
			DrawingShape ph = PlaceholderUtil.findPagePlaceholder(page, TYPES[i]);
			if (ph != null && !boxes[i].isSelected())
				page.getShapeList().remove(ph);
			else if (ph == null && boxes[i].isSelected())
				page.getShapeList().add(create(i));
		}
		undo.end();
		undo.update();
		changed(page);
		editor().repaint();
		return true;
	}

	/** A layout's placeholder copies its master's; a master's is made at the default place. */
	private DrawingShape create(int i) {
		// A page that is not a SlideLayout, or a layout without a master, falls through to the
		// default placement.
		DrawingShape master = page instanceof SlideLayout l && l.getMaster() != null ? PlaceholderUtil.findPagePlaceholder(l.getMaster(), TYPES[i]) : null;
		if (master != null)
			return ShapeFactory.copyPlaceholderShape(page, master);
		Dimension d = context().getShowDocument().getSlideSize();
		double[] p = PLACES[i];
		DrawingShape s = new AutoShape(1);
		s.setContainer((DrawingContainer) page);
		s.setPlaceholder(new Placeholder(TYPES[i], 0));
		// Each fraction is multiplied by the slide size and truncated: for a 9600 by 7200 slide
		// the title gets x 480, y 288, width 8640 and height 1224.
		s.setBounds(new BoundsRectangle((int) (p[0] * d.width), (int) (p[1] * d.height), (int) (p[2] * d.width), (int) (p[3] * d.height)));
		s.setClientTextbox(new ShowClientTextbox());
		// Only the title and text placeholders get prompt text; date, number and footer start
		// empty.
		if (i < 2)
			s.getClientTextbox().setContent(i == 0 ? "Click to edit Master title style" : "Click to edit Master text styles");
		return s;
	}
}
