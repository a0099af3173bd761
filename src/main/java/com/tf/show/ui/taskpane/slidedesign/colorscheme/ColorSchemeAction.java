/*
 * Dispatches a color scheme menu command by comparing the action's display name with localized
 * strings. The large-preview check item switches the grid panel between the large and the default
 * thumbnail size. Every other command first copies the grid's selected index into its hover index.
 * It then asks the owning pane to apply the selected scheme to slides or masters.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.control.CheckMenuItem;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action for a color scheme menu item.
 */
class ColorSchemeAction extends AbstractAction {
	final ColorSchemePane manager;
	public ColorSchemeAction(ColorSchemePane manager, String name) {
		super(name);
		this.manager = manager;
	}

	public void actionPerformed(ActionEvent ae) {
		String name = getValue(NAME).toString();
		if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_LARGEPREVIEW"))) {
			if (ae.getSource() instanceof CheckMenuItem) {
				if(((CheckMenuItem)ae.getSource()).isSelected()) {
					// The size is switched only when it actually differs, so re-checking an
					// already checked item does nothing.
					if (ColorSchemePane.getPanel(manager).getColorSchemeType() != ColorSchemeSize.LargeColorSchem) {
						ColorSchemePane.getPanel(manager).setColorSchemeType(ColorSchemeSize.LargeColorSchem);
						ColorSchemePane.refreshPreview(manager);
					}
				} else {
					if (ColorSchemePane.getPanel(manager).getColorSchemeType() != ColorSchemeSize.Default) {
						ColorSchemePane.getPanel(manager).setColorSchemeType(ColorSchemeSize.Default);
						ColorSchemePane.getPanel(manager).updateUI();
					}
				}
			}
		} else {
			// Every command other than the preview toggle must come from a SchemeMenuItem, or this
			// cast fails. getIndex returns the panel's selected index, which is -1 when nothing is
			// selected.
			SchemeMenuItem  	t = (SchemeMenuItem  )ae.getSource(); 
			int si = t.getIndex();
			// setHoverIndex scrolls the item's cell into view when it lies outside the visible
			// area, then repaints.
			ColorSchemePane.getPanel(manager).setHoverIndex(si);		
			
			if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYSELECTEDSLIDES"))) {
				ColorSchemePane.applySelectedSlides(manager);
			} else if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYSELECTEDMASTERS"))) {
				// Both master commands apply the selected scheme through applyMaster.
				manager.applyMaster(ColorSchemePane.getPanel(manager).getSelectedScheme());
			} else if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYMASTER"))) {
				manager.applyMaster(ColorSchemePane.getPanel(manager).getSelectedScheme());
			} else if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYALLSLIDES"))) {
				ColorSchemePane.applyAllSlides(manager);
			} else if(name.equals(TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_ACTION_APPLYALLMASTERS"))) {
				ColorSchemePane.applyAllMasters(manager);
			}
		}
	}
}
