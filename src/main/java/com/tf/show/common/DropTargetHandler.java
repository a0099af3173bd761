package com.tf.show.common;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * DropTargetHandler tracks the drag and drop state of a component.
 */
public class DropTargetHandler implements DropTargetListener {

    /** the component that is the target of this DnD operation. */
    protected JComponent component;

    /** indicates whether the drag was recognized as valid. */
    protected boolean dragAccepted = false;

    /** the current drag location. */
    private Point dragLocation = null;

    /** the drop location. */
    private Point dropLocation = null;

    /** indicates whether a drop is possible. */
    protected boolean importable = false;
    
    /**
     * Captured at construction, and looked up again on first use if it was still null then.
     */
    private TransferHandler transferHandler;

    /**
     * Creates a new DropTargetHandler.
     * @param component the component that can act as a drop target
     */
    public DropTargetHandler(final JComponent component) {
        // The DropTarget constructor registers itself on the component, so no field is needed to
        // keep it.
        new DropTarget(component, this);
        this.component = component;
        transferHandler = component.getTransferHandler();
    }

    /**
     * Determines whether or not to accept the current drag operation.
     * @param dtde the DropTargetDragEvent object
     */
    protected boolean isDragAcceptable(DropTargetDragEvent dtde) {
        // Accepts only when dragEnter found an importable flavor and the source offers move or
        // copy. A link-only drag is rejected.
        int sa = dtde.getSourceActions();
        if (importable && ((sa & (DnDConstants.ACTION_MOVE | DnDConstants.ACTION_COPY)) != 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called when the drag enters the drop target. Gives us a chance to
     * give some visual clue
     * @param dtde the DropTargetDragEvent object
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        // Computed once per entry. dragOver and dropActionChanged reuse this result rather than
        // asking the TransferHandler again.
        importable = getTransferHandler().canImport(component, dtde.getCurrentDataFlavors());
        
        if (!isDragAcceptable(dtde)) {
            dtde.rejectDrag();
        } else {
            dragAccepted = true;
            // Clears any earlier drop so hasDropLocation() is false for the new drag.
            dropLocation = null;
            dtde.acceptDrag(dtde.getDropAction());
        }
    }

    /**
     * Called while the drag operation is ongoing.
     * @param dtde the DropTargetDragEvent object
     */
    public void dragOver(DropTargetDragEvent dtde) {
        if (!isDragAcceptable(dtde)) {
            dtde.rejectDrag();
        } else {
            dtde.acceptDrag(dtde.getDropAction());
            // Stored before the repaint so painting code can draw feedback at the current point.
            dragLocation = dtde.getLocation();
            component.repaint();
        }
    }

    /**
     * Called when the user changes the drop action.
     * @param dtde the DropTargetDragEvent object
     */
    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (!isDragAcceptable(dtde)) {
            dtde.rejectDrag();
        } else {
            dtde.acceptDrag(dtde.getDropAction());
        }
    }
    /**
     * Called when the drag operation has exited the drop target.
     * @param dte the DropTargetEvent object
     */
    public void dragExit(DropTargetEvent dte) {
        // Clears only the drag state. A stored drop location survives until the next accepted
        // dragEnter.
        reset();
    }

    /**
     * Called when the drag operation has terminated with with a drop on
     * the operable drop target.
     * @param dtde the DropTargetDropEvent object
     */
    public void drop(DropTargetDropEvent dtde) {
        // Stored before onDrop so overrides can read getDropLocation().
        dropLocation = new Point(dtde.getLocation());
        // drop() itself neither accepts nor completes the drop. An override of onDrop must call
        // acceptDrop or rejectDrop and then dropComplete on the event.
        onDrop(dtde);
        reset();
    }

    /**
     * Called by drop() after the drop location has been stored.
     * @param dtde the DropTargetDropEvent object
     */
    protected void onDrop(DropTargetDropEvent dtde) {}

    /**
     * Accessor that returns the accepted state of the drag.
     */
    public boolean isDragAccepted() {
        return dragAccepted;
    }

    /**
     * Accessor that return the location where the drag occurred.
     */
    public Point getDragLocation() {
        // Returns the stored Point itself, not a copy. It is null outside an accepted drag.
        return dragLocation;
    }

    /**
     * Accessor that return the location where the drop occurred.
     */
    public Point getDropLocation() {
        // Returns a copy so callers cannot move the stored point. Call this only when
        // hasDropLocation() is true.
        return new Point(dropLocation);
    }
 
    /**
     * Method that resets a drag
     */
    protected void reset() {
        dragAccepted = false;
        dragLocation = null;
        component.repaint();
    }

    /**
     * Returns whether or not a drop occured
     * @return boolean return true if a drop occured
     */
    public boolean hasDropLocation() {
        return (dropLocation != null);
    }
    
    public TransferHandler getTransferHandler() {
        // The component's handler may be set after this listener is built.
        if (transferHandler == null) {
            transferHandler = component.getTransferHandler();
        }
        return transferHandler;
    }
}
