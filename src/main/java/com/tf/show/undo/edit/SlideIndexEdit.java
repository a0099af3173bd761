/*
 * Undoable move of a slide to another index. Undo and redo each stop editing in the current view
 * if it is a DrawingEditor, then set the stored old or new index on the slide. Each then fires a
 * slide-changed event with the slide's position as the document reports it and selects the slide.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.util.DrawingUtils;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideIndexEdit extends ShowBaseEdit {
    private ShowDocument2 slide;
    private int oldIndex;
    private int newIndex;

    public SlideIndexEdit(ShowEditorContext context, ShowDocument2 slide, int oldIndex, int newIndex) {
        super(context);
        this.slide = slide;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        DocumentView ui = getUiPane().getCurrentView();
        if (ui instanceof DrawingEditor) {
            DrawingEditor drawingEditor = (DrawingEditor) ui;
            // Editing is stopped before setIndex, so no drawing-view edit stays open across the
            // move.
            DrawingUtils.stopEditing(drawingEditor.getDrawingView());
        }
        slide.setIndex(oldIndex);
        // indexOf is read after setIndex, so the event carries the slide's position after the
        // move.
        getController().fireSlideChanged(this, 6, getShowDocument().indexOf(slide), slide);
        getUiPane().getSlideSelection().select(slide);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        DocumentView ui = getUiPane().getCurrentView();
        if (ui instanceof DrawingEditor) {
            DrawingEditor drawingEditor = (DrawingEditor) ui;
            DrawingUtils.stopEditing(drawingEditor.getDrawingView());
        }
        slide.setIndex(newIndex);
        getController().fireSlideChanged(this, 6, getShowDocument().indexOf(slide), slide);
        getUiPane().getSlideSelection().select(slide);
    }

    public void die() {
        super.die();
        slide = null;
    }
}
