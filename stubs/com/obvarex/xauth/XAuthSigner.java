package com.obvarex.xauth;

import com.obvarex.io.HttpRequest;

/**
 * Stand-in for the Twitter client library: signs a request with the application's consumer key
 * and the user's name and password.
 */
public class XAuthSigner {

	private final String consumerKey;

	public XAuthSigner(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}

	public void signForAccessToken(HttpRequest request, String username, String password) {
		request.setParameter("x_auth_mode", "client_auth");
		request.setParameter("x_auth_username", username);
		request.setParameter("x_auth_password", password);
		request.setParameter("oauth_consumer_key", String.valueOf(consumerKey));
	}
}
