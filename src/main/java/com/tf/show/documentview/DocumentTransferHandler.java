/*
 * Exports the selected text of a JTextComponent or TextDocumentView for drag and clipboard, and
 * removes it afterwards when the transfer was a move. createTransferable snapshots the selection
 * range and sets the dragging flag, and exportDone deletes the moved text and then clears that
 * snapshot and the drop index of the companion DocumentDropHandler. The drop handler is built in
 * the constructor on the same component and supplies the drop position that removeDraggedText uses
 * to find where the original text ended up.
 */
package com.tf.show.documentview;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.common.ShowTransferable;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextRangeException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Transfer handler that exports the selected text of a text component.
 */
public class DocumentTransferHandler extends TransferHandler {

    private DocumentDropHandler dropHandler;
    /**
     * True from createTransferable until exportDone; readable through isDragging.
     */
    private boolean dragging = false;
    /**
     * Selection range captured when the export starts, -1 when no export is in progress; the move
     * removal uses these values rather than reading the component's selection again.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private EditorBasePane controller;

    public DocumentTransferHandler(EditorBasePane controller, JComponent c) {
        this.controller = controller;

        dropHandler = new DocumentDropHandler( this, c);
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // Only the selected text is transferred
        if (c instanceof JTextComponent) {
            JTextComponent component = (JTextComponent) c;

            dragging = true;
            selectionStart = component.getSelectionStart();
            selectionEnd = component.getSelectionEnd();

            return new ShowTransferable( new Object[] {component.getSelectedText()});
        } else if (c instanceof TextDocumentView) {
            TextDocumentView c2 = ((TextDocumentView) c);

            dragging = true;
            selectionStart = c2.getSelectionStart();
            selectionEnd = c2.getSelectionEnd();

            return new ShowTransferable( new Object[] {c2.getSelectedText()});
        }

        // Any other component type exports nothing.
        return null;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY_OR_MOVE;
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // Only a move deletes the source text; a copy leaves it in place.
        if (action == TransferHandler.MOVE) {
            removeDraggedText(source);
        }

        // State is cleared after every export, so the next drag starts with no drop index and no
        // stale range.
        dropHandler.resetDropIndex();
        dragging = false;
        selectionStart = -1;
        selectionEnd = -1;
    }

    private void removeDraggedText(JComponent component) {
        // A grouped undo update is opened here only when no drop location is known; the closing
        // call at the end runs whenever any update is open, so it closes either this one or one
        // already open at that point.
        if (!dropHandler.hasDropLocation())
            controller.getEditorContext().getUndoManager().beginUpdate();

        int realSelectionLength = selectionEnd - selectionStart;
        int realSelectionStart = selectionStart;

        if (dropHandler.hasDropLocation()) {
            int di = dropHandler.getDropIndex();

            // If the text was dropped before its own original position, the inserted copy pushes
            // the original right by its length: a selection 10..15 (length 5) dropped at index 3
            // is now at 15..20, so 5 characters are removed from 15.
            if ((di != -1) && (di < selectionStart))
                realSelectionStart += realSelectionLength;
        }

        if (component instanceof JTextComponent) {
            try {
                JTextComponent tc = (JTextComponent) component;
                Document document = tc.getDocument();

                document.remove(realSelectionStart, realSelectionLength);
            } catch (BadLocationException e) {
                // A range that is no longer valid is only logged, and the text stays in place.
                DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
            }
        } else if (component instanceof TextDocumentView) {
            TextDocumentView tc = (TextDocumentView) component;

            try {
                tc.getTextDocument().remove(realSelectionStart, realSelectionLength);
            } catch (TextRangeException e) {
                DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
            }
        }

        if (controller.getEditorContext().getUndoManager().getUpdateLevel() > 0)
            controller.getEditorContext().getUndoManager().endUpdate();
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        // Accepts the same three flavors DocumentDropHandler routes: plain string, local slide
        // list and local styled text.
        return (ShowTransferable.containsFlavor(flavors, ShowTransferable.getStringFlavor()) || ShowTransferable.containsFlavor(flavors,
                ShowTransferable.getLocalSlideListFlavor()) || ShowTransferable.containsFlavor(flavors, ShowTransferable.getLocalStyledTextFlavor()));
    }

    public boolean isDragging() {
        return dragging;
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public DocumentDropHandler getDropHandler() {
        return dropHandler;
    }

    /**
     * Package-level access to the controller for DocumentDropHandler, which needs its drop view.
     */
    static EditorBasePane getController(DocumentTransferHandler handler) {
        return handler.controller;
    }
}
