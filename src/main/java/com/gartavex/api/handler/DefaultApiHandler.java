/*
 * Implements each protocol call in the same way. It checks network and login, takes the account
 * mobile from App.dataManager, and calls the TsmService returned by App.createHttpClient. Results
 * are written back into fixed parameter indexes of the same Message. Query calls read a DataReader
 * row by row into one JSONArray per named column, join the arrays into a JSONObject keyed by
 * column name, and store its string form; post calls copy a result code and message instead.
 * ApiException, and for several queries any Exception, is rethrown as a ProtocolException, so
 * callers see a single failure type.
 */
package com.gartavex.api.handler;

import android.content.Context;
import android.text.TextUtils;

import com.talvetix.protocol.Message;
import com.talvetix.protocol.ProtocolException;
import com.gartavex.R;
import com.gartavex.api.ApiHandler;
import com.gartavex.ui.App;
import com.gartavex.util.NetworkUtil;
import com.a.a.ApiException;
import com.a.a.CheckCarInfoResult;
import com.a.a.DataReader;
import com.a.a.TsmService;
import com.a.a.WarningResult;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiHandler.init builds one instance of this handler for the whole process.
 */
public final class DefaultApiHandler extends ApiHandler{

    public DefaultApiHandler(Context ctx) {
        super(ctx);
    }

    /**
     * Every handler method except getPidItems runs this gate first. It throws with the localized
     * network_disable text when offline, and with a fixed not-logged-in message when the stored
     * mobile is null or empty, so no request is sent in either case.
     */
    private void checkLogin() throws ProtocolException {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            throw new ProtocolException(context.getResources().getString(
                    R.string.network_disable));
        }

        String username = App.dataManager.getMobile();
        // require a logged-in account
        if (TextUtils.isEmpty(username)) {
            throw new ProtocolException("帐号尚未登录，请先登录！");
        }

