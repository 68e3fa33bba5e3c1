package com.dralatix.quickaction;

import android.view.View;

/**
 * One entry of a QuickAction popup: a title and what a tap on it does.
 */
public class ActionItem {

	private String title;
	private View.OnClickListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getListener() {
		return listener;
	}
}
