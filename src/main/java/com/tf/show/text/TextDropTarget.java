/*
 * Handles drag and drop onto a text pane. When an acceptable drag enters, it records in an
 * OutlineState which kind of data is coming. On a drop it may first make the pane the active,
 * focused view, and then inserts the data through the pane according to the flavors offered.
 * Slide-list and local flavors take separate paths, and only a slide-list insert can report the
 * drop as unsuccessful.
 */
package com.tf.show.text;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import javax.swing.JComponent;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.common.DropTargetHandler;
import com.tf.show.common.ShowTransferable;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.text.BulletTransferData;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.text.outlineview.OutlineState;

/**
 * DropTargetListener of a text pane. Handles the drag and drop events of
 * DropTarget.
 */
public class TextDropTarget extends DropTargetHandler {

    /**
     * A new OutlineState replaces this one each time an acceptable drag enters, so it reflects
     * only the latest drag.
     */
    OutlineState outline = new OutlineState();

    public TextDropTarget(EditorBasePane pane, JComponent comp) {
        super(comp);
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        super.dragEnter(dtde);
        if (isDragAcceptable(dtde)) {
            updateDropFlavor(dtde.getTransferable());
        }
    }

    private void updateDropFlavor(Transferable transferable) {
        outline = new OutlineState();
        DataFlavor[] flavors = transferable.getTransferDataFlavors();
        // The modes are checked in priority order: 0 for a slide list, 1 for bullets, and 2 for
        // styled text or a string. When none matches, the mode set by the new OutlineState is
        // kept.
        if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getSlideListFlavor())) {
            outline.setMode(0);
        }
        else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getBulletFlavor())) {
            outline.setMode(1);
        }
        else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getStyledTextFlavor())
                || ShowTransferable.containsFlavor(flavors, ShowTransferable.getStringFlavor())) {
            outline.setMode(2);
        }
    }

    /**
     * insert the dropped data.
     * 
     * @param dtde  the drop target drops event
     */
    @Override
    protected void onDrop(DropTargetDropEvent dtde) {

        TextPane textPane = (TextPane) component;

        boolean isSuccess = true;
        int action = dtde.getDropAction();

        // make this pane the active view when it is not editable yet
        if (!textPane.getBasePane().getEditState().isEditable()) {
            textPane.getBasePane().setActiveView(textPane.getView());
            textPane.requestFocus();
        }

        Transferable trf = dtde.getTransferable();

        try {
            DataFlavor[] flavors = dtde.getCurrentDataFlavors();

            // The drop checks flavors in a different order from dragEnter: styled text first, then
            // bullets, plain string, slide list, and finally the local flavors. A transferable
            // offering both styled text and a slide list is therefore marked as a slide list while
            // dragging but inserted as styled text.
            if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getStyledTextFlavor())) {
                dtde.acceptDrop(action);
                TextTransferData data = (TextTransferData) trf.getTransferData(ShowTransferable.getStyledTextFlavor());

                textPane.insertTransferData(data, action);

            }
            else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getBulletFlavor())) {
                dtde.acceptDrop(action);
                BulletTransferData textData = (BulletTransferData) trf.getTransferData(ShowTransferable.getBulletFlavor());

                textPane.insertClipData(textData.getData(), action);

            }
            else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getStringFlavor())) {
                dtde.acceptDrop(action);
                String data = (String) trf.getTransferData(ShowTransferable.getStringFlavor());

                textPane.insertText(data, action);

            }
            else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getSlideListFlavor())) {
                dtde.acceptDrop(action);

                Vector data = (Vector) trf.getTransferData(ShowTransferable.getSlideListFlavor());

                // Only this branch can change isSuccess, using the pane's result for the inserted
                // slide list.
                isSuccess = textPane.insertVector(data, action);

            }
            else if (ShowTransferable.containsFlavor(flavors, ShowTransferable.getLocalSlideListFlavor())
                    || ShowTransferable.containsFlavor(flavors, ShowTransferable.getLocalStyledTextFlavor())) {
                dtde.acceptDrop(action);
                // Local slide-list and styled-text data go to DropHandler with the whole drop
                // event and the base pane's document instead of being inserted by the pane.
                DropHandler.handleDrop(textPane.getBasePane().getDocument(), dtde);
            }

            dtde.dropComplete(isSuccess);
        }
        catch (Throwable th) {
            // Any failure is logged and the drop is completed as unsuccessful, and reset() still
            // runs afterwards.
            DebugLog.debug(DebugCategory.SHOW, th.getMessage(), th);
            dtde.dropComplete(false);
        }

        reset();
    }

    public OutlineState getOutline() {
        return outline;
    }
}
