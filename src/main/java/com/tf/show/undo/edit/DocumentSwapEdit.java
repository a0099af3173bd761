/*
 * Undoable replacement of a slide's whole state: the edit holds the slide's state from before and
 * after a change, and undo and redo apply one or the other to the slide. Each step then selects
 * the slide in the pane and reports it as changed to the document controller, cast to
 * AutoRecoverManager.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideState;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class DocumentSwapEdit extends ShowBaseEdit {

    private ShowDocument2 slide;
    private SlideState beforeState;
    private SlideState afterState;

    public DocumentSwapEdit(ShowEditorContext context, ShowDocument2 slide, SlideState beforeState, SlideState afterState) {
        super(context);
        this.slide = slide;
        this.beforeState = beforeState;
        this.afterState = afterState;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        // Undo and redo differ only in which stored state they apply, and neither state is ever
        // replaced, so repeated cycles reapply the same two objects.
        slide.applyState(beforeState);
        getUiPane().getSlideSelection().select(slide);
        ((AutoRecoverManager)app.getDocumentController()).slideChanged(slide);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        slide.applyState(afterState);
        getUiPane().getSlideSelection().select(slide);
        ((AutoRecoverManager)app.getDocumentController()).slideChanged(slide);
    }

    public void die() {
        super.die();
        beforeState = null;
        afterState = null;
        slide = null;
    }
}
