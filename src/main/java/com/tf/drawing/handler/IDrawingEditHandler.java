package com.tf.drawing.handler;

/** A tool that edits a drawing and can finish (commit) or drop (cancel) the edit in progress. */
public interface IDrawingEditHandler extends MouseHandler {
	void cancel();

	void commit();
}
