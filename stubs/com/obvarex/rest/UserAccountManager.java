package com.obvarex.rest;

import com.obvarex.search.LimitExceededException;

import java.io.IOException;

/**
 * Stand-in for the Twitter client library: a user's account at the service.
 */
public class UserAccountManager {

	final Credential credential;

	private UserAccountManager(Credential credential) {
		this.credential = credential;
	}

	public static UserAccountManager getInstance(Credential credential) {
		return new UserAccountManager(credential);
	}

	/** True when the service accepts the user's name and password. */
	public boolean verifyCredential() throws IOException, LimitExceededException {
		return TwitterService.call("/verify_credentials", "username", credential.username, "password", credential.password) != null;
	}
}
