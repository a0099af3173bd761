/*
 * Saves the editor's document through a SaveTask. save builds the active document's path and
 * applies the mode rule, and saveAs writes straight to a given name. Both end in saveToFile, which
 * notifies ShowDocumentManager before and after, runs the task on the editor's task service and
 * clears the modified flag on success.
 */
package com.tf.show.api;

import com.tf.show.ShowEditorContext;
import com.tf.show.action.file.SaveTask;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.doc.ShowDocument;

public class DocumentSaver {

    private ShowEditorContext editorContext;
    
    DocumentSaver(ShowEditorContext editorContext) {
        this.editorContext = editorContext;
    }

    boolean save(int mode) {
        ShowDocument srcDocument = editorContext.getDocumentController().getActiveDocument();

        if (srcDocument != null) {
            // Directory and file name are joined with no separator added, so "/docs/" and "a.show"
            // give "/docs/a.show".
            String fileName = srcDocument.getDirectory() + srcDocument.getFileName();
            return saveWithMode(fileName, mode);
        } else {
            return false;
        }

    }
    
    boolean saveAs(String newFileName, int mode) {
        return saveToFile(newFileName);
    }
    
    private boolean saveWithMode(String fileName, int mode) {
        boolean result = false;

        // Mode 1 saves only a modified document, mode 3 saves when isSaveAllowed, and any other
        // mode returns false without writing.
        switch (mode) {
            case 1:
                if (editorContext.getDocumentController().isDocumentModified()) {
                    result = saveToFile(fileName);
                }
                break;
            case 3:
                if (isSaveAllowed()) {
                    result = saveToFile(fileName);
                }
                break;
        }
        return result;
    }

    private boolean isSaveAllowed() {
        return true;
    }

    private boolean saveToFile(String fileName) {
        ShowDocument showDocument = editorContext.getShowDocument();
        ShowDocumentManager.getInstance().beforeSave(editorContext,
                                         editorContext.getShowDocument().getDocumentKey() );

        SaveTask task = new SaveTask(fileName, editorContext);

        task.prepare();
        editorContext.getTaskService().execute(task);
      
        int result = (Integer) task.getResult();
        // finish and cleanup run whatever the result, before it is checked.
        task.finish();
        task.cleanup();

        // Result code 101 counts as a successful save; any other value returns false and leaves
        // the modified flag untouched.
        boolean saved = result == 101;
        if (saved) {
            ShowDocumentManager.getInstance().afterSave(fileName);

            // Remove the modified mark
            showDocument.setModifiedFlag(0);
            task.updateTitle();
        }
        return saved;
    }
}
