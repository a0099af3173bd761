/*
 * Three-call contract (start, finish, reset) that SyncLifecycle wraps and forwards.
 */
package com.tf.show.common;

public interface Lifecycle {
	public void start();
	public void finish();
	public void reset();
}
