/*
 * Focus listener for SFontSizeComboBox's editor field. It selects all text on focus gain, so
 * typing replaces the value, and removes the selection on focus loss.
 */
package com.tf.show.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

class FontSizeFocusListener implements FocusListener{
	final SFontSizeComboBox combo;
	
	FontSizeFocusListener(SFontSizeComboBox combo){
		this.combo = combo;
	}
	
	public void focusGained( FocusEvent e ){
		JTextField field = (JTextField)combo.getEditor().getEditorComponent();
			field.selectAll();
	}
	
	public void focusLost( FocusEvent e ){
		JTextField field = (JTextField)combo.getEditor().getEditorComponent();
		// select(0,0) leaves no text highlighted and places the caret at the start.
		field.select(0,0);
	}
}
