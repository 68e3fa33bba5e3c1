/*
 * AlertDialog subclass whose createLoginDialog builds a second dialog on the same context and adds
 * the twitter_login_dialog_view layout to it, full width and as tall as its content.
 */
package com.dralatix.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dralatix.youtube.R;

public class TwitterLoginDialog extends AlertDialog{
	
	protected TwitterLoginDialog(Context context) {
		super(context);
		
	}

	public TwitterLoginDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Returns a new instance instead of configuring this one, so the caller must show the returned
	 * dialog; the one it is called on stays empty.
	 */
	public TwitterLoginDialog createLoginDialog() {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		TwitterLoginDialog dialog = new TwitterLoginDialog(getContext());
		View layout = inflater.inflate(R.layout.twitter_login_dialog_view, null);
		dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		return dialog;
	}

}
