package com.tf.show.text;

import com.tf.show.common.ShowTransferable;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import com.tf.showviewer.text.TextTransferData;
import java.awt.dnd.DnDConstants;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

/**
 * Transfer handler of a text editor: exports the selection as styled and plain text, accepts dropped text,
 * and is blocked while a drag from its own selection runs (so the text is not dropped onto itself).
 */
public class ShowEditState extends TransferHandler {
	private boolean blocked;
	private Position start, end;

	/** True while a drag started from this editor's selection is in progress. */
	public boolean isBlocked() {
		return blocked;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return ((JTextComponent) c).isEditable() && (ShowTransferable.containsFlavor(flavors, ShowTransferable.getStyledTextFlavor())
				|| ShowTransferable.containsFlavor(flavors, ShowTransferable.getStringFlavor()));
	}

	/** Pastes styled text (or else plain text) over the selection. */
	@Override
	public boolean importData(JComponent c, Transferable t) {
		ShowTextPane pane = (ShowTextPane) c;
		try {
			if (t.isDataFlavorSupported(ShowTransferable.getStyledTextFlavor()))
				pane.insertTransferData((TextTransferData) t.getTransferData(ShowTransferable.getStyledTextFlavor()), DnDConstants.ACTION_COPY);
			else if (t.isDataFlavorSupported(DataFlavor.stringFlavor))
				pane.insertText((String) t.getTransferData(DataFlavor.stringFlavor), DnDConstants.ACTION_COPY);
			else
				return false;
			return true;
		} catch (UnsupportedFlavorException | java.io.IOException e) {
			return false;
		}
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		ShowTextPane pane = (ShowTextPane) c;
		int s = pane.getSelectionStart(), e = pane.getSelectionEnd();
		if (s == e)
			return null;
		try {
			start = pane.getDocument().createPosition(s);
			end = pane.getDocument().createPosition(e);
		} catch (BadLocationException ex) {
			return null;
		}
		return new ShowTransferable(new Object[] { pane.getDocument().copy(s, e), pane.getSelectedText() });
	}

	@Override
	public void exportAsDrag(JComponent comp, java.awt.event.InputEvent e, int action) {
		blocked = true;
		super.exportAsDrag(comp, e, action);
	}

	/** A moved selection is removed from where it was (its positions followed any drop before it). */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		blocked = false;
		if (action == DnDConstants.ACTION_MOVE && start != null) {
			Document doc = ((JTextComponent) source).getDocument();
			try {
				doc.remove(start.getOffset(), end.getOffset() - start.getOffset());
			} catch (BadLocationException ex) {
				throw new IllegalStateException(ex);
			}
		}
		start = end = null;
	}
}
