/*
 * Builds the text-formatting toolbar and keeps handles to its controls, so editor code can mirror
 * the current text state in it. buildButtons lays out the font name and size combos, the
 * alignment, style, bullet and numbering toggles, further action buttons, a font color chooser,
 * and optional more, debug and view buttons. Editor code then pushes state in through
 * setButtonSelected, setFontName, setFontSize and updateColorFromSelection, and reads it back
 * through isButtonSelected and the getters, keyed by action id. buildButtons must run before any
 * of these, and nothing may be called after cleanup, which nulls the combos and context.
 */
package com.tf.show.ui;

import com.tf.common.control.ControlButton;
import com.tf.common.control.ControlToggleButton;
import com.tf.common.control.TFColorChooser;
import com.tf.common.kong.Kong;
import com.tf.common.kong.layout.FloatableContainer;
import com.tf.common.manager.PlatformManager;
import com.tf.common.swing.IconLoader;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.drawing.FontColorAction;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.UIContainerManager;
import com.tf.showviewer.ViewerConfig;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.IShowDocument;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterEventListener;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * Inherits from ButtonFactory but replaces buildButtons entirely without calling it, so none of
 * the main toolbar's buttons appear here. As a FilterEventListener, it refreshes the color chooser
 * on filter events.
 */
public class ShowToolbar extends ButtonFactory implements FilterEventListener {


	/**
	 * Default formatting name passed by the one-argument constructor.
	 */
	public static final String FORMATTING_NAME = "Formatting";
	
	// buttons
	protected FontNameComboBox fontNameCombo;
	/**
	 * Both combos are created in buildButtons and nulled in cleanup; the getters and focus methods
	 * need them to be non-null.
	 */
	protected SFontSizeComboBox fontSizeCombo;
	
    protected ControlToggleButton alignLeftButton;
    protected ControlToggleButton alignCenterButton;
    protected ControlToggleButton alignRightButton;
    
    protected ControlToggleButton boldButton;
    protected ControlToggleButton italicButton;
    protected ControlToggleButton underlineButton;
    protected ControlToggleButton shadowButton;
    protected ControlToggleButton strikeButton;
    
    private ControlToggleButton increaseIndentToggle;
    private ControlToggleButton decreaseIndentToggle;
    
    protected ControlToggleButton bulletButton;
    protected ControlToggleButton numberingButton;
    
	/**
	 * Built only when action 59 exists, and setExtraButtonVisible assumes that it was.
	 */
	protected ControlButton moreButton;
	/**
	 * The separator that follows the color chooser; setExtraButtonVisible removes it and
	 * re-inserts it in front of moreButton.
	 */
	protected JSeparator toolbarSeparator;	
	
	// color chooser
	protected com.tf.common.control.TFColorChooser fontColorChooser;			
	
	/**
	 * Uses the default formatting name and the localized format-toolbar title.
	 */
	public ShowToolbar(ShowEditorContext app) {
		this(app, FORMATTING_NAME, ResourceStrings.getString ("IDS_MENU_VIEW_FORMATTOOLBAR"));
	}

	public ShowToolbar(ShowEditorContext app, String formattingName, String resourceStr) {
		super(app, formattingName, resourceStr);
	}
	
