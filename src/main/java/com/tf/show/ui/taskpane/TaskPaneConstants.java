package com.tf.show.ui.taskpane;

public interface TaskPaneConstants {
	/**
	 * Four consecutive state constants valued 0 through 3.
	 */
	int STATE_FIRST = 0;
	int STATE_SECOND = STATE_FIRST + 1;
	int STATE_THIRD = STATE_SECOND + 1;
	int STATE_FOURTH = STATE_THIRD + 1;
}
