/*
 * Moves the current drawing selection by a fixed step in one of four directions, chosen once from
 * the command passed to the constructor. The SLIGHTLY commands, and the normal commands when grid
 * snapping is off, divide the step by the zoom factor before calling ShapeMover.move. With
 * snapping on, the normal commands instead move the selection's outer edge in the nudge direction
 * onto the grid. The exception is a single table with a valid cell selection, which has its cell
 * selection moved by nudgeTableCell while the shape itself stays put.
 */
package com.tf.show.action.drawing;

import com.tf.drawing.action.DrawingEditAction;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingBounds;
import com.tf.drawing.ShapeMover;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.show.documentview.editor.grid.GridSnapper;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.CellSelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

public class ShowNudgeAction extends DrawingEditAction {

	public static String nudgeUpCommand = "NUDGEUP_TABLE";
	
	public static String nudgeDownCommand = "NUDGEDOWN_TABLE";
	
	public static String nudgeLeftCommand = "NUDGELEFT_TABLE";
	
	public static String nudgeRightCommand = "NUDGERIGHT_TABLE";
	
    /**
     * Constructor for ShowNudgeAction.
     * @param context the drawing context to act on
     * @param a_command the nudge command name
     */
    public ShowNudgeAction(DrawingContext context, String a_command) {
        super();
        setContext(context);
        // Each recognised command sets a step of 20 on one axis; an unrecognised command leaves
        // both deltas at 0 and slightly false.
        if (a_command.equals("NUDGEUP")) {
            deltaX = 0;
            deltaY = -20;
            configure(a_command, true, true);
        } else if (a_command.equals("NUDGELEFT")) {
            deltaX = -20;
            deltaY = 0;
            configure(a_command, true, true);
        } else if (a_command.equals("NUDGERIGHT")) {
            deltaX = 20;
            deltaY = 0;
            configure(a_command, true, true);
        } else if (a_command.equals("NUDGEDOWN")) {
            deltaX = 0;
            deltaY = 20;
            configure(a_command, true, true);
        } else if (a_command.equals("NUDGEUPSLIGHTLY")) {
            deltaX = 0;
            deltaY = -20;
            configure(a_command, false, false);
            slightly = true;
        } else if (a_command.equals("NUDGELEFTSLIGHTLY")) {
            deltaX = -20;
            deltaY = 0;
            configure(a_command, false, false);
            slightly = true;
        } else if (a_command.equals("NUDGERIGHTSLIGHTLY")) {
            deltaX = 20;
            deltaY = 0;
            configure(a_command, false, false);
            slightly = true;
        } else if (a_command.equals("NUDGEDOWNSLIGHTLY")) {
            deltaX = 0;
            deltaY = 20;
            configure(a_command, false, false);
            slightly = true;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent a_event) {
        if (slightly) {
            // Zoom is divided by 100, so 200 gives a factor of 2.0 and a step of 20 becomes
            // Math.round(20 / 2.0) = 10; at 50 it becomes 40.
            float zoom = getContext().getDrawingBounds().getZoom() / 100.0f;
            ShapeMover.move(getContext(), Math.round(deltaX / zoom), Math.round(deltaY / zoom), true, true);
        } else {
        	// Without slightly, only a DrawingEditor context is handled, since the grid snapper
        	// comes from it; any other context is ignored.
        	if(getContext() instanceof DrawingEditor) {
        		DrawingEditor drawingEditor = (DrawingEditor)getContext();
        		GridSnapper snapper = drawingEditor.getGridSnapper();
        		if(snapper.isSnapEnabled()) {
        			int tempDeltaX = deltaX;
        			int tempDeltaY = deltaY;
        			DrawingBounds bounds = drawingEditor.getDrawingBounds();
        			DrawingSelection ds = drawingEditor.getEditorView().getPageModel().getSelection();
        			Rectangle bound = null;
        			// The direction is read from the event's action command, not the constructor's
        			// command; if it matches none of the four names, the constructor deltas are
        			// used unsnapped and without zoom scaling.
        			String cmd = a_event.getActionCommand();
        			
        			// A lone table with a valid cell selection moves its cell selection instead of
        			// the shape, and the method returns before any shape is moved.
        			if (ds.size() == 1 && ds.get(0) instanceof Beltran) {
        				
        				Beltran beltran = (Beltran) ds.get(0);
        				TableSelection tSel = TableSelection.createFor(beltran);
        				
        				if (tSel.isSelectionValid()) {
        					nudgeTableCell(drawingEditor, beltran, tSel, cmd);
        					return;
        				}
        			}
        			
                    // Builds the union of all selected bounds; e.g. (10,10,20,20) merged with
                    // (0,5,10,10) grows left and up to (0,5,30,25), keeping the old right and
                    // bottom edges at 30.
                    for (int i = 0; i < ds.size(); i++) {
                        Rectangle nextBounds = bounds.getBounds(ds.get(i));
                        if (bound == null) {
                            bound = new Rectangle(nextBounds);
                        } else {
                            if (bound.x > nextBounds.x) {
                                bound.width += bound.x - nextBounds.x;
                                bound.x = nextBounds.x;
                            }
                            if (bound.y > nextBounds.y) {
                                bound.height += bound.y - nextBounds.y;
                                bound.y = nextBounds.y;
                            }
                            if (bound.x + bound.width < nextBounds.x + nextBounds.width) {
                                bound.width = nextBounds.x + nextBounds.width - bound.x;
                            }
                            if (bound.y + bound.height < nextBounds.y + nextBounds.height) {
                                bound.height = nextBounds.y + nextBounds.height - bound.y;
                            }
                        }
                    }
                    // snap the edge of the selection bounds that faces the nudge direction
        			if (cmd.equals("NUDGEUP")) {
        				// The delta is the distance from the edge to its snapped position: if
        				// snapToGrid(130, 3) returned 120, tempDeltaY would be -10. These deltas
        				// are not divided by zoom.
        				tempDeltaY = snapper.snapToGrid(bound.y, 3) - bound.y;
        			} else if (cmd.equals("NUDGELEFT")) {
        				tempDeltaX = snapper.snapToGrid(bound.x, 1) - bound.x;
        			} else if (cmd.equals("NUDGERIGHT")) {
        				tempDeltaX = snapper.snapToGrid(bound.x + bound.width, 2) - (bound.x + bound.width);
        			} else if (cmd.equals("NUDGEDOWN")) {
        				tempDeltaY = snapper.snapToGrid(bound.y + bound.height, 4) - (bound.y + bound.height);
        			}
					
	        		ShapeMover.move(getContext(), tempDeltaX, tempDeltaY, true, true);
        		} else {
        			// Snapping off uses the same zoom-scaled step as the slightly path.
        			float zoom = getContext().getDrawingBounds().getZoom() / 100.0f;
	        		ShapeMover.move(getContext(), Math.round(deltaX / zoom), Math.round(deltaY / zoom), true, true);
        		}
        	}
        }
	}
	
	/** Moves the table's cell selection to the neighbouring cell in the nudge direction. */
	private void nudgeTableCell(DrawingEditor editor, Beltran orgTable, TableSelection tSel, String cmd) {
		// Point is used as (row, column) here, not as screen coordinates: x holds the row index
		// and y the column index.
		int sRow = tSel.getRow(), sCol = tSel.getColumn();
		Point selStartIndex = new Point(sRow, sCol);
		
		if (cmd.equals("NUDGEUP")) {
			
			// On the first row the selection stays where it is.
			if (sRow > 0) {
				selStartIndex.x -= 1;
			}
		
		} else if (cmd.equals("NUDGELEFT")) {
		
			// On the first column the selection stays where it is.
			if (sCol > 0) {
				selStartIndex.y -= 1;
			}
			
		} else if (cmd.equals("NUDGERIGHT")) {
		
			// Right and down step past the last spanned cell: with sCol 1, column span 2 and 4
			// columns, eCol is 2 and the new column is 3; on the last column the target is eCol
			// itself.
			int eCol = sCol + (tSel.getColumnSpan() - 1);
			
			if (eCol < (orgTable.getColumnSize() - 1)) {
				selStartIndex.y = eCol + 1;
			} else {
				selStartIndex.y = eCol;
			}
		
		} else if (cmd.equals("NUDGEDOWN")) {

			int eRow = sRow + (tSel.getRowSpan() - 1);
			
			if (eRow < (orgTable.getRowSize() - 1)) {
				selStartIndex.x = eRow + 1;
			} else {
				selStartIndex.x = eRow;
			}
		}
		
		// The new selection is this single cell, so a multi-cell span collapses to one cell.
		TableRow tr = orgTable.getTableRowList().get(selStartIndex.x);
		TableCell tc = tr.getTableCellList().get(selStartIndex.y);
		BeltranView tsView = (BeltranView) editor.getShowDocumentController().getView(orgTable);
		CellSelection cellSelection = tsView.getCellSelection(tc);
		TextRunProperties props = ((ShowTextBlock) cellSelection).getTextRunProperties();
		
		// Reapplies a copy of the current text run properties to the new cell selection, reached
		// through the ShowTextBlock cast above.
		props.apply(props.getCurrent().copy());
		
		// The table is updated and the editor repainted before the view selects the cell and marks
		// the selection active.
		TableUpdater.update(orgTable);
		editor.repaint();
		tsView.select((DrawingElement) cellSelection);
		cellSelection.setActive(true);
	}

    /**
     * True only for the four SLIGHTLY commands.
     */
    private boolean slightly;

    // distance to move the selection
    private int deltaX, deltaY;

    /**
     * Same magnitude as the steps set in the constructor, which use the literal 20.
     */
    public static final int NUDGE_STEP = 20;

}
