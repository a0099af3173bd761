/*
 * Undoable change of a slide's style together with the format of its notes master. Undo and redo
 * each write one stored format to the notes master resolved from the slide's reference, set the
 * matching style on the slide, and fire a slide update.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.DrawingFormat;
import com.tf.drawing.DrawingStyle;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * convinient helper class for shape style changes. This class will apply the given 
 * shape formats/styles to the document
 */
public class ShapeStyleEdit extends ShowBaseEdit {

    private ShowDocument2 slide;
    // the formats
    private DrawingFormat oldFormat;
    private DrawingFormat newFormat;
    // the styles
    private DrawingStyle oldStyle;
    private DrawingStyle newStyle;

    public ShapeStyleEdit(ShowEditorContext context, ShowDocument2 slide, DrawingFormat oldFormat, DrawingFormat newFormat, DrawingStyle oldStyle, DrawingStyle newStyle) {

        super(context);
        this.slide = slide;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
        this.oldStyle = oldStyle;
        this.newStyle = newStyle;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        // Undo has three cases. An old format is written back to the resolved notes master. With
        // no old format but a new one, the notes master is hidden instead. With neither format,
        // only the style changes.
        if (oldFormat != null) {
            // old notesmaster
            if (slide.getNotesMasterRef() != null) {
                getShowDocument().resolveNotesMaster(slide.getNotesMasterRef())
                    .setFormat(oldFormat);
            }
        } else if (newFormat != null) {
            // the notesmaster was added, so remove it completely
            slide.setNotesMasterHidden(true);
        }

        // The style is set even when both formats are null, so a style-only edit works.
        slide.setStyle(oldStyle);
        this.getController().fireSlideUpdated(slide);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        if (newFormat != null) {
            // new notesmaster
            if (slide.getNotesMasterRef() != null) {
                getShowDocument().resolveNotesMaster(slide.getNotesMasterRef())
                    .setFormat(newFormat);
            }
            // With no old format, the notes master is unhidden again, reversing the hide done in
            // undo.
            if (oldFormat == null) {
                slide.setNotesMasterHidden(false);
            }
        }

        slide.setStyle(newStyle);
        this.getController().fireSlideUpdated(slide);
    }

    public void die() {
        super.die();
        slide = null;
        oldFormat = null;
        newFormat = null;
        oldStyle = null;
        newStyle = null;
    }
}
