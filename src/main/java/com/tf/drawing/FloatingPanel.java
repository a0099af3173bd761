package com.tf.drawing;

import javax.swing.JPanel;

/** A panel that can float beside the editor (e.g. the shape property panel); its name identifies it. */
public class FloatingPanel extends JPanel {
	public FloatingPanel(String name) {
		setName(name);
	}
}
