package com.tf.show.action.file;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * This class implements the SaveAs action , that is, saving the current
 * SlideShow document to a different file or forma, using a file dialog to
 * choose the target file and format.
 *
 * @see SaveAction
 */
public class SaveAsAction extends ShowAction {

    /**
     * Creates the enabling condition for this class.
     */
    protected void createConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        conditionNames.add("FilterCondition");
    }

    /**
     * This is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {
        // Applications other than an editor context are ignored.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            saveAs((ShowEditorContext) getShowApplication(e));
        }
    }

    /**
     * Calls the method of the SaveAction.
     *
     *
     * @param context
     *            ShowEditorContext
     */
    public void saveAs(ShowEditorContext context) {
        // Uses a fresh SaveAction, so the dialog, checks and messages are those of
        // SaveAction.saveAs; the boolean result is dropped.
        new SaveAction().saveAs(context);
    }
}