	@Override
	protected void buildButtons() {
		boolean firstDivider = false;
		UIContainerManager listener = context.getUIContainerManager ();
		Dimension prefSize;
		// Font
		fontNameCombo = new FontNameComboBox((ShowEditorContext)(context));
		// The font name combo is bound to action 198 and fixed at 150 pixels wide by setting equal
		// preferred, maximum and minimum sizes. The size combo below is fixed at 60 the same way,
		// and both keep the height of their preferred size.
		fontNameCombo.setAction (getAction (198));
		fontNameCombo.addMouseListener (listener);
		prefSize = fontNameCombo.getPreferredSize ();
		prefSize.width = 150;
		fontNameCombo.setPreferredSize (prefSize);
		fontNameCombo.setMaximumSize (prefSize);
		fontNameCombo.setMinimumSize (prefSize);
		
		fontSizeCombo = new SFontSizeComboBox((ShowEditorContext)context);
		fontSizeCombo.setAction (getAction (199));
		fontSizeCombo.addMouseListener (listener);
		prefSize = fontSizeCombo.getPreferredSize ();
		prefSize.width = 60;
		fontSizeCombo.setPreferredSize (prefSize);
		fontSizeCombo.setMaximumSize (prefSize);
		fontSizeCombo.setMinimumSize (prefSize);
		
		// Both combos are added explicitly, side by side, before the first separator.
		add (fontNameCombo);
		add (fontSizeCombo);
		addSeparator();
		
    	ControlToggleButton button = null;
    	
    	// The alignment toggles (actions 143, 144 and 145) are built unconditionally, so those
    	// actions must exist. Each toggle gets a StatusHintListener tied to this toolbar instead
    	// of the shared UIContainerManager.
    	button = (ControlToggleButton) createComponent(2, getAction (143));
    	button.addMouseListener (new StatusHintListener(this));
    	button.setDisabledIcon((Icon)getAction (143).getValue("DisabledIcon"));
    	button.setRequestFocusEnabled (false);
		alignLeftButton = button;
		
    	button = (ControlToggleButton) createComponent(2, getAction (144));
    	button.addMouseListener (new StatusHintListener(this));
    	button.setDisabledIcon((Icon)getAction (144).getValue("DisabledIcon"));
    	button.setRequestFocusEnabled (false);
		alignCenterButton = button;
		
    	button = (ControlToggleButton) createComponent(2, getAction (145));
    	button.addMouseListener (new StatusHintListener(this));
    	button.setDisabledIcon((Icon)getAction (145).getValue("DisabledIcon"));
    	button.setRequestFocusEnabled (false);
		alignRightButton = button;

		addSeparator();
		
		firstDivider = false;

		// The style toggles are optional, each built only if its action exists; the separator
		// after them is added only when at least one was built.
		if (hasAction (83)) {
        	button = (ControlToggleButton) createComponent(2, getAction (83));
        	button.addMouseListener (new StatusHintListener(this));
        	button.setDisabledIcon((Icon)getAction (83).getValue("DisabledIcon"));
        	// The bold toggle starts unselected, like the other toggles.
        	button.setSelected (false);
        	button.setRequestFocusEnabled (false);
    		
    		boldButton = button;
    		firstDivider = true;
		}
		if (hasAction (84)) {
	    	button = (ControlToggleButton) createComponent(2, getAction (84));
	    	button.addMouseListener (new StatusHintListener(this));
	    	button.setDisabledIcon((Icon)getAction (84).getValue("DisabledIcon"));
	    	button.setRequestFocusEnabled (false);

    		italicButton = button;
    		firstDivider = true;
		}
		if (hasAction (85)) {
	    	button = (ControlToggleButton) createComponent(2, getAction (85));
	    	button.addMouseListener (new StatusHintListener(this));
	    	button.setDisabledIcon((Icon)getAction (85).getValue("DisabledIcon"));
	    	button.setRequestFocusEnabled (false);

    		underlineButton = button;
    		firstDivider = true;
		}
		if (hasAction (86)) {
	    	button = (ControlToggleButton) createComponent(2, getAction (86));
	    	button.addMouseListener (new StatusHintListener(this));
	    	button.setDisabledIcon((Icon)getAction (86).getValue("DisabledIcon"));
	    	button.setRequestFocusEnabled (false);

    		shadowButton = button;
    		firstDivider = true;
		}
		if (firstDivider) {
			addSeparator();
		}

		firstDivider = false;

		// The bullet and numbering toggles are unconditional and share one separator.
		bulletButton = (ControlToggleButton) createComponent(2, getAction (151));
		bulletButton.addMouseListener (new StatusHintListener(this));
		bulletButton.setDisabledIcon((Icon)getAction (151).getValue("DisabledIcon"));
		bulletButton.setRequestFocusEnabled (false);

		numberingButton = (ControlToggleButton) createComponent(2, getAction (152));
		numberingButton.addMouseListener (new StatusHintListener(this));
		numberingButton.setDisabledIcon((Icon)getAction (152).getValue("DisabledIcon"));
		numberingButton.setRequestFocusEnabled (false);

		addSeparator();

		// The strike toggle brings its own separator, so nothing extra appears when action 148 is
		// missing.
		if (hasAction (148)) {
	    	strikeButton = (ControlToggleButton) createComponent(2, getAction (148));
	    	strikeButton.addMouseListener (new StatusHintListener(this));
	    	strikeButton.setDisabledIcon((Icon)getAction (148).getValue("DisabledIcon"));
	    	strikeButton.setRequestFocusEnabled (false);
			addSeparator();
		}

		// Plain buttons for actions 141 and 142, then 146 and 147, with a separator after each
		// pair; these buttons are not kept in fields.
		ControlButton btn1 = (ControlButton) createComponent(1, getAction (141));
		btn1.addMouseListener (new StatusHintListener (this));
		btn1.setDisabledIcon((Icon)getAction (141).getValue("DisabledIcon"));
		btn1.setRequestFocusEnabled (false);

		ControlButton btn2 = (ControlButton) createComponent(1, getAction (142));
		btn2.addMouseListener (new StatusHintListener (this));
		btn2.setDisabledIcon((Icon)getAction (142).getValue("DisabledIcon"));
		btn2.setRequestFocusEnabled (false);

		addSeparator();
	
		ControlButton btn3 = (ControlButton) createComponent(1, getAction (146));
		btn3.addMouseListener (new StatusHintListener (this));
		btn3.setDisabledIcon((Icon)getAction (146).getValue("DisabledIcon"));
		btn3.setRequestFocusEnabled (false);
	
		ControlButton btn4 = (ControlButton) createComponent(1, getAction (147));
		btn4.addMouseListener (new StatusHintListener (this));
		btn4.setDisabledIcon((Icon)getAction (147).getValue("DisabledIcon"));
		btn4.setRequestFocusEnabled (false);

		addSeparator();

		final int w = 48;
		final int h = 8;
		final int rowRot = 8;
		final boolean noColorItem = false;
		final boolean autoColor = false;
		// The chooser gets the constants 8, 8 and 48 and no no-color item. autoColor is false, so
		// both the no-color and the auto-color entries are hidden.
		fontColorChooser = new TFXColorChooser ( rowRot, h, w, noColorItem);
		
		// The chooser is wired to action 270 from the input map manager, and that action must be a
		// FontColorAction or the cast fails.
		FontColorAction fca = (FontColorAction) context.getInputMapManager().getAction (270);
		fontColorChooser.setColorAction (fca);
		
		fontColorChooser.setShowNoColor (autoColor);
		fontColorChooser.setShowAutoColor (autoColor);

		add (fontColorChooser);
		addSeparator();
		
		// Right after addSeparator the last child is that separator, so this captures the one
		// following the color chooser for setExtraButtonVisible.
		toolbarSeparator = (JSeparator) getComponent (getComponentCount() - 1);
		// finishLayout runs before the optional more, debug and view buttons are created.
		finishLayout();
		
		// The more button is aligned to its trailing edge and never takes focus.
		if (hasAction (59)) {
			moreButton = (ControlButton) createComponent(4, getAction (59));
			moreButton.setHorizontalAlignment(ControlButton.TRAILING);
	    	moreButton.addMouseListener (new StatusHintListener(this));
	    	moreButton.setDisabledIcon((Icon)getAction (59).getValue("DisabledIcon"));
	    	moreButton.setRequestFocusEnabled(false);
	    	moreButton.setFocusable(false);
		}
		
		// The debug button appears only when the config flag is set, and its action receives this
		// toolbar.
		if (ViewerConfig.debugButtonEnabled) {
		    addSeparator();
            ((ControlButton) createComponent(1, new DebugPrintSlidesAction(this, "~(-- )~"))).setRequestFocusEnabled(false);
		}
		
		// View Buttons
		if (ViewerConfig.viewButtonsEnabled) {
		    // Each view button uses the first icon of an 18-pixel icon pack, gets a listener that
		    // receives this toolbar, and is added explicitly.
		    addSeparator();
		    ControlButton viewButton;
	        Icon[] iconPack;

		    iconPack = IconLoader.loadIcons("com/tf/showviewer/images/show_MasterView_18.png", 18, getClass());
		    viewButton = new ControlButton(iconPack[0]);
            viewButton.addActionListener(new FirstItemActionListener(this));
            add(viewButton);
            
            iconPack = IconLoader.loadIcons("com/tf/showviewer/images/show_NormalView_18.png", 18, getClass());
            viewButton = new ControlButton(iconPack[0]);
            viewButton.addActionListener(new SecondItemActionListener(this));
            add(viewButton);
            
            iconPack = IconLoader.loadIcons("com/tf/showviewer/images/show_NoteView_18.png", 18, getClass());
            viewButton = new ControlButton(iconPack[0]);
            viewButton.addActionListener(new ThirdItemActionListener(this));
            add(viewButton);
            
            addSeparator();
		}
		
	}
	
