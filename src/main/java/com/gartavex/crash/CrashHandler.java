/*
 * Uncaught-exception handler that writes a crash report and sends it to the server. The report
 * joins device fields from Build with the exception message and each stack frame. It is saved in
 * the crash folder under the app storage dir, then posted as a feedback request whose
 * ReportCallback ends the process on reply.
 */
package com.gartavex.crash;

import android.os.Build;

import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.ui.App;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
    	String info = "";
    	info += "\r\n MODEL: " + Build.MODEL; 
    	info += "\r\n SDK: " + Build.VERSION.SDK; 
    	info += "\r\n VERSION.RELEASE: " + Build.VERSION.RELEASE; 
    	info += "\r\n BRAND: " + Build.BRAND;
    	info += "\r\n\r\n";
    	
        String msg = "Exception:\r\n";
        msg += ex.getMessage();
        
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			msg += "\r\n" + elements[i].toString();
		}
        
        String directory = App.getStorageDir() + "/crash";
        File parent = new File(directory);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // The timestamp plus a random int keeps file names apart when two crashes fall in the same
        // second; nextInt may be negative, which adds a minus sign to the name.
        String fileName = directory + "/crash_" + format.format(date) + new Random().nextInt() + ".txt";
        File file = new File(fileName);

        try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.write((format.format(date) + "\r\n").getBytes());
			raf.write(info.getBytes());
	        raf.write(msg.getBytes());
	        raf.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        String desc = (info + msg);
        
        //上传到服务端
		ParamMap params = new ParamMap();
        // Reuses the feedback request for crash reports: fixed values go in mobile and email, and
        // the report text goes in content.
        params.setType(RequestType.Post_Feedback);
        params.putParam("mobile", "40012580");
        params.putParam("email", "Exception");
        params.putParam("content", desc);

        new RequestTask(App.instance, new ReportCallback(this)).execute(params);

    	try {
            // Holds the crashing thread for three seconds so the upload can finish and
            // ReportCallback can kill the process; if no reply comes, the handler returns.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
	}
}
