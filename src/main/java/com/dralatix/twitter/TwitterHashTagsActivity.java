/*
 * Lists the hashtags from Globals.hashTags and returns the tapped one to the caller. The tag goes
 * back under the key "hashtag" with RESULT_OK, and the screen then finishes. Each row shows only
 * the tag as its title, with the subtitle and the list header hidden.
 */
package com.dralatix.twitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class TwitterHashTagsActivity extends QMActivity {
	
	private ListView listView;
    private TwitterHashTagAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		adapter = new TwitterHashTagAdapter( this, R.layout.list_subtitle_row, Globals.hashTags);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onListClick);
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.contentsHeaderView);
		ll.setVisibility(View.GONE);
		setTitle("hashtags");
	}

	/**
	 * pos indexes Globals.hashTags directly; the adapter is built on the same list, so row
	 * positions line up with it.
	 */
	private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			String hashCode = Globals.hashTags.get(pos);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("hashtag", hashCode);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}		
	};	

	/**
	 * Holds the same list it hands to the superclass and reads rows from it by position.
	 */
	public class TwitterHashTagAdapter extends ArrayAdapter {
		
		private ArrayList<String> al;
		private int layout;		

		public TwitterHashTagAdapter(Context context, int resource, ArrayList<String> objects) {
			super(context, resource, objects);

			layout = resource;
			al = objects;
		}
		
		@Override
		public View getView(int position, View row, ViewGroup parent) {

			// Each row is inflated fresh from the layout; the recycled row is not reused.
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(layout, parent, false);

			// Bind your views to your container view.
			bindViews(view, position);

			// Return the fully inflated view.
			return view;
		}
		
		/**
		 * The subtitle view is hidden, so each row shows only the hashtag text.
		 */
		protected void bindViews(View v, int position) {
			String hash = al.get(position);						
			TextView tv = (TextView) v.findViewById(R.id.listSubtitleRowTitle);			
			TextView tvSub = (TextView) v.findViewById(R.id.listSubtitleRowSubtitle);
			tvSub.setVisibility(View.GONE);
			tv.setText(hash);
		}
	}

	@Override
	protected void bindContents() {

	}

	@Override
	protected void styleViews() {

	}
}