	public void setFontSize(int size){
		// Applies the size to the first selected shape only; with an empty selection nothing
		// happens.
		DrawingSelection selection = ((EditorBasePane)context.getIBasePane()).getEditorView().getSelection();
		if(selection.getCount() > 0){
			DrawingShape currentShape = selection.getShape(0);
			CellFormatSpec format = currentShape.getTextFormat();
			int fontSize = size;
			// A shape without a text format gets a fresh CellFormatSpec, so the size can still be
			// set.
			if(format == null)
				format = new CellFormatSpec();
			format.setFontSize(fontSize);
			currentShape.setTextFormat(format);
			ClientTextbox clientTextbox = currentShape.getClientTextbox();
			// Only a shape with a client textbox has a text view to refresh, and that textbox must
			// be a ShowClientTextbox. The editor view is repainted in either case.
			if(clientTextbox != null){
				((ShowClientTextbox)clientTextbox).getTextView().refresh();			
			}
			((EditorBasePane)context.getIBasePane()).getEditorView().repaint();
		}
	
	}
	
	/** The table border controls (on the table toolbar) follow the table border state. */
	public void setTableBorderEnabled(boolean enabled) {
		// Does nothing when the base pane has no table toolbar.
		TableToolBar t = ((EditorBasePane) context.getIBasePane()).getTableToolBar();
		if (t != null)
			t.setControlsEnabled(enabled);
	}

