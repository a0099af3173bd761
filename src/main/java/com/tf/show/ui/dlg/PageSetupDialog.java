/*
 * Loads the document's page setup into a size preset list, width and height spinners in inches, a
 * first-number spinner and two orientation buttons. OK writes the values back in twips, 1440 per
 * inch. When the slide size changes, every shape of every master, layout and slide is scaled by
 * the width and height ratios, and the undo history is discarded. Every slide is then marked
 * changed and its shapes' text views are updated, whether or not the size changed.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeTextView;
import com.tf.drawing.util.SelectionUtils;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextTransferData;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Slide size (presets or custom, in inches), slide and notes orientation and the first slide number; shapes are scaled to a new size. */
public class PageSetupDialog extends ShowDialog {
	/**
	 * The entries are indexed like INCHES and PAPER; Custom is last and has no INCHES entry.
	 */
	private static final String[] SIZES = { "On-screen Show (4:3)", "On-screen Show (16:9)", "On-screen Show (16:10)", "Letter Paper",
			"A4 Paper", "35mm Slides", "Custom" };
	/** Preset sizes in inches. */
	private static final double[][] INCHES = { { 10, 7.5 }, { 10, 5.625 }, { 10, 6.25 }, { 10, 7.5 }, { 10.83, 7.5 }, { 11.25, 7.5 } };
	/** Paper size codes of the sizes, as PresentationPartWriter maps them to a type (6: custom, no type). */
	private static final int[] PAPER = { 0, 6, 6, 1, 2, 3, 6 };
	private final JComboBox<String> size = new JComboBox<>(SIZES);
	private final JSpinner width = new JSpinner(new SpinnerNumberModel(10.0, 1.0, 56.0, 0.01)),
			height = new JSpinner(new SpinnerNumberModel(7.5, 1.0, 56.0, 0.01));
	private final JSpinner first = new JSpinner(new SpinnerNumberModel(1, 0, 9999, 1));
	private final JRadioButton slidesPortrait = new JRadioButton("Slides portrait"), notesPortrait = new JRadioButton("Notes portrait");

	public PageSetupDialog(ShowEditorContext context) {
		super(context, "Page Setup");
		PageSetup ps = context.getShowDocument().getPageSetup();
		Dimension d = ps.getSlideSize();
		width.setValue(d.width / 1440.0);
		height.setValue(d.height / 1440.0);
		first.setValue(ps.getFirstSlideNumber());
		notesPortrait.setSelected(ps.isNotesPortrait());
		// Portrait is worked out from the size rather than read from a stored flag, so a square
		// slide counts as landscape.
		slidesPortrait.setSelected(d.height > d.width);
		// The choice is Custom unless a preset matches. Scanning from the last preset down leaves
		// the lowest matching index: 10 by 7.5 in matches both On-screen Show (4:3) and Letter
		// Paper, and the first is selected.
		size.setSelectedIndex(SIZES.length - 1);
		// Comparing the longer side with the first value and the shorter side with the second
		// matches a preset in either orientation.
		for (int i = INCHES.length - 1; i >= 0; i--)
			if (Math.round(INCHES[i][0] * 1440) == Math.max(d.width, d.height) && Math.round(INCHES[i][1] * 1440) == Math.min(d.width, d.height))
				size.setSelectedIndex(i);
		// The listener is added after the initial selection, so selecting the matching preset
		// above does not overwrite the loaded width and height.
		size.addActionListener(e -> preset());
		// Toggling swaps the two spinners, so 10 by 5.625 becomes 5.625 by 10. The button is in no
		// group, so each click toggles it.
		slidesPortrait.addActionListener(e -> {
			Object w = width.getValue();
			width.setValue(height.getValue());
			height.setValue(w);
		});
		row("Slides sized for:", size);
		row("Width (in):", width);
		row("Height (in):", height);
		row("Number slides from:", first);
		row("Orientation:", slidesPortrait);
		row(null, notesPortrait);
		finish();
	}

	private void preset() {
		int i = size.getSelectedIndex();
		// Custom keeps whatever width and height are currently entered.
		if (i >= INCHES.length)
			return;
		boolean portrait = slidesPortrait.isSelected();
		width.setValue(INCHES[i][portrait ? 1 : 0]);
		height.setValue(INCHES[i][portrait ? 0 : 1]);
	}

	@Override
	protected boolean apply() {
		ShowDocument doc = context().getShowDocument();
		PageSetup ps = doc.getPageSetup();
		Dimension old = ps.getSlideSize();
		// Inches are converted back to twips and rounded, so 5.625 in gives 8100.
		Dimension now = new Dimension((int) Math.round((Double) width.getValue() * 1440), (int) Math.round((Double) height.getValue() * 1440));
		ps.setFirstSlideNumber((Integer) first.getValue());
		ps.setNotesPortrait(notesPortrait.isSelected());
		ps.setPaperSize(PAPER[size.getSelectedIndex()]);
		// Dimension equality compares width and height, so only a real size change scales the
		// shapes.
		if (!now.equals(old)) {
			ps.setSlideSize(now);
			List<ShowDocument2> pages = new ArrayList<>(doc.getMasters());
			pages.addAll(doc.getLayouts());
			pages.addAll(doc.getSlides());
			for (ShowDocument2 p : pages)
				for (DrawingShape s : p.getShapeList())
					scale(s, now.width / (double) old.width, now.height / (double) old.height);
			// The scaling is not recorded as an undoable edit, and the undo history is cleared
			// after it.
			context().getUndoManager().discardEdits();
		}
		for (ShowDocument2 s : doc.getSlides()) {
			changed(s);
			for (DrawingShape shape : SelectionUtils.expandGroups(new DrawingSelection(s.getShapeList()), true)) // the text views (grouped ones too) are made anew, so slide numbers are laid out at their new widths
				if (shape.getTextModel() instanceof TextTransferData t && t.getProperty(ShapeTextView.class) instanceof TextDocumentView v)
					v.updateUI();
		}
		editor().repaint();
		return true;
	}

	/** Scales a shape's own bounds (inherited ones follow their master's). */
	private static void scale(DrawingShape s, double sx, double sy) {
		BoundsRectangle b = s.getBounds();
		// The test is identity, not equality: a shape whose bounds merely equal its master's still
		// gets its own scaled copy.
		if (s.getMasterShape() != null && b == s.getMasterShape().getBounds())
			return;
		// Each value is rounded separately, so x plus width can differ by one from the scaled
		// right edge.
		s.setBounds(new BoundsRectangle((int) Math.round(b.x * sx), (int) Math.round(b.y * sy), (int) Math.round(b.width * sx),
				(int) Math.round(b.height * sy)));
	}
}
