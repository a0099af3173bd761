/*
 * Decides whether the active document view holds any content, returning false first in viewer
 * mode. In normal view only the editor view counts, and no content is checked. Otherwise each view
 * has its own test: outline needs slides, sorter needs a current document, and the note views need
 * non-empty note text. The drawing editor needs text in its active text block in modes 7 and 8, or
 * shapes in its drawing container in other modes.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.note.NoteEditor;
import com.tf.show.documentview.noteinput.NotePane;
import com.tf.show.text.ShowTextBlock;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

public class HasContentCondition extends UIState {

	public HasContentCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		if (application.isViewerMode()) return false;

		boolean result = false;
		ShowEditorContext editorCon = ((ShowEditorContext)getApplication());
		DocumentView ipresent = editorCon.getIBasePane().getActiveView();

		// The normal-view test comes before the per-view checks, so in normal view an outline,
		// sorter or note view gives false.
		if (getApplication().getIBasePane().isNormalView()) {
			if (ipresent.isEditorView()) {
				result = true;
			} else {
				result = false;
			}
		} else {
			if (ipresent.isOutlineView()) {
				if (getApplication().getShowDocument().getSlideCount() > 0) {
					result = true;
				}
			} else if (ipresent.isSorterView()) {
				if (getApplication().getIBasePane().getCurrentDocument() != null) {
					result = true;
				}
			} else if (ipresent.isNoteInputView()) {
				if (!((NotePane)ipresent).getNoteText().equals("")) {
					result = true;
				}
			} else if (ipresent.isNoteView()) {
				if (((NoteEditor)ipresent).hasNote() && !((NoteEditor)ipresent).getNoteText().equals("")) {
					result = true;
				}
			} else if (ipresent.isEditorView()) {
				DrawingEditor drawingEditor = (DrawingEditor)ipresent; 
				// In modes 7 and 8 only the active text block counts, even if the drawing
				// container has shapes.
				switch(drawingEditor.getMode()) {
				case 7:
				case 8:
					ShowTextBlock tb = drawingEditor.getActiveTextBlock();
					if (tb != null && tb.getTextDocument().getContent().length() > 0) {
						result = true;
					}
					break;
				default:
					if (drawingEditor.getDrawingContainer() != null && drawingEditor.getDrawingContainer().getShapes().size() > 0) {
						result = true;
					}					
				}				
			}
		}

		return result;
	}

}
