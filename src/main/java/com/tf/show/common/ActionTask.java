/*
 * Runnable that, when run, passes its stored Lifecycle to the owning AsyncJobManager's submitJob.
 */
package com.tf.show.common;

class ActionTask
	implements Runnable
{

	public ActionTask(AsyncJobManager asyncjobmanager, Lifecycle lifecycle)
	{
		owner = asyncjobmanager;
		target = lifecycle;
	}

	public void run()
	{
		owner.submitJob(target);
	}

	private AsyncJobManager owner;
	private Lifecycle target;
}
