/*
 * Decides whether copy is enabled by checking the active document view, with one rule per view
 * type: outline, sorter or slide list, the two note views, and the drawing editor, whose rule
 * depends on its mode. Viewer mode disables copy before any view is checked, and views matching no
 * branch yield false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.note.NoteEditor;
import com.tf.show.documentview.noteinput.NotePane;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.outline.BaseOutlineView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.uistate.UIState;

public class CanCopyCondition extends UIState {

	public CanCopyCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		// Returning here skips the cast and all of the view checks below.
		if (application.isViewerMode()) return false;

		ShowEditorContext sContext = (ShowEditorContext)getApplication();
		boolean allowed = false;
		DocumentView cui = sContext.getIBasePane().getActiveView();
		if (cui.isOutlineView()) {
			// With no slides, copy stays disabled even if the outline reports a selection.
			if(sContext.getShowDocument().getSlideCount() == 0) {
				allowed = false;
			}else{
				allowed = ((BaseOutlineView)cui).hasSelection();
			}
		} else if (cui.isSorterView() || cui.isSlideListView()) {
			// Both page selection mode 0 and a current document are required.
			allowed = (((SorterView)cui).getPageSelectionMode() == 0 && sContext.getEditorUI().getCurrentDocument() != null);
		} else if (cui.isNoteInputView()) {
			NotePane tempView = (NotePane)cui;
			allowed = tempView.getSelectedNoteText() != null && tempView.getSelectedNoteText().length() > 0; 
		} else if (cui.isNoteView()) {
			NoteEditor tempView = (NoteEditor)cui;
			allowed = tempView.getSelectedNoteText() != null && tempView.getSelectedNoteText().length() > 0; 
		} else if (cui.isEditorView()) {
			DrawingEditor tempView = (DrawingEditor)cui;
			// Modes 2–6, 9 and 10 enable copy outright, modes 8, 11 and 12 need a selection inside
			// the active text block, and any other mode disables it.
			switch (tempView.getMode()) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
				allowed = true;
				break;
			case 8:
			case 11:
			case 12:
				ShowTextBlock tb = ((DrawingEditor)cui).getActiveTextBlock();
				// A null active text block gives false instead of being dereferenced.
				allowed = (tb != null) ? tb.getTextDocument().hasSelection() : false;
				break;                        
			default:
				allowed = false;
				break;
             }
        }
        
		return allowed;
	}
}
