package com.obvarex.search;

import com.obvarex.model.DefaultEntity;

import java.util.Hashtable;

/**
 * Stand-in for the Twitter client library: a tweet, read by the keys below.
 */
public class Tweet extends DefaultEntity {

	public static final String CONTENT = "TWEET_CONTENT";
	public static final String AUTHOR_USERNAME = "TWEET_AUTHOR_USERNAME";
	public static final String AUTHOR_PICTURE_URI = "TWEET_AUTHOR_PICTURE_URI";
	/** Epoch milliseconds, as text. */
	public static final String PUBLISH_DATE = "TWEET_PUBLISH_DATE";

	public Tweet() {
	}

	public Tweet(String content) {
		data.put(CONTENT, content);
	}

	public Tweet(Hashtable<String, String> data) {
		super(data);
	}
}
