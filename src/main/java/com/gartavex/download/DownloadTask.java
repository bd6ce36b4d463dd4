/*
 * Holds one download's settings and live counters and formats them for display. start creates the
 * DownloadThread that fills in sizes and status, and stop cancels that thread and drops the
 * reference. Sizes are byte counts written from the download thread and read by the handler that
 * draws the notification.
 */
package com.gartavex.download;

import android.os.Handler;

import java.io.Serializable;

public final class DownloadTask implements Serializable {
	public static final int TASK_PENDING = 0;
	public static final int TASK_RUNNING = 1;
	public static final int TASK_FINISHED = 2;
	
	private Handler handler;
	private String url = null;
	private String filePath = null;
	private int taskId = -1;
	private int status = TASK_PENDING;
	private int totalSize;
	private int downloadedSize;
	private int threadCount = 5;
	private long startTime = 0;
	private DownloadThread thread;
	private String clickAction;
	public DownloadTask(Handler handler, String url, String filePath, String clickAction){
		this.handler = handler;
		this.url = url;
		this.filePath = filePath;
		this.clickAction = clickAction;

		// Each download is split into this many chunk threads, overriding the field's initial
		// value of 5.
		threadCount = 3;
	}
	
	public final void start(){
		// A second start only creates a thread after stop has cleared the previous one.
		if(thread == null){
			status = TASK_RUNNING;
			thread = new DownloadThread(this);
			thread.start();
		}
	}
	
	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public final void stop(){
		if(thread != null){
			thread.cancel();
			thread = null;
		}
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public final boolean isComplete(){
		// Also true when both are 0, as before any size is known.
		return downloadedSize == totalSize;
	}
	public final double getProgress() {
		double progress = 0.0D;
		if(totalSize > 0){
			progress = 1.0D * downloadedSize / totalSize;
		}
		return progress;
	}
	public final void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}
	public final String getSpeed() {
		double speed = 0.0D;
		
		// Counted in whole seconds, so during the first second the speed stays 0.
		long passedTime = (System.currentTimeMillis() - startTime) / 1000;
		if(passedTime > 0){
			// KB per second. 2,097,152 bytes in 2 s gives 1024 K/s, which the branch below shows
			// as 1.0M/s.
			speed = (downloadedSize*1.0/1024) / passedTime;
		}
		
		String value = "";
		if(speed >= 1024D){
			// Truncates to two decimals rather than rounding.
			value = String.valueOf((int)(speed*100/1024) * 1.0D / 100)+"M/s";
		}else{
			value = String.valueOf((int)(speed*100) * 1.0D / 100)+"K/s";
		}
		return value;
	}
	public final String getSizeText(){
		String format = "M/";
		double div = 1024;
		// Converts bytes to megabytes cut to two decimals, so 1,572,864 bytes gives 1.5.
		double downloaded = 1.0D * (int)(downloadedSize * 100.0 / div / div) / 100; 
		double total = 1.0D * (int)(totalSize * 100.0 / div / div) / 100;
		return downloaded+format+total+"M";
	}
	
	public final Handler getHandler(){
		return handler;
	}
	public final int getTaskId() {
		return taskId;
	}
	public final int getStatus() {
		return status;
	}
	public final int getThreadCount() {
		return threadCount;
	}
	public final String getUrl() {
		return url;
	}
	public final String getFilePath() {
		return filePath;
	}
	public final String getClickAction() {
		return clickAction;
	}
	public final int getTotalSize() {
		return totalSize;
	}
	public final int getDownloadedSize() {
		return downloadedSize;
	}
}
