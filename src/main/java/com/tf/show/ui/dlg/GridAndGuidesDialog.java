/*
 * Copies the editor's GridSnapper settings into four controls when the dialog is built and writes
 * all of them back on OK. The spacing is converted between the snapper's twips and the centimetres
 * the spinner shows, and the editor is then repainted.
 */
package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.grid.GridSnapper;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Snap-to-grid, grid spacing and the display of grid and guides of the slide editor. */
public class GridAndGuidesDialog extends ShowDialog {
	/**
	 * 1440 twips per inch divided by 2.54 cm per inch gives about 566.93 twips per centimetre.
	 */
	private static final double TWIPS_PER_CM = 1440 / 2.54;
	private final JCheckBox snap = new JCheckBox("Snap objects to grid"), showGrid = new JCheckBox("Display grid on screen"),
			showGuides = new JCheckBox("Display drawing guides on screen");
	private final JSpinner spacing = new JSpinner(new SpinnerNumberModel(0.2, 0.1, 5.0, 0.1));

	public GridAndGuidesDialog(ShowEditorContext context) {
		super(context, "Grid and Guides");
		GridSnapper g = editor().getGridSnapper();
		snap.setSelected(g.isSnapToGrid());
		showGrid.setSelected(g.isGridVisible());
		showGuides.setSelected(g.isVisible());
		// The value is rounded to two decimals: 113 twips gives 0.1993 cm, times 100 is 19.93,
		// which rounds to 20 and shows as 0.2.
		spacing.setValue(Math.round(g.getSpacing() / TWIPS_PER_CM * 100) / 100.0);
		row(null, snap);
		row("Grid spacing (cm):", spacing);
		row(null, showGrid);
		row(null, showGuides);
		finish();
	}

	@Override
	protected boolean apply() {
		GridSnapper g = editor().getGridSnapper();
		g.setSnapToGrid(snap.isSelected());
		// Converts back to twips, so 0.2 cm becomes about 113.39 and the spinner's 0.1 to 5.0
		// range allows roughly 57 to 2835.
		g.setSpacing((Double) spacing.getValue() * TWIPS_PER_CM);
		g.setGridVisible(showGrid.isSelected());
		g.setVisible(showGuides.isSelected());
		app.setUISelected(53, showGrid.isSelected());
		editor().repaint();
		return true;
	}
}
