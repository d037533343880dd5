/*
 * Keeps one shared pool of three threads; each addTask call hands a task to it, and tasks beyond
 * three queue until a thread frees.
 */
package com.nordetix.moreapp.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * 此线程池变通的处理了线程，该线程池中最多有3个线程在处理任务，其余的加入到任务队列中等待处理
 */
public class RCThreadPool{

	private ThreadPoolExecutor mPool; 
	
	private RCThreadPool(){
		// The cast holds because the scheduled pool extends ThreadPoolExecutor, and execute runs
		// tasks without delay.
		mPool = (ThreadPoolExecutor) Executors.newScheduledThreadPool(3);
	}
	
	private static final RCThreadPool instance = new RCThreadPool();
	public static RCThreadPool getInstance(){
		synchronized (RCThreadPool.class) {
			return instance;
		}
	}
	
	public void addTask(Runnable task){
		synchronized (this) {
			mPool.execute(task);
		}
	}
	
}
