/*
 * Tablet fragment that shows one speaker's details, link buttons and event list, all built in
 * onCreateView from the speaker id stored in its arguments. The events list needs two taps: the
 * first checks a row and swaps in mOnListClick. After that, a tap replaces the details pane with
 * an EventDetailsFragment and pushes the change on the back stack. Each link button is hidden when
 * its speaker field is empty; otherwise it starts an activity with that field's value.
 * onDestroyView releases the events cursor that onCreateView opens each time the view is built.
 */
package com.dralatix.conference.speaker.tablet;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.event.adapter.EventRowCursorAdapter;
import com.dralatix.conference.event.tablet.EventDetailsFragment;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Speaker;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.LaunchYoutube;
import com.dralatix.youtube.R;

public class SpeakersDetailsFragment extends Fragment {
	
	/**
	 * The framework keeps fragment arguments when it recreates a fragment, so the id survives
	 * recreation where a constructor field would not.
	 */
	public static SpeakersDetailsFragment newInstance(long id) {
		SpeakersDetailsFragment f = new SpeakersDetailsFragment();

		// supply index input as an argument
		Bundle args = new Bundle();
		args.putLong(QMBundleKeys.RECORD_ID, id);
		f.setArguments(args);

		return f;
	}
	
	public long getSpeaker_id() {
        // Works only on instances made by newInstance; on a fragment with no arguments,
        // getArguments returns null.
        return getArguments().getLong(QMBundleKeys.RECORD_ID);
    }
	
	 private ViewGroup mRootView;
	 private EventRowCursorAdapter mAdapter;
	 
	 protected Speaker mSpeaker;
	 protected TextView mNameTextView;
     protected TextView mTitleTextView;
     protected TextView mCompanyTextView;
     protected TextView mEmailTextView;
     protected TextView mBioTextView;
     protected ImageView mProfileImageView;
	 protected ListView mEventsListView;
	 
