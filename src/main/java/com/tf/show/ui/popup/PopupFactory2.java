/*
 * Factory that hands out the slide-layout popup behind the PopupControl interface.
 */
package com.tf.show.ui.popup;

import com.tf.common.control.AnchorComponent;
import com.tf.common.control.PopupPanel;
import com.tf.show.ShowEditorContext;

public class PopupFactory2 {

	public static PopupControl create(ShowEditorContext showEditor, PopupPanel parentPopup, AnchorComponent anchor){
		
		// Each call builds a new popup; none is cached.
		return new SlideLayoutPopup(showEditor, parentPopup, anchor);
	} 
	
}
