/*
 * Keeps a process-wide queue of download tasks. It hands out ids, refuses a second task for a URL
 * already queued, and starts pending tasks in queue order while at most maxConcurrent are counted
 * as running. All queue access locks on the queue list. runningCount rises in startPending and
 * falls only in removeTask and stopAll, so a finished task keeps its slot until it is removed.
 */
package com.gartavex.download;

import java.util.Iterator;
import java.util.LinkedList;

public final class DownloadManager {
	LinkedList queue = new LinkedList();

	private static DownloadManager instance = null;
	public static DownloadManager getInstance(){
		if(instance == null){
			instance = new DownloadManager();
		}
		return instance;
	}
	private int idCounter = 0;
	private int maxConcurrent = 3;
	private int runningCount = 0;
	
	private boolean containsTask(DownloadTask task){
		synchronized(queue) {
			boolean contains = false;
			for (Iterator iter = queue.iterator(); iter.hasNext();){
				DownloadTask existingTask = (DownloadTask) iter.next();
				if (task.getUrl().equals(existingTask.getUrl())){
					contains = true;
					break;
				}
			}
			
			return contains;
		}
	}
	
	/**
	 * Ids run from 1 to 100000. When the counter reaches 100000 it wraps to 0, so the next id is 1
	 * again.
	 */
	private synchronized int nextTaskId(){
		int nextId = ++this.idCounter;
		this.idCounter = this.idCounter % 100000;
		return nextId;
	}

	public final int addTask(DownloadTask task){
		int taskId = -1;
		// Duplicates are matched by URL string only. A rejected task returns -1 and keeps taskId
		// -1.
		if(!containsTask(task)){
			synchronized(queue){
				taskId = nextTaskId();
				task.setTaskId(taskId);
				queue.addLast(task);
			}
		}
		return taskId;
	}
	
	public final DownloadTask getTask(int taskId){
		synchronized(queue){
			for(Iterator iter = queue.iterator(); iter.hasNext();){
				DownloadTask task = (DownloadTask)iter.next();
				if(task.getTaskId() == taskId){
					return task;
				}
			}
			return null;
		}
	}
	
	public final DownloadTask removeTask(int taskId){
		synchronized(queue){
			for(Iterator iter = queue.iterator(); iter.hasNext();){
				DownloadTask task = (DownloadTask)iter.next();
				if(task.getTaskId() == taskId){
					task.stop();
					queue.remove(task);
					// a task that never started was not counted as running
					if(task.getStatus() != DownloadTask.TASK_PENDING){
						runningCount--;
					}
					return task;
				}
			}
			return null;
		}
	}
	
	public final void startPending(){
		synchronized(queue){
			for(Iterator iter = queue.iterator(); iter.hasNext();){
				DownloadTask task = (DownloadTask)iter.next();
				// Walks from the head, so older pending tasks start first. Once the limit is hit,
				// the rest stay pending.
				if(runningCount < maxConcurrent){
					if(task.getStatus() == DownloadTask.TASK_PENDING){
						task.start();
						runningCount++;
					}
				}else{
					break;
				}
			}
		}
	}
	
	public final void stopAll(){
		synchronized(queue){
			while(!queue.isEmpty()){
				DownloadTask task = (DownloadTask)queue.remove();
				task.stop();
			}
			// Tasks removed here are stopped without being counted down one by one, so the count
			// is reset as a whole.
			runningCount = 0;
		}
	}
}
