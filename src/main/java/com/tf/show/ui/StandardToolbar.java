/*
 * Builds the standard toolbar once, from the constructor, using actions looked up by numeric id.
 * In order it adds plain buttons, a bold toggle, font name and size combo boxes, italic, underline
 * and strikethrough toggles, a font color chooser, alignment toggles, two more buttons, and
 * optionally a table-insert button and a zoom combo. Most controls are added only when
 * containsAction reports their id, so the controls present depend on the available actions.
 * Buttons take their disabled icon from the action's "DisabledIcon" value and do not take focus
 * when clicked. refreshButtons runs once every control exists.
 */
package com.tf.show.ui;

import com.tf.common.control.TFButton;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFToggleButton;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.util.ShowUtil;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Standard toolbar with the font, alignment, table and zoom controls.
 */
public class StandardToolbar extends ShowToolbar {

    public StandardToolbar(ShowEditorContext dh, DrawingEditor editor) {
	// The superclass receives the internal name "Standard" and a localized title. buildToolbar
	// runs after it, because it uses the inherited context.
	super( dh, "Standard", ResourceStrings.getString("IDS_MENU_VIEW_STANDARDTOOLBAR") );
	buildToolbar(editor);
    }

    @Override
    protected void initialize(){
    }
    
    
    protected void buildToolbar( DrawingEditor editor ){
	// The UI container manager is a DropHandler and becomes the mouse listener for the plain
	// buttons and combos. The style and alignment toggles get StatusHintListener instances
	// instead.
	DropHandler dh = context.getUIContainerManager();
	if(containsAction(3)){
	  // The casts show that kind 1 from addButton yields a TFButton and kind 2 yields a
	  // TFToggleButton.
	  TFButton button = (TFButton )addButton(1,getAction(3));
	  button.addMouseListener( dh );
	  button.setDisabledIcon( (Icon)getAction(3).getValue("DisabledIcon") );
	  button.setRequestFocusEnabled( false );
	}
	if(containsAction(21)){
	  TFButton button = (TFButton )addButton(1,getAction(21));
	  button.addMouseListener( dh );
	  button.setDisabledIcon( (Icon)getAction(21).getValue("DisabledIcon") );
	  button.setRequestFocusEnabled( false );
	}

	if(containsAction(22)){
	  TFButton button = (TFButton )addButton(1,getAction(22));
	  button.addMouseListener( dh );
	  button.setDisabledIcon( (Icon)getAction(22).getValue("DisabledIcon") );
	  button.setRequestFocusEnabled( false );
	}

	if(containsAction(59)){
	    // boldButton is assigned only when action 59 exists; otherwise the inherited field keeps
	    // its previous value.
	    boldButton = (TFToggleButton)addButton(2, getAction(59));
	    boldButton.addMouseListener(new StatusHintListener(this));
	    boldButton.setDisabledIcon( (Icon)getAction(59).getValue("DisabledIcon") );
	    boldButton.setRequestFocusEnabled(false);
	}

	// ComboBox :: Font Name Combo
	fontNameCombo = new FontNameComboBox( (ShowEditorContext)context );
	fontNameCombo.setAction( getAction(198));
	fontNameCombo.addMouseListener( dh );
	// Giving the same size for preferred, maximum and minimum fixes the combo at 93x27, so the
	// toolbar layout neither stretches nor shrinks it.
	Dimension d = new Dimension(93,27);
	fontNameCombo.setPreferredSize( d );
	fontNameCombo.setMaximumSize( d );
	fontNameCombo.setMinimumSize( d );

	// ComboBox :: Font Size Combo
	fontSizeCombo = new SFontSizeComboBox( (ShowEditorContext)context );
	fontSizeCombo.setAction( getAction(199));
	fontSizeCombo.addMouseListener( dh );
	// The size combo is fixed the same way at 61x27.
	d = new Dimension(61,27);
	fontSizeCombo.setPreferredSize( d );
	fontSizeCombo.setMaximumSize( d );
	fontSizeCombo.setMinimumSize( d );

	// Both combos are created before this separator but added after it, so they come after the
	// bold toggle in toolbar order.
	addSeparator();

	add(fontNameCombo);
	addSeparator();
	add(fontSizeCombo);
	addSeparator();

	// Unlike bold, these three toggles are added without a containsAction check.
	italicButton = (TFToggleButton)addButton(2, getAction(143));
	italicButton.addMouseListener(new StatusHintListener(this));
	italicButton.setDisabledIcon( (Icon)getAction(143).getValue("DisabledIcon") );
	italicButton.setRequestFocusEnabled(false);
	underlineButton = (TFToggleButton)addButton(2, getAction(144));
	underlineButton.addMouseListener(new StatusHintListener(this));
	underlineButton.setDisabledIcon( (Icon)getAction(144).getValue("DisabledIcon") );
	underlineButton.setRequestFocusEnabled(false);
	strikethroughButton = (TFToggleButton)addButton(2, getAction(145));
	strikethroughButton.addMouseListener(new StatusHintListener(this));
	strikethroughButton.setDisabledIcon( (Icon)getAction(145).getValue("DisabledIcon") );
	strikethroughButton.setRequestFocusEnabled(false);

	//add ColorChooser
	fontColorChooser = createFontColorChooser( editor );
	add(fontColorChooser);
	if(containsAction(83)){
	  alignLeftButton = (TFToggleButton)addButton(2, getAction(83));
	  alignLeftButton.addMouseListener(new StatusHintListener(this));
	  alignLeftButton.setDisabledIcon( (Icon)getAction(83).getValue("DisabledIcon") );
	  // Left alignment starts selected, while center and right start unselected.
	  alignLeftButton.setSelected(true);
	  alignLeftButton.setRequestFocusEnabled(false);
	}
	if(containsAction(84)){
	    alignCenterButton = (TFToggleButton)addButton(2, getAction(84));
	    alignCenterButton.addMouseListener(new StatusHintListener(this));
	    alignCenterButton.setDisabledIcon( (Icon)getAction(84).getValue("DisabledIcon") );
	    alignCenterButton.setRequestFocusEnabled(false);
	}
	if(containsAction(85)){
	    alignRightButton = (TFToggleButton)addButton(2, getAction(85));
	    alignRightButton.addMouseListener(new StatusHintListener(this));
	    alignRightButton.setDisabledIcon( (Icon)getAction(85).getValue("DisabledIcon") );
	    alignRightButton.setRequestFocusEnabled(false);
	}

	// The buttons for ids 146 and 147 are also added without a containsAction check.
	TFButton button = (TFButton)addButton(1, getAction(146));
	button.addMouseListener(new StatusHintListener(this));
	button.setDisabledIcon( (Icon)getAction(146).getValue("DisabledIcon") );
	button.setRequestFocusEnabled(false);
	button = (TFButton)addButton(1, getAction(147));
	button.addMouseListener(new StatusHintListener(this));
	button.setDisabledIcon( (Icon)getAction(147).getValue("DisabledIcon") );
	button.setRequestFocusEnabled(false);

        if(containsAction(65)){
            button = (TFButton)addButton( 1, getAction(65));
            button.addMouseListener( dh );
            button.setDisabledIcon( (Icon)getAction(65).getValue("DisabledIcon") );
            button.setRequestFocusEnabled( false );

            // The new TableInsertPopup is not stored here; it receives the button and the context.
            new TableInsertPopup( button, (ShowEditorContext)context );
        }
        
        if( containsAction(197) ){
            zoomCombo = new SZoomComboBox( context );
            zoomCombo.setAction(getAction(197));
            zoomCombo.addMouseListener( dh );
            zoomCombo.setRequestFocusEnabled( false );
            // Only the width of the zoom combo's preferred size is replaced, so its own height is
            // kept.
            Dimension dim = zoomCombo.getPreferredSize();
            Locale currentLocale = ShowUtil.getLocale();

            // Simplified and traditional Chinese match on both language and country, Japanese on
            // language alone. Every branch, including the wide-font checks, sets the width to 80.
            if((currentLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && currentLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()))
                || (currentLocale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && currentLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry()))
                || currentLocale.getLanguage().equals(Locale.JAPANESE.getLanguage())
            ){
                dim.width = 80;
            } else {
                if( ShowUtil.isWideFontPlatform() || ShowUtil.isWideFontLocale() ){
                    dim.width = 80;
                }else{
                    dim.width = 80;
                }
            }
           
            zoomCombo.setPreferredSize( dim );
            zoomCombo.setMaximumSize( dim );
            zoomCombo.setMinimumSize( dim );
            add(zoomCombo);
        }
        
        // Called last, once every control has been created and added.
        refreshButtons();
    }
    
    protected TFColorChooser createFontColorChooser(DrawingEditor editor){
        // The 8x8 swatch size is also passed as the height to ShapeColorPopupListener.
        final int width = 8;
        final int height = 8;
        TFColorChooser chooser = new TFXColorChooser( width, height, 48, false);
        // This action comes from the editor's action map under "FONTCOLOR", not from the toolbar's
        // numeric ids. Its "DisabledIcon" value becomes the chooser's disabled icon.
        Action action = editor.getActions().get("FONTCOLOR");
        chooser.setChooserAction( action );
        chooser.setRequestFocusEnabled( false );
        chooser.setChooserDisabledIcon( (Icon)action.getValue("DisabledIcon") );
        ShapeColorPopupListener fontColorPopupListener = new ShapeColorPopupListener(editor, height);
        // The listener is attached to the chooser's popup menu, not to the chooser itself.
        chooser.getPopupMenu().addPopupMenuListener(fontColorPopupListener);
        
        return chooser;
    }
}
