/*
 * Screen that either logs a Twitter user in or out and hands the outcome back to its caller
 * through setResult. onCreate reads the launching intent's extras: when the is-login flag is set
 * it shows the stored username read-only, hides the password field and turns the button into a
 * log-out that clears the shared user and returns an empty name and password. Otherwise the button
 * runs the login listener, which checks the username, shows a progress dialog and starts
 * TwitterLoginAsynTask. Its background step verifies the credentials and, on success, stores the
 * account in TwitterFeedActivity; onPostExecute then dismisses the dialog and either finishes with
 * the result or shows an error toast.
 */
package com.dralatix.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;
import com.obvarex.io.HttpRequest;
import com.obvarex.rest.Credential;
import com.obvarex.rest.UserAccountManager;
import com.obvarex.search.LimitExceededException;
import com.obvarex.xauth.XAuthSigner;

import java.io.IOException;

public class TwitterLoginActivity extends Activity {

	private EditText usernameEditText;
	private EditText pwdEditText;	
	private ProgressDialog loginProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.twitter_login_view);
		setTitle("Twitter Login");
		// The launching intent must carry extras; getExtras returns null when there are none, and
		// the next line would then throw.
		Bundle extra = getIntent().getExtras();
		boolean login = extra.getBoolean(QMBundleKeys.TWITTER_LOGIN_IS_LOGIN);
		// Compose-after-login defaults to true when the caller leaves it out, while the login flag
		// defaults to false, so an intent with neither extra shows the login form.
		boolean composeAfterLogin = extra.getBoolean(QMBundleKeys.TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN, true);
		
		Button btn = (Button)findViewById(R.id.twitterLoginSave);
		usernameEditText = (EditText)findViewById(R.id.twitterUsername);
		pwdEditText = (EditText)findViewById(R.id.twitterPwd);	
		
		if (login) {
			usernameEditText.setText(extra.getString(QMBundleKeys.TWITTER_LOGIN_USER_NAME));
			// Made non-focusable so the logged-in name can't be edited before logging out.
			usernameEditText.setFocusable(false);
			pwdEditText.setVisibility(View.INVISIBLE);
			TextView passwordText = (TextView) findViewById(R.id.passwordText);
			passwordText.setVisibility(View.INVISIBLE);
			btn.setText("Log out");
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clears the account that a successful login stored in TwitterFeedActivity.
					TwitterFeedActivity.setTwitterUser(null);
						Bundle bundle = new Bundle();
						// An OK result carrying an empty name and password is how a log-out is
						// reported to the caller.
						bundle.putString(QMBundleKeys.TWITTER_LOGIN_USER_NAME, "");
						bundle.putString(QMBundleKeys.TWITTER_LOGIN_PASSWORD, "");
						Intent intent = new Intent();     
						intent.putExtras(bundle);     
						setResult(RESULT_OK, intent);     
						finish(); 
				}
			});
		}
		else {
			btn.setOnClickListener(getLoginButtonOnClickListener(this,composeAfterLogin));
		}
	}
	
	/**
	 * The context and compose flag are captured here so the task started on click can use them
	 * after the click returns.
	 */
	private View.OnClickListener getLoginButtonOnClickListener(final Context activityContext,final boolean composeAfterLogin) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				String un = usernameEditText.getText().toString();
				String pw = pwdEditText.getText().toString();		
				
				// Only an empty username is rejected here; an empty password is still sent for
				// verification.
				if (un.equals("")) {
					Toast t = Toast.makeText(TwitterLoginActivity.this, "Please enter a username", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();		
				} else {
						loginProgressDialog = ProgressDialog.show(TwitterLoginActivity.this, "Login", "Performing login...", true);
						TwitterLoginAsynTask loginAsynTask = new TwitterLoginAsynTask(activityContext, un, pw, composeAfterLogin);
						loginAsynTask.execute();	
				}
			}
		};		
	}
	
	/**
	 * Runs the credential check off the UI thread and hands one of the three result codes to
	 * onPostExecute.
	 */
	private class TwitterLoginAsynTask extends AsyncTask<Void, Void, Integer> {
		public static final int RESULT_LOGIN_FAIL = 0;
		public static final int RESULT_LOGIN_SUCCESS = 1;
		public static final int RESULT_LOGIN_ERROR = 2;
			
		private Context activityContext;
		
		private String userName;
		private String password;
		private boolean composeAfterLogin = false;
		
		public TwitterLoginAsynTask(Context activityContext,String userName,String password,boolean composeAfterLogin) {
			super();
			
			this.activityContext = activityContext;
			this.userName = userName;
			this.password = password;
			this.composeAfterLogin = composeAfterLogin;
			
		}
		
		@Override
		protected Integer doInBackground(Void... params) {	
			return verifyTwitterCredentials();
		}
	
		protected void onProgressUpdate(Integer... values) {

		}
		
		@Override
        protected void onPostExecute(Integer result) {   
			
			// Dismissed before branching so the progress dialog closes on every outcome.
			loginProgressDialog.dismiss();
			// doInBackground only ever returns one of the three constants above.
			if (result == RESULT_LOGIN_SUCCESS) {		
				
				Bundle bundle = new Bundle();
				// On success the entered name and password go back to the caller together with the
				// compose flag passed in at creation.
				bundle.putString(QMBundleKeys.TWITTER_LOGIN_USER_NAME, userName);
				bundle.putString(QMBundleKeys.TWITTER_LOGIN_PASSWORD, password);
				bundle.putBoolean(QMBundleKeys.TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN, composeAfterLogin);
				Intent intent = new Intent();     
				intent.putExtras(bundle);     

				setResult(RESULT_OK, intent);     
		    	finish();      
			}
			else {
				
				// On any failure the password field is cleared so it must be retyped, while the
				// username is kept.
				pwdEditText.setText("");
				// Code 2 (network or rate-limit error) gets the retry message; every other
				// non-success code is reported as a bad username or password.
				String message = (result == RESULT_LOGIN_ERROR) ? "Could not reach Twitter, please try again" : "Invalid username/password";
				Toast t = Toast.makeText(activityContext, message, Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);				
				t.show();
			}
	    }
	    
		/**
		 * This method verifies and logs in a twitter user based upon the
		 * user name and password the user is currently utilizing.
		 * @return int
		 */
		private int verifyTwitterCredentials() {
			
			//Get Access Token
			HttpRequest request= new HttpRequest("TWITTER_API_URL_SERVICE_ACCOUNT_VERIFY_CREDENTIALS");
			String twitterConsumerKey = Globals.TWITTER_CON_KEY;
			String twitterConsumerSecret = Globals.TWITTER_CON_SECRET;
			// The same consumer key and secret feed both the Credential and the signer below.
			Credential c = new Credential(userName, password, twitterConsumerKey, twitterConsumerSecret);
			
			XAuthSigner xAuth = new XAuthSigner(twitterConsumerKey, twitterConsumerSecret);
			xAuth.signForAccessToken(request, userName, password);
			
			UserAccountManager twitterUser = UserAccountManager.getInstance(c);
			
			
			try {
				// True stores the account for the feed screen and returns success; false falls
				// through to RESULT_LOGIN_FAIL.
				if (twitterUser.verifyCredential()) {
					TwitterFeedActivity.setTwitterUser(twitterUser);
					return RESULT_LOGIN_SUCCESS;
				}				
			} catch (IOException e) {
				e.printStackTrace();
				return RESULT_LOGIN_ERROR;
			} catch (LimitExceededException e) {
				e.printStackTrace();
				return RESULT_LOGIN_ERROR;
			} catch (Exception e) {
				// Any other exception is only logged and falls through to RESULT_LOGIN_FAIL, so it
				// is shown as invalid credentials rather than as a connection error.
				e.printStackTrace();
			} 
			return RESULT_LOGIN_FAIL;
		}
	}
}
