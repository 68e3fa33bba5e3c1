/*
 * Dialog form of login that reports every status through its title. A login click formats
 * Globals.LOGIN_URL plus LOGIN_URL_PARAMS with the URL-encoded username and password and runs a
 * LoginCheck GET. A forgot-password click posts the application key and username through
 * ForgetPasswordRequest. Both tasks show a progress dialog before starting, do the HTTP call in
 * the background and report back on the UI thread. A successful login dismisses the dialog and
 * passes the response body and the class given at construction to the LoginListener.
 */
package com.dralatix.conference.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

import java.io.UnsupportedEncodingException;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginDialog extends Dialog {
	
	/**
	 * Receives the raw response body as its title argument, along with the class stored in the
	 * dialog.
	 */
	public interface LoginListener {
		public void loginSucceeded(String title, Class<?> className);
	}
	
	private LoginListener loginListener;
	private Context context;
	private Class<?> className;
	

	/**
	 * Only code in this package or subclasses can create the dialog.
	 */
	protected LoginDialog(Context context, LoginListener loginListener, Class<?> className) {
		super(context);
		this.loginListener = loginListener;
		this.context = context;
		this.className = className;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle("Please login");
		
		Button loginButton = (Button) findViewById(R.id.loginLoginButton);
		loginButton.setOnClickListener(new OnLoginListener());
		
		Button cancelButton = (Button) findViewById(R.id.loginCancelButton);
		cancelButton.setOnClickListener(new CancelListener());
		
		Button forgetPassword = (Button) findViewById(R.id.loginForgetPasswordButton);
		forgetPassword.setOnClickListener(new OnForgetPasswordListener());
		
		
	}

	private class CancelListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			dismiss();
		}
	}
	
	/**
	 * Declared as an inner class, so onPostExecute can call the enclosing dialog's setTitle.
	 */
	public class ForgetPasswordRequest extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;
		private HttpClient client = null;
		private Context ctx;
		
		public ForgetPasswordRequest(Context _ctx) {
			ctx = _ctx;
			client = new DefaultHttpClient();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			String username = params[1];
			
			HttpPost httpPost = new HttpPost(url);
			// The key is read through the dialog's context, not the task's ctx.
			String s = context.getString(R.string.ApplicationKey);
			// The body is the key line, the username line and an empty line, for example
			// "K\nalice\n\n".
			String postParams = String.format("%s\n%s\n\n", s, username);
			String response = null;
			
			try {
				httpPost.setEntity(new StringEntity(postParams));
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body for statuses below 300 and throws
				// HttpResponseException otherwise. That exception lands in the Throwable catch, so
				// response stays null.
				response = client.execute(httpPost, responseHandler);
				
				Log.i("LoginCheck", response);
			}
			catch (UnsupportedEncodingException ex) {
				Log.e("Forget Password", "Exception in encoding url", ex);
			}
			catch (Throwable t) {
				Log.e("Forget Password", "Exception in sending request to web service", t);
			}
			
			return response;
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ctx, null, "Sending...", true);
		}
		
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			Log.i("Forget Password", "...Done");
			
			// A null result covers every failure, whether encoding, network or status, and all of
			// them show the same title.
			if (result == null) {
				setTitle("Error.");
			}
			else {
				setTitle("Request sent.");
			}
		}
	}
	
	public class LoginCheck extends AsyncTask<String, String, String> {
		private ProgressDialog progressDialog;
		private HttpClient client = null;
		private Context ctx;
		/**
		 * Separates "service unreachable" from "credentials rejected". It is written in
		 * doInBackground and read in onPostExecute.
		 */
		private boolean failed = false;
		
		public LoginCheck(Context _ctx) {
			ctx = _ctx;
			client = new DefaultHttpClient();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			
			HttpGet httpGet = new HttpGet(url);
			String response = null;
			
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response = client.execute(httpGet, responseHandler);
				
				Log.i("LoginCheck", "Response received");
			}
			catch (HttpResponseException e) {
				Log.e("LoginCheck", "Web service returned an error status", e);
				// Only server errors count as unreachable. For example, a 503 sets failed and
				// shows the retry title, while a 401 leaves failed false and a null response, so
				// the title reads "Invalid username or password."
				failed = e.getStatusCode() >= 500;
			}
			catch (Throwable t) {
				Log.e("LoginCheck", "Exception in sending request to web service", t);
				// Any non-status error, such as a connection failure, is treated as the service
				// being unreachable.
				failed = true;
			}
			
			return response;
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ctx, null, "Sending...", true);
		}
		
		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			Log.i("LOGGER", "...Done");
			
			if (failed) {
				setTitle("Unable to reach the login service. Please try again.");
			} else if (result == null) {
				setTitle("Invalid username or password.");
			} else {
				setTitle("Login succeeded.");
				// The dialog is dismissed before the listener runs, so the listener never sees it
				// still showing.
				dismiss();
				loginListener.loginSucceeded(result, className);
			}
		}
	}
	
	private class OnForgetPasswordListener implements android.view.View.OnClickListener {
		public void onClick(View v) {
			// check if we have the username
			EditText usernameEditText = (EditText) findViewById(R.id.loginUsername);
			// Without a username no request is sent and only the title changes.
			if (usernameEditText.length() == 0){
				setTitle("Please enter your username.");
			} else {
				String forgetPasswordURL = "";

				// doInBackground reads only the first two parameters, so the trailing null is
				// never used.
				new ForgetPasswordRequest(context).execute(forgetPasswordURL, usernameEditText.getText().toString(), null);
			}
		}
	}
	
	private class OnLoginListener implements android.view.View.OnClickListener {
		
		public void onClick(View v) {
			// check we have all the information we need to make a call to the login url
			EditText usernameEditText = (EditText) findViewById(R.id.loginUsername);
			EditText passwordEditText = (EditText) findViewById(R.id.loginPassword);
			
			
			
			if (passwordEditText.length() == 0 || usernameEditText.length() == 0) {
				setTitle("Please fill in all required fields.");
			} else {
				// String.format fills the placeholders in order, username first and password
				// second. URLEncoder form-encodes each value, for example "a b&c" becomes
				// "a+b%26c".
				String loginURL = Globals.LOGIN_URL + Globals.LOGIN_URL_PARAMS;
				try {
					loginURL = String.format(loginURL, URLEncoder.encode(usernameEditText.getText().toString(), "UTF-8"), URLEncoder.encode(passwordEditText.getText().toString(), "UTF-8"));
				} catch (UnsupportedEncodingException ex) {
					// Java guarantees UTF-8 support, so this rethrow is not expected to happen.
					throw new RuntimeException(ex);
				}
				
				// doInBackground reads only the first parameter.
				new LoginCheck(context).execute(loginURL, null);
			}
		}
	}
}
