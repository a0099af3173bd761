/*
 * Action listener that always selects item 0 of its ShowToolbar owner, whatever the event.
 */
package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstItemActionListener implements ActionListener{
    final ShowToolbar owner;
    
    FirstItemActionListener(ShowToolbar owner){
        this.owner = owner;
    }
    
    public void actionPerformed( ActionEvent event ){
        owner.selectItem( 0 );
    }
}
