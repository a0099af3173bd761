/*
 * One action class serves several style menu items and branches on its "ActionCommandKey" value.
 * "ApplyAndClear" applies the style with false and "Apply" with true. "SetAsDefault" stores the
 * style as the context's default table style. Any other key does nothing.
 */
package com.tf.show.ui.taskpane.table;

import com.tf.showviewer.doc.beltran.style.factory.TableStyle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StyleAction extends AbstractAction {
    
    final TableStyleOptionsPanel pane;
    
    public StyleAction(TableStyleOptionsPanel pane, String title) {
        
        super(title);
        
        this.pane = pane;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The creator must set this key, or toString fails on null.
        String actionKey = getValue("ActionCommandKey").toString();
        // The event source must be a StyleMenuItem, whose index is the gallery's hover index at
        // this moment.
        int selectedIndex = ((StyleMenuItem)e.getSource()).getIndex();
        
        if (actionKey.equals("ApplyAndClear")) {
            pane.applyTableStyle((TableStyle)TableStyleOptionsPanel.getStyleList(pane).get(selectedIndex), false);
            
        } else if (actionKey.equals("Apply")) {
            pane.applyTableStyle((TableStyle)TableStyleOptionsPanel.getStyleList(pane).get(selectedIndex), true);
            
        } else if (actionKey.equals("SetAsDefault")) {
            
            TableStyleOptionsPanel.getContext(pane).getStyles().getDefaultStyles().setDefaultStyle((TableStyle)TableStyleOptionsPanel.getStyleList(pane).get(selectedIndex));
        }
    }
}
