/*
 * An unbounded FIFO that hands batch contexts from the listener to the persister thread; enqueue
 * never blocks, and dequeue waits until a context arrives.
 */
package com.wellato.sync.Logger.LogPersisters;

import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PersisterQueue {

	BlockingQueue<Hashtable<Object, Object>>	queue	= new LinkedBlockingQueue<Hashtable<Object, Object>>();

	public void enqueue(
			Hashtable<Object, Object> logContext) {
		queue.add(logContext);
	}

	/**
	 * take() blocks when the queue is empty and throws InterruptedException if the waiting thread
	 * is interrupted, which ends the persister's run loop.
	 */
	public Hashtable<Object, Object> dequeue() throws InterruptedException {
		return queue.take();
	}
}
