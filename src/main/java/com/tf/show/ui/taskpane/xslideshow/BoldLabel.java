/*
 * A label whose font is reset to the bold form of the shared default font on every look-and-feel
 * update, including the one JLabel runs during construction.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.showviewer.util.ColorUtil;

import java.awt.Font;

import javax.swing.JLabel;

class BoldLabel extends JLabel {
    final EffectOptionsPanel owner;
    
    BoldLabel(EffectOptionsPanel owner, String s) {
        super(s);
        
        this.owner = owner;
    }
    
    @Override
    public void updateUI() {
        super.updateUI();

        setFont(ColorUtil.getDefaultFont().deriveFont(Font.BOLD));
    }
}
