package com.tf.show;

import com.tf.common.kong.Kong;
import com.tf.common.manager.ApplicationManager;
import com.tf.show.common.AutoRecoverManager;
import com.tf.showviewer.util.ShowUtil;

import java.awt.EventQueue;

/**
 * Starts the editor: with a path it opens that file, without one a new presentation, whose window then offers the
 * backups a crash left behind (the windows File > New opens do not).
 */
public final class Main {

	public static void main(String[] args) {
		Kong app = ApplicationManager.getManager().openApplication("SHOW_EDITOR", args.length > 0 ? args[0] : null);
		if (args.length == 0 && app instanceof ShowEditor editor && editor.getDocumentController() instanceof AutoRecoverManager m) {
			EventQueue.invokeLater(() -> m.promptRecovery(ShowUtil.getBackupDirectory()));
		}
	}
}
