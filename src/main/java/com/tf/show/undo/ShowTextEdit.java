/*
 * Groups the typing edits of one text session and, on undo or redo, puts the caret or active text
 * back where the typing happened. In a DrawingEditor the constructor records a target, which is
 * the shape of the active text block or else the whole selection; for a Beltran target it also
 * records the edited cell's location. In an OutlineView it records the caret position minus one.
 * undo and redo select the target, run the child edits, restore the text state through applyState
 * and repaint.
 */
package com.tf.show.undo;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeView;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.text.TextDataUtil;
import com.tf.showviewer.text.TextTransferData;

import java.awt.Point;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class ShowTextEdit extends ShowCompoundEdit {
	
	private boolean isTable = false;
	private DrawingShape target = null;
    /**
     * Location from CellLocator; getTableText reads x as the row index and y as the cell index
     * within that row.
     */
    private Point cellPoint = null;
	private boolean isOutline = false;
	/**
	 * Stays -1 unless an outline view recorded its caret; for example, a caret at 10 stores 9.
	 */
	private int outlineIndex = -1;
	final ShowUndoManager owner;

    /**
     * Constructs a text edit for the current document view.
     * @param owner_ the undo manager
     * @param context the editor context
     */
	public ShowTextEdit(ShowUndoManager owner_, ShowEditorContext context) {
		super(context);
		
		this.owner = owner_;

		if (documentView instanceof DrawingEditor) {
			DrawingEditor sdv = (DrawingEditor) documentView;
			ShowTextBlock textBlock = sdv.getViewManager().getActiveText();
			if (textBlock != null) {
				this.target= textBlock.getShape();
			} else {
				// With no active text the target is the selection itself, which applyState handles
				// as a DrawingSelection.
				this.target = sdv.getCurrentDocument().getShapeList().getSelection();
			}

			isTable = target instanceof Beltran;
	        if (isTable) {
	        	TableCell cell;
	        	// Assumes the view of a Beltran target is a BeltranView and the editing text is a
	        	// CellSelection.
	        	cell = ((BeltranView)sdv.getViewManager().getView(target)).getCell((CellSelection)sdv.getEditingText());
	            cellPoint = CellLocator.locate((Beltran)target, cell);
	        }
		} else if (documentView instanceof OutlineView) {
			isOutline = true;
			OutlineView so = (OutlineView) documentView;
			this.outlineIndex = so.getTextPane().getCaretPosition() - 1;
		}
	}
	
	public void undo() throws CannotUndoException {
		// Order matters here: the target is selected before the child edits run, and the text
		// state is restored after them.
		selectTarget(target);
        super.undo();
        applyState();
        getUiPane().getDrawingContext().repaint();
	}

	public void redo() throws CannotRedoException {
		selectTarget(target);
        super.redo();
        applyState();
        getUiPane().getDrawingContext().repaint();
	}

	/**
	 * Selects target shape of this edit
	 * @param selectedShape selected shape
	 */
	private void selectTarget(DrawingShape selectedShape) {
		if (documentView instanceof DrawingEditor) {
			DrawingEditor docView = (DrawingEditor) documentView;
			
			ShowTextBlock textBlock = docView.getEditingText();
			if (textBlock != null) {
				textBlock.setActive(false);
			}
			
	        DrawingSelection selection = docView.getCurrentDocument().getShapeList().getSelection();
			for (int i = 0; i < selection.getShapeCount(); i++) {
	        	DrawingShape shape = selection.getShape(i);
	            // Only other Beltran shapes lose their cell selection, and only when the target is
	            // a table, so the target keeps its cells.
	            if (!shape.equals(selectedShape)) {
	                if (isTable && shape instanceof Beltran) {
	                	TableUpdater.clearSelection((Beltran) shape);
	                }
	            }
	        }
	        selection.setSelected(false);

	        target.setSelected(true);
		}
	}
	
	private ShowTextBlock getTableText(boolean select) {
		DrawingEditor docView = (DrawingEditor) documentView;
        Beltran beltran = (Beltran) target;

        // A text change event for the recorded cell is fired before that cell's text view is
        // looked up.
        beltran.fireTableTextChangeEvent(cellPoint);
        ShapeView view = docView.getViewManager().getView(target);
        CellSelection cs = ((BeltranView) (Object) view).getCellText(
                beltran.getTableRowList().get(cellPoint.x).getTableCellList().get(cellPoint.y)
            );
        
        if (select) {
            view.setActiveText(cs);
        }
        return (ShowTextBlock)cs;
	}

    /**
     * Applies state to viewer and selection
     */
	private void applyState() {
		if (isOutline) {
			// When the outline view is not current, the outline pane is activated before its caret
			// is moved.
			if (documentView instanceof OutlineView == false) {
				getUiPane().getOutlineTextPane().activate();
			}
			getUiPane().getOutlineTextPane().setCaretPosition(outlineIndex);
		} else {
	        if (isTable) {
	            ShowTextBlock query = getTableText(true);
	            query.setActive(true);
	        } else if (target instanceof DrawingSelection) {
	            DrawingSelection selection = (DrawingSelection) target;
	            for (int i = 0; i < selection.getShapeCount(); i++) {
	            	TextTransferData textData = TextDataUtil.getTextData(selection.getShape(i));
	                if (textData != null) {
	                	textData.refresh();
	                }
	            }
	        } else {
	            if (documentView instanceof DrawingEditor) {
	            	// For a single shape, its text data is refreshed and the text reactivated, but
	            	// only inside a DrawingEditor.
	            	ShowTextBlock text = (ShowTextBlock) ((DrawingEditor) documentView).getViewManager().getView(target).getText();
	            	text.getTextData().refresh();
					text.setActive(true);
	            }
	        }
		}
	}
}
