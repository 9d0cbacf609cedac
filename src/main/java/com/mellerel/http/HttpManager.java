/*
 * Limits how many Http requests run at once through a single shared instance, which init must
 * create before any request runs. submit starts a request's thread when a slot is free and queues
 * it otherwise. Each Http calls onTaskFinished at the end of run, which frees its slot and starts
 * the oldest queued thread. Cancelling either removes queued threads or interrupts running ones.
 */
package com.mellerel.http;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HttpManager {

	private List<Thread> pendingThreads = new LinkedList<Thread>();
	private List<Thread> runningThreads = new ArrayList<Thread>();
	private int maxThreads;
	private int priority = Thread.MAX_PRIORITY;

	private static HttpManager instance;

	public static HttpManager getHttpManager() {
		if (instance != null) {
			return instance;
		}
		throw new RuntimeException("you need user init method");
	}

	public static HttpManager init() {
		if (instance == null) {
			synchronized (HttpManager.class.getName()) {
				if (instance == null) {
					// Uses half the available processors, with at least one thread: 8 cores give 4
					// threads, and 1 core gives 0, which becomes 1.
					int core_count = Runtime.getRuntime().availableProcessors();
					core_count = core_count >> 1;
					if (core_count <= 0) {
						core_count = 1;
					}
					instance = new HttpManager(core_count);
				}
			}
		}
		return instance;
	}

	/**
	 * Once an instance exists, later init calls return it and ignore run_thread_size.
	 */
	public static HttpManager init(int run_thread_size) {
		if (instance == null) {
			synchronized (HttpManager.class.getName()) {
				if (instance == null) {
					instance = new HttpManager(run_thread_size);
				}
			}
		}
		return instance;
	}

	/**
	 * 
	 * @param http
	 * @return 是否成功,true 表示正在挂起队列里面，可以停止
	 */
	public synchronized boolean shutdown(Http http) {
		// Only a request that is still queued can be removed this way; a running one returns
		// false.
		Thread thread = http.thread;
		if (pendingThreads.contains(thread)) {
			pendingThreads.remove(thread);
			return true;
		}
		return false;
	}

	/**
	 * 关闭所有
	 * 
	 */
	public synchronized void shutdownAll() {
		if (pendingThreads.size() > 0) {
			pendingThreads.clear();
		}
	}

	/**
	 * 立即关闭所有：中断正在运行的线程，线程结束时由 onTaskFinished 移出
	 * 
	 */
	public synchronized void shutdownNowAll() {
		shutdownAll();
		if (runningThreads.size() > 0) {
			for (Thread thread : runningThreads) {
				try {
					thread.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @param http
	 * @return 是否成功,true 表示正在线程里面，可以停止
	 */
	public synchronized boolean shutdownNow(Http http) {
		if (shutdown(http)) {
			return true;
		}
		Thread thread = http.thread;
		if (runningThreads.contains(thread)) {
			try {
				thread.interrupt();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public synchronized void submit(Http http) {
		// The thread is stored on the Http so that shutdown, shutdownNow and onTaskFinished can
		// find it later.
		Thread thread = new Thread(http);
		http.thread = thread;
		thread.setPriority(priority);
		if (runningThreads.size() < maxThreads) {
			thread.start();
			runningThreads.add(thread);
		} else {
			pendingThreads.add(thread);
		}
	}

	final synchronized void onTaskFinished(Http http) {
		runningThreads.remove(http.thread);
		if (pendingThreads.size() > 0) {
			Thread nextThread = pendingThreads.get(0);
			pendingThreads.remove(0);
			nextThread.start();
			runningThreads.add(nextThread);
		}
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		// Clamps the value to Thread's range: 15 becomes 10, and 0 or -3 becomes 1. The new
		// priority applies only to threads created by later submit calls.
		if (priority > Thread.MAX_PRIORITY) {
			priority = Thread.MAX_PRIORITY;
		} else if (priority <= 0) {
			priority = Thread.MIN_PRIORITY;
		}
		this.priority = priority;
	}

	private HttpManager(int run_thread_size) {
		this.maxThreads = run_thread_size;
	}

}
