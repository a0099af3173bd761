package com.tf.showviewer.ui;

/** A component holding listeners or resources to drop when its container is released. */
public interface ReleasableComponent {
	void release();
}
