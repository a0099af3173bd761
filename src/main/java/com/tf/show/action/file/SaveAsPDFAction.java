/*
 * Exports the editor's document to PDF through a file dialog. The dialog is preset with the PDF
 * formats, the last-used directory and the document name with the first format's extension. The
 * chosen target is passed to ShowActions.publishShowFile, whose state code is not examined here. A
 * cancelled dialog writes nothing.
 */
package com.tf.show.action.file;

import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * A class for action of save as pdf document.
 * <br>
 * 
 * 
 * @see ShowUtil#getPdfFormats() PDF Support Format
 * @see FileDialogFactory#createDialog(Component, String, int, int)
 * @see IFileDialog#setFormats(String[][], int)
 * @see ShowActions#publishShowFile(ShowEditorContext, String, String) 
 */
public class SaveAsPDFAction extends ShowAction {
    /**
     * The list is created lazily, and each call appends another "FilterCondition" entry.
     */
    protected void createConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        
        conditionNames.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        ShowEditorContext context = null;
        if (getShowApplication(e) instanceof ShowEditorContext) {
            context = (ShowEditorContext) getShowApplication(e);
        }
        
        // Applications that are not editor contexts end the action before any dialog is built.
        if (context == null) {
            return;
        }
        
        // Create dialog
        String[][] formats = ShowUtil.getPdfFormats();
        IFileDialog dialog =
                FileDialogFactory.createDialog((Component) context, 
                        ResourceStrings.getString("IDS_TOOLBAR_SAVEPDF"), 
                        1, 3);
        
        // Init dialog.
        dialog.setFormats(formats, 0);
        // The dialog always starts in the last directory from the settings, not the document's own
        // directory.
        dialog.setDirectory(ShowDocumentManager.getInstance().getSettings().getLastDirectory());
        
        // The last extension is replaced, so "Deck.pptx" becomes "Deck" plus the extension derived
        // from the first PDF format row.
        String fileName = context.getShowDocument().getFileName();
        if (fileName.lastIndexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        fileName += ShowUtil.getExtension(
                                ShowUtil.getExtension(formats[0][0].toString()));
        dialog.setFile(fileName);

        // Does save (via call publishShowFile)
        handleDialogResult(context, dialog);
    }
    
    /**
     * Showing the dialog and reading its result happen here, after the caller has preset the
     * formats, directory and name.
     */
    private void handleDialogResult(ShowEditorContext context, IFileDialog dialog) {
        dialog.setVisible(true);

        // Result 0 with both a file and a directory publishes directly to the target.
        if (dialog.getResult() == 0 && 
                            dialog.getFile() != null &&
                            dialog.getDirectory() != null) {
            ShowActions.publishShowFile(context, 
                                            dialog.getDirectory(), 
                                            dialog.getFile());
            
            
        // The dialog gave no directory: split the selected file's path.
        } else if (dialog.getResult() == 0 && 
                            dialog.getDirectory() == null &&
                            dialog.getFile() != null &&
                            dialog instanceof SwingFileDialog) {
            // When only the file is known, the directory is the absolute path minus the name, so
            // "/out/deck.pdf" yields "/out/".
            SwingFileDialog dlg = (SwingFileDialog) dialog;
            String tempDirectory = dlg.getSelectedFile().getAbsolutePath();
            String file = dlg.getSelectedFile().getName();
            String directory = tempDirectory.substring(0, 
                                                        tempDirectory.length() - file.length());
            ShowActions.publishShowFile(context, directory, file);
        }
    }
}
