/*
 * Downloads one byte range of a URL into a shared file on its own thread. It asks for the range
 * with an HTTP Range header, seeks the file to the range start and writes whatever arrives. The
 * volatile flags let a polling thread watch progress and request a stop without locks.
 * stopDownload is only checked between reads, so a blocked read finishes first.
 */
package com.gartavex.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public final class ChunkThread extends Thread {
    private volatile boolean finished = false;
    private volatile int downloaded = 0;
    private volatile boolean active = true;
    private volatile boolean failed = false;

    private URL url;
    private File file;
    /**
     * Inclusive byte offsets. position advances by each read, and the loop ends once it passes
     * end.
     */
    private int start;
    private int position;
    private int end;
    
    public ChunkThread(URL url, File file, int startPos, int endPos) {
        super();
        this.url = url;
        this.file = file;
        this.start = startPos;
        this.position = startPos;
        this.end = endPos;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isFailed(){
        return failed;
    }

    public final int getDownloaded() {
        return downloaded;
    }
    
    public final void stopDownload(){
        active = false;
    }

    public final void run() {
        BufferedInputStream bis = null;
		int bufferSize = 1024;
        byte[]  buf = new byte[bufferSize];

        try{
            URLConnection uc = url.openConnection();             
            uc.setReadTimeout(10000);
            uc.setConnectTimeout(10000);
            uc.setAllowUserInteraction(true);
            // Range bounds are inclusive, so bytes=0-99 asks for 100 bytes.
            uc.setRequestProperty("Range", "bytes=" + start + "-" + end);
            RandomAccessFile savedFile = new RandomAccessFile(file, "rw");
            // Several chunk threads open the same file in rw mode, and each writes only from its
            // own start offset.
            savedFile.seek(start);
            bis = new BufferedInputStream(uc.getInputStream());

            while((position <= end) && active){
                int readlen = bis.read(buf, 0, bufferSize);
                if(readlen == -1){
                    break;
                }
                savedFile.write(buf, 0, readlen);
                position = position + readlen;
                // Counts only bytes up to end. With end 99, position 90 and a 20-byte read,
                // position becomes 110, so 20-(110-99)+1 = 10 is added, which covers bytes 90..99.
                if (position > end) {
                    downloaded += readlen-(position-end)+1;
                } else {
                    downloaded += readlen;
                }

            }

            bis.close();
            savedFile.close();
        }catch(IOException e){
        	// Any I/O failure marks the chunk failed. finished is still set below, so watchers see
        	// it as both done and failed.
        	failed = true;
        }
        finished = true;
        active = false;
    }
}
