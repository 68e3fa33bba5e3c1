/*
 * Tweet composer that returns the finished text to its caller. onCreate prefills the box with two
 * spaces and the hash tag from the launching intent, puts the cursor between the spaces, and
 * attaches a text watcher that keeps a remaining-character count against 140 and turns it red when
 * negative. The send button trims the text and turns newlines into spaces, then shows an alert
 * when the result is empty, returns it with RESULT_OK when the count is not negative, or otherwise
 * shows a too-many-characters alert.
 */
package com.dralatix.twitter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.youtube.R;

public class TwitterPostActivity extends QMActivity {
	
	/**
	 * Maximum number of characters allowed for Tweet message text.
	 */
	private static final int MAX_TWEET_LENGTH_IN_CHARCTERS = 140;
	
	/*Layout Views*/
	private EditText tweet;
	private TextView charactersLeftTextView;
	private TextView currentTwitterHashTagTextView;
	
	/**
	 * Written by the text watcher on each edit and read by the send button, so the length check
	 * uses the full untrimmed text.
	 */
	private int numberOfCharactersRemainingForTweet = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.twitter_post_view);
		setupActivity();
		Bundle extra = getIntent().getExtras();
		String hashTag = extra.getString(QMBundleKeys.TWITTER_HASH_TAG);
		// A missing or empty tag becomes an empty string so the label and prefill below never show
		// null.
		if(TextUtils.isEmpty(hashTag)){
			hashTag = "";
		}
		/*Instantiate Layout Views*/
		charactersLeftTextView = (TextView)findViewById(R.id.charactersLeftTextView);
		charactersLeftTextView.setTextColor(QMDefaultStyleSheet.getTwitterCharactersLeftColor());
		currentTwitterHashTagTextView = (TextView)findViewById(R.id.currentTwitterHashTag);
		currentTwitterHashTagTextView.setText(hashTag);
		tweet=(EditText)findViewById(R.id.twitterTweet);
		// Two leading spaces plus selection at index 1 leave the cursor between them, so typed
		// text ends up one space before the tag; with no tag the box starts as just two spaces.
		tweet.setText("  " + hashTag);
		tweet.setSelection(1);

		// The watcher is attached after setText, so the prefill does not fire it and the count is
		// computed by hand on the next line; with tag "#abc" the box holds 6 characters and 134
		// remain.
		tweet.addTextChangedListener(getTweetLenthTextWatcher());
		numberOfCharactersRemainingForTweet = MAX_TWEET_LENGTH_IN_CHARCTERS - tweet.getText().toString().length();
		charactersLeftTextView.setText("" + numberOfCharactersRemainingForTweet);		
		Button btn = (Button)findViewById(R.id.twitterTweetSend);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Trimming makes a box holding only spaces count as empty, and newlines become
				// spaces in the returned text.
				String tweetText = tweet.getText().toString().trim().replaceAll("\n"," ");
				if(TextUtils.isEmpty(tweetText)){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(TwitterPostActivity.this);
	   			 	builder.setMessage(TwitterPostActivity.this.getResources().getString(R.string.Twitter_emptyTweetMessage))
	   			 	       .setCancelable(false)
	   			 	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   			 	           public void onClick(DialogInterface dialog, int id) {
	   			 	           }
	   			 	       });
	   			 	AlertDialog alert = builder.create();
	   			 	alert.show();
				}else if(numberOfCharactersRemainingForTweet>=0){
					
					// The returned text is the trimmed version, which can be shorter than the
					// length the count was checked against.
					Bundle bundle = new Bundle();
					bundle.putString(QMBundleKeys.TWITTER_POST_TEXT, tweetText);     
	
					Intent intent = new Intent();     

					intent.putExtras(bundle);     

					setResult(RESULT_OK, intent);     

					finish();
				}
				else{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(TwitterPostActivity.this);
	   			 	builder.setMessage(TwitterPostActivity.this.getResources().getString(R.string.twitterTooManyCharacters))
	   			 	       .setCancelable(false)
	   			 	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   			 	           public void onClick(DialogInterface dialog, int id) {
	   			 	           }
	   			 	       });
	   			 	AlertDialog alert = builder.create();
	   			 	alert.show();
				}				
			}
		});

	}

	@Override
	protected void bindContents() {
		
	}

	private TextWatcher getTweetLenthTextWatcher(){

		TextWatcher tweetLengthTextWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recomputed from the whole text rather than from the change arguments, so typing,
				// pasting and deleting all give the same count; 150 characters gives -10 and a red
				// label.
				numberOfCharactersRemainingForTweet = MAX_TWEET_LENGTH_IN_CHARCTERS - tweet.getText().toString().length();
				charactersLeftTextView.setText("" + numberOfCharactersRemainingForTweet);
				if(numberOfCharactersRemainingForTweet<0){
					charactersLeftTextView.setTextColor(Color.RED);
				}
				else{
					charactersLeftTextView.setTextColor(QMDefaultStyleSheet.getTwitterCharactersLeftColor());
				}
				
			}
			
		};

		return tweetLengthTextWatcher;
	}

	@Override
	protected void styleViews() {
		
	}
}
