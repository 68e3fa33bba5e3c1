/*
 * Keeps a Twitter session in static fields and drives it through Android dialogs, credential
 * checks and a background posting thread. The login dialog reads the typed name and password into
 * userName and password, then verifies them on a worker thread. It returns to the UI thread to
 * either open TwitterPostActivity or clear the fields and show the dialog again. Verification
 * builds a Credential from the Globals consumer key and secret plus the user's input and stores
 * the resulting UserAccountManager in twitterUser. post and getCurrentTwitterUser rely on an
 * earlier successful verification, and logout clears all three fields.
 */
package com.dralatix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.twitter.TwitterPostActivity;
import com.dralatix.youtube.R;
import com.obvarex.io.HttpRequest;
import com.obvarex.rest.Credential;
import com.obvarex.rest.TweetER;
import com.obvarex.rest.UserAccountManager;
import com.obvarex.search.LimitExceededException;
import com.obvarex.search.Tweet;
import com.obvarex.xauth.XAuthSigner;

import java.io.IOException;

public class TwitterUtility {

	/**
	 * Shared across the whole process; a non-empty userName is the only thing isUserLoggedIn
	 * checks. The login dialog sets both fields before verification finishes and clears them again
	 * if it fails.
	 */
	static String userName = null;
	static String password = null;

	/**
	 * TWITTER_POST_VIEW is passed as the request code when the post screen is started, so the
	 * caller's onActivityResult can match on it.
	 */
	public static final int TWITTER_LOGIN_VIEW = 0;
	public static final int TWITTER_SETTINGS_VIEW = 1;
	public static final int TWITTER_POST_VIEW = 2;
	public static final int TWITTER_HASHTAGS_VIEW = 3;
	/**
	 * Set by either verifyTwitterCredentials overload, read by post, and set to null on logout.
	 */
	private static UserAccountManager twitterUser;

