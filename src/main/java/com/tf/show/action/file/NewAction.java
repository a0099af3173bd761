/*
 * Handles the New command by either opening another editor window or clearing the current editor
 * in place. The choice depends on BidiUtil.useNewWindow, whether the code runs as an applet, and
 * whether the document manager is in single-document mode. Before an in-place reset, the current
 * document may be saved. The editor is then reloaded and its panes are repainted. In both paths
 * the input map is refreshed afterwards.
 */
package com.tf.show.action.file;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.security.TFAclManager;
import com.tf.common.util.BidiUtil;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.api.ShowExporter;
import com.tf.showviewer.ui.UIKeys;
import com.tf.showviewer.ui.ViewMode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * This class implements the "New" action.
 */
public class NewAction extends ShowAction {
    /**
     * Creates the enabling condition for this action.
     */
    protected void createConditions() {
        // The list is created lazily, and each call appends another "FilterCondition" entry to it.
        if (conditionNames == null) {
            conditionNames = new ArrayList<>();
        }
        conditionNames.add("FilterCondition");
    }

    /**
     * This is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {
        IShowApplication application = getShowApplication(e);
        // A new editor application opens when new-window mode is set and there is either no
        // application or the code is not running as an applet. Otherwise only an editor context
        // gets its document replaced.
        if (BidiUtil.useNewWindow() && (application == null || !ApplicationManager.isApplet())) {
            ApplicationManager.getManager().openApplication("SHOW_EDITOR", null);
        } else if (application instanceof ShowEditorContext) {
            createNewDocument((ShowEditorContext) application);
        }

        // The input map is updated for whichever path ran, as long as an application exists.
        if (application != null) {
            ShowExporter.updateInputMap(
                    application.getInputMapManager().getInputMap(), null);
        }
    }

    private void createNewDocument(ShowEditorContext context) {
        // In multi-document mode the current document is kept and a new editor window opens. If
        // the manager refuses, only an error naming the manager's class is logged.
        if (!ShowDocumentManager.isSingleDocument()) {
            if (ApplicationManager.canOpenApplication()) {
                ApplicationManager.getManager().openApplication("SHOW_EDITOR", null);
            } else {
                DebugLog.error(DebugCategory.SHOW,
                        "Can not create new Document : ApplicationManger"
                                + " : "
                                + ApplicationManager.getManager().getClass()
                                        .getName());
            }
            return;
        }

        // The save attempt runs only when both ACL permissions for action names 3 and 4 equal 1.
        // If the document is still modified after saveByMode reports false, the method stops, so
        // the reload cannot discard unsaved edits.
        if (TFAclManager.getInstance(3).getPermission(
                ShowActionCreater.getActionName(3)) == 1
                && TFAclManager.getInstance(3).getPermission(
                        ShowActionCreater.getActionName(4)) == 1) {
            boolean ret = context.getDocumentController().saveByMode(context, 3);
            if (context.getDocumentController().isModified() && !ret) {
                return;
            }
        }
        // The reload runs after the save step because it replaces the document held by this
        // context.
        ShowActions.reloadShowDocument(context);

        EditorBasePane editorBase = context.getEditorUI();
        JComponent component = null;

        // The edit pane is looked up only in EDIT view mode. The view pane is repainted in every
        // mode.
        if (editorBase.getViewMode() == ViewMode.EDIT) {
            component = (JComponent) editorBase.getComponentRegistry().getComponent(UIKeys.EDIT_PANE);
        }
        editorBase.getViewPane().repaint();
        if (component != null) {
            component.revalidate();
            component.repaint();
        }
    }

} // end class NewAction
