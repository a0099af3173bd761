/*
 * Action that inserts a video through ShowActions.insertMediaFile with MediaType.Video when fired
 * from a ShowEditorContext. Its enabled state comes from the base update and is then forced off in
 * the slide sorter view.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.mediasupport.MediaType;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MovieAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("SlideSelectCondition");
        conditionNames.add("ShapeInsertableCondition");
        conditionNames.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.insertMediaFile(MediaType.Video, (ShowEditorContext) getShowApplication(e)); 
        }
    }

    @Override
    public synchronized void updateState(UIState uis) {
        // The base update runs first so the slide sorter check below has the last word; that check
        // only ever disables the action and never re-enables it.
        super.updateState(uis);
        if (uis.getApplication().getIBasePane().getDocumentView().isSlideSorterView()) {
            setEnabled(false);
        }
    }
}
