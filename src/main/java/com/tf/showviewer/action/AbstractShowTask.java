package com.tf.showviewer.action;

/** A long job (save, publish) run by the application's task service: prepare, run, read the result, finish, clean up. */
public abstract class AbstractShowTask implements Runnable {

	private Object result;

	private volatile float progress;

	/** Name shown while the task runs. */
	public abstract String getTaskName();

	/** Does the work; the returned value becomes the result. */
	protected abstract Object doInBackground();

	public void run() {
		result = doInBackground();
	}

	public Object getResult() {
		return result;
	}

	/** Done fraction, 0 to 1. */
	public float getProgress() {
		return progress;
	}

	protected void reportProgress(float progress) {
		this.progress = progress;
	}

	/** Called before the task runs; nothing to set up by default. */
	public void prepare() {
	}

	/** Called after the result was read; nothing to restore by default. */
	public void finish() {
	}

	/** Called last; nothing to release by default. */
	public void cleanup() {
	}
}
