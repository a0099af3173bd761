package com.tf.drawing.handler;

import com.tf.drawing.HitResult;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/** A tool that takes over the mouse from a hit until the drag ends. */
public interface DragTool {
	void startDrag(HitResult hit);

	void paintOverlay(Graphics2D g);

	void onDragEnd(MouseEvent e);

	boolean isDragging();

	void stopDrag();
}
