/*
 * Edits the cell properties of every selected table as one compound undo step. For each table,
 * cells picks the cells the way the table commands do, and loadSelection shows the first such
 * cell's format. apply overwrites fill, anchor and all four margins on each cell inside a
 * TableCellUndoEdit posted to the compound. Margins are shown in centimetres and stored as
 * STCoordinate values in twips, and a chosen border preset is passed to the table toolbar after
 * the cells are written.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.handler.TableBorderType;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Fill, vertical alignment and internal margins of the caret's table cell, else of the selected cells (all cells without
 * either), and a border preset drawn in the table toolbar's line.
 */
public class FormatTableDialog extends ShowDialog {
	/**
	 * 1440 twips per inch divided by 2.54 cm per inch, about 566.93 twips per centimetre.
	 */
	private static final double TWIPS_PER_CM = 1440 / 2.54;
	private static final String[] FILLS = { "Table style fill", "No fill", "Solid color" };
	private final JComboBox<String> fill = new JComboBox<>(FILLS);
	private final JButton colorButton = new JButton("      ");
	private final JComboBox<STTextAnchoringType> anchor = new JComboBox<>(STTextAnchoringType.values());
	/**
	 * The defaults of 0.25 cm and 0.13 cm come out as 142 and 74 twips after rounding.
	 */
	private final JSpinner left = margin(0.25), right = margin(0.25), top = margin(0.13), bottom = margin(0.13);
	private Color color = Color.WHITE;
	private final JComboBox<Object> borders = new JComboBox<>(TableBorderType.values());

	public FormatTableDialog(ShowEditorContext context) {
		super(context, "Format Table");
		colorButton.setBackground(color);
		colorButton.addActionListener(e -> {
			Color c = JColorChooser.showDialog(this, "Fill Color", color);
			if (c != null) {
				colorButton.setBackground(color = c);
				// Picking a colour switches the fill to Solid color, since only that choice writes
				// the colour.
				fill.setSelectedIndex(2);
			}
		});
		row("Fill:", fill);
		row("Fill color:", colorButton);
		row("Vertical alignment:", anchor);
		row("Left margin (cm):", left);
		row("Right margin (cm):", right);
		row("Top margin (cm):", top);
		row("Bottom margin (cm):", bottom);
		// "Unchanged" is put in front of the presets, so index 0 is a String and apply's
		// instanceof check skips it.
		borders.insertItemAt("Unchanged", 0);
		borders.setSelectedIndex(0);
		row("Borders (table toolbar line):", borders);
		finish();
	}

	private static JSpinner margin(double cm) {
		return new JSpinner(new SpinnerNumberModel(cm, 0.0, 10.0, 0.01));
	}

	/** The selected tables. */
	private List<Beltran> tables() {
		List<Beltran> list = new ArrayList<>();
		DrawingSelection sel = editor().getSelectedShapes();
		for (int i = 0; sel != null && i < sel.size(); i++)
			if (sel.getShape(i) instanceof Beltran b)
				list.add(b);
		return list;
	}

	/** The cells to format, as the table commands take them: the caret's cell, else the table's selected cells, else all. */
	private List<TableCell> cells(Beltran t) {
		BeltranView view = (BeltranView) editor().getSlideView().getBeltranView(t);
		DrawingElement caret = view == null ? null : view.getSelectedElement();
		// A caret inside a cell wins over any cell selection, and only that one cell is formatted.
		if (caret != null && caret.isCellSelection())
			return List.of(view.getCellAt((CellSelection) caret));
		// Without selected cells, every cell of the table is taken.
		boolean some = TableSelection.forTable(t).hasSelection();
		List<TableCell> list = new ArrayList<>();
		for (Object r : t.getTableRowList())
			for (Object c : ((TableRow) r).getTableCellList())
				if (!some || ((TableCell) c).isSelected())
					list.add((TableCell) c);
		return list;
	}

	/** Shows the format of the first cell to format. */
	public void loadSelection() {
		for (Beltran t : tables())
			for (TableCell c : cells(t)) {
				TableCellProperties p = c.getTableCellProperties();
				FillContext f = p.getFillContext();
				// The fill combo gets 0 for no fill context or table-style fill, 1 for no fill,
				// and 2 for any other type.
				fill.setSelectedIndex(f == null || f.getFillType() == FillType.TableStyleFill ? 0 : f.getFillType() == FillType.NoFill ? 1 : 2);
				if (f != null && f.getColor() != null && f.getColor().getColor(t) != null)
					colorButton.setBackground(color = f.getColor().getColor(t));
				anchor.setSelectedItem(p.getAnchor());
				load(left, p.getLeftMargin());
				load(right, p.getRightMargin());
				load(top, p.getTopMargin());
				load(bottom, p.getBottomMargin());
				// Only the first cell of the first table is shown. With no cells, the controls
				// keep their defaults.
				return;
			}
	}

	private static void load(JSpinner s, STCoordinate v) {
		if (v != null)
			s.setValue(Math.round(v.getValue() / TWIPS_PER_CM * 100) / 100.0);
	}

	private static STCoordinate twips(JSpinner s) {
		return STCoordinate.valueOf(Math.round((Double) s.getValue() * TWIPS_PER_CM));
	}

	@Override
	protected boolean apply() {
		ShowUndoManager undo = context().getUndoManager();
		undo.beginCompound();
		try {
			for (Beltran t : tables()) {
				TableCellUndoEdit edit = new TableCellUndoEdit(context(), currentSlide(), t);
				edit.begin();
				for (TableCell c : cells(t)) {
					TableCellProperties p = c.getTableCellProperties();
					FillContext f = new FillContext();
					// The combo index maps directly onto this array, so FILLS and the array must
					// keep the same order.
					f.setFillType(new FillType[] { FillType.TableStyleFill, FillType.NoFill, FillType.SolidFill }[fill.getSelectedIndex()]);
					if (fill.getSelectedIndex() == 2)
						f.setColor(new ColorSource(color));
					// Every property is written to each cell from what is shown, including a
					// margin or anchor the user did not touch.
					p.setFillContext(f);
					p.setAnchor((STTextAnchoringType) anchor.getSelectedItem());
					p.setLeftMargin(twips(left));
					p.setRightMargin(twips(right));
					p.setTopMargin(twips(top));
					p.setBottomMargin(twips(bottom));
				}
				edit.end();
				// The edit is posted inside the open compound, so each table's edit joins the
				// single undo step.
				undo.postEdit(edit);
				t.fireTableCellChangeEvent();
			}
			if (borders.getSelectedItem() instanceof TableBorderType b)
				context().getEditorUI().getTableToolBar().applyBorder(b);
		} finally {
			undo.endCompound();
		}
		// The refresh runs after the compound is closed.
		changed(currentSlide());
		editor().repaint();
		return true;
	}
}
