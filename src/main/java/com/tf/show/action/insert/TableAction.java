/*
 * Routes the event by its source component: a menu item inserts a table through
 * ShowActions.insertTable, a button calls ShowActions.noOp, and any other source or a non-editor
 * application does nothing. Three conditions gate enabling.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public class TableAction extends ShowAction {
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("ShapeInsertableCondition");
        conditionNames.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent event){
        // context stays null unless the application is an editor context, and the early return
        // turns that case into a no-op.
        ShowEditorContext context = null;
        if(getShowApplication(event) instanceof ShowEditorContext ) {
            context = (ShowEditorContext) getShowApplication(event);
        }
        if (context == null) {
            return;
        }

        Object obj = event.getSource();
        
        // A menu item inserts a table; a button does nothing here (its popup picks the size). Any other source
        // does nothing.
        if(obj instanceof JMenuItem){            
            ShowActions.insertTable(context);
        }
        else if(obj instanceof JButton){
            ShowActions.noOp(context);
        }
    }
}
