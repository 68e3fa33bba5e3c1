/*
 * Runs a hashtag search on an AsyncTask. onPreExecute tells the responder that loading began,
 * doInBackground queries SearchDevice off the UI thread, and onPostExecute hands the result back
 * on the UI thread.
 */
package com.dralatix.twitter;

import android.os.AsyncTask;
import android.util.Log;

import com.obvarex.search.SearchDevice;
import com.obvarex.search.Tweet;

/**
 * Loads the tweets with a hashtag off the UI thread, and hands them to the responder: null when
 * none came.
 */
public class TwitterLoadTweetAsyncTask extends AsyncTask<Void, Void, Tweet[]> {

	public static interface LoadTweetResponder {
		void loadingTweets();

		void tweetsLoaded(Tweet[] result);
	}

	private final LoadTweetResponder responder;
	private final String hashTag;

	public TwitterLoadTweetAsyncTask(LoadTweetResponder responder, String hashTag) {
		this.responder = responder;
		this.hashTag = hashTag;
	}

	@Override
	protected void onPreExecute() {
		responder.loadingTweets();
	}

	@Override
	protected Tweet[] doInBackground(Void... params) {
		try {
			Tweet[] tweets = SearchDevice.getInstance().searchTweets(hashTag);
			// An empty result becomes null, so the responder gets null both when no tweets match
			// and when the search fails.
			return tweets.length > 0 ? tweets : null;
		} catch (Exception e) {
			Log.e("TwitterLoadTweetAsyncTask", "Failed to load tweets for " + hashTag, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Tweet[] result) {
		responder.tweetsLoaded(result);
	}
}
