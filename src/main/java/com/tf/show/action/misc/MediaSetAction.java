/*
 * Constructs a MediaSetDialog for the one selected MediaShape on the current slide, passing the
 * editor context, the show document and that shape.
 */
package com.tf.show.action.misc;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.ui.dlg.MediaSetDialog;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.drawingmodel.MediaShape;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MediaSetAction extends ShowAction {

	protected void initConditions() {
		if(conditionNames == null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("FilterCondition");
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		IShowApplication es = getShowApplication(e);
		DrawingSelection drwSelection = es.getIBasePane().getCurrentSlide().getDrawingContainer().getSelection();		
		if(drwSelection.size() == 1 && drwSelection.get(0) instanceof MediaShape) {
			// The application is cast to ShowEditorContext without a check, so this path needs a
			// non-null editor application.
			new MediaSetDialog((ShowEditorContext)es, es.getShowDocument(), (MediaShape)drwSelection.get(0));
		}
	}
}
