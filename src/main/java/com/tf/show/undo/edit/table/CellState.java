package com.tf.show.undo.edit.table;

import com.tf.drawing.DrawingElement;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.show.text.ShowTextBlock;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Internal helper object used by CellTextEdit to store the table cell text editing state.
 */
class CellState {
	private Point cell;
	private boolean textMode;
	private int textStart;
	private int textEnd;
	private ArrayList rowHeights;
	final CellTextEdit owner;
	
	/**
	 * Constructor. Store state, which is defined as the row & column indices of the selected table cell,
	 * along with either the character start/end offsets in text editing mode, or the row heights in table
	 * selection (non-text selection) mode.
	 */
	public CellState(CellTextEdit owner, Beltran beltran, BeltranView view) {
		// The view must have a selected element, since its editing flag is read here.
		this.owner = owner;
		this.cell = view.getSelectedCell();
		DrawingElement drawingTable = view.getSelectedElement();
		// When it reports text editing, the selected element must be a ShowTextBlock or the cast
		// below fails.
		this.textMode = drawingTable.isTextEditing();
		if (this.textMode) {
			TextRunProperties props = ((ShowTextBlock)drawingTable).getTextRunProperties();
			this.textStart = props.getSelectionStart();
			this.textEnd = props.getSelectionEnd();
		}
		else {
			// Outside text mode the offsets stay 0; in text mode rowHeights stays null.
			TableSelection selection = TableSelection.getInstance(beltran);		
			this.rowHeights = selection.getRowHeights();
		}
	}

	static Point getCell(CellState cellState) {
		return cellState.cell;
	}
	
	static boolean isTextMode(CellState cellState) {
		return cellState.textMode;
	}

	static int getTextStart(CellState cellState) {
		return cellState.textStart;
	}

	static int getTextEnd(CellState cellState) {
		return cellState.textEnd;
	}
	
	static ArrayList getRowHeights(CellState cellState) {
		return cellState.rowHeights;
	}
}
