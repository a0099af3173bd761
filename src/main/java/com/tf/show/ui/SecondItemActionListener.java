/*
 * Action listener that always selects item 1 of its ShowToolbar owner, whatever the event.
 */
package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondItemActionListener implements ActionListener{
    final ShowToolbar owner;
    
    SecondItemActionListener(ShowToolbar owner){
        this.owner = owner;
    }
    
    public void actionPerformed( ActionEvent event ){
        owner.selectItem( 1 );
    }
}
