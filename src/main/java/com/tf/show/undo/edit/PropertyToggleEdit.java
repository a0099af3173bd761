package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideSettings;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * Property toggle used to toggle the status of given property of an given item.
 * `toggling´ is done by just setting the new property of the item through it's
 * related setXXX method.
 */
public class PropertyToggleEdit extends ShowBaseEdit {

    private SlideSettings newState;
    private SlideSettings oldState;
    private boolean oldFlag;
    private boolean newFlag;
    /** Indicates that this edit carries no flag change and leaves the document's flag as it is */
    private boolean keepFlag;
    /**
     * The mode of this edit
     */
    private byte mode;
    /** Indicates that the state is only set once an no changes will happen */
    private static final byte MODE_PLAIN = 0;
    /** Indicates that a slide state was changed */
    private static final byte MODE_SLIDE = 1;
    /** The slide if this modification kicks in */
    private ShowDocument2 slide;

    /**
     * Default constructor for not slide specific modifications
     * @param oldState The old format
     * @param newState The new format
     */
    public PropertyToggleEdit(ShowEditorContext context, SlideSettings oldState, SlideSettings newState, boolean oldFlag, boolean newFlag) {
        super(context);

        // Plain mode changes the document-wide settings and always refreshes every preview.
        this.mode = MODE_PLAIN;
        this.oldState = oldState;
        this.newState = newState;
        this.oldFlag = oldFlag;
        this.newFlag = newFlag;
    }

    /**
     * Constructor for slide specific modifications.
     * @param oldState The old format
     * @param newState The new format
     * @param slide The modified slide
     */
    public PropertyToggleEdit(ShowEditorContext context, SlideSettings oldState, SlideSettings newState, ShowDocument2 slide, boolean oldFlag, boolean newFlag) {
        super(context);
        // Slide mode sets the settings on this slide only. The flag is still set on the document.
        this.mode = MODE_SLIDE;
        this.oldState = oldState;
        this.newState = newState;
        this.oldFlag = oldFlag;
        this.newFlag = newFlag;
        this.slide = slide;
    }

    /**
     * Constructor for slide specific modifications without flag changes.
     * @param oldState The old format
     * @param newState The new format
     * @param slide The modified slide
     */
    public PropertyToggleEdit(ShowEditorContext context, SlideSettings oldState, SlideSettings newState, ShowDocument2 slide) {
        // The document's settings flag is left as it is here, and undo and redo refresh only this slide.
        super(context);
        this.keepFlag = true;
        this.mode = MODE_SLIDE;
        this.oldState = oldState;
        this.newState = newState;
        this.slide = slide;
    }

    public void die() {
        super.die();
        newState = null;
        oldState = null;
        oldFlag = false;
        newFlag = false;
        slide = null;
    }

    /**
     * Only delegates to the superclass.
     */
    public boolean addEdit(UndoableEdit anEdit) {
        return super.addEdit(anEdit);
	    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();
        // The constructors set only MODE_PLAIN or MODE_SLIDE, so exactly one branch runs.
        if (mode == MODE_PLAIN) {
            getShowDocument().setSettings(newState);
            getShowDocument().setSettingsFlag(newFlag);
            this.getApp().getIBasePane().getSlidePreview().refreshAll();
        }
        else if (mode == MODE_SLIDE) {
            slide.setSettings(newState);
            if (!keepFlag) {
                getShowDocument().setSettingsFlag(newFlag);
            }
            // A changed flag affects the whole document, so all previews refresh. Otherwise only
            // this slide's preview refreshes.
            if(newFlag != oldFlag) {
                this.getApp().getIBasePane().getSlidePreview().refreshAll();
            } else {
                this.getApp().getIBasePane().getSlidePreview().refreshSlide(slide);
            }
        }
        getUiPane().repaint();
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();
        if (mode == MODE_PLAIN) {
            getShowDocument().setSettings(oldState);
            getShowDocument().setSettingsFlag(oldFlag);
            this.getApp().getIBasePane().getSlidePreview().refreshAll();
        } 
        else if (mode == MODE_SLIDE) {
            slide.setSettings(oldState);
            if (!keepFlag) {
                getShowDocument().setSettingsFlag(oldFlag);
            }
            // Same rule as in redo: all previews refresh only when the two flags differ.
            if(newFlag != oldFlag) {
                this.getApp().getIBasePane().getSlidePreview().refreshAll();
            } else {
                this.getApp().getIBasePane().getSlidePreview().refreshSlide(slide);
            }
        }
        getUiPane().repaint();
    }
}