	 protected ImageButton mWatchButton;
	 protected ImageButton mPersonalButton;
	 protected ImageButton mProfessionalButton;
	 protected ImageButton mGooglePlusButton;
	 protected ImageButton mTwitterButton;
	 
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A null container means there is no parent to show the view in, so no view or cursor is
        // created and mAdapter stays null.
        if (container == null) {
            return null;
        }
        mSpeaker = new Speaker(getSpeaker_id());
        mRootView = (ViewGroup) inflater.inflate(R.layout.speaker_details, null);
        mNameTextView = (TextView) mRootView.findViewById(R.id.speakerDetailsName);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.speakerDetailsTitle);
        mCompanyTextView = (TextView) mRootView.findViewById(R.id.speakerDetailsCompany);
        mEmailTextView = (TextView) mRootView.findViewById(R.id.speakerDetailsEmail); 
        mBioTextView = (TextView) mRootView.findViewById(R.id.speakerDetailsBio);
        mProfileImageView = (ImageView) mRootView.findViewById(R.id.speakerDetailsImage);
        mEventsListView = (ListView) mRootView.findViewById(R.id.speakerEventListView);
		mWatchButton = (ImageButton) mRootView.findViewById(R.id.watchButton);
		mPersonalButton = (ImageButton) mRootView.findViewById(R.id.attendeeDetailsPersonalLink);
	 	mProfessionalButton = (ImageButton) mRootView.findViewById(R.id.attendeeDetailsCompanyLink);
		mGooglePlusButton = (ImageButton) mRootView.findViewById(R.id.attendeeDetailsGooglePlus);
		mTwitterButton = (ImageButton) mRootView.findViewById(R.id.attendeeDetailsTwitter);
		
		mNameTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsNameColor());
		mTitleTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsTitleColor());
		mCompanyTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsCompanyColor());
		mEmailTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsEmailColor());
		mBioTextView.setTextColor(QMDefaultStyleSheet.getSpeakerDetailsBioColor());
        // Kept in a field rather than set on the list, because the first-tap listener below
        // installs it after the first selection.
        mOnListClick = new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
                EventDetailsFragment details = EventDetailsFragment.newInstance(id);
                FragmentTransaction ft=getFragmentManager().beginTransaction();
                ft.replace(R.id.details, details);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding to the back stack lets the back key return from the event to this
                // speaker. The replace tears down this view, and returning rebuilds it through
                // onCreateView.
                ft.addToBackStack(null);
                ft.commit();
                mAdapter.setCurrentlySelectedPosition(-1);
            } 
        };
        
        TextUtility.setText(mNameTextView, mSpeaker.firstName + " " + mSpeaker.lastName);
        TextUtility.setText(mTitleTextView, mSpeaker.title);
        TextUtility.setText(mCompanyTextView, mSpeaker.company);
        TextUtility.setText(mEmailTextView, mSpeaker.email);
        
        String sBio = mSpeaker.bio;
        // Turns each two-character backslash-n sequence stored in the bio into a real line break.
        // For example, stored text a, backslash, n, b shows as a and b on two lines. bio must not
        // be null.
        sBio = sBio.replace("\\n", "\n");
        TextUtility.setText(mBioTextView, sBio);
        
        // Email is filled above but always hidden here.
        mEmailTextView.setVisibility(View.GONE);
        
        if (!TextUtils.isEmpty(mSpeaker.largeImage)) {
            ImageDrawableLoader.getInstance(getActivity()).displayImage(mSpeaker.largeImage, mProfileImageView, R.drawable.image_speaker_default);
        }
        
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(getActivity());
        
        Cursor cCursor = db.getEventsListBySpeakerId(mSpeaker.speakerId);
        mAdapter = new EventRowCursorAdapter(getActivity(), cCursor, R.layout.events_row);      
        // All rows come from this one speaker's events, so the adapter's per-row speaker flag is
        // turned off.
        mAdapter.setShowEventSpeaker(false);
        // -1 marks no selected row when the list first appears.
        mAdapter.setCurrentlySelectedPosition(-1);
        if(cCursor.getCount() > 0) {
            ImageView imgV = new ImageView(getActivity());
            imgV.setBackgroundResource(R.drawable.bar_events);
            mEventsListView.addHeaderView(imgV);
        }
		
		// Each button below follows one rule: an empty field hides it; otherwise its click reads
		// that field from mSpeaker at click time and starts an activity with it.
		if (TextUtils.isEmpty(mSpeaker.professionalUrl)) {
			mWatchButton.setVisibility(View.GONE);
		} else {
			// The watch, personal and professional buttons all start LaunchYoutube with a URL
			// under the key url. The URLs come from professionalUrl, additional3 and additional2
			// respectively.
			mWatchButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent i = new Intent(getActivity(), LaunchYoutube.class);
					Bundle b = new Bundle();
					b.putString("url", mSpeaker.professionalUrl);
					i.putExtras(b);
					getActivity().startActivity(i);
				}
			});
		}
		
		if(TextUtils.isEmpty(mSpeaker.additional3)){
		 	mPersonalButton.setVisibility(View.GONE);
		} else {
			mPersonalButton.setVisibility(View.VISIBLE);
			mPersonalButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), LaunchYoutube.class);
					Bundle b = new Bundle();
					b.putString("url", mSpeaker.additional3);
					i.putExtras(b);
					getActivity().startActivity(i);
				}
			});
		}
		
		if(TextUtils.isEmpty(mSpeaker.additional2)){
		 	mProfessionalButton.setVisibility(View.GONE);
		} else {
			mProfessionalButton.setVisibility(View.VISIBLE);
			mProfessionalButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), LaunchYoutube.class);
					Bundle b = new Bundle();
					b.putString("url", mSpeaker.additional2);
					i.putExtras(b);
					getActivity().startActivity(i);
				}
			});
		}
		
		if(TextUtils.isEmpty(mSpeaker.linkedinUrl)){
			mGooglePlusButton.setVisibility(View.GONE);
		} else {
			mGooglePlusButton.setVisibility(View.VISIBLE);
			mGooglePlusButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Opens linkedinUrl with ACTION_VIEW and lets the system pick a handler; if no
					// activity handles the URI, startActivity throws ActivityNotFoundException.
					Intent videoClient = new Intent(Intent.ACTION_VIEW);
					videoClient.setData(Uri.parse(mSpeaker.linkedinUrl));
					startActivity(videoClient);
				}
			});			
		}
		
		if(TextUtils.isEmpty(mSpeaker.twitterUrl)){
			mTwitterButton.setVisibility(View.GONE);
		} else {
			mTwitterButton.setVisibility(View.VISIBLE);
			mTwitterButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent videoClient = new Intent(Intent.ACTION_VIEW);
					// The stored twitterUrl is appended to a fixed http prefix, so it must hold
					// only the account name; a full URL would end up after the prefix.
					videoClient.setData(Uri.parse("http://twitter.com/"+mSpeaker.twitterUrl));
					startActivity(videoClient);
				}
			});
		}

        Globals.showDebugMessage(getActivity(), cCursor.getCount() + " events found");
        mEventsListView.setAdapter(mAdapter);
        // The first click only selects the row; later clicks open the event details.
        mEventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> av, View v, int position, long id) { 
                // Single choice mode is switched on only at the first tap, so the checked row is
                // drawn as selected.
                mEventsListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                mEventsListView.setItemChecked(position, true);
                // From here on, every tap opens an event. For example, a first tap on row 2 checks
                // it, and a following tap on row 4 opens row 4's event, not row 2's.
                mEventsListView.setOnItemClickListener(mOnListClick);
            } 
        });
        mEventsListView.setFocusable(true);
        mEventsListView.requestFocus();
        return mRootView;
    }
	
	/**
	 * Assigned in onCreateView before the list is shown, so it is set by the time the first-tap
	 * listener installs it.
	 */
	private AdapterView.OnItemClickListener mOnListClick;

	@Override
	public void onDestroyView() {
		// mAdapter is null when onCreateView returned early for a missing container, hence the
		// check below.
		super.onDestroyView();
		// changeCursor closes the events cursor that the adapter holds.
		if (mAdapter != null) {
			mAdapter.changeCursor(null);
		}
	}

}
