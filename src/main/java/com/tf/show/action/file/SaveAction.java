/*
 * Saves a slide show document, either in place to its existing file or through a Save As dialog
 * that picks the target directory, name and format. The action decides whether to save from the
 * read-only prompt, the force-save flag, the modified state and whether a saved file exists, then
 * calls saveDocument. That method overwrites the file with a SaveTask run on the context's task
 * service, or falls back to saveAs. The Save As dialog repeats until a writable target is chosen
 * or it is cancelled, and saveToFile dispatches the write by extension. State codes 101, 102 and
 * 103 are turned into success, a failure message or a locked message.
 */
package com.tf.show.action.file;

import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.dlg.ExportWarningDialog;
import com.tf.common.kong.Kong;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.manager.SessionManager;
import com.tf.common.util.StringResources;
import com.tf.common.util.StringUtil;
import com.tf.io.FileIOManager;
import com.tf.io.XFile;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.common.ShowFileHandler;
import com.tf.show.ui.dlg.HtmlSettingsDialog;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The class to save the SlideShow document with the source file name.
 *
 * @see SaveTask
 */
public class SaveAction extends ShowAction {

    /**
     * Prepares the set of enabling conditions for this class.
     */
    protected void createConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        conditionNames.add("FilterCondition");
    }

    /**
     * This is called when the action is invoked.
     */
    public void actionPerformed(ActionEvent e) {
        // Non-editor applications leave the context null, so the method returns below.
        ShowEditorContext context = null;
        if (getShowApplication(e) instanceof ShowEditorContext) {
            context = (ShowEditorContext) getShowApplication(e);
        }

        if (context == null || context.getShowDocument() == null) {
            return;
        }

        DocumentController docController = context.getDocumentController();
        // confirmReadOnly is false only for a read-only document whose prompt was declined. In
        // that case, with no forced save, writing requires the document to pass isSavable and be
        // modified.
        if (!confirmReadOnly(context) && !docController.isForceSave()) {
            if (!isSavable(context) || !docController.isModified()) {
                return;
            }
            saveDocument(context);
        } else if (!docController.isForceSave() && !context.getShowDocument().isReadOnly()
                && docController.hasSavedFile() && (!isSavable(context) || !docController.isModified())) {
            // The method skips a writable, previously saved document that is unmodified or
            // temporary when no save is forced.
            return;
        } else {
            // Forced saves, confirmed read-only documents and documents never saved to a file all
            // reach saveDocument, which itself falls back to Save As when an in-place write is
            // impossible.
            saveDocument(context);
        }

    }

    /**
     * A writable document passes without a prompt. For a read-only one, only a dialog result of 0
     * counts as confirmation.
     */
    public boolean confirmReadOnly(ShowEditorContext context) {
        String filename = context.getShowDocument().getFileName();
        if (context.getShowDocument().isReadOnly()) {
            String msg = StringResources.format(
                    "IDS_MSG_READONLY", filename);
            int result = ShowUtil.showMessage((Component) context,
                                      ShowUtil.getTitle(), msg,
                                      2,
                                      0);
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return boolean : true if the current document is savable.
     */
    protected boolean isSavable(ShowEditorContext context) {
        // Temporary documents count as unsavable, which sends them through Save As instead of an
        // in-place write.
        if (context.getShowDocument().isReadOnly()
                || context.getShowDocument().isTemporary()) {

            return false;
        }

        return true;
    }

    public boolean saveByMode(ShowEditorContext context, int mode) {

        // Mode 1 writes in place only for savable documents and returns saveDocument's result.
        // Mode 2 writes nothing.
        if (mode == 1) {
            if (isSavable(context)) {
                return saveDocument(context);
            } else {
                return false;
            }
        } else if (mode == 2) {
            return false;
        } else if (mode == 3) {
            // Mode 3 stops if the read-only prompt is declined, otherwise saves. Like unknown
            // modes, it returns false whatever saveDocument reports.
            if (!confirmReadOnly(context)) {
                return false;
            }

            saveDocument(context);
        }
        return false;
    }

    /**
     * Saves a document.
     *
     *
     * @param context
     *            the ShowEditorContext, for creating the saving options
     *            dialog.
     */
    public boolean saveDocument(ShowEditorContext context) {
        boolean result = false;

        ShowDocument doc = context.getShowDocument();
        // The cast requires the context's controller to be an AutoRecoverManager; any other type
        // throws ClassCastException.
        AutoRecoverManager docController = (AutoRecoverManager) context.getDocumentController();

        String filename = doc.getFileName();
        String filepath = doc.getDirectory();
        // Directory and name are joined without adding a separator, so the directory string has to
        // end with one.
        String file = filepath + filename;

        // Drop the "file:///" prefix of a URL path.
        if (ShowUtil.isWebMode() && file.startsWith("file:"))
            file = file.substring(8);

        XFile xfile = new XFile(file);
        boolean fileExist = true;

        // Paths in a custom file system are treated as existing without asking XFile.
        if (ApplicationManager.isCustomFileSystem() && StringUtil.isCustomPath(filepath)) {
            fileExist = true;
        } else {
            fileExist = xfile.exists();
        }

        boolean isRealFile = !doc.isTemporary() && !doc.isReadOnly();
        // An in-place write needs a previously saved file, a non-null name and directory, an
        // existing target, a non-temporary writable document and a save state of 0. Any other case
        // goes to Save As.
        if (docController.hasSavedFile() && filename != null && filepath != null && fileExist && isRealFile
                                                                        && doc.getSaveState() == 0) {
            // A declined export warning aborts with false before anything is written.
            if (!confirmExport(context)) {
                return result;
            }
            boolean isSuccess = false;
            // Custom-file-system targets are written by FileIOManager with a ShowFileHandler
            // instead of a SaveTask.
            if (ApplicationManager.isCustomFileSystem() && StringUtil.isCustomPath(filepath)) {
                ShowFileHandler handler = new ShowFileHandler(context);
                isSuccess = FileIOManager.getInstance().save(handler, filepath, filename);
                ShowDocumentManager.getInstance().updateHistory(file);
            } else {
                // prepareOverwrite here is paired with the finishOverwrite call after the task,
                // whatever the outcome.
                ShowDocumentManager.getInstance().prepareOverwrite(context, xfile);
                SaveTask task = new SaveTask(file, context);
                task.prepareSave();

                context.getTaskService().execute(task);

                // The task result is read as an Integer state code right after execute.
                int state = ((Integer) task.getResult()).intValue();
                task.finishSave();
                task.updateTitle();

                // Only state 101 counts as success. Any other code shows the failure message for
                // the full path with an empty file part.
                isSuccess = state == 101;
                if (!isSuccess) {
                    showSaveFailed(context, xfile.getPath(), "");
                }
                ShowDocumentManager.getInstance().updateHistory(file);
                ShowDocumentManager.getInstance().finishOverwrite(context, xfile);
            }

            if (isSuccess) {
                // The modified state is cleared only on success, so a failed write keeps the
                // document marked as changed.
                doc.setModifiedState(0);

                if (AppletManager.isActive()) {
                    AppletManager.notifySaved((Kong) context);
                }
            }
            result = isSuccess;
        } else {
            result = saveAs(context);
        }

        return result;
    }

    /**
     * Save as a file.
     *
     *
     * @param context
     *            ShowEditorContext
     * @param fileName
     *            the file name.
     * @return boolean : Whether the new file was saved or not.
     */
    public boolean saveAsFile(ShowEditorContext context, String fileName) {

        boolean result = false;
        ShowDocument doc = context.getShowDocument();
        // With no document, or a declined export warning, the method returns false without showing
        // the dialog.
        if (doc == null) {
            return result;
        }

        if (!confirmExport(context)) {
            return result;
        }

        IFileDialog dialog = FileDialogFactory.createDialog((Component) context,
                ResourceStrings.getString("IDS_TOOLBAR_SAVEAS"),
                1, 3);

        final String[][] formats = ShowUtil.getSaveFormats();
        String path = doc.getDirectory();

        // Temporary documents and documents without a directory start in the last directory stored
        // in the settings.
        if (path == null || path.equals("") || doc.isTemporary()) {
            path = ShowDocumentManager.getInstance().getSettings().getLastDirectory();
        }
        if (fileName == null || fileName.equals("")) {
            fileName = doc.getFileName();
        }

        // A temporary document's name ends with ".sbf", which is removed here.
        if (doc.isTemporary()) {
            // This assumes the name ends with ".sbf". For example, "Untitled.sbf" has length 12,
            // and substring(0, 8) yields "Untitled".
            fileName = fileName.substring(0, fileName.length() - ".sbf".length());
        }

        dialog.setInitialDirectory(path);

        // set previous document type to default of dialog, if possible.
        int defaultFilterIndex = 0;
        // The first format row whose column 0 matches the last-used format becomes the default
        // filter. If none matches, index 0 is used.
        for (int i = 0; i < formats.length; i++) {
            if (ShowUtil.getFormat(ShowDocumentManager.getInstance().getSettings().getLastFormat())[0].toString()
                                                               .equals(formats[i][0].toString())) {
                defaultFilterIndex = i;

                break;
            }
        }

        String directory = null;
        String file = null;
        boolean doSaveAs = true;
        // The dialog is shown again only after an existing, unwritable target is picked. Any write
        // attempt or a cancel ends the loop.
        while (doSaveAs) {
            dialog.setFormats(formats, defaultFilterIndex);
            // The suggested name has its last extension replaced by the one derived from the
            // default format row, so "Deck.ppt" becomes "Deck" plus that extension.
            String defaultFileName = ShowUtil.getFileName(path, fileName);
            if (defaultFileName.lastIndexOf(".") != -1) {
                defaultFileName = defaultFileName.substring(0, defaultFileName.lastIndexOf("."));
            }

            defaultFileName += ShowUtil.getExtension(ShowUtil.getExtension(formats[defaultFilterIndex][0].toString()));
            dialog.setFile(defaultFileName);

            dialog.setVisible(true);
            // Result 0 with both a file and a directory means the dialog was accepted with a
            // complete target.
            if (dialog.getResult() == 0 && dialog.getFile() != null &&
                    dialog.getDirectory() != null) {
                result = true;
                // Keep the dialog's directory & file name
                directory = dialog.getDirectory();
                file = dialog.getFile();
                int filterIndex = dialog.getSelectedFormatIndex();
                int index = 0;
                // The current path is captured before saving so it can later be deactivated,
                // restored or passed to the custom-file-system cleanup.
                String oldfileName = context.getShowDocument().getFilePath();
                XFile newFile = new XFile(directory + file);

                // Check if document already exists
                boolean isDocExist = false;
                // For an existing target, the overwrite is prepared and the current file
                // deactivated before any write.
                if (newFile.exists()) {
                    isDocExist = true;

                    ShowDocumentManager.getInstance().prepareOverwrite(context, newFile);
                    ShowDocumentManager.getInstance().deactivateFile(context, oldfileName);
                }

                // Because doSaveAs stays true, the loop reopens the dialog after the old file is
                // restored and the overwrite is closed.
                if (newFile.exists() && !newFile.canWrite()) {
                    // Not writable: report a failed save and show the dialog again.
                    showSaveFailed(context, directory, file);
                    ShowDocumentManager.getInstance().restoreFile(context, oldfileName);
                    ShowDocumentManager.getInstance().finishOverwrite(context, newFile);
                } else {
                    result = saveToFile(context, directory, file, newFile);
                    // Remember the chosen format for the next dialog.
                    String format = formats[filterIndex][index].toString();
                    // Column 0 of the chosen row is stored as its extension and is matched by the
                    // default-filter search on the next dialog.
                    ShowDocumentManager.getInstance().getSettings().setLastFormat(ShowUtil.getExtension(format));

                    boolean success = true;
                    // After an overwrite the new file is activated. A new file is activated only
                    // for PowerPoint extensions, and a failed write restores the old file.
                    if (isDocExist && result) {
                        success = ShowDocumentManager.getInstance().activateFile(context, newFile);
                    } else if (result) {
                        if (ShowUtil.isWebMode() && StringUtil.isCustomFileName(oldfileName))
                            CustomFileSystemInfo.removeCustomFileSystemInfo(oldfileName);

                        // Other formats, such as HTML, PDF or SVG exports, leave success true
                        // without activating anything.
                        if (file.endsWith(".ppt") || file.endsWith(".pptx") || file.endsWith(".pps") || file.endsWith(".ppsx")) {
							XFile newfile = new XFile(directory + file);
							success = ShowDocumentManager.getInstance().activateFile(context, newfile);
                        }
                    } else {
                        success = ShowDocumentManager.getInstance().restoreFile(context,
                                oldfileName);
                    }

                    // If activation or restore fails, the document becomes read-only and the title
                    // is rebuilt to reflect it.
                    if (!success && !doc.isReadOnly()) {
                        doc.setReadOnly(true);
                        context.getUIContainerManager().setTitle(ShowDocumentManager.getInstance().getDocumentTitle(context));
                    }
                    doSaveAs = false;
                }
            // The dialog gave no directory: split the selected file's path.
            } else if (dialog.getResult() == 0 && dialog.getDirectory() == null &&
                                                           dialog.getFile() != null &&
                                                           dialog instanceof SwingFileDialog) {
                // The directory is derived by removing the name from the absolute path, so
                // "/docs/b.pptx" minus "b.pptx" gives "/docs/" with its trailing separator.
                SwingFileDialog dlg = (SwingFileDialog) dialog;
                String tempDirectory = dlg.getSelectedFile().getAbsolutePath();
                file = dlg.getSelectedFile().getName();
                directory = tempDirectory.substring(0, tempDirectory.length() - file.length());
                int filterIndex = dialog.getSelectedFormatIndex();
                int index = 0;
                XFile newFile = new XFile(directory + file);
                // In this branch the overwrite is prepared before the writability check and again
                // below when the target exists.
                ShowDocumentManager.getInstance().prepareOverwrite(context, newFile);
                if (newFile.exists() && !newFile.canWrite()) {
                    // Not writable: report a failed save and show the dialog again.
                    showSaveFailed(context, directory, file);
                } else {
                    // Check if document already exists
                    boolean isDocExist = false;
                    if (newFile.exists()) {
                        ShowDocumentManager.getInstance().prepareOverwrite(context, newFile);
                        isDocExist = true;
                    }

                    result = saveToFile(context, directory, file, newFile);

                    // Remember the chosen format for the next dialog.
                    String format = formats[filterIndex][index].toString();
                    ShowDocumentManager.getInstance().getSettings().setLastFormat(ShowUtil.getExtension(format));

                    boolean success = true;
                    // Here an overwrite ends with finishOverwrite rather than activateFile, and
                    // new files are activated whatever their extension.
                    if (isDocExist && result) {
                        ShowDocumentManager.getInstance().finishOverwrite(context, newFile);
                    } else if(result) {
                        final XFile newfile = new XFile(directory + file);
                        success = ShowDocumentManager.getInstance().activateFile(context, newfile);
                    } else {
                        // The restore uses the document's current file path, read after the write
                        // attempt.
                        success = ShowDocumentManager.getInstance().restoreFile(context,
                                context.getShowDocument().getFilePath());
                    }
                    if (!success && !doc.isReadOnly()) {
                        doc.setReadOnly(true);
                        context.getUIContainerManager().setTitle(ShowDocumentManager.getInstance().getDocumentTitle(context));
                    }
                    doSaveAs = false;
                }
            } else {
                // cancel pressed.
                doSaveAs = false;
            }
        }

        // Applets are told the combined path and the result whether or not anything was saved.
        if (ApplicationManager.isApplet()) {

            AppletManager.notifySavedAs(
                                     (Kong) context, directory + file, false, result);
        }
        return result;
    }

    private boolean handleSaveResult(int state, ShowEditorContext context, String directory,
                                                                           String file) {

        boolean result = false;

        // States 102 and 103 show their own messages. Any unknown state returns false silently.
        switch (state) {
        case 101:
            result = true;

            break;

        case 102:
            result = false;

            showSaveFailed(context, directory, file);

            break;

        case 103:
            result = false;

            showSaveLocked(context, directory, file);

            break;

        default:
            break;
        }

        return result;
    }

    /**
     * The message shows the abbreviated, formatted form of the joined path.
     */
    private void showSaveFailed(ShowEditorContext context, String directory, String file) {
        String errorMessage = StringResources.format("SAVE_ERROR_FAILED",
                ShowUtil.formatPath(abbreviatePath(directory + file)));
        ShowUtil.showMessage((Component) context, ShowUtil.getTitle(),
                                  errorMessage, 2,
                                  -1);
    }

    private void showSaveLocked(ShowEditorContext context, String directory, String file) {
        String errorMessage = StringResources.format("SAVE_ERROR_LOCKED",
                                                                    ShowUtil.formatPath(abbreviatePath(directory + file)));
        ShowUtil.showMessage((Component) context, ShowUtil.getTitle(),
                                  errorMessage, 2,
                                  -1);
    }

    /**
     *
     * Save as a file chosen in the save dialog, starting from the current
     * file name.
     *
     *
     * @param context
     *            ShowEditorContext
     * @return boolean who was saved or not.
     */
    public boolean saveAs(ShowEditorContext context) {
        return saveAsFile(context, null);
    }

    /**
     * The save proceeds unless the document has an export warning, the system property does not
     * ignore it, and the warning dialog returns a nonzero answer.
     */
    private boolean confirmExport(ShowEditorContext context) {
        boolean result = true;
        ShowDocument doc = context.getShowDocument();

        // check Export Warning
        int ok = 0;
        if (doc.getExportWarning() != null && !isExportWarningIgnored()) {
            ok = ExportWarningDialog.showDialog((Component) context, doc.getExportWarning());
        }
        if (ok != 0) {
            result = false;
        }

        return result;
    }

    private boolean isExportWarningIgnored() {
        // Only the value "true", in any letter case, suppresses the export warning. If the
        // property is absent, the warning is not ignored.
        String ignoreExportWarning = System.getProperty("tfo.ignore.export.warning");
        if (ignoreExportWarning != null) {
            return ignoreExportWarning.equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * Only backslashes are counted. With more than two, the path keeps everything up to the first
     * one, then "...", then everything from the last one: "C:\a\b\c.pptx" becomes "C:\...\c.pptx".
     * Paths using "/" stay unchanged.
     */
    private String abbreviatePath(String path) {
        StringBuffer abbrPath = new StringBuffer();
        // If the path is long enough, it should be abbreviated.
        int count = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.subSequence(i, i + 1).equals("\\")) {
                count++;
            }
        }
        if (count > 2) {
            abbrPath.append(path.substring(0, path.indexOf("\\") + 1));
            abbrPath.append("...");
            abbrPath.append(path.substring(path.lastIndexOf("\\"), path.length()));
        } else {
            abbrPath.append(path);
        }
        return abbrPath.toString();
    }

    private boolean saveToFile(ShowEditorContext context, String directory, String file, XFile newFile) {

        ShowDocument doc = context.getShowDocument();
        boolean result = false;

        // Check Duplicated file name
        String filepath = directory + file;
        // Saving is refused when another open application of type 3 already holds this path,
        // unless it is this document's own path.
        if (SessionManager
                .getManager()
                .findOpendApplication(
                        3,
                        filepath) != null
                && !context.getShowDocument().getFilePath()
                        .equals(filepath)) {
            String errorMessage = StringResources.format(
                    "SAVE_ERROR_CONFLICT_FILENAME",
                    ShowUtil.formatPath(filepath));
            ShowUtil.showMessage((Component) context, ShowUtil
                    .getTitle(), errorMessage,
                    2,
                    -1);
            return false;
        }

        // HTML targets go through a settings dialog and then publishShowAsHtml, with states mapped
        // by handleSaveResult. PDF and SVG compare their state with 101 and show no message.
        if (ShowUtil.hasExtension(file, "htm") || ShowUtil.hasExtension(file, "html")) {
            // The HTML setting dialog picks the frame layout and export type; Cancel writes nothing.
            HtmlSettingsDialog settings = new HtmlSettingsDialog(context);
            settings.setVisible(true);
            if (!settings.isApproved()) {
                return false;
            }
            int state = ShowActions.publishShowAsHtml(context, directory, file);
            result = handleSaveResult(state, context, directory, file);
        } else if (ShowUtil.hasExtension(file, "pdf")) {
            int state = ShowActions.publishShowFile(context, directory, file);
            result = state == 101;
        } else if (ShowUtil.hasExtension(file, "svg")) {
            int state = ShowActions.publishShowFileWithTask(context, directory, file);
            result = state == 101;
        } else {
            // The current file is backed up before the SaveTask writes the document to the new
            // path.
            ShowDocumentManager.getInstance().backupFile(context, context.getShowDocument().getFilePath());

            final String olddirectory = doc.getDirectory();
            if (!olddirectory.equals("")) {
                String oldfileName = olddirectory + doc.getFileName();
            }

            // This follows the same prepare, execute, read result, finish and update-title order
            // as the in-place save.
            SaveTask task = new SaveTask(filepath, context);
            task.prepareSave();

            context.getTaskService().execute(task);

            int state = ((Integer) task.getResult()).intValue();
            task.finishSave();
            task.updateTitle();

            result = handleSaveResult(state, context, directory, file);

            // History and modified state change only after a successful write.
            if (result) {
                ShowDocumentManager.getInstance().updateHistory(filepath);
                doc.setModifiedState(0);
            }

        }

        return result;
    }
}
