/*
 * Applies ShowActions.applyTextFormatting to the editor context that fired the event, and names
 * six enabling conditions covering slide count, notes input, note page, slide image selection, the
 * slide sorter and the filter.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SlideNumberAction extends ShowAction {
    /////////////////////////////////////////////////////////////////
    // Action Methods
    /////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event){  
        // Without an editor context the event falls through and nothing happens, because the cast
        // below needs a ShowEditorContext.
        if((getShowApplication(event) instanceof ShowEditorContext)){
            ShowActions.applyTextFormatting((ShowEditorContext) getShowApplication(event));
        }
    }

    /////////////////////////////////////////////////////////////////
    // Condition Methods
    /////////////////////////////////////////////////////////////////
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("InputNoteCondition");
        conditionNames.add("NotePageCondition");
        conditionNames.add("SlideImageSelectCondition");
        conditionNames.add("SlideSorterCondition");
        conditionNames.add("FilterCondition");
    }
    
}
