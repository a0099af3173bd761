/*
 * Prints the editor's document through PrintHelper and then applies the document model's print
 * settings through DocumentUtil. Enabling depends on a slide-count condition and the filter
 * condition.
 */
package com.tf.show.action.file;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.PrintHelper;
import com.tf.showviewer.action.file.SVPrintAction;
import com.tf.showviewer.util.DocumentUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * This Action for Print function.
 *
 * @see SVPrintAction
 */
public class PrintAction extends SVPrintAction {

    /**
     * This method is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {

        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowEditorContext context = (ShowEditorContext) getShowApplication(e);

            PrintHelper.print(context);

            // This call comes after printing, so the settings are applied once the print call has
            // returned.
            DocumentUtil.applyPrintSettings(context.getDocumentController().getModel().getPrintSettings());
        }
    }

    /**
     * Creates the enabling condition
     */
    protected void createConditions() {

        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }

        // Both names are appended on each call, and the list is created only when it is still
        // null.
        conditionNames.add("SlideCountCondition");
        conditionNames.add("FilterCondition");
    }

}
