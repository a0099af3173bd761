package com.tf.show.documentview.noteinput;

import com.tf.common.control.ContextMenu;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.swing.SwingUtil;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.DocumentEditActions;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.action.ShowAcceleratorKeyFactory;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowDocumentEvent;
import com.tf.showviewer.doc.ShowDocumentListener;
import com.tf.showviewer.documentview.DocumentViewPanel;
import com.tf.showviewer.ui.PageScrollBar;
import com.tf.showviewer.ui.ShowInputMapManager;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.ui.event.ViewerEvent;
import com.tf.showviewer.ui.event.ViewerEventListener;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.PlainDocument;

/**
 * Notes editor for the note of the current slide selection; it shares the note model's
 * PlainDocument and shows a placeholder when the note is empty and the pane lacks focus.
 */
public class NotePane extends DocumentViewPanel implements DocumentEditActions, ShowDocumentListener,
		ViewerEventListener
{
	private JScrollPane scrollPane;
	private JTextArea textArea;
	
	/**
	 * Becomes false only in updateFromNote once the current note is found in the show document;
	 * initShowDocument sets it back to true.
	 */
	private boolean detached = true;
	private String placeholderText = ResourceStrings.getString("IDS_ETC_NOTEPANE_CLICKTONOTE");
	
	private int popupId;
	
	/** current notes */
	private ShowDocument2 note;
	
	private NoteFocusListener focusHandler;
	private Cursor defaultCursor;
	
	private boolean editing = false;

	/**
	 * Constructor
	 * 
	 * @param context - The viewer context instance.
	 */
	public NotePane(final ViewerContext context) {
		super(context);
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());
		scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		scrollPane.setVerticalScrollBar(new PageScrollBar(PageScrollBar.VERTICAL));
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		
		textArea = new NoteTextArea(this);
		// The text area stays unfocusable until the pane is entered (onEnter) or setNoteText runs
		// while this pane is focused, so keystrokes do not reach it before then.
		textArea.setFocusable(false);
		textArea.setLineWrap(true);
		textArea.addMouseListener(new NoteMouseAdapter(this));
		textArea.addCaretListener(new NoteCaretListener(this));
		addFocusListener(focusHandler = new NoteFocusListener(this));
		
		scrollPane.getViewport().add(textArea);
		add(scrollPane, BorderLayout.CENTER);
		
		// Captured before any setCursor call, so it always holds the text area's own cursor.
		defaultCursor = textArea.getCursor();
		
		registerAccelerators();
		
		setZoomFactor(100);
	}
	
	/**
	 * register the Accelerator keys.
	 */
	private void registerAccelerators() {
		// These key strokes are mapped in the text area's input map to the viewer's action keys,
		// replacing the text area's own bindings for them.
		bindKeyStroke(24);
		bindKeyStroke(25);
		bindKeyStroke(23);
	}
	
	/**
	 * bind the Accelerator keys.
	 * 
	 * @param actionId - The action id.
	 */
	private void bindKeyStroke(int actionId) {
		ShowInputMapManager manager = context.getViewer().getInputMapManager();
        KeyStroke[] keyStrokes = ShowAcceleratorKeyFactory.getKeyStrokes(actionId);
		
		for (int i = 0 ; i < keyStrokes.length ; ++i) {
			textArea.getInputMap().put(keyStrokes[i], manager.getActionKey(actionId));
		}
	}
	
	private EditorBasePane getDocumentView() {
		return (EditorBasePane) context;
	}
	
	@Override
	public void setCursor(Cursor cursor) {
		if(cursor == null) {
			return;
		}
				
		// Only the custom cursor passes through; any other request restores the cursor captured in
		// the constructor.
		if (cursor == ColorUtil.CUSTOM_CURSOR) {
			super.setCursor(cursor);
			textArea.setCursor(cursor);
		} else {
			super.setCursor(defaultCursor);
			textArea.setCursor(defaultCursor);
		}
	}
	
	@Override
	public boolean isEditable()
	{
		return true;
	}

	/**
	 * Updates the panel's text according to the specified text. It will
	 * display the placeholder text if this pane is not the focused pane
	 * and specified noteText is null or empty string.
	 * 
	 * @param noteText - The note text to set.
	 */
	public void setNoteText(final String noteText) {
		// Clearing first makes the appends below replace the text. When the note is empty and this
		// pane has focus, no placeholder is added and focus is requested only the first time the
		// area becomes focusable.
		textArea.setText("");
		
		if (noteText == null || noteText.equals("")) {
			if (context.getFocusedPane() == this) {
				if (!textArea.isFocusable()) {
					textArea.setFocusable(true);
					textArea.requestFocus();
				}
			} else {
				textArea.append(placeholderText);
			}
		} else {
			textArea.append(noteText);
		}
		
		// Caret goes back to the start so a long note opens at its top.
		textArea.setCaretPosition(0);
	}
	
	/**
	 * Gets the text of panel. If panel's text equal placeholder text,
	 * return empty string.
	 * 
	 * @return the note text.
	 */
	public String getNoteText() {
		String noteText = textArea.getText();
		
		// Text that equals the placeholder reads back as empty, so the placeholder is never stored
		// as note text.
		if (noteText.equals(placeholderText)) {
			noteText = "";
		}
		
		return noteText;
	}
	
	public void handleDocumentEvent(ShowDocumentEvent e)
	{
		switch (e.getType()) {
		case 5:
			// the text of a note was changed by another source
			if (e.getTarget() != note || e.getSource() == this) {
				return;
			}
			if(context.getFocusedPane().isEditable()) {
				//set the editor thumnail pane as the pane which gets focus.
				context.setFocusedPane(context.getThumbnailPane());
			}
			setNoteText(note.getNoteText());
			break;
		default:
			break;
		}
	}

	/**
	 * showPopupMenu in the current location of mouse pointer.
	 * 
	 * @param event - The mouse event which generates this event.
	 */
	private void showPopupMenu(final MouseEvent event) {
		popupId = 8;
		showPopupAt(popupId, event, this);
	}

	/**
	 * showPopupAt the specified mouse location
	 * 
	 * @param _id - the pop up id.
	 * @param event - the mouse event.
	 * @param src - the source component.
	 */
	public void showPopupAt(final int _id, final MouseEvent event, final JComponent src)
	{
		if(SwingUtil.isPopupTrigger(event)) {
			ContextMenu popup = getDocumentView().getPopupMenu(_id,this);
			
			Point point = new Point(event.getPoint());
			// The mouse point is in text-area coordinates; subtracting the scroll value gives the
			// point within the viewport, e.g. y 500 at scroll 300 becomes 200.
			int scrolls = scrollPane.getVerticalScrollBar().getValue();
			point.y -= scrolls;
			
			popup.setLocation(ShowUtil.getPopupLocation(popup, point, src));
			popup.setVisible(true);
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The pane grows with the text area, so its height follows the note length.
		return textArea.getPreferredSize();
	}
	
	public void setZoomFactor(int factor) {
		zoomFactor = factor;
		displayZoomFactor = zoomFactor;
	}
	
	public int getLeftMargin() {
		return 0;
	}
	
	public int getRightMargin() {
		return 0;
	}
	
	public int getTopMargin() {
		return 0;
	}
	
	public int getBottomMargin() {
		return 0;
	}

	@Override
	public void onEnter() {
		// Toolbar and edit menu are disabled while notes are edited; onExit enables them again.
		context.getToolBar().setEnabled(false);
		getDocumentView().getEditMenu().setEnabled(false);
		
		textArea.setFocusable(true);
		
		// getNoteText returns "" while the placeholder is shown, so this clears the placeholder on
		// entry.
		if (getNoteText().equals("")) {
			textArea.setText("");
		}
		
		setEditing(false);
	}

	@Override
	public void onExit() {
		context.getToolBar().setEnabled(true);
		getDocumentView().getEditMenu().setEnabled(true);
		textArea.setFocusable(false);
		
		// The placeholder comes back only if the user left the note truly empty.
		if (textArea.getText().equals("")) {
			textArea.setText(placeholderText);
		}
	}
	
	/**
	 * Get the selected note text value.
	 * 
	 * @return The selected note text value.
	 */
	public String getSelectedNoteText() {
		if (textArea.getSelectedText() == null) {
			return null;
		}
		return textArea.getSelectedText();
	}
	
	/**
	 * Get the length of selected note text.
	 * 
	 * @return the length of selected note text.
	 */
	public int getSelectedTextLength() {
		if (textArea.getSelectedText() == null) {
			return 0;
		}
		return textArea.getSelectedText().length();
	}
	
	public void setEditing(boolean b) {
		editing = b;
	}

	/** Leaves note editing in view mode, enters it in edit mode (EditMode). */
	public void setEditMode(int mode) {
		if (mode == com.tf.showviewer.ui.EditMode.View_Mode)
			onExit();
		else
			onEnter();
	}
	
	@Override
	public void initShowDocument() {
		// Passing "" shows the placeholder unless this pane is focused.
		setNoteText("");
		detached = true;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		removeFocusListener(focusHandler);
		note = null;
	}
	
	/**
	 * Copies the selected text to the clipboard.
	 */
	public void copy() {
		if (textArea.getSelectedText() == null || textArea.getSelectedText().equals("")) {
			return;
		}
		ShowTransferable copy = new ShowTransferable(new Object[] {textArea.getSelectedText()});
		getDocumentView().copyToClipboard(copy);
	}
	
	/**
	 * This method inserts the text of the transferable instance into the text pane.
	 * It will check if a text is already selected, then it will delete the selected text 
	 * before inserting a new one. If the caret position is not set, it will append the text 
	 * into the document, otherwise it will insert the text into the position of the caret.
	 *  
	 * @param tr - the transferable to paste.
	 */
	public void pasteData(Transferable tr)
	{
		// Only a non-empty string from the clipboard is inserted; null or "" leaves the note
		// unchanged.
		Object o = getDocumentView().getTransferData(tr, ShowTransferable.getStringFlavor());
		if (o != null) {
			String data = (String)o;
			if (!data.equals("")) {
				if (textArea.getSelectedText() != null) {
					try {
						AbstractDocument document = (AbstractDocument)textArea.getDocument();
						// Remove the undo listener for delete.
						UndoableEditListener[] listeners = document.getUndoableEditListeners();
						for (int i=0; i < listeners.length; i++) {
							if (listeners[i] instanceof NoteUndoListener) {
								textArea.getDocument().removeUndoableEditListener(listeners[i]);
							}
						}
						textArea.getDocument().remove(textArea.getSelectionStart(), 
								textArea.getSelectedText().length());
						// Add the listener back.
						for (int i=0; i < listeners.length; i++) {
							if (listeners[i] instanceof NoteUndoListener) {
								textArea.getDocument().addUndoableEditListener(listeners[i]);
							}
						}
					} catch (Exception e) {
						DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
					}
				}
				// A negative caret position appends to the end; otherwise the text goes in at the
				// caret.
				int pos = textArea.getCaretPosition();
				if (pos < 0) {
					textArea.append(data);
				} else {
					textArea.insert(data, pos);
				}
			}
		}
	}
	
	/**
	 * Copies the selected text to the clipboard and removes it from the note.
	 */
	public void cut()
	{
		if (textArea.getSelectedText() == null || textArea.getSelectedText().equals("")) {
			return;
		}
		ShowTransferable copy = new ShowTransferable(new Object[] {textArea.getSelectedText()});
		getDocumentView().copyToClipboard(copy);
		deleteSelection();
	}

	/** The notes' edits are undone through the editor's undo manager. */
	public void undo() {
	}

	public void redo() {
	}
	
	/** The note text lays itself out. */
	public void updateView() {
	}
	
	/**
	 * Removes the selected text from the note.
	 */
	public void deleteSelection() {
		if (textArea.getSelectedText() != null) {
			int start = textArea.getSelectionStart();
			// Length comes from the selection bounds, e.g. selection 4..9 removes 5 characters.
			int length = textArea.getSelectionEnd() - start;
			try {
				textArea.getDocument().remove(start, length);
			} catch (Exception ex) {
				DebugLog.debug(DebugCategory.SHOW, ex.getMessage(), ex);
			}
		} else {
			return;
		}
	}
	
	/**
	 * Selects the whole note text.
	 */
	public void selectAll() {
		textArea.selectAll();
	}
	
	public boolean canPaste() {
		if (getShowDocument() == null) {
			return false;
		}
			// Either plain string or styled text on the clipboard counts as pasteable.
			DataFlavor[] flavors  = new DataFlavor[] {
					ShowTransferable.getStringFlavor(),
					ShowTransferable.getStyledTextFlavor()};
		getDocumentView().getClipboardChecker().setFlavors(flavors);
		return getDocumentView().getClipboardChecker().isAvailable();
	}
		
	/**
	 * Set the textPane visible or invisible.
	 * 
	 * @param mode - 4 hides the text area, any other value shows it.
	 */
	public void setTextVisible(int mode) {
		if (mode == 4) {
			textArea.setVisible(false);
		} else {
			textArea.setVisible(true);
		}
	}

	public void updateFromNote(ViewerEvent e)
	{
		if (context.isClosed()) {
			return;
		}
		
		ShowDocument2 currentNote = context.getSlideSelection().getCurrentNote();
		// check that we still have same notes
		if (context.getViewer().getShowDocument().indexOf(currentNote) == -1) {
			// detach the note
			detached = true;
			note = null;
			if(context.getFocusedPane() == this) {
				//set the editor thumnail pane as the pane which gets focus.
				context.setFocusedPane(context.getThumbnailPane());
			}
			setNoteText("");
		} 
		else {
			// get notes's document object
			note = currentNote;
			detached = false;
			PlainDocument asDoc = note.getNoteModel().getDocument();
			
			// Listeners are added only when the shared document has none, so returning to the same
			// note does not stack them; the undo listener starts from the note's current text.
			if (asDoc.getUndoableEditListeners().length == 0) {
				NoteUndoListener notesListener = new NoteUndoListener(this);
				notesListener.setInitialText(note.getNoteText());
				asDoc.addUndoableEditListener(notesListener);
			}
			if (asDoc.getDocumentListeners().length == 0) {
				asDoc.addDocumentListener(new NoteDocumentListener(this));
			}
			
			// The document is swapped in before the text is set, so the reset and append below run
			// on the note's own document and reach its listeners.
			textArea.setDocument(asDoc);
			setNoteText(note.getNoteText());
		}
	}

	/**
	 * Static accessors give the package's helper listeners and the text area read access to
	 * private state.
	 */
	static JTextArea getTextArea(NotePane pane) {
		return pane.textArea;
	}

	static boolean isDetached(NotePane pane) {
		return pane.detached;
	}

	static ViewerContext getContextOf(NotePane pane) {
		return pane.context;
	}

	static EditorBasePane getDocumentViewOf(NotePane pane) {
		return pane.getDocumentView();
	}

	static void showPopupMenuOf(NotePane pane, MouseEvent event) {
		pane.showPopupMenu(event);
	}

	static ShowDocument2 getNoteOf(NotePane pane) {
		return pane.note;
	}

	static String getPlaceholder(NotePane pane) {
		return pane.placeholderText;
	}

	static boolean isEditing(NotePane pane) {
		return pane.editing;
	}

	static JScrollPane getScrollPane(NotePane pane) {
		return pane.scrollPane;
	}
}
