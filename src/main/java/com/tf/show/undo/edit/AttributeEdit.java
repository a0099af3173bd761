package com.tf.show.undo.edit;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.drawingmodel.ShapeClientData;
import com.tf.showviewer.text.TextTransferData;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is used for style changes inside of a shape and inside of the
 * outline view. In most cases it will handle changes to or by a
 * FormatModel object.
 */
public class AttributeEdit extends ShowBaseEdit {

    // Shape
    private DrawingShape shape;
    private Integer oldValue;
    private Integer newValue;
    // Text
    private TextTransferData oldText;
    private TextTransferData newText;

    /**
     * A constructor for shape formattings
     */
    public AttributeEdit(ShowEditorContext context, DrawingShape shape, Integer oldValue, Integer newValue) {
        super(context);

        this.shape = shape;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * A constructor for outline text formattings
     */
    public AttributeEdit(ShowEditorContext context, TextTransferData oldText, TextTransferData newText) {
        super(context);

        this.oldText = oldText;
        this.newText = newText;
    }

    public void undo() throws CannotUndoException {
        super.undo();

        // The constructor used decides the branch. With a shape, its hyperlink id is switched.
        // Without one, only this edit's two text fields are reassigned.
        if (shape != null) {
            ((ShapeClientData) this.shape.getClientData()).setHyperlinkId(oldValue);
        } else {
            newText = oldText;
        }
    }

    public void redo() throws CannotRedoException {
        super.redo();

        if (shape != null) {
            // Mirrors undo: the hyperlink id is set to newValue as given.
            ((ShapeClientData) this.shape.getClientData()).setHyperlinkId(newValue);
        } else {
            oldText = newText;
        }
    }
    
    /**
     * Clears both the shape fields and the text fields, whichever constructor was used.
     */
    public void die(){
        super.die();
        
        shape = null;
        oldValue = null;
        newValue = null;

        oldText = null;
        newText = null;
    }
}
