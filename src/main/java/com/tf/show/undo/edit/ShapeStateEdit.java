/*
 * Undoable change of a slide's master. At construction it clones the color format of every shape
 * whose format type is -3 and keys each clone by its shape. Undo and redo both swap masters: each
 * reads the slide's current master, applies savedState, then stores the master it read. Each call
 * therefore flips between the two masters. Only undo also writes the cloned color formats back and
 * recomputes each shape's color and text color from the slide's color scheme. Redo leaves shape
 * formats alone.
 */
package com.tf.show.undo.edit;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.drawingmodel.ColorFormat;
import com.tf.showviewer.doc.drawingmodel.ColorValue;
import com.tf.showviewer.doc.drawingmodel.FormatModel;
import com.tf.showviewer.text.TextColorUtil;
import com.tf.showviewer.util.ColorResolver;
import com.tf.showviewer.util.ColorSchemeUtil;
import com.tf.showviewer.util.DesignUtil;
import com.tf.showviewer.util.ShapeFormatUtil;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Saves, undos and redos the master of a slide and restores the color
 * formatting of its shapes.
 */
public class ShapeStateEdit extends ShowBaseEdit {

    private MasterSlide savedState;
    private ShowDocument2 slide;

    // fields that are used for the restoring
    private HashMap shapeFormats;

    public ShapeStateEdit(ShowEditorContext context, ShowDocument2 slide, MasterSlide savedState) {
        super(context);

        shapeFormats = new HashMap();
        this.slide = slide;
        this.savedState = savedState;

        IShapeList shapes = slide.getShapes();
        for (int i = 0; i < shapes.getShapeCount(); i++) {
            DrawingShape shape = shapes.getShape(i);
            // Only format type -3 is recorded. The clone gives the map its own ColorFormat object,
            // separate from the shape's live format.
            if (ShapeFormatUtil.getFormatType(shape) == -3) {
                // save a clone of the format
                shapeFormats.put(shape, (ColorFormat) ShapeFormatUtil.getColorFormat(shape).clone());
            }
        }
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        // use this state to keep the selection/insertion point
        getUiPane().setKeepSelection(true);

        // save current setting before we restore them
        MasterSlide currentState = getShowDocument().getMaster(slide);

        // then restore the state
        DesignUtil.applyMaster(slide, savedState, false);
        // Storing the master read before applyMaster is what lets the next undo or redo swap back.
        // Reading it afterwards would store the master just applied.
        savedState = currentState;

        // The scheme is read after applyMaster, so each saved format's scheme index and secondary
        // index are resolved against whatever scheme the slide has once the master is restored.
        ColorScheme docState = ColorSchemeUtil.getColorScheme(this.getShowDocument(), slide);
        for (Iterator it = shapeFormats.keySet().iterator(); it.hasNext();) {
            DrawingShape shape = (DrawingShape) it.next();
            ColorFormat format = (ColorFormat) shapeFormats.get(shape);
            ColorValue currentValue =
                    ColorResolver.resolve(docState, format.getSchemeIndex(), format.getSecondaryIndex());
            ((FormatModel) shape.getFormatModel()).setColorFormat(format);
            TextColorUtil.applyTextColor(shape, TextColorUtil.toTextColor(currentValue));
            shape.setColor(currentValue);
        }

        getController().fireSlideChanged(this, 6, getShowDocument().indexOf(slide),
                slide);

        getUiPane().setKeepSelection(false);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        // use this state to keep the selection/insertion point
        getUiPane().setKeepSelection(true);

        // save current setting before we restore them
        MasterSlide currentState = getShowDocument().getMaster(slide);

        // then restore the state
        DesignUtil.applyMaster(slide, savedState, false);
        savedState = currentState;
        getController().fireSlideChanged(this, 6, getShowDocument().indexOf(slide),
                slide);

        getUiPane().setKeepSelection(false);
    }

    public void die() {
        super.die();
        slide = null;
        savedState = null;
        shapeFormats.clear();
        shapeFormats = null;
    }
}