	/** Shows a font size (such as "12+" for mixed sizes) in the size box, changing no text. */
	public void setFontSize(String size) {
		// Only the editor text of the size box changes; no text format is touched.
		fontSizeCombo.getEditor().setItem(size);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
	}
	
	public Object getFontName() {
		return fontNameCombo.getSelectedItem();
	}
	
	public void setFontName(String fontName) {
		// The name and the combo are captured now and set later on the event dispatch thread, so
		// the runnable holds this combo even if the field is cleared before it runs.
		final String lazyFontName = fontName;
		final FontNameComboBox combo = fontNameCombo;
		SwingUtilities.invokeLater(new FontNameSetRunnable(this, combo, lazyFontName));
	}

	public String getFontSizeText() {
		// Requires a selected item, because a null selection fails on toString.
		return fontSizeCombo.getSelectedItem().toString();
	}
	
	public void setFontSizeText(String fontSize) {
		fontSizeCombo.setFontSizeText (fontSize);
	}
	
	public TFColorChooser getFontColorChooser() {
		return fontColorChooser;
	}
	
	public void focusFontName() {
		// Selecting the editor text first means that typing after focus replaces the whole value.
		fontNameCombo.getEditor().selectAll();
		fontNameCombo.requestFocus();
		
	}

	public void focusFontSize() {
		fontSizeCombo.getEditor().selectAll();
		fontSizeCombo.requestFocus();
		
	}

	/**
	 * Maps an action id to its toggle and ignores ids without a case; -1 clears only bold, italic,
	 * underline and shadow. The mapped toggles must have been built, except the indent toggles,
	 * which are skipped while null.
	 */
	public void setButtonSelected(int actionId, boolean selected) {
		switch (actionId) {
		case 83 : {
			boldButton.setSelected (selected);
			break;
		}
		case 84 : {
			italicButton.setSelected (selected);
			break;
		}
		case 85 : {
			underlineButton.setSelected (selected);
			break;
		}
		case 86 : {
			shadowButton.setSelected (selected);
			break;
		}		
		case 82 : {
			strikeButton.setSelected (selected);
			break;
		}		
		case 143 : {
			alignLeftButton.setSelected (selected);
			break;
		}		
		case 144 : {
			alignCenterButton.setSelected (selected);
			break;
		}		
		case 145 : {
			alignRightButton.setSelected (selected);
			break;
		}		
		case 149 : {
			if (increaseIndentToggle != null)
				increaseIndentToggle.setSelected(selected);
			break;
		}		
		case 150 : {
			if (decreaseIndentToggle != null)
				decreaseIndentToggle.setSelected(selected);
			break;
		}		
		case -1 : {
			boldButton.setSelected (false);
			italicButton.setSelected (false);
			underlineButton.setSelected (false);
			shadowButton.setSelected (false);
			break;
		}
		}		
	}
	
