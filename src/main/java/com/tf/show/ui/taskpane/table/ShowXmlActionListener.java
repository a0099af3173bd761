/*
 * Opens a dialog that shows the XML text of the first selected element. The viewer class is loaded
 * by name at runtime and built through its String constructor with that XML. An empty selection
 * does nothing. Any failure while loading or building the viewer is logged, and the dialog is
 * disposed.
 */
package com.tf.show.ui.taskpane.table;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingSelection;
import com.tf.showviewer.doc.beltran.Beltran;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

class ShowXmlActionListener implements ActionListener {

    final TableStyleOptionsPanel pane;

    ShowXmlActionListener( final TableStyleOptionsPanel _pane ) {
        super();
        
        this.pane = _pane;
    }
        
    public void actionPerformed(ActionEvent e) {
        DrawingSelection selection = TableStyleOptionsPanel.getContext(pane).getDocument().getPresentation().getSelection();

        // 1. Check the selection (if empty, return)
        if (selection.size() == 0) {
            return;
        }

        Beltran beltran = (Beltran) selection.get(0);
        
        JDialog dialog = null;
        try {
            dialog = new JDialog();
            dialog.setBounds(0, 0, 880, 700);
            // Because the class is loaded reflectively, the viewer is not a compile-time
            // dependency. A missing class or constructor lands in the catch below.
            Class<?> xmlView = getClass().getClassLoader().loadClass("beltran.xml.SimpleXMLView");
            Object panel = xmlView.getConstructor(String.class).newInstance(beltran.toXMLString());
            // If the instance is not a Component, the dialog is created but never shown.
            if (panel instanceof Component) {            	
            	dialog.add(new JScrollPane((Component) panel));
            	dialog.setVisible(true);
            }
        } catch (Exception ex) {
        	DebugLog.log(DebugCategory.SHOW,"Can`t found beltran util package.");
        	DebugLog.log(DebugCategory.SHOW,"Please check build path or run environment..");
        	// The dialog is non-null once constructed, so a failure after that point hides it and
        	// releases its resources.
        	if(dialog != null) {
	        	dialog.setVisible(false);
	        	dialog.dispose();
	        	dialog = null;
        	}
        }
    }
}
