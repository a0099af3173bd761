package com.tf.show.ui;

import com.tf.drawing.ui.DrawingToolbar;
import com.tf.showviewer.ui.ShowBasePane;

/** The editor's base pane as the action updater sees it: a show base pane with a drawing toolbar. */
public interface ShowEditBasePane extends ShowBasePane {
	DrawingToolbar getDrawingToolbar();
}
