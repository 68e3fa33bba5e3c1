/*
 * Shows the tweets for one hashtag in a list, newest first. buildTweetList starts a
 * TwitterLoadTweetAsyncTask with this activity as its LoadTweetResponder, and tweetsLoaded sorts
 * the returned tweets and installs a fresh TweetArrayAdapter. Buttons and menu items open the
 * login or logout dialogs, the post screen or the hashtag picker. Results come back through
 * onActivityResult, matched on the TWITTER_*_VIEW request codes. username and pwd are static, so
 * every instance shares them. twitterHashCode starts from Globals.TWITTER_HASH_CODE and changes
 * only when the picker returns a different tag.
 */
package com.dralatix.twitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.TwitterUtility;
import com.dralatix.youtube.R;
import com.obvarex.rest.UserAccountManager;
import com.obvarex.search.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

public class TwitterFeedActivity extends QMListActivity implements TwitterLoadTweetAsyncTask.LoadTweetResponder {

	private static final String TAG = TwitterFeedActivity.class.getSimpleName();
	private ListView listView;
	private boolean isFirstLoad = true;
	private static UserAccountManager twitterUser;
	/**
	 * Static, so the values outlive a single activity instance; they are set from saved state in
	 * onCreate or from the login result.
	 */
	private static String username, pwd;
	private TweetArrayAdapter myAdapter;
	private String twitterHashCode;
	private ProgressBar loadTweetProgressBar;
	private Button refreshButton;
	private Button settingsButton;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult;
	 * TWITTER_HASHTAGS_VIEW also serves as the menu item id for the hashtag entry.
	 */
	private static final int TWITTER_LOGIN_VIEW = 0;
	private static final int TWITTER_SETTINGS_VIEW = 1;
	private static final int TWITTER_POST_VIEW = 2;
	private static final int TWITTER_HASHTAGS_VIEW = 3;

	@Override
	protected void bindContents() {

	}


