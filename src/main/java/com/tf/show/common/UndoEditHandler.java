/*
 * Wraps each undoable text edit in a TextEdit2 for the pane's view index and current view and
 * posts it to the pane's ShowUndoManager. Whether flushPendingEdit runs first depends on the
 * update level, on a tab insert, and on the presentation name and event source stored in the
 * owning AutoRecoverManager by the previous call.
 */
package com.tf.show.common;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.show.undo.edit.TextEdit2;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.text.DocumentChangeEdit;
import com.tf.showviewer.text.TextDocumentView;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.util.ShowUtil;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

class UndoEditHandler
	implements UndoableEditListener
{

	UndoEditHandler(AutoRecoverManager autorecovermanager)
	{
		owner = autorecovermanager;
	}

	public void undoableEditHappened(UndoableEditEvent undoableeditevent)
	{
		UndoableEdit undoableedit = undoableeditevent.getEdit();
		// While undo is suspended the edit is dropped, and the stored name and source stay
		// unchanged.
		if(ShowUtil.isUndoSuspended())
			return;
		EditorBasePane editorbasepane = owner.getShowBasePane();
		TextEdit2 textedit2 = new TextEdit2(editorbasepane.getViewIndex(), editorbasepane.getCurrentView());
		textedit2.recordEdit(undoableedit);
		if(!undoableedit.isSignificant())
			textedit2.setSignificant(false);
		ShowUndoManager showundomanager = editorbasepane.getUndoSupport().getUndoManager();
		// Inside a nonzero update level every edit is flushed and posted, with no composition
		// check and no change to the stored name and source.
		if(showundomanager.getUpdateLevel() != 0)
		{
			showundomanager.flushPendingEdit();
			showundomanager.postEdit((UndoableEdit) textedit2);
		} else
		{
			ShowTextBlock showtextblock = editorbasepane.getDrawingEditor().getEditingTextBlock();
			if(showtextblock != null)
			{
				TextDocumentView textdocumentview = showtextblock.getTextView();
				// While an input method is composing text, the edit is neither posted nor stored.
				if(textdocumentview.isComposing() && textdocumentview.getComposedText() != null)
					return;
			}
			boolean flag = false;
			// Every edit reaching this branch must be a DocumentChangeEdit; any other type throws
			// ClassCastException.
			DocumentChangeEdit compoundedit = (DocumentChangeEdit)undoableedit;
			// a single inserted tab character starts a separate undo step
			if(compoundedit.getType().equals(com.tf.showviewer.text.event.EventType.INSERT) && compoundedit.getLength() == 1
					&& TextUtil.getText(compoundedit.getDocument(), compoundedit.getOffset(), compoundedit.getLength()).charAt(0) == '\t')
				flag = true;
			String s = undoableedit.getPresentationName();
			// Example: two typed letters from the same source with the same name post the second
			// without a flush, while a tab, a new name or a new source flush first. An empty
			// stored name counts as a match.
			if(!flag && (AutoRecoverManager.getLastPresentationName(owner).equals("") || AutoRecoverManager.getLastPresentationName(owner).equals(s)) && AutoRecoverManager.getLastSource(owner).equals(undoableeditevent.getSource()))
				showundomanager.postEdit(textedit2);
			else
			{
				showundomanager.flushPendingEdit();
				showundomanager.postEdit(textedit2);
			}
			AutoRecoverManager.setLastPresentationName(owner, s);
			AutoRecoverManager.setLastSource(owner, undoableeditevent.getSource());
		}
	}

	UndoEditHandler(AutoRecoverManager autorecovermanager, SbfFileFilter sbffilefilter)
	{
		this(autorecovermanager);
	}

	final AutoRecoverManager owner;
}
