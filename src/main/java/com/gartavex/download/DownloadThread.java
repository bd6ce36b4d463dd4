/*
 * Runs one DownloadTask. It asks the server for the content length, splits the file into one byte
 * range per chunk thread and starts a ChunkThread for each range. It then polls the chunks every
 * 1.5 seconds, sums their counts and posts each snapshot to the task's Handler. Polling stops when
 * all chunks finish, when cancel is called, or when a chunk fails or an exception is thrown. Every
 * started chunk is then told to stop, and the task is marked finished with the last sizes, so
 * success is judged later from isComplete.
 */
package com.gartavex.download;

import android.os.Message;

import com.gartavex.ui.App;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadThread extends Thread {
	private DownloadTask task = null;
	private volatile boolean running = true;
	/**
	 * Set when a chunk fails or the setup throws. Only this thread reads it.
	 */
	private boolean broken = false;
	
	public DownloadThread(DownloadTask task){
		super();
		this.task = task;
	}
	
	/**
	 * The Message carries the task itself to the handler's thread, which reads the counters set
	 * just before.
	 */
	private void publishProgress(int totalSize, int downloadedSize){
		task.setDownloadedSize(downloadedSize);
		task.setTotalSize(totalSize);
		Message message = new Message();
		message.obj = task;
		task.getHandler().sendMessage(message);
	}
	
	public final void cancel(){
		running = false;
	}
	
	public final void run(){
		task.setStatus(DownloadTask.TASK_RUNNING);
		task.setStartTime(System.currentTimeMillis());
		int fileTotalSize = 0;
		int fileDownloadedSize = 0;
		int threadCount = task.getThreadCount();
		String url = task.getUrl();
		String file = task.getFilePath();
		ChunkThread threads[] = new ChunkThread[threadCount];

        try {
            URL fileUrl = new URL(url);
            URLConnection uc = fileUrl.openConnection();
            uc.setReadTimeout(10000);
            uc.setConnectTimeout(5000);
            // Is -1 or 0 when the server gives no length. In that case no chunks are started and
            // the task goes straight to finished.
            fileTotalSize = uc.getContentLength();
            App.log("fileTotalSize-->"+fileTotalSize);
            if(fileTotalSize > 0){
                publishProgress(fileTotalSize, 0);

				// calculate the proportion of each thread's work
	            int size = fileTotalSize / threadCount;
	            // For example, 10 bytes over 3 threads gives size 3 and leftover 1, so the ranges
	            // are 0-2, 3-5 and 6-9.
	            int leftover = fileTotalSize % threadCount;
                File actualfile = new File(file);
                // Any existing file is removed first, because the chunks open it in rw mode, which
                // keeps old bytes past the new length.
                if(actualfile.exists()){
                	actualfile.delete();
                }
	            for(int j = 0; j<threadCount; j++){
	                int startPos = j * size;
	                int endPos = (j + 1) * size - 1;
                    if((j + 1) == threadCount)
                        endPos += leftover; // record the left byte in the last thread
                    // start thread
                    ChunkThread chunkThread = new ChunkThread(fileUrl, actualfile, startPos, endPos);
                    chunkThread.setName("Thread" + j);
                    chunkThread.start();
                    threads[j] = chunkThread;
                }
                
                // check the threads status and progress
                boolean allDone = false;
                while((!allDone) && (running) && (!broken)){
                    // Assumes done until a chunk reports otherwise, and rebuilds the sum from zero
                    // on each pass.
                    allDone = true;
                    fileDownloadedSize = 0;
                    for(int k=0; k < threads.length; k++){
                        fileDownloadedSize += threads[k].getDownloaded();
                        if(!threads[k].isFinished())
                            allDone = false;
                        // One failed chunk ends the whole download.
                        if(threads[k].isFailed()){
                            broken = true;
                            break;
                        }
                    }
                    App.log("broken-->"+broken);
                    App.log("fileTotalSize-->"+fileTotalSize);
                    App.log("fileDownloadedSize-->"+fileDownloadedSize);
                    
                    publishProgress(fileTotalSize, fileDownloadedSize);
                    Thread.sleep(1500);
                }
            }
        } catch(Exception e) {
            broken = true;
        }
        
        // Chunks are only asked to stop. Their loops notice between reads, and nothing here waits
        // for them.
        for(int j=0; j < threads.length; j++){
        	if(threads[j] != null){
        		threads[j].stopDownload();
        	}
        }

        App.log("ok broken-->"+broken);
        App.log("ok fileSize-->"+fileTotalSize);
        App.log("ok downloadedSize-->"+fileDownloadedSize);
        running = false;
        // Status becomes finished for success, failure and cancel alike.
        task.setStatus(DownloadTask.TASK_FINISHED);
        task.setDownloadedSize(fileDownloadedSize);
        task.setTotalSize(fileTotalSize);
        publishProgress(fileTotalSize, fileDownloadedSize);
	}
}
