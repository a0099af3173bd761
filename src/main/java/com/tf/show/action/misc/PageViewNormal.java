/*
 * Switches the editor through ShowActions.showOutlineView, then refreshes the thumbnail pane when
 * the grid or the guides are hidden.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.PaneIds;
import com.tf.showviewer.ui.ThumbnailViewer;

import java.awt.event.ActionEvent;

/**
 * View Normal command.
 */
public class PageViewNormal extends ShowAction {

  public void actionPerformed(ActionEvent e) {
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
      // Grid and guide visibility are read from the menu before the view switch, so the refresh
      // decision uses those earlier values.
      boolean showGrid = context.getShowMenu().isGridVisible();
      boolean showGuide = context.getShowMenu().isGuidesVisible();
      ShowActions.showOutlineView(context);
      // refresh the thumbnail viewer
      if(!showGrid || !showGuide) {
        // The pane registered under PaneIds.THUMBNAIL must be a ThumbnailViewer for this cast to
        // succeed.
        ThumbnailViewer thumbnailViewer = (ThumbnailViewer)context.getEditorUI().getPaneManager().getPane(PaneIds.THUMBNAIL);
        thumbnailViewer.refresh();
      }
    }
  }

}
