/*
 * Declares the protocol calls the app serves and holds the one process-wide handler. Each call
 * receives a Message, reads its inputs from the message parameters, writes its results back into
 * them, and reports failure as a ProtocolException. The subclass shares this class's Context and
 * its yyyy-MM-dd HH:mm:ss dateFormat.
 */
package com.gartavex.api;

import android.content.Context;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.gartavex.api.handler.DefaultApiHandler;

import java.text.SimpleDateFormat;

public abstract class ApiHandler {
     protected Context context;
     private static ApiHandler instance = null;
     
     /**
      * Only the first call has an effect, because a handler already exists after it; a later call
      * with another Context keeps the first handler.
      */
     public static void init(Context context) {
          if (instance == null) {
               instance = new DefaultApiHandler(context);
          }
     }
     
     /**
      * Returns null until init has run.
      */
     public static ApiHandler getInstance() {
          return instance;
     }
     
     public ApiHandler(Context ctx) {
          context = ctx;
     }
     
     ///////////////////////////////////////////接口列表/////////////////////////////////
     protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     
     public abstract void postCarInfo(Message msg) throws ProtocolException;//Post_CarInfo=stream,error;return,msg
     public abstract void getPlugins(Message msg) throws ProtocolException;//Get_Plugins=>result
 	//GT盒子接口
     public abstract void getDeviceInfos(Message msg) throws ProtocolException;
     public abstract void getObdLatestInfo(Message msg) throws ProtocolException;
     public abstract void getTrackData(Message msg) throws ProtocolException;
     public abstract void getPushData(Message msg) throws ProtocolException;
     public abstract void postWarningInfo(Message msg) throws ProtocolException;
     public abstract void getPidItems(Message msg) throws ProtocolException;
}
