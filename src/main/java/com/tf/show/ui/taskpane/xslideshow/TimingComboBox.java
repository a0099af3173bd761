/*
 * Top part of the slide timing pane: an add/modify effect button that drops down the effect popup,
 * a remove button, and below them an EffectOptionsPanel listing the effects. The panel observes
 * the shared SlideTimingModel. Each TimingEvent goes first to the effect list; updateState then
 * enables the buttons from the current drawing selection and switches the first button's label
 * between add and modify. The popup is built by PopupFactory2 on the first press and kept until
 * dispose. Removal is requested through a Remove_Effect event on the model.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPanel;
import com.tf.common.control.TFPopupMenu;
import com.tf.common.swing.ImageLoader;
import com.tf.common.util.BidiUtil;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Panel with the add/modify and remove effect buttons above the effect list.
 *
 */
public class TimingComboBox extends TFPanel implements TimingObserver{

	/**
	 * Both labels end with two spaces and a down-pointing triangle character that marks the button
	 * as a drop-down; the same string serves as the tooltip.
	 */
	private final String addEffectLabel = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_ADDEFFECT") + "  " +'\u25be';
	private final String modifyEffectLabel = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_MODIFYEFFECT") + "  " + '\u25be';
	public Icon addEffectIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"add_effect.png", getClass());
	public Icon addEffectDisabledIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"add_effect_disable.png", getClass());
	public Icon removeEffectIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"remove.png", getClass());
	public Icon removeEffectDisabledIcon = ImageLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX+"remove_disable.png", getClass());
	private JButton addEffectButton;
	private JButton removeEffectButton;
	
	/**
	 * Null until the first enabled press builds it, then reused for every later press.
	 */
	private TFPopupMenu effectMenu = null;
	
	private EffectOptionsPanel effectListPanel;
	private TFPanel addButtonPanel;
	private TFPanel removeButtonPanel;
	private TFPanel buttonsPanel;

	private SlideTimingModel context;
	
	public TimingComboBox(SlideTimingModel context) {
		// The model must be set before the helpers run: initButtons passes it to
		// EffectOptionsPanel, and attachListeners registers this panel with it.
		this.context = context; 
		
		initButtons();
		layoutPanel();
		attachListeners();
	}
	
	public void dispose() {
		addEffectButton = null;
    	removeEffectButton = null;
    	
    	// The effect list releases its cards before being dropped, and the cached popup is emptied
    	// only if it was ever built.
    	effectListPanel.disposeCards();
    	effectListPanel = null;
    	
    	if (effectMenu != null) {
			effectMenu.removeAll();
			effectMenu = null;
		}
    	
    	removeAll();
	}
	
	/**
	 * Init all buttons.
	 */
	private void initButtons() {
		//add effect button.
		addEffectButton = new JButton(addEffectLabel);
		addEffectButton.setToolTipText(addEffectLabel);	
		addEffectButton.setIcon(addEffectDisabledIcon);
		if (!BidiUtil.isRightToLeft()) {
		    // As in PlayerPanel, only left-to-right layouts fix the button height at 24 pixels.
		    addEffectButton.setPreferredSize(new Dimension((int)addEffectButton.getPreferredSize().getWidth() ,24));
		}
		
		//remove button.
		String removeString = TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_REMOVE");
		removeEffectButton = new JButton(removeString);
		removeEffectButton.setToolTipText(removeString);
		removeEffectButton.setIcon(removeEffectDisabledIcon);
		if (!BidiUtil.isRightToLeft()) {
		    removeEffectButton.setPreferredSize(new Dimension((int)removeEffectButton.getPreferredSize().getWidth() ,24));
		}
		
		// The effect list gets the same model; layoutPanel places it in the center, and
		// updateState passes it every event.
		effectListPanel = new EffectOptionsPanel(context);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		
		setBackground(ColorUtil.getPanelBackground());
	}
	
	private void layoutPanel() {
		setLayout(new BorderLayout());
		setOpaque(false);
		setBackground(ColorUtil.getPanelBackground());
		setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		
		add(createButtonsPanel(), BorderLayout.NORTH);
		add(effectListPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Each button sits in its own GridBagLayout wrapper inside a left-aligned FlowLayout, so on a
	 * narrow pane the remove button wraps to a second row; adjustPreferredHeight detects that from
	 * the wrappers' y positions.
	 */
	private TFPanel createButtonsPanel() {
		buttonsPanel = new TFPanel();
		
        addButtonPanel = new TFPanel();
        addButtonPanel.setOpaque(false);
        addButtonPanel.setLayout(new GridBagLayout());
        addButtonPanel.add(addEffectButton);
        
        if (!BidiUtil.isRightToLeft()) {
            addButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 7));
        }
        
        removeButtonPanel = new TFPanel();
        removeButtonPanel.setOpaque(false);
        removeButtonPanel.setLayout(new GridBagLayout());
        removeButtonPanel.add(removeEffectButton);
        removeButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonsPanel.setOpaque(false);
        buttonsPanel.add(addButtonPanel);
        buttonsPanel.add(removeButtonPanel);
        
        return buttonsPanel;
	}
	
	private void attachListeners() {
		context.addObserver(this);

		addEffectButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
			    // The popup opens on mousePressed rather than through an action listener, so the
			    // enabled state is checked here. It appears under the button's bottom-left corner.
			    if (!addEffectButton.isEnabled()) {
			        return;
			    }
			    if (effectMenu == null) {
	                effectMenu = PopupFactory2.createEffectMenu(context);
	            }
				effectMenu.show(addEffectButton, 0, (int) addEffectButton.getSize().getHeight());
			}
		});
		removeEffectButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Fires a Remove_Effect event with the main view as source; the model decides what
				// is removed.
				context.fireEvent(context.getEditorPane().getMainView(), EffectEventType.Remove_Effect, null, null);
			}
			
		});
		
		
	}

	public void updateState(TimingEvent event) {
		effectListPanel.onSlideTimingChanged(event);

		// Both buttons are disabled and the label is reset when there is no selection, an empty
		// selection or an empty sub-selection. For example, one selected shape whose sub-selection
		// count is 0 still disables both.
		DrawingSelection selection = event.getSelection();
		if ((selection == null) ||
				(selection != null && selection.getCount() == 0) ||
				(selection != null && selection.getSubSelection().getCount() == 0)){
			setAddButtonText(addEffectLabel);
			addEffectButton.setEnabled(false);
			removeEffectButton.setEnabled(false);
			addEffectButton.setIcon(addEffectDisabledIcon);
			removeEffectButton.setIcon(removeEffectDisabledIcon);
			return;
		}
		// Past the early return, the sub-selection is not empty, so add is enabled. Remove depends
		// on whether the model finds an effect on the selection.
		if( selection.getSubSelection().getCount() > 0){
			addEffectButton.setEnabled(true);
			addEffectButton.setIcon(addEffectIcon);
		}

		if(context.hasEffect(selection)){
			removeEffectButton.setEnabled(true);
			removeEffectButton.setIcon(removeEffectIcon);
		}else{
			removeEffectButton.setEnabled(false);
			removeEffectButton.setIcon(removeEffectDisabledIcon);
		}
		
		
		// Only these event types update the label; any other type leaves its previous text. The
		// label reads modify only when an effect is selected in the model and the selection has an
		// effect, and add otherwise.
		switch (event.getType()) {
		case DRAWING_SELECTED:
		case DRAWING_DESELECTED:
		case VIEW_MODE:
		case PREVIEW:
		case SELECTED_EFFECT:
		case PLAYING:
			if (context.isEffectSelected() && context.hasEffect(selection)) {
				setAddButtonText(modifyEffectLabel);
			} else {
				setAddButtonText(addEffectLabel);
			}
		}
	}

	/**
	 * This method set current label to the add effechtButton but 
	 * check needless for invoke when the same name and invoke repaint for the button
	 * and layout control.
	 * @param newText the new label text.
	 */
	private void setAddButtonText(final String newText) {
		// Equal text is skipped to avoid needless layout. After a real change, revalidation and
		// repaint are posted to the event queue and run after the current handler returns.
		if (!addEffectButton.getText().equals(newText)) {
			addEffectButton.setText(newText);
			// invalidate & component layout for the text changed
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						revalidate();
						repaint();
					}
				});
		}
	}
	
	public boolean adjustPreferredHeight() {
		boolean result = false;
		Dimension oldSize = buttonsPanel.getPreferredSize();
		Dimension newSize;
		// Same row test as PlayerPanel: a different y means the remove button wrapped. For
		// 24-pixel buttons this gives 24 * 2 + 15 = 63 pixels instead of 24 + 10 = 34.
		if (addButtonPanel.getBounds().getY() != removeButtonPanel.getBounds().getY()) {
			newSize = new Dimension(buttonsPanel.getWidth(), (int) ((addButtonPanel.getPreferredSize().getHeight() * 2) + 15));
		} else {
			newSize = new Dimension(buttonsPanel.getWidth(), (int) (addButtonPanel.getPreferredSize().getHeight() + 10));
		}
		// The effect list relays out its labels on every call, whether or not the height changed.
		effectListPanel.relayoutLabels();
		if (oldSize.getHeight() != newSize.getHeight()) {
			result = true;
			buttonsPanel.setPreferredSize(newSize);
		}
		return result;
	}

	// Accessors of the popup handler.

	static JButton getButton(TimingComboBox c) {
		// These package-level accessors give other classes in this package the private button,
		// popup and model; getPopup returns null until the popup is first built.
		return c.addEffectButton;
	}

	static TFPopupMenu getPopup(TimingComboBox c) {
		return c.effectMenu;
	}

	static void setPopup(TimingComboBox c, TFPopupMenu menu) {
		c.effectMenu = menu;
	}

	static SlideTimingModel getOwner(TimingComboBox c) {
		return c.context;
	}
}
