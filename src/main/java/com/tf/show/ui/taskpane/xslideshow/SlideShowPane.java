package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.EditorBasePane;

/** The custom animation card of the slide task pane. */
public class SlideShowPane extends SlideShowPanel {
	public SlideShowPane(EditorBasePane pane, SlideTimingModel model) {
		super(pane, model);
	}
}
