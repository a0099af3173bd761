package com.tf.show.undo;

import com.tf.show.ShowEditorContext;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * An UndoManager that notifies change listeners after every change to the stack.
 */
public class ShowUndoStack extends UndoManager {
    /**
     * The registered listeners.
     */
    protected EventListenerList listeners = new EventListenerList();
    /**
     * The change event.
     */
    protected ChangeEvent changeEvent;

    /** The application object-model that this undo manager is using */
    private ShowEditorContext app;
    
    public ShowUndoStack(ShowEditorContext app) {
        super();
        
        this.app = app;
    }

    /**
     * Sets the upper limit for the number of elements in the UndoManager's list.
     * @param l the new limit
     */
    public synchronized void setLimit(int l) {
        // Listeners are notified because lowering the limit can trim edits.
        super.setLimit(l);
        
        fireStateChanged();
    }
    
    /**
     * Discards all content in the UndoManager's list.
     */
    public synchronized void discardAllEdits() {
        super.discardAllEdits();

        fireStateChanged();
    }

    /**
     * Undoes content.
     */
    public synchronized void undo() throws CannotUndoException {
        // Listeners are notified only after a successful undo; a thrown CannotUndoException skips
        // them.
        super.undo();

        fireStateChanged();
    }

    /**
     * Redoes content.
     */
    public synchronized void redo() throws CannotRedoException {
        super.redo();
        
        fireStateChanged();
    }
    
    /**
     * Adds an edit.
     */
    public synchronized boolean addEdit(UndoableEdit anEdit) {
        boolean ret = super.addEdit(anEdit);

        fireStateChanged();
        
        return ret;
    }
    
    /**
     * Adds a ChangeListener
     * @param listener the ChangeListener that is to be notified
     */
    public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes a ChangeListener
     * @param listener the ChangeListener to remove
     */
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Notifies all listeners that have registered interest for notification on this event type.
     */
    protected void fireStateChanged() {
        Object[] tmp_listeners = listeners.getListenerList();
        // The listener list alternates class entries and listener entries; the instanceof check
        // keeps only the listeners.
        for (int i = 0; i < tmp_listeners.length; i++) {
            if (tmp_listeners[i] instanceof ChangeListener) {
                // One event is created lazily and reused for every later notification.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }

                ((ChangeListener) tmp_listeners[i]).stateChanged(changeEvent);
            }
        }
    }
    
    /**
     * Adds an ShowEdit into undo stack.
     * @param edit The compound or base edit which is to be posted
     * @throws IllegalStateException when a compound edit has not been ended
     */
    public void addShowEdit(ShowUndoContext edit) {
        // A compound edit still in progress reports canUndo false and is refused.
        if (edit instanceof ShowCompoundEdit) {
            if (!((ShowCompoundEdit) edit).canUndo()) {
                throw new IllegalStateException("Can't add SCompoundEidt : should call end");
            }
        }
        // Routing through undoableEditHappened reaches addEdit, which notifies listeners.
        undoableEditHappened(new UndoableEditEvent(app, (UndoableEdit) edit));
    }
    
}
