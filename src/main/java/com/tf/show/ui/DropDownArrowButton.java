/*
 * Small button for a MainDropDownButton that paints a downward-pointing triangle over its normal
 * look, black when enabled and gray when disabled.
 */
package com.tf.show.ui;

import com.tf.common.control.TFButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class DropDownArrowButton extends TFButton {
    /**
     * This fixed 10x10 size is always returned, so the button's content never affects its
     * preferred size.
     */
    private final Dimension preferredSize = new Dimension(10,10);

    final MainDropDownButton owner;

    protected DropDownArrowButton( MainDropDownButton owner ){
        this.owner = owner;
    }
    
    @Override
    public Dimension getPreferredSize(){
        return preferredSize;
    }

    @Override
    public void paintComponent( Graphics g ){
        // The superclass paints first, so the arrow is drawn on top of the button background.
        super.paintComponent( g );
 		// draw button
 		if( isEnabled() ){
 			g.setColor( Color.BLACK );
 		}else{
 			g.setColor( Color.GRAY );
 		}
        // draw the arrow manually
        int anchorLength = 3;
        drawArrow( g, anchorLength );
    }
    
    private void drawArrow( Graphics g, int anchorLength ){
        Dimension size = getSize();
        int cx = size.width/2;
        // Shifting up by 2 centres the arrow, because its rows are drawn from cy+1 to cy+3.
        int cy = size.height/2 - 2;
        // With anchorLength 3, i runs 2, 1, 0, giving rows 5, 3 and 1 pixels wide at cy+1, cy+2
        // and cy+3. The widest row is on top, so the arrow points down.
        for( int i=anchorLength; --i >= 0; ){
            g.drawLine( cx-i, cy-i+anchorLength, cx+i, cy-i+anchorLength );
        }
    }
}
