/*
 * Edits slide backgrounds as undoable changes: loadCurrentBackground fills the controls from the
 * current slide, OK writes them to that slide, and Apply to All writes them to every slide and
 * closes the dialog. A background is either null, meaning the master's is used, or a new filled
 * shape of the picked colour. The master-graphics flag is written in either case.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument2;

import java.awt.Color;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;

/** Sets the background colour of the current or every slide, or returns them to the master's background. */
public class BackgroundDialog extends ShowDialog {
	private final JButton colorButton = new JButton("      ");
	private final JCheckBox useMaster = new JCheckBox("Use the master's background");
	private final JCheckBox omitGraphics = new JCheckBox("Omit background graphics from master");
	private Color color = Color.WHITE;

	public BackgroundDialog(ShowEditorContext context) {
		super(context, "Background");
		// Picking a colour turns off Use the master's background, because while that box is ticked
		// the colour is not written. Cancelling the chooser leaves both unchanged.
		colorButton.addActionListener(e -> {
			Color c = JColorChooser.showDialog(this, "Background Color", color);
			if (c != null) {
				colorButton.setBackground(color = c);
				useMaster.setSelected(false);
			}
		});
		row("Fill color:", colorButton);
		row(null, useMaster);
		row(null, omitGraphics);
		finish(button("Apply to All", () -> {
			applyTo(context().getShowDocument().getSlides());
			dispose();
		}));
	}

	/** Shows the current slide's background settings. */
	public void loadCurrentBackground() {
		ShowDocument2 slide = currentSlide();
		if (slide == null)
			return;
		DrawingShape bg = slide.getBackground();
		useMaster.setSelected(bg == null);
		// The colour keeps its previous value unless the slide has its own background with a
		// resolvable fill colour.
		if (bg != null && bg.getFillFormat().getColor() != null && bg.getFillFormat().getColor().getColor(bg) != null)
			color = bg.getFillFormat().getColor().getColor(bg);
		colorButton.setBackground(color);
		omitGraphics.setSelected(!slide.isShowMasterShapes());
	}

	/** OK applies to the current slide. */
	@Override
	protected boolean apply() {
		if (currentSlide() != null)
			applyTo(List.of(currentSlide()));
		return true;
	}

	private void applyTo(List<? extends ShowDocument2> slides) {
		// All the slides' changes form one compound undo step. The finally block closes the step
		// even if a change throws, so the undo manager is not left open.
		context().getUndoManager().beginCompound();
		try {
			for (ShowDocument2 s : slides)
				changeState(s, () -> {
					s.setBackground(useMaster.isSelected() ? null : background());
					s.setShowMasterShapes(!omitGraphics.isSelected());
				});
		} finally {
			context().getUndoManager().endCompound();
		}
		editor().repaint();
	}

	/** A page-filling rectangle of the chosen colour. */
	private DrawingShape background() {
		DrawingShape bg = new DrawingShape(1);
		FillSource fill = new FillSource();
		fill.setColor(new DrawingColor(color));
		bg.setFillFormat(fill);
		return bg;
	}
}
