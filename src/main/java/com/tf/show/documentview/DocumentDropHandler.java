/*
 * Handles a drop onto a component that implements DropReceiver, recording where the drop landed
 * and routing the data by flavor. The recorded index is kept after the drop and is cleared only by
 * resetDropIndex, which DocumentTransferHandler calls when an export ends, so the drag source can
 * still see where its own text was dropped.
 */
package com.tf.show.documentview;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.common.DropTargetHandler;
import com.tf.show.common.ShowTransferable;
import com.tf.showviewer.DropHandler;

import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JComponent;

public class DocumentDropHandler extends DropTargetHandler {

    /**
     * Character index of the last drop, or -1 when none is recorded; set in onDrop before the
     * import runs.
     */
    private int dropIndex = -1;
    final DocumentTransferHandler transferHandler2;

    public DocumentDropHandler( DocumentTransferHandler h, JComponent c) {
        super(c);
        this.transferHandler2 = h;
    }

    public int getDropIndex() {
        return dropIndex;
    }

    public void resetDropIndex() {
        dropIndex = -1;
    }

    @Override
    protected void onDrop(DropTargetDropEvent e) {
        if (component instanceof DropReceiver) {
            DropReceiver receiver = (DropReceiver) component;
            // Stored before importing so that removeDraggedText in the transfer handler can shift
            // its removal range when the drop lands before the dragged text.
            dropIndex = receiver.indexAt( e.getLocation());

            try {
                boolean acceptDrop = false;
                int action = e.getDropAction();

                // Plain string is checked first, so a drop offering both a string and a slide-list
                // flavor is imported as text.
                if (ShowTransferable.containsFlavor(e.getCurrentDataFlavors(), ShowTransferable.getStringFlavor())) {
                    e.acceptDrop(action);
                    acceptDrop = receiver.importText( (String)e.getTransferable().getTransferData(ShowTransferable.getStringFlavor()), action);
                } else if (ShowTransferable.containsFlavor(e.getCurrentDataFlavors(), ShowTransferable.getLocalSlideListFlavor()) || ShowTransferable.containsFlavor(e.getCurrentDataFlavors(), ShowTransferable.getLocalStyledTextFlavor())) {
                    e.acceptDrop(action);
                    // Slide lists and styled text go to DropHandler with the controller's drop
                    // view, and the drop is then reported as successful.
                    DropHandler.handleDrop(DocumentTransferHandler.getController(transferHandler2).getDropView(), e);
                    acceptDrop = true;
                }

                e.dropComplete(acceptDrop);
            } catch (Throwable t) {
                // Any failure, including a failed data fetch or non-String data in the cast above,
                // is logged and the drop is reported as not completed.
                DebugLog.log(DebugCategory.SHOW, t.getMessage(), t);
                e.dropComplete(false);
            }

            reset();
        }
    }

}
