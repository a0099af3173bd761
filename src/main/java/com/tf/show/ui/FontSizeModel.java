/*
 * Combo box model for SFontSizeComboBox that lists ShowTextUtil.FONT_SIZES in array order.
 */
package com.tf.show.ui;

import com.tf.common.control.TFComboBoxModel;
import com.tf.showviewer.text.ShowTextUtil;

import java.util.ArrayList;

class FontSizeModel extends TFComboBoxModel {
    final SFontSizeComboBox owner;
    
    FontSizeModel( SFontSizeComboBox owner ){
        this.owner = owner;
        loadItems();
    }

    protected void loadItems(){
        int[] sizes = ShowTextUtil.FONT_SIZES;
        items = new ArrayList(sizes.length);
        for (int i = 0; i < sizes.length; i++) {
            // Each size is stored as its decimal string, so 12 becomes "12", rather than as an
            // Integer.
            this.items.add(String.valueOf(sizes[i]));
		}
        loaded = true;
    }
}
