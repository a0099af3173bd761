/*
 * Drop handler for a TextEditor component. It records the text index under the drop point, rejects
 * drops that would land inside the current selection, and inserts styled text or a plain string.
 * The recorded index stays readable through getDropIndex until resetDropIndex sets it back to -1.
 */
package com.tf.show.text;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JComponent;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.common.DropTargetHandler;
import com.tf.show.common.ShowTransferable;
import com.tf.showviewer.text.TextTransferData;

public class IndexDropTarget extends DropTargetHandler {

    /**
     * A value of -1 means no drop position has been recorded.
     */
    private int dropIndex;

    public IndexDropTarget(JComponent component) {
        super(component);
        dropIndex = -1;
    }

    public int getDropIndex() {
        return dropIndex;
    }

    public void resetDropIndex() {
        dropIndex = -1;
    }

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        super.dragEnter(dtde);
        if (isDragAcceptable(dtde)) {
            TextEditor textEditor = (TextEditor) component;
            // activate textbox
            textEditor.getBasePane().getEditorState().getSelectionState().getCaretState().refreshCaret();
        }
    }

    @Override
    protected void onDrop(DropTargetDropEvent dtde) {
        TextEditor textEditor = (TextEditor) component;
        int selectStart = textEditor.getSelectionStart();
        int selectEnd = textEditor.getSelectionEnd();

        // The index is stored before the rejection checks, so it stays set even when the drop is
        // rejected.
        dropIndex = textEditor.getIndexAt(dtde.getLocation());

        // A move into the selection is rejected only when the transfer handler is blocked, and the
        // check includes both ends: with a selection of 5 to 9, a move to 5 or 9 is rejected.
        if (((ShowEditState) getTransferHandler()).isBlocked()) {
            if (dtde.getDropAction() == DnDConstants.ACTION_MOVE && selectStart <= dropIndex
                    && dropIndex <= selectEnd) {
                // move drop inside the selection
                dtde.rejectDrop();
                reset();
                return;
            }
        }

        // A copy is rejected whether or not the handler is blocked, but only strictly inside the
        // selection: with 5 to 9, copies to 5 or 9 are allowed while a copy to 7 is rejected.
        if (dtde.getDropAction() == DnDConstants.ACTION_COPY && selectStart < dropIndex
                && dropIndex < selectEnd) {
            // copy drop inside the selection
            dtde.rejectDrop();
            reset();
            return;
        }

        

        int dropAction = dtde.getDropAction();
        boolean isSuccess = true;

        Transferable trf = dtde.getTransferable();

        try {
            // Styled text is preferred over a plain string when both flavors are offered.
            if (ShowTransferable.containsFlavor(dtde.getCurrentDataFlavors(), 
                    ShowTransferable.getStyledTextFlavor())) {
                dtde.acceptDrop(dropAction);

                TextTransferData data = (TextTransferData) trf.getTransferData(ShowTransferable.getStyledTextFlavor());
                textEditor.insertTransferData(data, dropAction);

            }
            else if (ShowTransferable.containsFlavor(dtde.getCurrentDataFlavors(), 
                    ShowTransferable.getStringFlavor())) {
                dtde.acceptDrop(dropAction);
                textEditor.insertText((String) trf.getTransferData(ShowTransferable.getStringFlavor()), dropAction);
            }

            dtde.dropComplete(isSuccess);
        }
        catch (Throwable th) {
            DebugLog.debug(DebugCategory.SHOW, th.getMessage(), th);
            dtde.dropComplete(false);
        }

        // reset() runs on every exit path, including both rejections.
        reset();
    }
    
}
