package com.tf.show.ui;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that logs the memory in use after a garbage collection.
 *
 */
class MemoryUsageAction extends AbstractAction {

    /**
     * Constructor.
     * @param host the owning host
     * @param label label
     */
    MemoryUsageAction(ActionHost host, String label) {
        super(label);
        owner = host;
    } // end Constructor()

    public void actionPerformed(ActionEvent ae) {
        String memUsage = null;
        // Used memory
        Runtime runtime = Runtime.getRuntime();
        // gc() is only a request, so the figure is approximate.
        runtime.gc();
        
        long used = runtime.totalMemory() - runtime.freeMemory();
        // Integer division truncates. For example, 5,767,168 bytes gives 5 MB, and anything under
        // 1 MB logs 0 MB.
        long actualUsed = used / 1024 / 1024;
        memUsage = actualUsed + " MB";
        
        // Print out
        DebugLog.info(DebugCategory.SHOW, "Used memory: " + memUsage);
    } // end actionPerformed()
    
    final ActionHost owner;
}
