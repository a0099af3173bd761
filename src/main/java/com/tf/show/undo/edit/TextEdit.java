/*
 * Undoable change of a master slide's color scheme and name. Undo applies beforeRange and redo
 * applies afterRange to the master. The name is swapped rather than set: the stored text and the
 * master's current name trade places on each call, so one field serves both directions. Each step
 * then fires a slide change, selects the master and repaints the editor while keep-selection is
 * on.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.util.DesignUtil;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TextEdit extends ShowBaseEdit {

    private ColorScheme beforeRange;
    private ColorScheme afterRange;
    private String text;
    private MasterSlide model;

    public TextEdit(ShowEditorContext context, MasterSlide model, ColorScheme beforeRange, ColorScheme afterRange, String text) {
        super(context);
        this.model = model;
        this.beforeRange = beforeRange;
        this.afterRange = afterRange;
        this.text = text;
    }

    public void undo() throws CannotUndoException {
        getUiPane().setKeepSelection(true);
        super.undo();
        DesignUtil.applyColorScheme(model, beforeRange);

        // With text "A" and name "B", the call sets the name to "A" and stores "B" for the next
        // undo or redo.
        String s = new String(text);
        text = model.getName();
        model.setName(s);
        getController().fireSlideChanged(model, 6, getShowDocument().indexOf(model), model);
        getUiPane().getSlideSelection().select(model);
        getUiPane().getEditorComponent().repaint();
        getUiPane().setKeepSelection(false);
    }

    public void redo() throws CannotRedoException {
        getUiPane().setKeepSelection(true);
        super.redo();
        DesignUtil.applyColorScheme(model, afterRange);

        String s = new String(text);
        text = model.getName();
        model.setName(s);
        getController().fireSlideChanged(model, 6, getShowDocument().indexOf(model), model);
        getUiPane().getSlideSelection().select(model);
        getUiPane().getEditorComponent().repaint();
        getUiPane().setKeepSelection(false);
    }

    public void die() {
        super.die();
        model = null;
        beforeRange = null;;
        afterRange = null;
    }
}
