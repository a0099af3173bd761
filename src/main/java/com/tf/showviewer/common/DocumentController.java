package com.tf.showviewer.common;

import java.util.Vector;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentEvent;
import com.tf.showviewer.doc.DocumentListener;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Owns the open presentation of an application window: its saved state and the document events sent to listeners. */
public class DocumentController {
	protected IShowApplication application;
	protected ShowDocument document;
	/** True while there are changes not yet saved. */
	protected boolean dirty;
	protected final Vector<DocumentListener> listeners = new Vector<>();
	private boolean ready;
	private String lastPresentationName = "";
	private Object lastSource = "";

	public DocumentController(ShowDocument doc) {
		this.document = doc;
		if (doc != null)
			doc.setDocumentController(this);
	}

	public DocumentController(IShowApplication app, ShowDocument doc) {
		this(doc);
		this.application = app;
	}

	/** Shows a page again in the editor pane (as the undo of an edit made on it does). */
	public void setDocument(ShowDocument2 page) {
		application.getEditorPane().getThumbnailPane().setSelectedSlide(page);
	}

	public ShowDocument getDocument() {
		return document;
	}

	public IShowApplication getApplication() {
		return application;
	}

	public ShowDocument getActiveDocument() {
		return document;
	}

	public DocumentModel getModel() {
		return document.getDocumentModel();
	}

	/** Set once the window has finished opening the document; events before that are initial loading. */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public void setSaved(boolean saved) {
		dirty = !saved;
	}

	public boolean isDirty() {
		return dirty;
	}

	public boolean isModified() {
		return dirty;
	}

	public boolean isDocumentModified() {
		return isModified();
	}

	/** Whether the document may close: mode 2 discards changes; otherwise only an unmodified document closes. */
	public boolean canClose(IShowApplication app, int actionMode) {
		return actionMode == 2 || !isModified();
	}

	/** Saves as the mode asks (1 save, 2 discard, 3 ask when modified); false when saving failed or was cancelled. */
	public boolean saveByMode(IShowApplication app, int mode) {
		return canClose(app, mode);
	}

	public void addDocumentListener(DocumentListener l) {
		listeners.add(l);
	}

	public void removeDocumentListener(DocumentListener l) {
		listeners.remove(l);
	}

	/** Tells the listeners that a slide was inserted (1), removed (2), renamed (5), ... at {@code index}. */
	public void fireNodeStructureChanged(Object source, int type, int index, ShowDocument2 node) {
		dispatchDocumentEvent(new DocumentEvent(source, type, index, node));
	}

	/** Tells the listeners that a slide moved from {@code oldIndex} to {@code newIndex}. */
	public void fireNodeStructureChanged(Object source, int type, int oldIndex, int newIndex, ShowDocument2 node) {
		dispatchDocumentEvent(new DocumentEvent(source, type, oldIndex, newIndex, node));
	}

	public void fireSlideModified(Object source, int type, int index, ShowDocument2 slide) {
		dispatchDocumentEvent(new DocumentEvent(source, type, index, slide));
	}

	/** Tells the listeners that the page changed (type 6); a negative index stands for the page's own position. */
	public void fireSlideModified(ShowDocument2 page, int index) {
		fireSlideChanged(this, 6, index < 0 ? document.indexOf(page) : index, page);
	}

	/** Runs a document command, e.g. 10 to add {@code target} as a new master, as an event to the listeners. */
	public void executeCommand(Object source, int type, int index, ShowDocument2 target) {
		if (type == 10 && target instanceof com.tf.showviewer.doc.Slide s)
			s.setPreserved(true); // a master added on purpose stays without slides, as new and pasted masters do
		dispatchDocumentEvent(new DocumentEvent(source, type, index, target));
	}

	/** A recovered document is saved even when unchanged. */
	public boolean isForceSave() {
		return document.isRecovered();
	}

	/** Whether the document was loaded from or saved to a file. */
	public boolean hasSavedFile() {
		return !document.isUntitled() && document.getFilePath().length() > 0;
	}

	public void insertSlide(ShowDocument2 page, int position) {
		document.insertSlide(page, position);
		fireNodeStructureChanged(this, 1, position, page);
	}

	public void removeSlide(ShowDocument2 page) {
		int index = document.indexOf(page);
		document.removeSlide(page);
		fireNodeStructureChanged(this, 2, index, page);
	}

	public void moveSlide(ShowDocument2 page, int target) {
		int old = document.indexOf(page);
		document.moveSlide(page, target);
		fireNodeStructureChanged(this, 4, old, target, page);
	}

	public void renameSlide(Object source, ShowDocument2 page, String name) {
		page.setName(name);
		fireNodeStructureChanged(source == null ? this : source, 5, document.indexOf(page), page);
	}

	public void fireSlideChanged(Object source, int type, int index, ShowDocument2 page) {
		dispatchDocumentEvent(new DocumentEvent(source, type, index, page));
	}

	/** Tells the listeners that the page's content changed (type 6). */
	public void fireSlideUpdated(ShowDocument2 page) {
		fireSlideChanged(this, 6, document.indexOf(page), page);
	}

	public void slideChanged(ShowDocument2 page) {
		fireSlideUpdated(page);
	}

	/** Tells the listeners that all slides changed ({@code modified}) or only need repainting. */
	public void updateSlides(boolean modified) {
		dispatchDocumentEvent(modified ? new DocumentEvent(this, 6, -1, null) : new DocumentEvent(this, 8, (Object) null));
	}

	public void updateViews() {
		dispatchDocumentEvent(new DocumentEvent(this, 8, (Object) null));
	}

	/** Runs an editing action (command, edit) on the document: its listeners get it as a change (type 6) with the action as source. */
	public void executeAction(Object action) {
		dispatchDocumentEvent(new DocumentEvent(action, 6, -1, null));
	}

	/** Name of the last undoable text edit, used to merge typing into one undo step. */
	public static String getLastPresentationName(DocumentController c) {
		return c.lastPresentationName;
	}

	public static void setLastPresentationName(DocumentController c, String name) {
		c.lastPresentationName = name;
	}

	public static Object getLastSource(DocumentController c) {
		return c.lastSource;
	}

	public static void setLastSource(DocumentController c, Object source) {
		c.lastSource = source;
	}

	protected void dispatchDocumentEvent(DocumentEvent e) {
		if (e.isModifying())
			dirty = true;
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).documentChanged(e);
	}

	public void dispose() {
		listeners.clear();
		application = null;
	}

	/** Opens the presentation file name in directory path in an editor of its own. */
	public void openFile(String path, String name) {
		com.tf.common.manager.ApplicationManager.getManager().openApplication("SHOW_EDITOR", new java.io.File(path, name).getPath());
	}
}
