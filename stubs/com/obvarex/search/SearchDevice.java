/*
 * Posts the query to the server named by TwitterService.baseUrl and builds Tweets from its JSON
 * reply, where the real client library queries the Twitter service itself.
 */
package com.obvarex.search;

import com.obvarex.rest.TwitterService;

import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Twitter client library: searches the service's tweets.
 */
public class SearchDevice {

	private static final SearchDevice instance = new SearchDevice();

	public static SearchDevice getInstance() {
		return instance;
	}

	/** The tweets that contain query, newest first. */
	public Tweet[] searchTweets(String query) throws IOException, LimitExceededException {
		try {
			JSONArray found = new JSONArray(TwitterService.call("/search", "q", query));
			Tweet[] tweets = new Tweet[found.length()];
			for (int i = 0; i < found.length(); i++) {
				JSONObject tweet = found.getJSONObject(i);
				Hashtable<String, String> data = new Hashtable<String, String>();
				data.put(Tweet.CONTENT, tweet.getString("text"));
				data.put(Tweet.AUTHOR_USERNAME, tweet.getString("author"));
				data.put(Tweet.AUTHOR_PICTURE_URI, tweet.optString("picture"));
				data.put(Tweet.PUBLISH_DATE, String.valueOf(tweet.getLong("createdAt")));
				tweets[i] = new Tweet(data);
			}
			return tweets;
		} catch (JSONException e) {
			throw new IOException("Invalid reply", e);
		}
	}
}
