package com.tf.drawing.ui;

/** A drawing tool bar whose shape tools can be switched off and whose buttons follow their actions. */
public interface DrawingToolbar {
	boolean isDrawingEnabled();

	void setDrawingEnabled(boolean enabled);

	/** Brings every button in line with the state of its action. */
	void refreshAll();
}
