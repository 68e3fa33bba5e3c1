package com.obvarex.io;

import java.util.Hashtable;

/**
 * Stand-in for the Twitter client library: a request to the service, with the parameters that
 * signing adds.
 */
public class HttpRequest {

	private final String url;
	private final Hashtable<String, String> parameters = new Hashtable<String, String>();

	public HttpRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}
}
