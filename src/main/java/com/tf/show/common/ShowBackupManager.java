/*
 * Schedules and manages backup copies of the document open in a ShowEditorContext. The constructor
 * reads the user's access level into a static enabled flag. Only when that level grants access
 * does it build an AutoSaveTimer from the preferred auto-recover interval, and actionPerformed,
 * the ActionListener callback, writes a backup through the document controller. saveBackup and
 * deleteBackup each derive the backup folder and file name from the document's path and name, so a
 * change to one derivation must be mirrored in the other. After dispose clears the context, the
 * other methods cannot be used.
 */
package com.tf.show.common;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.manager.AutoSaveTimer;
import com.tf.common.security.TFAclManager;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.doc.ShowDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowBackupManager implements ActionListener {

    private ShowEditorContext show;

    private AutoSaveTimer autoSaveManager;
    
    /**
     * Static, so every instance shares it, and each constructor's permission check overwrites the
     * value for all of them.
     */
    private static boolean enabled;
    
    public ShowBackupManager(ShowEditorContext show) {
        this.show = show;
        checkPermission();
        
        if (enabled) {
            startManager();
        }
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Unlike the constructor, this starts a new timer without checking enabled.
     */
    public void restart() {
        stopManager();
        startManager();
    }
    
    /**
     * A running timer is stopped before start, so each call begins a fresh countdown; nothing
     * happens when backups are disabled or no timer exists.
     */
    public void autoSave() {
        if (enabled && autoSaveManager != null) {
            if (autoSaveManager.isRunning()) {
                autoSaveManager.stop();
            }
            autoSaveManager.start();
        }
    }
    
    public String saveBackup() {
        ShowDocument doc = show.getShowDocument();
        
        String path = show.getShowDocument().getFilePath();
        String name = show.getShowDocument().getFileName();
        String folder = "";
        
        // on memory
        if (path.equals("")) {
            folder = XFUtil.getBackupDirectory(name);
        }
        
        // to disk
        else {
            folder = XFUtil.getBackupDirectory(path + name);
        }
        
        StringBuffer fileName = new StringBuffer("");

        // Example: unsaved "Presentation1" with process id P gives "Presentation1P.ppt.sbf"; saved
        // "deck.ppt" gives "deck.ppt.sbf", or stays "deck.ppt" when the document is already a
        // backup file.
        if (path.equals("")) {
            String pid = ShowDocumentManager.getInstance().getPreferences().getProcessId();
            fileName.append(name);
            fileName.append(pid);
            fileName.append(".ppt");
            fileName.append(".sbf");
        } 
        else {
            fileName.append(name);
            if (!doc.isBackupFile()){
                fileName.append(".sbf");
            }
        }

        // The cast requires the context's document controller to be an AutoRecoverManager,
        // otherwise a ClassCastException is thrown.
        AutoRecoverManager docCtr = (AutoRecoverManager)show.getDocumentController();
        return docCtr.saveBackupTo(folder, fileName.toString());
    }
    
    public void deleteBackup(){
        // Stopping the timer first keeps a scheduled backup from firing while the file is being
        // deleted.
        stopManager();
        
        String path = show.getShowDocument().getFilePath();
        String name = show.getShowDocument().getFileName();
        String folder = "";
        
        // on memory
        if (path.equals("")) {
            folder = XFUtil.getBackupDirectory(name);
        }
        // to disk
        else {
            folder = XFUtil.getBackupDirectory(path + name);
        }
        
        name = show.getShowDocument().getFileName();
        StringBuffer fileName = new StringBuffer(name);
        
        if (path.equals("")) {
            String pid = ShowDocumentManager.getInstance().getPreferences().getProcessId();
            fileName.append(pid);
            fileName.append(".ppt");
        }
        // Same naming rule as saveBackup: unsaved documents get the process id, ".ppt" and ".sbf",
        // and saved non-backup documents get ".sbf".
        if(path.equals("") || !show.getShowDocument().isBackupFile()){
            fileName.append(".sbf");
        }
        
        XFile f = new XFile(folder+fileName.toString());
        
        // A missing file is skipped, and a failed delete is only logged, not reported to the
        // caller.
        if(f.exists()){
            if(!f.delete()){
                DebugLog.debug(DebugCategory.SHOW, "fail to delete backup file : " + f.getAbsolutePath());
            }else {
                DebugLog.debug(DebugCategory.SHOW, "delete backup file : " + f.getAbsolutePath());
            }
        }
    }
    
    public void dispose() {
        stopManager();
        autoSaveManager = null;
        show = null;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0) {
        saveBackup();
    }
    
    private void startManager() {
        int repeatRate = ShowDocumentManager.getInstance().getPreferences().getAutoRecoverInterval();
        autoSaveManager = new AutoSaveTimer(this, repeatRate);
    }

    private void stopManager() {
        if (autoSaveManager != null && autoSaveManager.isRunning()) {
            autoSaveManager.stop();
        }
    }
    
    private void checkPermission() {
        String action = ShowActionCreater.getActionName(201);

        TFAclManager aclManager = TFAclManager.getManager(3);
        int userLevel = aclManager.getAccessLevel(action);
        
        // Backups are enabled only when the access level equals 1.
        enabled = (userLevel == 1);
    }
}
