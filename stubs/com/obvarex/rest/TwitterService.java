package com.obvarex.rest;

import com.obvarex.search.LimitExceededException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the Twitter client library: sends a form to the service, whose address is the
 * system property twitter.url (by default the conference server's stand-in on this machine).
 */
public class TwitterService {

	public static String baseUrl() {
		return System.getProperty("twitter.url", "http://localhost:8089/twitter");
	}

	/**
	 * Posts the name and value pairs to path and returns the reply, or null when the service
	 * refuses the credentials.
	 */
	public static String call(String path, String... form) throws IOException, LimitExceededException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(String.valueOf(form[i + 1]), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		int status = connection.getResponseCode();
		if (status == 401) {
			return null;
		}
		if (status == 429) {
			throw new LimitExceededException("Rate limit exceeded");
		}
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP error " + status);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			reply.write(buffer, 0, length);
		}
		in.close();
		return reply.toString("UTF-8");
	}
}
