package com.obvarex.rest;

import com.obvarex.search.LimitExceededException;
import com.obvarex.search.Tweet;

import java.io.IOException;

/**
 * Stand-in for the Twitter client library: posts tweets as a user.
 */
public class TweetER {

	private final UserAccountManager user;

	private TweetER(UserAccountManager user) {
		this.user = user;
	}

	public static TweetER getInstance(UserAccountManager user) {
		return new TweetER(user);
	}

	/** Posts the tweet's content; the service's refusal of the user is an IOException. */
	public Tweet post(Tweet tweet) throws IOException, LimitExceededException {
		String reply = TwitterService.call("/update", "username", user.credential.username, "password", user.credential.password,
				"status", tweet.getString(Tweet.CONTENT));
		if (reply == null) {
			throw new IOException("The service refused " + user.credential.username);
		}
		return tweet;
	}
}
