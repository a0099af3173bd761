package com.tf.show.common;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Class managing asynchronous jobs.
 */

public class AsyncJobManager extends Thread {
  private Object lock = new Object();
  
  // A queue holding all pending jobs
  private List pendingJobs = Collections.synchronizedList(new LinkedList());
  
  // A queue holding all completed jobs
  private List completedJobs = new LinkedList();
  
  // A queue holding jobs to be executed when idle
  private List idleJobs = Collections.synchronizedList(new LinkedList());

  private boolean stopped = false;
  /**
   * Upper bound for submitJobAndWait; after it elapses, the caller returns even if the job has not
   * finished.
   */
  private static final long WAIT_TIMEOUT_MS = 5000;

  public AsyncJobManager() {
    super("Show-AsyncJobManager");
    // A daemon thread, so it does not keep the JVM alive.
    setDaemon(true);
    }
  
  /**
   * Submit a job.
   * @param job Job to be executed.
   */
  public void submitJob(Lifecycle job) {
    // Wakes the worker if it is waiting in processJobs.
    pendingJobs.add(job);
    synchronized(lock) {
      lock.notifyAll();
    }
  }
  
  /**
   * Mark a job to be completed.
   * @param job Job completed.
   */
  public void completeJob(Lifecycle job) {
    // The job is scheduled on the event thread before it is recorded as completed.
    runOnEventThread(job);
    completedJobs.add(job);
  }

  /**
   * Returns a list of all completed jobs.
   * @return The list of completed jobs.
   */
  public List getCompletedJobs() {
    return completedJobs;
  }

  /**
   * Submit a job and wait for its completion, up to <tt>WAIT_TIMEOUT_MS</tt>.
   * @param   job Job to wait for.
   */
  public void submitJobAndWait(Lifecycle job) throws InterruptedException {
    // On the worker thread, this wait would block the only thread that can run the job.
    if (Thread.currentThread() == this) {
      throw new Error("Should not call in same thread!!");
    }
    
    Object waitLock = new Object();
    
    // wrap the job
    SyncLifecycle syncLifecycle = new SyncLifecycle(job, waitLock);
    
    // wait until the wrapped job notifies or the timeout elapses
    synchronized(waitLock) {
      // submit the job
      submitJob(syncLifecycle);
      waitLock.wait(WAIT_TIMEOUT_MS);
    }
  }

  /**
   * Submit a job and execute in idle time.
   * @param   job Job to execute in idle time.
   */
  public void submitIdleJob(Lifecycle job) {
    idleJobs.add(job);
    synchronized(lock) {
      lock.notifyAll();
    }
  }
  
  /**
   * Execute a method on AWT event thread.
   */
  public void runOnEventThread(Lifecycle lifecycle) {
    SwingUtilities.invokeLater(new ActionTask(this, lifecycle));
  }
  
  /**
   * Provide the access to the top element in the queue (without removing it).
   * @return The top element in the queue.
   */
  public Lifecycle peekPendingJob() {
    return pendingJobs.size() != 0 ? (Lifecycle) pendingJobs.get(0) : null;
  }

  /**
   * Returns the list of pending jobs.
   * @return the list of pending jobs.
   */
  public List getPendingJobs() {
    return pendingJobs;
  }

  /**
   * Interrupts this job manager, marking its <tt>stopped</tt> state and
   * interrupting its thread.
   */
  @Override
  public void interrupt() {
    // stopped is set before the notify, so a woken worker sees it and returns.
    stopped = true;
    synchronized(lock) {
      lock.notifyAll();
    }
    super.interrupt();
  }

  /**
   * Start processing loop.
   */
  @Override
  public void run() {

    // If a stopped flag set to true, stop processing
    while (!isInterrupted() && !stopped) {
      try {
        // sleep for a while
        sleep(10);
        
        processJobs();
      
      } catch (Throwable t) {
        DebugLog.error(DebugCategory.SHOW,t.getMessage(), t);
      }
    }
  }
  
  private void processJobs()
      throws InterruptedException {
    // Idle jobs run only while nothing is pending; each call then runs at most one pending job.
    while (pendingJobs.size() == 0) { // no pending job
      // execute every job in idle queue
      while (idleJobs.size() > 0) {
        Lifecycle job = (Lifecycle) idleJobs.get(0);
        job.start();      
        job.finish();
        idleJobs.remove(job);
      }
      // waits
      synchronized(lock) {
        if (pendingJobs.size() == 0) {
          lock.wait();
        }
      }
      // if an interrupt was called while waiting, exit immediately.
      if (stopped) {
        return;
      }
    }
    // run the top element of the queue
    Lifecycle job = (Lifecycle) pendingJobs.get(0);
    try {
      job.start();
      job.finish();
    } finally {
      // Removed only after finish, so peekPendingJob still returns the job while it runs.
      pendingJobs.remove(job);
    }
  }
}
