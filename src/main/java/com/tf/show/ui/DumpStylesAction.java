/*
 * Debug action that writes the document's style data to the SHOW debug log in three marked
 * sections: the default style, the first master's styles, then each layout's styles under the
 * layout's name. It finds the document through the owning debug toolbar's document view each time
 * it runs.
 */
package com.tf.show.ui;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.doc.IShowDocument;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.SlideLayout;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

class DumpStylesAction extends AbstractAction {

    /**
     * Used only to look up the current document view when the action fires.
     */
    final ShowDebugToolBar owner;

    DumpStylesAction(ShowDebugToolBar owner, String title) {
        super(title);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        //
        // Dump default style.
        //
        IShowDocument doc = ShowDebugToolBar.getDocumentView(owner).getShowDocument();
        // Marker lines bracket each dump so that the sections can be told apart in the log.
        DebugLog.log(DebugCategory.SHOW, " ----------------- default style .............................................................. ");
        doc.dumpDefaultStyle();
        DebugLog.log(DebugCategory.SHOW, " ----------------- default style end .......................................................... ");
        //
        // Dump master style.
        //
        MasterSlide masterStyle = (MasterSlide)doc.getMasters().get(0);
        // Only the first master is dumped, and get(0) requires the document to have at least one
        // master.
        DebugLog.log(DebugCategory.SHOW, " ----------------- master style .............................................................. ");
        masterStyle.dumpStyles();
        DebugLog.log(DebugCategory.SHOW, " ----------------- master style end .......................................................... ");
        //
        // Dump layout styles.
        //
        ArrayList frameList = (ArrayList)doc.getLayouts();
        // getLayouts must return an ArrayList for the cast above. Each layout gets its own name
        // marker and end marker, and an empty list logs nothing in this section.
        for (Iterator iter = frameList.iterator(); iter.hasNext();) {
            SlideLayout frame = (SlideLayout)iter.next();
            DebugLog.log(DebugCategory.SHOW, " ------ layout : " + frame.getLayoutInfo().getName() + " .............................................................. ");
            frame.dumpStyles();
            DebugLog.log(DebugCategory.SHOW, " ----------------- layout style end .......................................................... ");
        }
        
    }
}
