package com.dralatix.quickstart.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls a JSON-RPC server: a request {"id", "method", "params": [...]} goes out and the reply's
 * "result" comes back. A non-null "error" in the reply is thrown as a JSONRPCException.
 */
public abstract class JSONRPCClient {

	protected int soTimeout = 0;
	protected int connectionTimeout = 0;

	public static JSONRPCClient create(String uri) {
		return new JSONRPCHttpClient(uri);
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * Sends the params positionally. A single JSONArray is taken as the whole parameter list.
	 */
	public Object call(String method, String id, Object... params) throws JSONRPCException {
		JSONArray jsonParams;
		if (params.length == 1 && params[0] instanceof JSONArray) {
			jsonParams = (JSONArray) params[0];
		} else {
			jsonParams = new JSONArray();
			for (Object param : params) {
				jsonParams.put(param);
			}
		}
		try {
			JSONObject request = new JSONObject();
			request.put("id", id);
			request.put("method", method);
			request.put("params", jsonParams);
			return call(request.toString());
		} catch (JSONException e) {
			throw new JSONRPCException("Invalid JSON request", e);
		}
	}

	/**
	 * Sends a request that is already serialized.
	 */
	public Object call(String jsonRequest) throws JSONRPCException {
		String reply = post(jsonRequest);
		try {
			JSONObject response = new JSONObject(reply);
			if (!response.isNull("error")) {
				throw new JSONRPCException(response.get("error").toString());
			}
			return response.opt("result");
		} catch (JSONException e) {
			throw new JSONRPCException("Invalid JSON response", e);
		}
	}

	/**
	 * Sends the request text and returns the reply text.
	 */
	protected abstract String post(String jsonRequest) throws JSONRPCException;
}
