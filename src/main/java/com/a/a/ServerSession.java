/*
 * Turns a prepared ServerCommand into one HTTP request and writes the reply back into the
 * command's output parameters. execute builds the URL from the inputs with buildUrl, reads the
 * body with read, checks for an error reply, and then fillOutputs gives result entries to the
 * non-input parameters in order. Inputs and outputs share one parameter array, and each side skips
 * the other's entries. Definition order therefore decides both the pN names and which result slot
 * fills which output.
 */
package com.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs commands on the server at a base URL. A command goes as
 * GET base/TEXT?p0=..&p1=.. with its inputs in definition order (UTF-8, percent-encoded; a null
 * input is left out). The reply {"result":[...]} holds the outputs in definition order, or
 * {"error":"..."} holds the server's refusal. Every failure becomes an ApiException.
 */
public final class ServerSession {
	private static final int TIMEOUT = 15000;

	private final String baseUrl;

	public ServerSession(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public ServerCommand createCommand() {
		return new ServerCommand();
	}

	public void execute(ServerCommand cmd) throws ApiException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(buildUrl(cmd)).openConnection();
			connection.setRequestMethod(cmd.requestType.name());
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int status = connection.getResponseCode();
			// Error statuses are read from the error stream, so a JSON error body still reaches
			// the "error" check. getErrorStream can return null, which gives an empty body.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : read(in);
			// A status of 400 or more whose body does not start with '{' is not JSON, so only the
			// status code is reported.
			if (status >= 400 && !body.startsWith("{")) {
				throw new ApiException("服务器错误(" + status + ")");
			}
			JSONObject reply = new JSONObject(body);
			if (reply.has("error")) {
				throw new ApiException(reply.optString("error"));
			}
			fillOutputs(cmd, reply.getJSONArray("result"));
		} catch (IOException e) {
			throw new ApiException("无法连接服务器：" + e.getMessage(), e);
		} catch (JSONException | RuntimeException e) {
			throw new ApiException("服务器返回数据有误：" + e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String buildUrl(ServerCommand cmd) throws IOException {
		StringBuilder url = new StringBuilder(this.baseUrl).append('/').append(cmd.text);
		char separator = '?';
		int index = 0;
		for (CommandParameter parameter : cmd.parameters) {
			if (parameter.def.direction != ParamDef.INPUT) {
				continue;
			}
			String text = parameter.getValue().toText();
			if (text != null) {
				url.append(separator).append('p').append(index).append('=').append(URLEncoder.encode(text, "UTF-8"));
				separator = '&';
			}
			// Every input advances the pN number, even a null one that is left out. With inputs
			// "a", null, "c" the query is p0=a&p2=c, so the numbers match input positions.
			index++;
		}
		return url.toString();
	}

	private static void fillOutputs(ServerCommand cmd, JSONArray result) throws JSONException {
		int index = 0;
		for (CommandParameter parameter : cmd.parameters) {
			if (parameter.def.direction == ParamDef.INPUT) {
				continue;
			}
			Object value = result.opt(index++);
			if (value == null || value == JSONObject.NULL) {
				value = null;
			} else if (parameter.def.typeCode == 23) {
				value = new DataReader((JSONObject) value);
			} else if (parameter.def.typeCode == 37) {
				value = new JsonResult((JSONObject) value);
			}
			parameter.getValue().value = value;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
