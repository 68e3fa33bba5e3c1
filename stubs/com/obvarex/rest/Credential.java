package com.obvarex.rest;

/**
 * Stand-in for the Twitter client library: a user's name and password, with the application's
 * consumer key.
 */
public class Credential {

	final String username;
	final String password;
	final String consumerKey;

	public Credential(String username, String password, String consumerKey, String consumerSecret) {
		this.username = username;
		this.password = password;
		this.consumerKey = consumerKey;
	}
}
