/*
 * Result subtype carrying three independent int counters, for tasks, unread serve orders and
 * accepts, each read back exactly as set and 0 until set.
 */
package com.telvafen.servicepersonalnfc.bean;

public class MessageNumber extends Result{
	private int taskCount;
	private int serveOrdernotRead;
	private int acceptCount;

	public int getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public int getServeOrdernotRead() {
		return serveOrdernotRead;
	}

	public void setServeOrdernotRead(int serveOrdernotRead) {
		this.serveOrdernotRead = serveOrdernotRead;
	}

	public int getAcceptCount() {
		return acceptCount;
	}

	public void setAcceptCount(int acceptCount) {
		this.acceptCount = acceptCount;
	}
}
