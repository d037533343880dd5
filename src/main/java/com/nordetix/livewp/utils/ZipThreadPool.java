/*
 * Holds one shared executor that runs submitted tasks, such as unzipping, on background threads.
 */
package com.nordetix.livewp.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ZipThreadPool {
    private static ZipThreadPool pool = new ZipThreadPool();

    private ThreadPoolExecutor mExecutor = null;
    
    public ZipThreadPool() {
  	  // Builds a scheduled pool with 3 core threads; its executor class extends
  	  // ThreadPoolExecutor, so the cast succeeds.
  	  mExecutor = (ThreadPoolExecutor)(Executors.newScheduledThreadPool(3));
    }
    
    public void addTask(Runnable task) {
  	  synchronized (this) {
  	          mExecutor.execute(task);
  	      }
    }
    
    public static ZipThreadPool getInstance() {
  	  synchronized (ZipThreadPool.class) {
  		  return pool;
  	  }
    }
    
}
