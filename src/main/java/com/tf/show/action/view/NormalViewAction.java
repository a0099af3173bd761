/*
 * Switches the editor to the view opened by ShowActions.showOutlineView, then refreshes the shape
 * page layout when the standard toolbar or the drawing bar is hidden. FilterCondition is the only
 * condition registered.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.ShapePage;
import com.tf.showviewer.ui.ViewIds;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class NormalViewAction extends ShowAction {

    /*
     * (non-Javadoc)
     *
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowEditorContext context1 = (ShowEditorContext) getShowApplication(e);
            // Both flags are read before the view switch, so the check below uses the toolbar
            // state from when the action fired.
            boolean showToolbarFlag = context1.getShowMenu().isToolbarShown();
            boolean showDrawingbarFlag = context1.getShowMenu().isDrawingbarShown();

            ShowActions.showOutlineView(context1);

            // Example: toolbar shown and drawing bar hidden gives false || true, so the layout is
            // refreshed; only both shown skips it.
            if (!showToolbarFlag || !showDrawingbarFlag) {
                // a hidden toolbar leaves the shape page layout stale
                ShapePage shapePage = (ShapePage) context1.getMainFrame().getPageRegistry().getPage(ViewIds.SHAPE_PAGE);
                shapePage.refreshLayout();
            }
        }
    }
}
