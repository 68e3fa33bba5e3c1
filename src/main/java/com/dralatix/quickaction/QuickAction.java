/*
 * The constructor inflates the popup and its rows container. addActionItem appends one inflated
 * row per item, in the order added, and show opens the window below the anchor until dismiss
 * closes it.
 */
package com.dralatix.quickaction;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralatix.youtube.R;

/**
 * A popup below its anchor view that lists action items, one row each.
 */
public class QuickAction {

	private final View anchor;
	private final View root;
	private final ViewGroup tracks;
	private final PopupWindow window;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
		root = inflater.inflate(R.layout.quickaction, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		// Focusable, so the popup takes key and touch input while shown.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void addActionItem(ActionItem action) {
		View item = LayoutInflater.from(anchor.getContext()).inflate(R.layout.action_item, tracks, false);
		((TextView) item.findViewById(R.id.title)).setText(action.getTitle());
		// A tap runs only the item's listener; nothing here closes the popup.
		item.setOnClickListener(action.getListener());
		tracks.addView(item);
	}

	public void show() {
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
