/*
 * Cursor adapter for video rows, each showing a title, a formatted duration and a thumbnail loaded
 * in the background. bindView reads fixed column positions 2, 3 and 12, so the cursor's projection
 * must keep that order. The thumbnail URL is stored as the image view's tag. When a load finishes,
 * the callback looks the view up by that tag under the list view, so a recycled row that now shows
 * another video doesn't receive the wrong image.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.AsyncImageLoader;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

public class VideoRowCursorAdapter extends CursorAdapter {

	private final LayoutInflater mInflater;
	private int layout;
	private AsyncImageLoader asyncImageLoader;
	private ListView listView;

	/**
	 * Hold the views of whichever row was bound last; each bindView call overwrites them.
	 */
	protected TextView qVideoNameTextView;
	protected TextView qDurationTextView;
	 
	public VideoRowCursorAdapter(Context context, Cursor c, int layout, ListView listView) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
		this.layout = layout;
		asyncImageLoader = AsyncImageLoader.getInstance(context);
		this.listView = listView;
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View v = mInflater.inflate(layout, parent, false);
		return v;
		
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		qVideoNameTextView = (TextView)view.findViewById(R.id.listImageSubtitleRowTitle);
		String title = cursor.getString(2);
		qVideoNameTextView.setText(title);
		
		qDurationTextView = (TextView)view.findViewById(R.id.listImageSubtitleRowSubtitle);
		int duration = cursor.getInt(3);
		// A zero duration leaves the subtitle blank instead of formatting zero.
		if (duration == 0) {
			qDurationTextView.setText("");
		} else {
			qDurationTextView.setText(Globals.getTimeString(duration));
		}
		
		String imageUrl = cursor.getString(12);
		final ImageView videoImageView = (ImageView)view.findViewById(R.id.listImageSubtitleRowImage);
		// The tag and placeholder are set before the load starts, so a recycled view drops its old
		// thumbnail at once and the tag records which URL it now waits for.
		videoImageView.setTag(imageUrl);
		videoImageView.setImageResource(R.drawable.image_video_default);
		asyncImageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
				if (imageViewByTag != null && imageDrawable != null) {
					imageViewByTag.setImageDrawable(imageDrawable);
				} else {
					// This branch runs when no view under listView carries this URL or the
					// drawable is null. The captured view then gets the default image if it still
					// carries this URL.
					if (imageUrl != null && imageUrl.equals(videoImageView.getTag())) {
						videoImageView.setImageResource(R.drawable.image_video_default);
					}
				}
			}
			@Override
			public void imageFailedToLoad(String imageUrl) {
			}
		});
		
		// Colors are set on every bind because the same row views are reused for different items.
		qVideoNameTextView.setTextColor(QMDefaultStyleSheet.getVideoRowVideoNameColor());
		qDurationTextView.setTextColor(QMDefaultStyleSheet.getVideoRowDurationColor());
	}
	
}
