/*
 * Repaints the editor view, reached through the panel's context, each time it runs, so the repaint
 * can be handed off as a task.
 */
package com.tf.show.ui.taskpane.table;

class RepaintTask implements Runnable {
    
    final TableStyleOptionsPanel pane;
    
    RepaintTask(final TableStyleOptionsPanel _pane ) {
        super();
        
        this.pane = _pane;
    }
    
    public void run() {
        TableStyleOptionsPanel.getContext(pane).getEditorView().repaint();
    }
}