	/**
	 * Returns false for any id without a case; on compact platforms, ids 86 and 152 always report
	 * false.
	 */
	public boolean isButtonSelected(int id) {
		boolean b = false;
		
		switch (id) {
		case 83 : {
			b = boldButton.isSelected ();
			break;
		}
		case 84 : {
			b = italicButton.isSelected ();
			break;
		}
		case 85 : {
			b = underlineButton.isSelected ();
			break;
		}
		case 86 : {
			if (!PlatformManager.isCompactPlatform()) {
				b = shadowButton.isSelected ();
			}
			break;
		}		
		case 82 : {
			b = strikeButton.isSelected ();
			break;
		}		
		case 143 : {
			b = alignLeftButton.isSelected ();
			break;
		}		
		case 144 : {
			b = alignCenterButton.isSelected ();
			break;
		}		
		case 145 : {
			b = alignRightButton.isSelected ();
			break;
		}		
		case 149 : {
			if (increaseIndentToggle != null)
				b = increaseIndentToggle.isSelected();
			break;
		}		
		case 150 : {
			if (decreaseIndentToggle != null)
				b = decreaseIndentToggle.isSelected();
			break;
		}		
		case 151 : {
			b = bulletButton.isSelected();
			break;
		}		
		case 152 : {
			if (!PlatformManager.isCompactPlatform()) {
				b = numberingButton.isSelected();
			}
			break;
		}		
		}
		
		return b;
	}

	
	public void setExtraButtonVisible (boolean isVisible) {
		// On compact platforms only the more button's enabled state changes: true disables it and
		// false enables it.
		if (PlatformManager.isCompactPlatform()) {
			//
			// Only enable/disable the button here
			//
			if (isVisible) {
				moreButton.setEnabled(false);
			} else {
				moreButton.setEnabled(true);
			}
		} else {
			if (isVisible) {
				// Hiding the more button also removes the captured separator, and
				// isSkippedComponent then treats the hidden button as skipped.
				moreButton.setVisible(false);
				remove (toolbarSeparator);
			} else {
				moreButton.setVisible(true);
				// Inserting at moreButton's index puts the separator directly in front of it
				// again.
				add (toolbarSeparator, getComponentIndex (moreButton));
			}
			
			// Lays out the toolbar, then the floatable container holding it if there is one, so
			// the change in width takes effect.
			updateLayout ();
			FloatableContainer floatable = Kong.findFloatableContainer(this);
			// There might not be a floatable in some cases.
			if (floatable != null) {
				floatable.invalidateLayout ();
				floatable.layoutComponent (this);
			}
		}		
		
	}

	@Override
	public void cleanup() {
	    // Removes the shared listener from every button child and from both combos.
	    UIContainerManager listener = context.getUIContainerManager ();
	    for(int i=0;i<getComponentCount();i++){
	    	Component c=getComponent(i);
	    	if(c instanceof AbstractButton){
	    		((AbstractButton)c).removeMouseListener(listener);
	    	}
	    }
		fontNameCombo.removeMouseListener(listener);
		fontSizeCombo.removeMouseListener(listener);
		
		// The combos release their own resources before the fields are nulled; once context is set
		// to null, the toolbar must not be used again.
		fontNameCombo.cleanup ();
		fontSizeCombo.clean ();
		
		fontNameCombo = null;
		fontSizeCombo = null;
		
		if (moreButton != null)
			moreButton.removeMouseListener (listener);
		context = null;
		dispose ();
	}
	
	/**
	 * Handles a {@link FilterEvent}.	 
	 */
	public void handleFilterEvent(FilterEvent e) {
		// Only type 1 events refresh the font color; all other types are ignored.
		switch (e.getType()) {
		case 1:
			updateColorFromSelection ();
		    break;
		default:
			break;
		}
	}
	
	public void onFilterEvent(FilterEvent e) {
		//may do nothing.
	}
	
	public void updateColorFromSelection () {
        IShowDocument doc = ((EditorBasePane)context.getIBasePane()).getEditorView().getShowDocument();
        MasterSlide master = doc.getCurrentMaster ();
        
        // Reads the font color from the document's current text attributes; when none is set,
        // DrawingColor(0) is used instead.
        DrawingColor fc = (DrawingColor) doc.getTextAttributes().getAttribute (AlignmentConstants.FONT_COLOR);
        if (fc == null) {
            fc = new DrawingColor(0);
        }
  
        // The color is resolved against the current master's color scheme before the chooser shows
        // it.
        fontColorChooser.setSelectedColor (fc.resolve (master.getColorScheme ()));
	}	

	@Override
	protected boolean isSkippedComponent(Component c) {

        // A hidden more button counts as skipped, and every other component is decided by the base
        // class.
        if((c == moreButton) && !c.isVisible()) {
            return true;
        }
        
        return super.isSkippedComponent(c);
    }
	 
    /**
     * These static accessors give helper classes in this package the inherited context; all four
     * return the same object.
     */
    static IShowApplication getApplication(ShowToolbar tb) {
        return tb.context;
    }


	static IShowApplication getShowApplication(ShowToolbar tb) {
		return tb.context;
		
	}
	static IShowApplication getEditorApplication(ShowToolbar tb) {
		return tb.context;
	}
	static IShowApplication getViewApplication(ShowToolbar tb) {
		return tb.context;
	}
}
