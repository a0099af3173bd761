package com.tf.showviewer.ui;

/** Tab of the side panel of the normal view. */
public enum SidePanelMode {
	SLIDES, OUTLINE
}
