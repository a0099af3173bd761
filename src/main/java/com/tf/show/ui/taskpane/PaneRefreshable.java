package com.tf.show.ui.taskpane;

import com.tf.showviewer.doc.DocumentChangeEvent;
import com.tf.showviewer.ui.event.ViewEvent;

/**
 * Implemented by task-pane panels that respond to document and view events.
 */
public interface PaneRefreshable {
  /**
   * Update the GUI of this panel.
   */
  void refresh();

  /**
   * Inform a panel of a document change.
   * 
   * @param event document change event
   */
  void onDocumentChanged(DocumentChangeEvent event);

  /**
   * Inform a panel of a view event.
   * 
   * @param event current view event
   */
  void onViewEvent(ViewEvent event);
}
