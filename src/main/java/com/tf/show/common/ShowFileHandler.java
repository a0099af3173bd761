/*
 * Saves the editor's document for the SaveHandler interface by running a SaveTask on the context's
 * task service, and checks whether a full path is already open in the session.
 */
package com.tf.show.common;

import com.tf.common.manager.SessionManager;
import com.tf.io.SaveHandler;
import com.tf.io.XFile;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.file.SaveTask;

import java.io.IOException;

public class ShowFileHandler implements SaveHandler {

    private ShowEditorContext show;

    public ShowFileHandler(ShowEditorContext show) {
        this.show = show;
    }
    
    public boolean isFileOpened(String filePath, String fileName) {
        return SessionManager.getManager().findOpendApplication(3, filePath + fileName) != null;
    }

    public boolean saveFile(XFile file, String filePath, String fileName) throws IOException {
        String path = filePath + fileName;
        
        SaveTask task = new SaveTask(file.getAbsolutePath(), path, show);
        // prepareSave, execute, finishSave and updateTitle run in this order; the result is read
        // as an Integer, and only 101 counts as success.
        task.prepareSave();
        show.getTaskService().execute(task);
        int result = (Integer)task.getResult();
        task.finishSave();
        task.updateTitle();
        return (result == 101);
    }
}
