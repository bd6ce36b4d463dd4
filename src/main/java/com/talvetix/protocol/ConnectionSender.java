/*
 * Turns a Message into a request string, sends it over an IAIDLConnection and writes the reply
 * back into the same Message. Outgoing values come from PARAM and EXTRA_PARAM entries.
 * ResponseEngine.parseResponse unwraps the reply, and MessageCodec then decodes it into the
 * RESULT, RESULT_PARAM and EXTRA_PARAM entries.
 */
package com.talvetix.protocol;

import android.util.Log;

import com.talvetix.connection.IAIDLConnection;

import java.util.Iterator;

import org.json.JSONArray;

/**
 * 
 * @describe 消息发送器，接收请求返回结果
 *
 */
public final class ConnectionSender{

	private IAIDLConnection connection;
	
	public ConnectionSender(IAIDLConnection connection){
		this.connection = connection;
	}
	
	/**发送消息，显示运行*/
	public final void send(Message message)
		throws ProtocolException{

		// The request is the name and schema, a comma, then a JSON array of value strings; e.g.
		// name Foo with one INT PARAM set to 5 gives Foo2,["5"].
		String request = message.getName() + message.getSchema();
		JSONArray jsonArray = new JSONArray();
		if (message.getParams().size() > 0) {
			for (Iterator<Param> iterator = message.getParams().iterator(); iterator.hasNext();) {
				Param param = iterator.next();
				if ((param.getKind() == Param.PARAM) || (param.getKind() == Param.EXTRA_PARAM)) {
					jsonArray.put(param.getValue().toString());
				}
			}
		}
		request = request + "," + jsonArray.toString();
		if(connection != null){
			try {
				if(DebugFlags.debug) Log.e("BAIDLConnection", "SEND Data-->"+request);
				String line = connection.execute(request);
				if(DebugFlags.debug) Log.e("BAIDLConnection", "RECV Data-->"+line);
				MessageCodec.decode(message, ResponseEngine.parseResponse(line));
			} catch (Exception e) {
				// Any failure, including a ProtocolException from parsing, is rewrapped keeping
				// only its message.
				throw new ProtocolException(e.getMessage());
			}
		} else{
			throw new ProtocolException("AIDLConnection is lost.");
		}
	}
}
