package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * View Slide Sorter command.
 */
public class PageViewSorter extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            // Switches to the slide sorter; non-editor applications are ignored.
            ShowActions.showSlideShowView((ShowEditorContext)getShowApplication(e));
        }
    }
}