        if (App.dataManager == null) {
            throw new ProtocolException("db error.");
        }
    }
      
    //Post_CarInfo=stream,error;return,msg
    @Override
    public void postCarInfo(Message msg) throws ProtocolException {
        checkLogin();
        
   	   String mobile = App.dataManager.getMobile();
       // Version and type are fixed at 1 for every call.
       int ver = 1;
       int type = 1;
       // Message layout for this call: param 0 holds the stream and param 1 the error text going
       // in; params 2, 3 and 4 are filled on return.
       String stream = msg.getParam(0).getValue().getString();
       String error = msg.getParam(1).getValue().getString();
       String encrypt = "";
       App.log("[BAIDLApi POST_CarInfo] username-->" + mobile);
       App.log("[BAIDLApi POST_CarInfo] Ver-->" + ver);
       App.log("[BAIDLApi POST_CarInfo] Type-->" + type);
       App.log("[BAIDLApi POST_CarInfo] error-->" + error);
       App.log("[BAIDLApi POST_CarInfo] stream-->" + stream);
       App.log("[BAIDLApi POST_CarInfo] encrypt-->" + encrypt);

       TsmService client = App.createHttpClient();

       try {
           CheckCarInfoResult result = client.checkCarInfo(mobile, ver, type, error, stream, encrypt);
           msg.getParam(2).getValue().setInt(result.code);
           msg.getParam(3).getValue().setString(result.msg);
           // Param 4 is always set to null; this handler copies only code and msg from the result.
           msg.getParam(4).getValue().setString(null);
           
           App.log("[BAIDLApi POST_CarInfo] returnValue-->" + result.code);
           App.log("[BAIDLApi POST_CarInfo] msg-->" + result.msg);
       } catch (ApiException e) {
           throw new ProtocolException(e);
       }
   }
    
    //Get_Plugins=>result
    @Override
    public void getPlugins(Message msg) throws ProtocolException{	
  	   App.log("[BAIDLApi Get_Plugins]");
       checkLogin();

       // INIT JSON ARRAY
       String[] names = {"manufacturer", "model", "device","pkgName","appName","iconUrl","apkUrl","verCode","OrderShow"};
       int size = names.length;
       JSONArray[] columns = new JSONArray[size];
       for (int i = 0; i < size; ++i) {
           columns[i] = new JSONArray();
       }

       TsmService client = App.createHttpClient();

       DataReader reader;
       try {
           reader = client.getPlugins();

           // Each row appends one value to every column array, so all nine arrays keep the same
           // length and index k across them describes plugin k. verCode and OrderShow are read as
           // ints and the rest as strings.
           while (reader.hasNext()) {
               columns[0].put(reader.column(names[0]).asString());
               columns[1].put(reader.column(names[1]).asString());
               columns[2].put(reader.column(names[2]).asString());
               columns[3].put(reader.column(names[3]).asString());
               columns[4].put(reader.column(names[4]).asString());
               columns[5].put(reader.column(names[5]).asString());
               columns[6].put(reader.column(names[6]).asString());
               columns[7].put(reader.column(names[7]).asInt());
               columns[8].put(reader.column(names[8]).asInt());
           }
       } catch (ApiException e) {
           throw new ProtocolException(e);
       }

       // The result is column-oriented: for two plugins it looks like
       // {"pkgName":["p1","p2"],"verCode":[3,5],...}, with key order left to JSONObject.
       JSONObject object = new JSONObject();
       for (int i = 0; i < size; ++i) {
           try {
               object.put(names[i], columns[i]);
           } catch (JSONException e) {
               throw new ProtocolException(e);
           }
       }
       String result = object.toString();

       App.log("[BAIDLApi Get_Plugins] result-->" + result);
       // The JSON string is this call's only output and goes into param 0.
       msg.getParam(0).getValue().setString(result);
   }
    
	//GT盒子接口
    @Override
    public void getDeviceInfos(Message msg) throws ProtocolException{
  	  App.log("[BAIDLApi GET_GT_DeviceInfos]");
        checkLogin();
        
    	// The stored mobile number is passed as the uid for the device lookup.
    	String uid = App.dataManager.getMobile();

        // Eleven output columns; filterRadius is not read from the reader but filled for each row
        // below.
        String[] names = {"serial", "devicename","warntype","curlng","curlat","radlng","radlat","radius","speed","ontime","filterRadius"};
        int size = names.length;
        JSONArray[] columns = new JSONArray[size];
        for (int i = 0; i < size; ++i) {
            columns[i] = new JSONArray();
        }
        
        TsmService client = App.createHttpClient();
        
        DataReader reader;
        try {
            reader = client.getDeviceInfos(uid);

            // Coordinates, radius and speed are read as doubles; ontime is turned into text with
            // the shared dateFormat pattern.
            while (reader.hasNext()) {
            	columns[0].put(reader.column(names[0]).asString());//0-->0
            	columns[1].put(reader.column(names[0]).asString());//1-->0
            	columns[2].put(reader.column(names[2]).asString());//2-->2
            	columns[3].put(reader.column(names[3]).asDouble());//3-->3
            	columns[4].put(reader.column(names[4]).asDouble());//4-->4
            	columns[5].put(reader.column(names[5]).asDouble());//5-->5
            	columns[6].put(reader.column(names[6]).asDouble());//6-->6
            	columns[7].put(reader.column(names[7]).asDouble());//7-->7
            	columns[8].put(reader.column(names[8]).asDouble());//8-->8
            	columns[9].put(this.dateFormat.format(reader.column(names[9]).asDate()));//9-->9
            	// filterRadius gets the constant 100.0 for every row, keeping its array the same
            	// length as the others.
            	columns[10].put(100d);
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }

        JSONObject object = new JSONObject();
        for (int i = 0; i < size; ++i) {
            try {
                object.put(names[i], columns[i]);
            } catch (JSONException e) {
                throw new ProtocolException(e);
            }
        }
        String result = object.toString();
        
        App.log("[BAIDLApi GET_GT_DeviceInfos] result-->" + result);
        // The result goes into param 1; this call reads no input from the message.
        msg.getParam(1).getValue().setString(result);
    }
    
    @Override
    public void getObdLatestInfo(Message msg) throws ProtocolException{
    	
  	  App.log("[BAIDLApi GET_GT_OBDLastestInfo]");
        checkLogin();
        
    	String uid = App.dataManager.getMobile();
    	// Param 1 holds the device serial; the latest-record JSON is written to param 2.
    	String serial = msg.getParam(1).getValue().getString();

        String[] names = {"serial", "data","type","devtime"};
        int size = names.length;
        JSONArray[] columns = new JSONArray[size];
        for (int i = 0; i < size; ++i) {
            columns[i] = new JSONArray();
        }
        
        TsmService client = App.createHttpClient();
        
        DataReader reader;
        try {
            reader = client.getObdLastInfo(uid,serial);

            while (reader.hasNext()) {
            	columns[0].put(reader.column(names[0]).asString());
            	columns[1].put(reader.column(names[1]).asString());
            	columns[2].put(reader.column(names[2]).asString());
            	// devtime reaches the JSON as a yyyy-MM-dd HH:mm:ss string, not as a number.
            	columns[3].put(this.dateFormat.format(reader.column(names[3]).asDate()));
            }
        } catch (Exception e) {
        	App.log("[BAIDLApi GET_GT_OBDLastestInfo] result-->" + e.getMessage());
            throw new ProtocolException(e);
        }

        JSONObject object = new JSONObject();
        for (int i = 0; i < size; ++i) {
            try {
                object.put(names[i], columns[i]);
            } catch (JSONException e) {
                throw new ProtocolException(e);
            }
        }
        String result = object.toString();
        
        App.log("[BAIDLApi GET_GT_OBDLastestInfo] result-->" + result);
        msg.getParam(2).getValue().setString(result);
    }

    @Override
    public void getTrackData(Message msg) throws ProtocolException{
    	
    	App.log("[BAIDLApi GET_GT_TrackData]");
        checkLogin();
        
    	String uid = App.dataManager.getMobile();
    	String serial = msg.getParam(1).getValue().getString();
    	// Inputs come from params 1 to 5: serial, start time, end time, count n and a radius. The
    	// track JSON is written back to param 6.
    	Date startTime = msg.getParam(2).getValue().getDate();
    	Date endTime = msg.getParam(3).getValue().getDate();
    	int n = msg.getParam(4).getValue().getInt();
    	double radius = msg.getParam(5).getValue().getDouble();
    	
    	App.log("[BAIDLApi GET_GT_TrackData] uid->"+uid);
    	App.log("[BAIDLApi GET_GT_TrackData] serial->"+serial);
    	App.log("[BAIDLApi GET_GT_TrackData] startTime->"+this.dateFormat.format(startTime));
    	App.log("[BAIDLApi GET_GT_TrackData] endTime->"+this.dateFormat.format(endTime));
    	App.log("[BAIDLApi GET_GT_TrackData] n->"+n);

        String[] names = {"serial", "lng","lat","speed","devtime"};
        int size = names.length;
        JSONArray[] columns = new JSONArray[size];
        for (int i = 0; i < size; ++i) {
            columns[i] = new JSONArray();
        }
        
        TsmService client = App.createHttpClient();
        
        DataReader reader;
        try {
            // The server receives uid, serial, the time window and n; each returned row becomes
            // one point with serial, lng, lat, speed and a formatted devtime.
            reader = client.getTrackData(uid,serial,startTime,endTime,n);

            while (reader.hasNext()) {
            	columns[0].put(reader.column(names[0]).asString());
            	columns[1].put(reader.column(names[1]).asDouble());
            	columns[2].put(reader.column(names[2]).asDouble());
            	columns[3].put(reader.column(names[3]).asDouble());
            	columns[4].put(this.dateFormat.format(reader.column(names[4]).asDate()));
            }
        } catch (Exception e) {
        	App.log("[BAIDLApi GET_GT_TrackData] Exception->" + e.getMessage());
              throw new ProtocolException(e);
        }

        JSONObject object = new JSONObject();
        for (int i = 0; i < size; ++i) {
            try {
                object.put(names[i], columns[i]);
            } catch (JSONException e) {
                throw new ProtocolException(e);
            }
        }
        String result = object.toString();
        
        App.log("[BAIDLApi GET_GT_TrackData] result-->" + result);
        msg.getParam(6).getValue().setString(result);
    	
    }
    @Override
    public void getPushData(Message msg)throws ProtocolException{

  	  App.log("[BAIDLApi GET_GT_PushData]");
        checkLogin();
        
    	String uid = App.dataManager.getMobile();

        String[] names = {"title", "contents","ontime"};
        int size = names.length;
        JSONArray[] columns = new JSONArray[size];
        for (int i = 0; i < size; ++i) {
            columns[i] = new JSONArray();
        }
        
        TsmService client = App.createHttpClient();
        
        DataReader reader;
        try {
            // Messages for the account come back as title, contents and a formatted ontime for
            // each row; the JSON goes into param 1.
            reader = client.getPushData(uid);

            while (reader.hasNext()) {
            	columns[0].put(reader.column(names[0]).asString());
            	columns[1].put(reader.column(names[1]).asString());
            	columns[2].put(this.dateFormat.format(reader.column(names[2]).asDate()));
            }
        } catch (Exception e) {
              throw new ProtocolException(e);
        }

        JSONObject object = new JSONObject();
        for (int i = 0; i < size; ++i) {
            try {
                object.put(names[i], columns[i]);
            } catch (JSONException e) {
                throw new ProtocolException(e);
            }
        }
        String result = object.toString();
        
        App.log("[BAIDLApi GET_GT_PushData] result-->" + result);
        msg.getParam(1).getValue().setString(result);
        
   }
    
    @Override
    public void postWarningInfo(Message msg)throws ProtocolException{

    	App.log("[BAIDLApi POST_GT_WarningInfo]");
        checkLogin();
        
    	String uid = App.dataManager.getMobile();
    	// Params 1 to 5 give serial, warning type, longitude, latitude and radius; params 6 and 7
    	// receive the server's code and message.
    	String serial = msg.getParam(1).getValue().getString();
    	String warntype = msg.getParam(2).getValue().getString();
    	double lng = msg.getParam(3).getValue().getDouble();
    	double lat = msg.getParam(4).getValue().getDouble();
    	double radius = msg.getParam(5).getValue().getDouble();
    	
    	App.log("[BAIDLApi POST_GT_WarningInfo] uid->"+uid);
    	App.log("[BAIDLApi POST_GT_WarningInfo] serial->"+serial);
    	App.log("[BAIDLApi POST_GT_WarningInfo] warntype->"+warntype);
    	App.log("[BAIDLApi POST_GT_WarningInfo] lng->"+lng);
    	App.log("[BAIDLApi POST_GT_WarningInfo] lat->"+lat);
    	App.log("[BAIDLApi POST_GT_WarningInfo] radius->"+radius);

        TsmService client = App.createHttpClient();
        
        WarningResult result;
        try {
        	// Only ApiException is caught here, so a runtime failure from the client passes
        	// through without being wrapped.
        	result = client.postWarningInfo(uid,serial, warntype, lng, lat,radius);
            msg.getParam(6).getValue().setInt(result.code);
            msg.getParam(7).getValue().setString(result.msg);
            
            App.log("[BAIDLApi POST_GT_WarningInfo] ret->" + result.code);
            App.log("[BAIDLApi POST_GT_WarningInfo] msg->"+ result.msg);

        } catch (ApiException e) {
        	App.log("[BAIDLApi POST_GT_WarningInfo] DBXException->" + e.getMessage());
            throw new ProtocolException(e);
        }
    }
    
    @Override
    public void getPidItems(Message msg)throws ProtocolException{
        // Unlike the other calls, this one does not run checkLogin, so it needs no stored account
        // and makes no network check before creating the client.
        TsmService client = App.createHttpClient();
        
        String[] names = {"PID","Des","Units"};
        int size = names.length;
        JSONArray[] columns = new JSONArray[size];
        for(int i = 0 ; i < size ; ++i){
       	 columns[i] = new JSONArray();
        }
        DataReader reader;
        try {
            reader = client.getPidItems();

            // Each row adds PID, Des and Units as strings; the JSON goes into param 0.
            while (reader.hasNext()) {
            	columns[0].put(reader.column(names[0]).asString());
            	columns[1].put(reader.column(names[1]).asString());
            	columns[2].put(reader.column(names[2]).asString());
            }
        } catch (ApiException e) {
        	App.log("[BAIDLApi GET_GT_PIDItems] DBXException->" + e.getMessage());
            throw new ProtocolException(e);
        }

        JSONObject object = new JSONObject();
        for(int i=0;i<size;++i){
       	 try{
       		 object.put(names[i],columns[i]);
       	 }catch(JSONException e){
       		 throw new ProtocolException(e);
       	 }
        }
        String result = object.toString();
        App.log("[BAIDLApi GET_GT_PIDItems] result-->" + result);
        msg.getParam(0).getValue().setString(result);
   }
}
