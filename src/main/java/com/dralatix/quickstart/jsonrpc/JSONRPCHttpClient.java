/*
 * Supplies the transport step that JSONRPCClient.call relies on, with one HTTP POST per request to
 * the stored URL. post applies the inherited timeouts, writes the request as UTF-8 JSON, and
 * returns the whole reply body decoded as UTF-8. A status other than 200 and any IOException both
 * become a JSONRPCException, and the connection is disconnected on every exit.
 */
package com.dralatix.quickstart.jsonrpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON-RPC over HTTP: each call is one POST to the server's URL.
 */
public class JSONRPCHttpClient extends JSONRPCClient {

	private final String uri;

	public JSONRPCHttpClient(String uri) {
		this.uri = uri;
	}

	@Override
	protected String post(String jsonRequest) throws JSONRPCException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(uri).openConnection();
			// Both values come from the JSONRPCClient setters; their default of zero means no
			// limit for HttpURLConnection.
			connection.setConnectTimeout(connectionTimeout);
			connection.setReadTimeout(soTimeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(jsonRequest.getBytes("UTF-8"));
			out.close();
			// Only 200 is accepted, so other 2xx statuses are refused as well.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new JSONRPCException("HTTP error " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new JSONRPCException("Cannot reach " + uri, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
