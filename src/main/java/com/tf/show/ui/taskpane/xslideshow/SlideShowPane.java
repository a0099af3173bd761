package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.DocEvent;

/** The custom animation card of the slide task pane; it follows the changes (selection, shapes) of the slide editor. */
public class SlideShowPane extends SlideShowPanel {
	public SlideShowPane(EditorBasePane pane, SlideTimingModel model) {
		super(pane, model);
		pane.getDrawingEditor().getChangeSupport().addNodeActionListener(a -> {
			if (isShowing())
				onDocumentChanged(new DocEvent(a.getSource(), 9, a));
		});
	}
}
