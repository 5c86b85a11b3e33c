/*
 * Starts a fixed number of DownLoader threads for one city, with or without a category. It tracks
 * how many are still running through a counter that each thread decrements when it exits.
 */
package com.lanlador.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	private int activeThreads;
	private String city = null;
	private String category = null;

	public synchronized boolean isFinished() {
		if (activeThreads == 0)
			return true;
		return false;
	}

	public synchronized int getActive() {
		return activeThreads;
	}

	public synchronized void countDown() {
		activeThreads--;

	}

	public DownloadManager(String city, String category, int threads) {
		this.city = city;
		this.category = category;
		// The count is set before any thread starts, so no decrement can come before it.
		// isFinished turns true once every thread has called countDown.
		activeThreads = threads;
		ExecutorService exec = Executors.newCachedThreadPool();
		for (int i = 0; i < threads; i++)
			exec.execute(new DownLoader(city, category,this));
		// shutdown lets the queued downloaders run to the end but accepts no new tasks; the
		// constructor returns without waiting for them.
		exec.shutdown();
	}

	public DownloadManager(String city, int threads) {
		this.city = city;
		activeThreads = threads;
		ExecutorService exec = Executors.newCachedThreadPool();
		for (int i = 0; i < threads; i++)
			exec.execute(new DownLoader(city, this));
		exec.shutdown();
	}

	public static void main(String[] args) {
		System.out.println("this is just a test");
		DownLoader.init("Atlanta", 0);
		new DownloadManager("Atlanta",
				"professional", 15);
	}

}
