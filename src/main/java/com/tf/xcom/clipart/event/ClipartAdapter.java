package com.tf.xcom.clipart.event;

/** Receives the clip art chosen in the clip-art dialog. */
public abstract class ClipartAdapter {
	public abstract void insertClipart(ClipartEvent evt);
}
