package com.tf.show.ui;

import com.tf.common.control.TFComboBox;
import com.tf.common.font.FontUtil;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.text.FontNameMapper;
import com.tf.showviewer.util.ShowUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FontNameComboBox extends TFComboBox implements ItemListener{

	private ShowEditorContext owner;
	
	/** The model. */
	FontNameModel model = null;
	
	/** Flag for following an item event or not. */
	private boolean ignoreNextSelection;
	
	/** The last selected font name. */
	private String lastFontName;
	
	/** The font name used internally when typing enter. */
	private String typedFont;

	public FontNameComboBox(ShowEditorContext dh) {
		super();
		owner = dh;
		// The prototype value sizes the combo from that string instead of measuring every
		// installed font name.
		this.setPrototypeDisplayValue("Times New Roman"); //$NON-NLS-1$
		// set model
		model = new FontNameModel(this);
		this.setModel(model);

		// set name
		String initalFontName = FontNameMapper.getFontName(ShowUtil.getLocale(),
				FontUtil.getDefaultFontName());
		// The initial selection happens before the item listener is added, so creating the combo
		// applies no font.
		setSelectedItem(initalFontName);
		lastFontName = initalFontName;
		setEditable(false);

		addItemListener(this);
		this.setRenderer( new com.tf.common.control.FontCellRenderer());

		// add a MouseListener to the JTextField for the click count 
		JTextField field = (JTextField)getEditor().getEditorComponent();
		field.addMouseListener(dh.getUIContainerManager() );
	}
	
	@Override
	public void setEnabled( boolean enabled ){
		// Calls for an unchanged state are skipped and never reach super.setEnabled.
		if( enabled!=isEnabled() ){
			super.setEnabled( enabled );
		}
	}

	/**
	 * The listener is removed around the selection so a programmatic choice does not apply the
	 * font. lastFontName is updated so escape returns to it.
	 */
	public void selectWithoutEvent( String fontName ){
		removeItemListener( this );
		this.setSelectedItem( fontName );
		addItemListener( this );
		lastFontName = fontName;
	}

	/**
	 * An exact, case-sensitive match against a list that is fetched again on every call.
	 */
	public boolean isInstalledFont( String fontName ){
		String[] installedFont = FontUtil.getInstalledFontNames();
		for( int i=0; i<installedFont.length; i++ ){
			if( installedFont[i].equals( fontName ) ){
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed){		
		//up and down keys only remember the selected font, enter applies it and escape restores the last one.
		if (pressed && condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
			if (e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN) {
				//if 'enter' key is typed. 
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					//if typedFont is not null, calling 'applyFont' method.
					if (typedFont != null) {
						this.applyFont(typedFont);
					}
				//if 'esc' key is pressed.
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					//the selectedItem is restored. 
					restoreSelection();
				}
				// Any key other than up or down ends a pending keyboard choice, so the next
				// selection applies normally.
				ignoreNextSelection = false; 
				typedFont = null;
			} else if (pressed && condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
				//setting 'ignoreNextSelection' flag and calling super.processKeyBinding(ks, e, condition, pressed).
				ignoreNextSelection = true;
				boolean value = super.processKeyBinding(ks, e, condition, pressed);
				//keeping the 'typedFont' name that is after calling super.processKeyBinding().
				typedFont = this.getSelectedItem().toString();
				return value;
			}
		}
		return super.processKeyBinding(ks, e, condition, pressed);
	}
	
	/**
	 * Empty on purpose. Fonts are applied only through itemStateChanged and the enter key.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {}
	
	public void itemStateChanged(ItemEvent e) {
		//returns from the method when the flag is state deselected.
		if(e.getStateChange() != ItemEvent.SELECTED)
			return;
		//when the flag of 'ignoreNextSelection' is true on processKeyBinding method (when  press up or down key on the combo box.),
		//it doesn't need to call applyFont method.
		if (ignoreNextSelection) {
			ignoreNextSelection = false;
			return;
		}
		String fontName = (String) this.getSelectedItem();
		applyFont(fontName);
	}	
	
	private void applyFont(String fontName) {
		owner.getUIContainerManager().showMessage( ResourceStrings.getString("IDS_MSG_LOADING")+fontName+" "+ResourceStrings.getString("IDS_MSG_FONT") );
		// The loading message stays up while the font action runs and is cleared afterwards.
		new com.tf.show.text.FontNameAction( fontName ).actionPerformed( new ActionEvent(this,0,null) );
		owner.getUIContainerManager().showMessage("");
		// lastFontName is taken from the current selection, so escape restores to it.
		lastFontName = this.getSelectedItem().toString();
		
		refreshFocus();
	}
	
	/**
	 * Focus returns to the active view. With an active text block, focus on its text component is
	 * deferred so it lands after the view's own request.
	 */
	private void refreshFocus() {
		//request focus to textblock(AbstractTextView).
		com.tf.showviewer.documentview.DocumentView oldView = owner.getIBasePane().getActiveView();
		if (oldView != null) {
			if(oldView instanceof DrawingEditor) {
				oldView.requestFocus();
				ShowTextBlock caretView = ((DrawingEditor)oldView).getActiveTextBlock();
				if (caretView != null) {
					SwingUtilities.invokeLater(new FontNameFocusRunnable(this,caretView));
				}
			} else {
				oldView.requestFocus();
			}
		}
	}

	/**
	 * restore last selected item on combo box on typing 'esc' key. 
	 */
	private void restoreSelection() {
		// The listener is removed so restoring the old name does not apply it again.
		removeItemListener(this);
		this.setSelectedItem(lastFontName);
		addItemListener(this);
		refreshFocus();
	}

	/**
	 * Removes the mouse listener added in the constructor. owner becomes null, so the combo must
	 * not apply fonts after this.
	 */
	public void dispose(){
	    ((JTextField)getEditor().getEditorComponent()).removeMouseListener(owner.getUIContainerManager());
	    owner = null;	    
	}
}
