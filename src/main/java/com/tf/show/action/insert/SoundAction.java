/*
 * Inserts an audio file through ShowActions.insertMediaFile with MediaType.Audio when fired from
 * an editor context. Four named conditions gate enabling, and updateState additionally disables
 * the action whenever the application's document is empty.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.mediasupport.MediaType;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Sound Control.
 */
public class SoundAction extends ShowAction {    
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("SlideSelectCondition");
        conditionNames.add("ShapeInsertableCondition");
        conditionNames.add("FilterCondition");
    }
    
    /////////////////////////////////////////////////////////////////
    // Action Methods
    /////////////////////////////////////////////////////////////////

    public void actionPerformed (ActionEvent event) {
        if(getShowApplication(event) instanceof ShowEditorContext ){      
            ShowActions.insertMediaFile(MediaType.Audio, (ShowEditorContext)getShowApplication(event));
        }        
    }

    @Override
    public synchronized void updateState(UIState state) {             
        // The superclass applies the conditions first; the empty-document check runs after it, so
        // it can only switch the action off here, never back on.
        super.updateState(state);
        if(state.getApplication().getIBasePane().getDocument().isEmpty()){   //empty document
            this.setEnabled(false);                
        }
    }
}
