/*
 * Builds the main editor toolbar from the context's numbered actions and keeps handles to the few
 * controls it needs later. buildButtons adds buttons in groups. A separator follows a group only
 * when at least one of its actions exists. After the groups come the table insert button with its
 * popup, the view toggle, the zoom box, help and an optional memory panel, and the method ends
 * with finishLayout. The toggle and popup fields are read by the accessors and updateUI and
 * released in cleanup, which must be the last call on the toolbar.
 */
package com.tf.show.ui;

import com.tf.common.control.ControlButton;
import com.tf.common.control.ControlToggleButton;
import com.tf.common.help.HelpButtons;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.ShowViewerEnvironment;
import com.tf.showviewer.UIContainerManager;
import com.tf.showviewer.ViewerConfig;
import com.tf.showviewer.ui.MemoryCheckPanel;
import com.tf.showviewer.ui.ShowToolBarBase;
import com.tf.showviewer.util.ViewerUtil;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ButtonFactory extends ShowToolBarBase {

	/**
	 * Set only when action 205 exists at build time; otherwise it stays null, which
	 * setToggleSelected and cleanup check for.
	 */
	private ControlToggleButton toggleButton;

    /**
     * Created together with the table insert button (action 65), so it is null when that action is
     * absent or before buildButtons runs.
     */
    private TableInsertPopup popupHelper;

	public ButtonFactory(ShowEditorContext editorApp) {
		super(editorApp);
	}
	
	public ButtonFactory(ShowEditorContext app, String formattingName, String resourceStr) {
		super(app, formattingName, resourceStr);
	}
	
	@Override
	public void updateUI ()
	{
	    // Forwards the look-and-feel change to the table popup; the null check covers calls made
	    // before buildButtons or when no table button was built.
	    super.updateUI();
	    if (popupHelper != null)
	        popupHelper.updateUI ();
	}
	
	protected void buildButtons () {
		// Records whether the current group added any button, so a separator is drawn only after a
		// non-empty group; for example, if none of actions 23, 24 and 25 exist, no separator
		// follows that group.
		boolean firstDivider = false;
		ControlButton btn = null;
		// Every control built here gets this same mouse listener, and cleanup later removes it
		// from the toggle.
		UIContainerManager listener = context.getUIContainerManager ();
		
		if (hasAction (0)) {
			btn = (ControlButton) createComponent(1, getAction (0));
			btn.addMouseListener (listener);
			// Each action carries its own disabled icon under the DisabledIcon key, and
			// setRequestFocusEnabled(false) keeps a mouse click from pulling focus to the button.
			btn.setDisabledIcon((Icon) getAction (0).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (1)) {
			btn = (ControlButton) createComponent(1, getAction (1));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (1).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (3)) {
			btn = (ControlButton) createComponent(1, getAction (3));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (3).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		// Action 5 is left out in restricted mode even when the action exists.
		if (hasAction (5) && !ViewerUtil.isRestrictedMode ()) {
			btn = (ControlButton) createComponent(1, getAction (5));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (5).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (6)) {
			btn = (ControlButton) createComponent(1, getAction (6));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (6).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (12)) {
			btn = (ControlButton) createComponent(1, getAction (12));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (12).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}

		if (firstDivider) {
			addSeparator();
		}
		
		// Reset so that the next group decides its own separator.
		firstDivider = false;
		if (hasAction (23)) {
			btn = (ControlButton) createComponent(1, getAction (23));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (23).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (24)) {
			btn = (ControlButton) createComponent(1, getAction (24));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (24).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}
		if (hasAction (25)) {
			btn = (ControlButton) createComponent(1, getAction (25));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (25).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}

		if (firstDivider) {
			addSeparator();
		}

      firstDivider = false;
      if (hasAction (21)) {
          btn = (ControlButton) createComponent(1, getAction (21));
          btn.addMouseListener (listener);
          btn.setDisabledIcon((Icon) getAction (21).getValue("DisabledIcon"));
          btn.setRequestFocusEnabled (false);
          firstDivider = true;
      }
      if (hasAction (22)) {
          btn = (ControlButton) createComponent(1, getAction (22));
          btn.addMouseListener (listener);
          btn.setDisabledIcon((Icon) getAction (22).getValue("DisabledIcon"));
          btn.setRequestFocusEnabled (false);
          firstDivider = true;
      }

      if (firstDivider) {
          addSeparator();
      }

      firstDivider = false;
		//
		// Insert, table
		//
		if (hasAction (65)) {
			// The table button is built by createTableButton instead of createComponent and is
			// added explicitly; this same instance is handed to TableInsertPopup below.
			btn = createTableButton(getAction (65));
			add (btn);
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction(65).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
		
	        //
	        // Set popup helper
	        //
	        ShowEditorContext app = (ShowEditorContext)context;
	        // The popup is bound to this button and the editor context; updateUI and cleanup rely
	        // on this field.
	        popupHelper = new TableInsertPopup(btn, app);
			
			firstDivider = true;
		}
		if (hasAction (69)) {
			btn = (ControlButton) createComponent(1, getAction (69));
			btn.addMouseListener (listener);
			btn.setDisabledIcon((Icon) getAction (69).getValue("DisabledIcon"));
			btn.setRequestFocusEnabled (false);
			firstDivider = true;
		}

		if (firstDivider) {
			addSeparator();			
		}
		
		// The toggle starts in the state stored in the viewer's view options and is always
		// followed by its own separator.
		if (hasAction (205)) {
			toggleButton = (ControlToggleButton) createComponent(2, getAction (205));
			toggleButton.addMouseListener (listener);
			toggleButton.setDisabledIcon((Icon) getAction (205).getValue("DisabledIcon"));
			toggleButton.setRequestFocusEnabled (false);
			toggleButton.setSelected (ShowViewerEnvironment.getInstance ().getViewOptions().isViewToggled());
			
			add (toggleButton);
			
			addSeparator ();
		}
		//
		// The Zoom ComboBox
		//
		if (hasAction (197)) {
			// zoomComboBox is inherited from the base class; here it is wired to action 197 and
			// shares the mouse listener.
			zoomComboBox = new SZoomComboBox (context);
			zoomComboBox.setAction (getAction (197));
			zoomComboBox.addMouseListener (listener);
			zoomComboBox.setRequestFocusEnabled (false);
			
			Dimension prefSize = zoomComboBox.getPreferredSize();
            
            Locale loc = ViewerUtil.getLocale();
            
            // Each of the three branches (Chinese or Japanese locale, full mode, restricted or
            // limited mode) sets the width to 80, so the box is 80 pixels wide and takes its
            // height from the preferred size.
            if ((loc.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && loc.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) ||
                (loc.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && loc.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) ||
                loc.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                
                prefSize.width = 80;
            } else if (!ViewerUtil.isRestrictedMode() && !ViewerUtil.isLimitedMode()) {
                prefSize.width = 80;
            } else {
    			prefSize.width = 80;
            }
    			
			// Making the preferred, maximum and minimum sizes equal keeps the toolbar layout from
			// stretching or squeezing the combo.
			zoomComboBox.setPreferredSize (prefSize);
			zoomComboBox.setMaximumSize (prefSize);
			zoomComboBox.setMinimumSize (prefSize);
			
			add (zoomComboBox);
			
			addSeparator ();			
		}
		//
		// Help button
		//
	   add(HelpButtons.createHelpButton(3, listener));		
		
	    // The memory panel is built only when the viewer config flag is set.
	    if (ViewerConfig.memoryCheckEnabled) {
	        // Memory Check
	        MemoryCheckPanel memoryCheckPanel = new MemoryCheckPanel();
	        // The panel stays hidden until Ctrl+Shift+Alt+Q toggles it through
	        // ToggleVisibleAction. The binding sits on the context's input and action maps with
	        // WHEN_IN_FOCUSED_WINDOW, so it works anywhere in that window and requires the context
	        // to be a JComponent.
	        memoryCheckPanel.setVisible(false);
	        
	        // ctrl + shift + alt + Q
	        ((JComponent)context).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), "VISIBLE_MEMORYCHECK");
	        ((JComponent)context).getActionMap().put("VISIBLE_MEMORYCHECK", new ToggleVisibleAction(this, memoryCheckPanel));
	        
	        // The panel goes at the far end, after its own separator.
	        addSeparator();
	        add(memoryCheckPanel);
	    }
		
	    // Runs once all controls have been added.
	    finishLayout();
	}

    /**
     * Custom button creation for the table insert button.
     */
	private ControlButton createTableButton(Action appAction) {
        // The ToolbarButton is built from the name and small icon read from the action's standard
        // keys.
        String buttonName = (String) appAction.getValue("Name");
        Icon icon = (Icon) appAction.getValue("SmallIcon");
        
        ControlButton button = new ToolbarButton(this, buttonName, icon);
    
	    if (button == null) return null;
	    
        if (icon != null) {
            // With an icon, hideActionText keeps setAction below from putting the action's name on
            // the button face; without an icon, the name stays as the label.
            button.putClientProperty("hideActionText", Boolean.TRUE);
        }
        
        // Any text that is shown is centered under the icon.
        button.setHorizontalTextPosition(ControlButton.CENTER);
        button.setVerticalTextPosition(ControlButton.BOTTOM);
        
        button.setEnabled(appAction.isEnabled());
        button.setToolTipText((String)appAction.getValue("ShortDescription"));
        button.setRequestFocusEnabled(false);
        // setAction comes last and also configures the button from the action, so the enabled
        // state and tooltip end up matching the action.
        button.setAction(appAction);
    
	    return button;

	}
	
	/**
	 * Requires the toggle to exist (action 205 present at build time), because this method does
	 * not check for null.
	 */
	public boolean isToggleSelected() {
		return toggleButton.isSelected();
	}

	/**
	 * Does nothing when no toggle was built.
	 */
	public void setToggleSelected (boolean flag) {
		if (toggleButton != null) {
			toggleButton.setSelected (flag);
		}		
	}
	
	@Override
	public void cleanup() {
		// Unhooks the toggle from its action and from the shared mouse listener before the base
		// class cleans up.
		if (toggleButton != null) {
			toggleButton.setAction (null);
			toggleButton.removeMouseListener (context.getUIContainerManager ());
		}
		
		toggleButton = null;
		
		super.cleanup ();
		popupHelper = null;
		// dispose runs last, after the fields are released; the toolbar must not be used
		// afterwards.
		dispose ();
	}

	
	/**
	 * Gives other classes in this package access to the inherited createPropertyListener for a
	 * given button.
	 */
	static PropertyChangeListener propertyListenerFor(ButtonFactory factory, AbstractButton button) {
		return factory.createPropertyListener(button);
	}
	
	
}
