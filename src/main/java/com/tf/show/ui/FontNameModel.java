/*
 * Combo box model for FontNameComboBox, filled with the installed font names when it is built.
 * addFont can extend the list later.
 */
package com.tf.show.ui;

import com.tf.common.control.TFComboBoxModel;

import java.util.ArrayList;
import java.util.Arrays;

class FontNameModel extends TFComboBoxModel {
    final FontNameComboBox owner;
    
    FontNameModel( FontNameComboBox owner ){
        this.owner = owner;
        loadItems();
    }
    
    protected void loadItems(){
        String[] installedFonts = com.tf.common.font.FontUtil.getInstalledFontNames();
        items = new ArrayList( installedFonts.length );
        items.addAll( Arrays.asList( installedFonts ) );
        // The list is marked loaded once it holds every installed name.
        loaded = true;
    }
    
    public void addFont( String font ){
        // The contains check skips a name already present, using exact, case-sensitive matching.
        // New names go at the end.
        if( !items.contains( font ) ){
            items.add( font );
        }
    }
}