	@Override
	protected void styleViews() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);
		setupActivity();
		twitterHashCode = Globals.TWITTER_HASH_CODE;

		listView = (ListView) findViewById(R.id.listView);

		refreshButton = (Button) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				buildTweetList();
			}
		});

		// On recreation only the username is normally present, since onSaveInstanceState saves no
		// password; the default argument keeps the current static pwd when the key is absent.
		// Credentials are checked only when both are non-null.
		if(savedInstanceState != null){
			username = savedInstanceState.getString(QMBundleKeys.TWITTER_LOGIN_USER_NAME);
			pwd = savedInstanceState.getString(QMBundleKeys.TWITTER_LOGIN_PASSWORD, pwd);
			
			if(username != null && pwd != null){
			   TwitterUtility.verifyTwitterCredentials(username, pwd);
			}
		}
		loadTweetProgressBar = (ProgressBar) findViewById(R.id.loadTweetProgressBar);
			Button newBtn = (Button) findViewById(R.id.newTweetButton);
			newBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// When logged out, the login dialog is shown with its compose flag true.
					// Otherwise the post screen opens with the credentials and the current
					// hashtag, and its result returns as TWITTER_POST_VIEW.
					if(!TwitterUtility.isUserLoggedIn()){
						TwitterUtility.showLoginDialog(TwitterFeedActivity.this, true, "", twitterHashCode, "");
					} else { 
						Intent myIntent = new Intent(TwitterFeedActivity.this,TwitterPostActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString(QMBundleKeys.TWITTER_LOGIN_USER_NAME, username);
						bundle.putString(QMBundleKeys.TWITTER_LOGIN_PASSWORD, pwd);
						bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, twitterHashCode);
						myIntent.putExtras(bundle);
						startActivityForResult(myIntent,TWITTER_POST_VIEW);
					}
				}
			});
		buildTweetList();
		ViewGroup layout = (ViewGroup) this.findViewById(R.id.layout);
		layout.setBackgroundResource(R.drawable.bg_views_default);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setVisibility(View.VISIBLE);
		settingsButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if(!TwitterUtility.isUserLoggedIn()){
					// Unlike the new-tweet button, this passes the configured default hashtag
					// rather than the currently selected twitterHashCode.
					TwitterUtility.showLoginDialog(TwitterFeedActivity.this, false, "", Globals.TWITTER_HASH_CODE, "");
				} else {
					TwitterUtility.showLogoutDialog(TwitterFeedActivity.this);
				}
			}
		});
	}
	
	
	/**
	 * Builds tweet list if network connection is present
	 */
	private void buildTweetList() {
		// When offline, only a toast is shown and the current list stays as it is. When online,
		// the progress bar is shown after the task is started and stays visible until tweetsLoaded
		// hides it.
		if(Globals.isOnline(TwitterFeedActivity.this)){
			TwitterLoadTweetAsyncTask loadTweetAsyncTask = new TwitterLoadTweetAsyncTask(this, twitterHashCode);
			loadTweetAsyncTask.execute();
			loadTweetProgressBar.setVisibility(View.VISIBLE);
		} else {
			Toast toast = Toast.makeText(this, "WiFi or Cellular Network connection is required to update the list.", Toast.LENGTH_SHORT);
			toast.show();
			
		}		
	}

	@Override
	public void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		// Only the username is saved; onCreate falls back to the static pwd.
		bundle.putString(QMBundleKeys.TWITTER_LOGIN_USER_NAME, username);
	}

	
	public void loadingTweets(){
		loadTweetProgressBar.setVisibility(View.VISIBLE);
	}
	
	
	public void tweetsLoaded(Tweet[] result){
		// A null result shows a "No tweets found" toast, while an empty array installs an empty
		// list with no toast. The progress bar is hidden in both cases.
		if(result != null) {
			/**
			 * Orders tweets from newest to oldest
			 */
			ArrayList<Tweet> listOfTweets = new ArrayList<Tweet>();
 			for(int i = 0; i < result.length; i++) {
				listOfTweets.add(result[i]);
			}
			Comparator<Tweet> tweetComparator = new Comparator<Tweet>() {
				// Publish dates are parsed as longs and ordered in descending order; for example,
				// 2000 against 1000 returns -1, so the 2000 tweet is listed first. A non-numeric
				// date throws NumberFormatException during the sort.
				public int compare(Tweet object1, Tweet object2) {
					long unixTime1 = Long.parseLong(object1.getString("TWEET_PUBLISH_DATE"));
					long unixTime2 = Long.parseLong(object2.getString("TWEET_PUBLISH_DATE"));
					if(unixTime1 > unixTime2){
						return -1;
					} else if(unixTime1 < unixTime2){
						return 1;
					} else {
						return 0;
					}
				}
			};
			Collections.sort(listOfTweets, tweetComparator);
			
			Tweet[] sortedEesult = listOfTweets.toArray(new Tweet[listOfTweets.size()]);		
			// A new adapter is built for every load instead of refilling the old one.
			myAdapter = new TweetArrayAdapter(this, R.layout.twitter_row, sortedEesult);
			myAdapter.notifyDataSetChanged();
			listView.setAdapter(myAdapter);
		} else {
			Toast t = Toast.makeText(this, "No tweets found for " + twitterHashCode, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 200);
			t.show();
		}
		loadTweetProgressBar.setVisibility(ProgressBar.INVISIBLE);
	}


	/**
	 * Handles results of the login, post and hashtag screens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent, as on a plain cancel, is ignored, and resultCode is never checked.
		// Any request code not listed falls to the default branch and posts the returned text,
		// just like TWITTER_POST_VIEW.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null){
			Bundle extras = data.getExtras();
			switch (requestCode) {
			case TWITTER_LOGIN_VIEW:
				username = extras.getString(QMBundleKeys.TWITTER_LOGIN_USER_NAME);
				pwd = extras.getString(QMBundleKeys.TWITTER_LOGIN_PASSWORD);
				// An empty username or password clears both. Otherwise the compose flag defaults
				// to true, so the post screen opens unless the result says not to.
				if(username.equals("") || pwd.equals("")){
					username = null;
					pwd = null;
				} else {
					boolean composeTweetAfterLogin = extras.getBoolean(QMBundleKeys.TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN, true);
					postTwitterCredentialActions(composeTweetAfterLogin);
				}
				break;
			case TWITTER_SETTINGS_VIEW:
				break;			
			case TWITTER_POST_VIEW: TwitterUtility.post(extras.getString(QMBundleKeys.TWITTER_POST_TEXT));
				break;
			case TWITTER_HASHTAGS_VIEW: {
				String hashtag = extras.getString(QMBundleKeys.TWITTER_HASH_TAG);
				// The list is reloaded only when the picker returns a tag different from the
				// current one.
				if(!(twitterHashCode.equals(hashtag))){
					twitterHashCode = hashtag;
					buildTweetList();
					}
				}
				break;
			default: TwitterUtility.post(extras.getString(QMBundleKeys.TWITTER_POST_TEXT));
					break;				
			}
		}
	}


	private void postTwitterCredentialActions(boolean composeAfterLogin) {
		// Only the hashtag is passed to the post screen here; the new-tweet button path also
		// passes username and pwd.
		if(composeAfterLogin){
			Intent myIntent = new Intent(this,TwitterPostActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, twitterHashCode);
			myIntent.putExtras(bundle);
			startActivityForResult(myIntent,TWITTER_POST_VIEW);
		} 
		
	}

	@Override
	protected void bindListViewContents(int layout) {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.twitter_menu, menu);
		// With more than one configured hashtag, the feed's hashtag can be chosen.
		if (Globals.hashTags.size() > 1) {
			menu.add(Menu.NONE, TWITTER_HASHTAGS_VIEW, Menu.NONE, "Hashtags");
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Layout menu ids and the TWITTER_HASHTAGS_VIEW id share one switch; unmatched ids go to
		// the superclass.
		switch(item.getItemId()){
		case R.id.refresh: buildTweetList(); return true;	
		case TWITTER_HASHTAGS_VIEW: startActivityForResult(new Intent(this, TwitterHashTagsActivity.class), TWITTER_HASHTAGS_VIEW); return true;
		case R.id.settings:  if(!TwitterUtility.isUserLoggedIn()){
			TwitterUtility.showLoginDialog(this, false, "", Globals.TWITTER_HASH_CODE, "");
		} else {
			TwitterUtility.showLogoutDialog(this);
		}	return true;	
			default: return super.onOptionsItemSelected(item);
		}
		
	}
	
	/**
	 * Sets this activity's static twitter user
	 * @param newTwitterUser The new twitter user
	 */
	public static void setTwitterUser(UserAccountManager newTwitterUser){
		twitterUser = newTwitterUser;
	}
	
	/**
	 * Tweet array adapter -- converts individual tweet data into views for the tweet listview
	 */
	private class TweetArrayAdapter extends ArrayAdapter<Tweet> {
		public TweetArrayAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		Tweet[] adapterTweets;

		public TweetArrayAdapter(Context context, int textViewResourceId,Tweet[] objects) {
			super(context, textViewResourceId, objects);
			adapterTweets = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused when given; only a null convertView is inflated from
			// twitter_row.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.twitter_row, null);
			}
			Tweet tweet = adapterTweets[position];
			TimeZone.getDefault();
			if (tweet != null) {
				// This sets the process-wide default time zone, and the static
				// DateTimeExtensions.tz, to Globals.TIMEZONE on every row bind, which affects all
				// date formatting in the app.
				DateTimeExtensions.tz = TimeZone.getTimeZone(Globals.TIMEZONE);
				TimeZone.setDefault(DateTimeExtensions.tz);
				TextView left = (TextView) v.findViewById(R.id.lefttext);
				TextView right = (TextView) v.findViewById(R.id.righttext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				ImageView profileImageView = (ImageView) v.findViewById(R.id.userImageView);
				
				left.setTextColor(QMDefaultStyleSheet.getTwitterRowLeftColor());
				right.setTextColor(QMDefaultStyleSheet.getTwitterRowRightColor());
				bt.setTextColor(QMDefaultStyleSheet.getTwitterRowBottomColor());
				bt.setMovementMethod(LinkMovementMethod.getInstance());
				
				String authorName = tweet.getString("TWEET_AUTHOR_USERNAME");
				long unixTime = Long.parseLong(tweet.getString("TWEET_PUBLISH_DATE"));
				String imageUrl = tweet.getString("TWEET_AUTHOR_PICTURE_URI");
				
				left.setText(authorName);
				// The stored publish date is divided by 1000 before formatting; for example,
				// 1500999 becomes 1500, because integer division drops the remainder.
				String tweetTime = DateTimeExtensions.FormattedTime(unixTime / 1000, "h:mm a MMM-dd");
				right.setText(tweetTime);
				bt.setText(tweet.getString("TWEET_CONTENT"));
				TextUtility.linkifyTextView(bt, "((https?):(//)+[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)", "", null, null);
				TextUtility.linkifyTextView(bt, "(bit.ly/[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)", "http://", null, null);					
				profileImageView.setTag( imageUrl );
				ImageDrawableLoader.getInstance(TwitterFeedActivity.this).displayImage( imageUrl, profileImageView, R.drawable.icon_menu_refresh);				
		
			}
			return v;

		}
	}	
}
