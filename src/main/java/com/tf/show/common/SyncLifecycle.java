/*
 * Forwards each Lifecycle call to a wrapped target. finish also logs any Throwable instead of
 * passing it on.
 */
package com.tf.show.common;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

class SyncLifecycle
	implements Lifecycle
{

	public SyncLifecycle(Lifecycle lifecycle, Object obj)
	{
		target = lifecycle;
		lock = obj;
	}

	public void start()
	{
		target.start();
	}

	public void finish()
	{
		try {
			target.finish();
		} catch (Throwable t) {
			DebugLog.debug(DebugCategory.SHOW, t.getMessage(), t);
		}
		finally {
			// Runs whether or not finish failed, so threads waiting on lock still wake.
			synchronized (lock)
			{
				lock.notifyAll();
			}
		}
	}

	public void reset()
	{
		target.reset();
	}

	private Lifecycle target;
	private Object lock;
}
