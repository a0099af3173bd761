/*
 * Runs one design-template menu command, picked by comparing this action's label with localized
 * strings. The large-preview command only forwards the event to the panel. Every other command
 * sets the editor's applyingTemplate flag and opens one undo update. It then loads the gallery
 * template and, if one loaded, hands it to the panel method that matches the label. Finally it
 * closes the update and clears the flag.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.doc.Slide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A command of the design template menu, told apart by its label: applies the template under the menu, or toggles large previews. */
class TemplateMenuAction extends AbstractAction {
	private final DesignTemplatePanel panel;

	TemplateMenuAction(DesignTemplatePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	/**
	 * The label is the NAME given to the constructor. A label that matches none of the apply keys
	 * falls through to adding a new master.
	 */
	private boolean is(String key) {
		return TaskPaneUtils.getString(key).equals(getValue(NAME));
	}

	public void actionPerformed(ActionEvent e) {
		if (is("IDS_TASK_DESIGN_ACTION_SHOWLARGE")) {
			DesignTemplatePanel.largeToggled(panel, e);
			return;
		}
		EditorBasePane context = DesignTemplatePanel.getContext(panel);
		context.applyingTemplate = true;
		// The update is opened before loading and closed after it, even when no template loads.
		context.getEditor().getUndoSupport().beginUpdate();
		Slide template = DesignTemplatePanel.loadGalleryTemplate(panel);
		if (template != null) {
			if (is("IDS_TASK_DESIGN_ACTION_APPLY_MATCHING_SLIDES"))
				DesignTemplatePanel.applyToMatchingSlides(panel, template);
			else if (is("IDS_TASK_DESIGN_ACTION_APPLYALL"))
				DesignTemplatePanel.applyToAll(panel, template);
			else if (is("IDS_TASK_DESIGN_ACTION_APPLYSELECTED"))
				DesignTemplatePanel.applyToSelected(panel, template);
			else if (is("IDS_TASK_DESIGN_ACTION_APPLY_SELECTEDSLIDEMASTER"))
				DesignTemplatePanel.applyToSlideMaster(panel, template);
			else
				DesignTemplatePanel.addAsNewMaster(panel, template);
		}
		context.getEditor().getUndoSupport().endUpdate();
		context.applyingTemplate = false;
	}
}
