/*
 * Converts between a Message and its wire string: name plus schema, a comma, then a JSON array of
 * strings. Both encode and decode touch only entries of kind RESULT, RESULT_PARAM or EXTRA_PARAM,
 * so PARAM entries are neither written nor overwritten here.
 */
package com.talvetix.protocol;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * @describe message编码解码器
 *
 */
public final class MessageCodec {
	public static String encode(Message message) {
		String cmdWithSchema = message.getName() + message.getSchema();
		JSONArray jsonArray = new JSONArray();
		if (message.getParams().size() > 0) {
			for (Iterator<Param> iterator = message.getParams().iterator(); iterator.hasNext();) {
				Param param = iterator.next();
				if ((param.getKind() == Param.RESULT) || (param.getKind() == Param.RESULT_PARAM) || (param.getKind() == Param.EXTRA_PARAM)) {
					jsonArray.put(param.getValue().toString());
				}
			}
		}
		return cmdWithSchema + "," + jsonArray.toString();
	}

	/**
	 * decode
	 */
	public static void decode(Message message, String arrayStr) throws ProtocolException {
		if (arrayStr == null) {
			throw new ProtocolException("parsing command is null.");
		}

		if (message.getParams().size() > 0) {
			// A limit of 2 splits at the first comma only, so commas inside the JSON array
			// survive; e.g. Response266,["1","ok","x"] leaves ["1","ok","x"] in parts[1].
			String[] parts = arrayStr.split(",", 2);
			if (parts.length < 2) {
				throw new ProtocolException("parsing command has no params.");
			}
			
			try {
				JSONArray jsonArray = new JSONArray(parts[1]);
				
				// Counts only the decoded kinds, so a PARAM entry does not consume an array slot
				// and the i-th decoded entry takes the i-th array element.
				int paramsIndex = 0;
				for (Iterator<Param> iterator = message.getParams().iterator(); iterator.hasNext();) {
					Param param = iterator.next();

					if ((param.getKind() == Param.RESULT) || (param.getKind() == Param.RESULT_PARAM) || (param.getKind() == Param.EXTRA_PARAM)) {
						TypedValue.assign(jsonArray.getString(paramsIndex), param.getValue());
						paramsIndex++;
					}
				}

			} catch (JSONException e) {
				// A malformed or short array fails the whole message.
				throw new ProtocolException(e);
			}
		}
	}
}