	/**
	 * previousUserName pre-fills the name field so a retry keeps what was typed, and hashTag and
	 * tweetMessage are carried through each retry so the post screen can still open after a later
	 * success.
	 */
	public static void showLoginDialog(final Activity originalActivity, final boolean composeTweetAfterLogin, final String previousUserName, final String hashTag, final String tweetMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(originalActivity);
		builder.setTitle(R.string.twitterLoginTitle);
		View content = originalActivity.getLayoutInflater().inflate(R.layout.twitter_login_dialog_view, (ViewGroup) originalActivity.findViewById(R.id.loginLayout));
		builder.setView(content);

		builder.setPositiveButton(R.string.loginLoginButton, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				// Authenticate the user
				Dialog source = (Dialog) dialog;
				
				final EditText usernameField = ((EditText) source.findViewById(R.id.twitterUsername));
				final EditText passwordField = ((EditText) source.findViewById(R.id.twitterPwd));
				final ProgressBar loginProgressBar = (ProgressBar) source.findViewById(R.id.login_progress);
				final String tempUsername = usernameField.getText().toString();
				// Stored before the check because the no-argument verifyTwitterCredentials reads
				// these static fields rather than taking parameters.
				userName = tempUsername;
				password = passwordField.getText().toString();
				if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
					loginProgressBar.setVisibility(View.VISIBLE);
					// The network check runs off the UI thread, and its result is handed back
					// through runOnUiThread because toasts, dialogs and view changes must happen
					// on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							final boolean login = verifyTwitterCredentials();
							originalActivity.runOnUiThread(new Runnable() {
								public void run() {
									if(login) {
										if(composeTweetAfterLogin) {
											startPostTweetActivity(originalActivity, hashTag, tweetMessage);
										}
									} else {
										// Clear the stored credentials if the user has entered the wrong user
										// name/password
										passwordField.setText("");
										// Clearing userName makes isUserLoggedIn return false
										// again after a failed attempt.
										userName = null;
										password = null;
										Toast t = Toast.makeText(originalActivity, "Invalid username/password", Toast.LENGTH_SHORT);
										t.setGravity(Gravity.CENTER, 0, 200);
										t.show();
										// A new dialog is built for each retry, with the rejected
										// name pre-filled and the password left empty.
										TwitterUtility.showLoginDialog(originalActivity, composeTweetAfterLogin,tempUsername, hashTag, tweetMessage);
									}
									// Runs in both branches, after the result has been handled; on
									// failure the replacement dialog is already showing.
									dialog.dismiss();
								}
							});
						}
					}).start();
				} else {
					// With either field empty, no network call is made. Because AlertDialog
					// buttons dismiss the dialog on click, showing a fresh dialog is how the
					// prompt stays on screen.
					Toast t = Toast.makeText(originalActivity.getApplicationContext(), "Please enter a username and password", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 200);
					t.show();
					userName = null;
					password = null;
					TwitterUtility.showLoginDialog(originalActivity, composeTweetAfterLogin,tempUsername, hashTag, tweetMessage);
				}
			}
		});
		builder.setNegativeButton(R.string.loginCancelButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		// Filled in on the inflated view before create(), so the name is already there when the
		// dialog appears.
		EditText usernameField = (EditText) content.findViewById(R.id.twitterUsername);
		if(!TextUtils.isEmpty(previousUserName))
			usernameField.setText(previousUserName);
		
		AlertDialog loginDialog = builder.create();
		loginDialog.show();
	}

	/**
	 * This function is used to start the twitter post activity.
	 * 
	 * @param originalActivity
	 *            Activity from which this activity is called.
	 */
	public static void startPostTweetActivity(final Activity originalActivity, final String hashTag, final String tweetText) {
		// The hash tag goes under the QMBundleKeys key and the message under the literal
		// "tweet_msg" key; TwitterPostActivity must read the same keys.
		Intent myIntent = new Intent(originalActivity, TwitterPostActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, hashTag);
		bundle.putString("tweet_msg", tweetText);
		myIntent.putExtras(bundle);
		originalActivity.startActivityForResult(myIntent, TWITTER_POST_VIEW);
	}

	/**
	 * @param username
	 * @param pwd
	 * @return true if the username and password are valid
	 */
	public static boolean verifyTwitterCredentials(String username, String pwd) {
		HttpRequest request = new HttpRequest("TWITTER_API_URL_SERVICE_ACCOUNT_VERIFY_CREDENTIALS");

		String twitterConsumerKey = Globals.TWITTER_CON_KEY;
		String twitterConsumerSecret = Globals.TWITTER_CON_SECRET;
		XAuthSigner xAuth = new XAuthSigner(twitterConsumerKey, twitterConsumerSecret);

		xAuth.signForAccessToken(request, username, pwd);
		// The app's consumer key and secret are combined with the user's name and password;
		// verifyCredential below performs the actual check through the resulting manager.
		Credential c = new Credential(username, pwd, twitterConsumerKey, twitterConsumerSecret);
		UserAccountManager.getInstance(c);
		twitterUser = UserAccountManager.getInstance(c);
		try {
			if (twitterUser.verifyCredential()) {
				// Only a successful check stores the credentials, which marks the session as
				// logged in. Any exception, including runtime ones, falls through to false.
				userName = username;
				password = pwd;
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LimitExceededException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @return true if the username and password are valid
	 */
	@SuppressWarnings("static-access")
	static boolean verifyTwitterCredentials() {
		HttpRequest request = new HttpRequest("TWITTER_API_URL_SERVICE_ACCOUNT_VERIFY_CREDENTIALS");

		String twitterConsumerKey = Globals.TWITTER_CON_KEY;
		String twitterConsumerSecret = Globals.TWITTER_CON_SECRET;
		XAuthSigner xAuth = new XAuthSigner(twitterConsumerKey, twitterConsumerSecret);

		xAuth.signForAccessToken(request, userName, password);
		Credential c = new Credential(userName, password, twitterConsumerKey, twitterConsumerSecret);
		UserAccountManager.getInstance(c);
		twitterUser = UserAccountManager.getInstance(c);
		try {
			if (twitterUser.verifyCredential()) {
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (LimitExceededException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * This function is used to log out the user account and clear the
	 * stored credentials.
	 * 
	 * @param originalActivity
	 *            Activity from which this activity is called.
	 */
	public static void showLogoutDialog(final Activity originalActivity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(originalActivity);
		builder.setTitle(R.string.twitterLogoutTitle);
		// Reuses the login layout: the name field is shown but not focusable, and the password
		// field and progress bar are hidden.
		View content = originalActivity.getLayoutInflater().inflate(R.layout.twitter_login_dialog_view, (ViewGroup) originalActivity.findViewById(R.id.loginLayout));
		builder.setView(content);

		EditText usernameField = (EditText) content.findViewById(R.id.twitterUsername);
		EditText passwordField = (EditText) content.findViewById(R.id.twitterPwd);
		ProgressBar loginProrgressBar = (ProgressBar) content.findViewById(R.id.login_progress);

		usernameField.setText(userName);
		usernameField.setFocusable(false);
		passwordField.setVisibility(View.GONE);
		loginProrgressBar.setVisibility(View.GONE);

		builder.setPositiveButton(R.string.loginLogoutButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Clearing all three fields ends the session, so isUserLoggedIn returns false and
				// getCurrentTwitterUser returns null afterwards.
				userName = null;
				password = null;
				twitterUser = null;
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.loginCancelButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog logoutDialog = builder.create();
		logoutDialog.show();
	}

	public static void post(final String post) {
		// Returns at once; the tweet is sent on its own thread. When nobody is logged in nothing
		// is sent, and posting errors are only printed, so the caller never learns the outcome.
		new Thread(new Runnable() {
			public void run() {
				//make sure the user is logged in
				if (TwitterUtility.isUserLoggedIn()) {
					Tweet t = new Tweet(post);
					TweetER ter = TweetER.getInstance(twitterUser);
					try {
						ter.post(t);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (LimitExceededException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public static UserAccountManager getCurrentTwitterUser() {
		return twitterUser;
	}

	public static String getCurrentUserName() {
		return userName;
	}
	
	public static String getCurrentPassword() {
		return password;
	}

	/**
	 * Counts as logged in whenever userName is non-empty, without checking that twitterUser is
	 * set.
	 */
	public static boolean isUserLoggedIn() {
		if (!TextUtils.isEmpty(userName))
			return true;
		return false;
	}

}
