package com.gartavex.api;

import android.content.Context;

import com.talvetix.protocol.Message2;
import com.talvetix.protocol.ProtocolException;
import com.gartavex.api.handler.DefaultApiHandler;

import java.text.SimpleDateFormat;

public abstract class ApiHandler {
     protected Context context;
     private static ApiHandler instance = null;
     
     public static void init(Context context) {
          if (instance == null) {
               instance = new DefaultApiHandler(context);
          }
     }
     
     public static ApiHandler getInstance() {
          return instance;
     }
     
     public ApiHandler(Context ctx) {
          context = ctx;
     }
     
     ///////////////////////////////////////////接口列表/////////////////////////////////
     protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     
     public abstract void postCarInfo(Message2 msg) throws ProtocolException;//Post_CarInfo=stream,error;return,msg
     public abstract void getPlugins(Message2 msg) throws ProtocolException;//Get_Plugins=>result
 	//GT盒子接口
     public abstract void getDeviceInfos(Message2 msg) throws ProtocolException;
     public abstract void getObdLatestInfo(Message2 msg) throws ProtocolException;
     public abstract void getTrackData(Message2 msg) throws ProtocolException;
     public abstract void getPushData(Message2 msg) throws ProtocolException;
     public abstract void postWarningInfo(Message2 msg) throws ProtocolException;
     public abstract void getPidItems(Message2 msg) throws ProtocolException;
}
