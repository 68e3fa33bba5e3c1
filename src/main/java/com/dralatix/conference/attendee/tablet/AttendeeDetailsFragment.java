/*
 * Shows one attendee's details in a tablet panel. A caller creates the fragment through
 * newInstance, which stores the attendee id in the arguments; onCreateView reads it back, builds
 * an Attendee from it, finds each view in the inflated layout, colors the text views from the
 * style sheet and fills them from the attendee's fields. Each link button is hidden when its field
 * is empty; otherwise it gets a click listener that starts another activity with that field. The
 * send-message button opens the compose screen unless the attendee refuses messages.
 */
package com.dralatix.conference.attendee.tablet;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendee.details.ParentDetailsActivity;
import com.dralatix.conference.message.MessageComposeActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.LaunchYoutube;
import com.dralatix.youtube.R;

public class AttendeeDetailsFragment extends Fragment {

 protected TextView mNameTextView;
 protected TextView mTitleTextView; 
 protected TextView mCompanyTextView;
 protected TextView mAddressTextView;
 protected TextView mEmailTextView;
 protected TextView mPhoneTextView;
 protected Button mSendMessageButton;
 protected TextView mBioTextView;
 protected ImageButton mWatchButton;
 protected ImageButton mPersonalButton;
 protected ImageButton mProfessionalButton;
 protected ImageButton mTwitterButton;
 protected ImageButton mGooglePlusButton;
 
 /**
  * Arguments set here survive the framework re-creating the fragment, so the id is not kept in a
  * field. Use this factory rather than the constructor, or getAttendee_id finds no arguments to
  * read.
  */
 public static AttendeeDetailsFragment newInstance(long attendee_id) {
     AttendeeDetailsFragment f = new AttendeeDetailsFragment();

     // Supply the attendee id as an argument.
     Bundle args = new Bundle();
     args.putLong(QMBundleKeys.RECORD_ID, attendee_id);
     f.setArguments(args);
     return f;
 }

 /**
  * Reads the id stored by newInstance; the list fragment compares it with the clicked row's id to
  * skip rebuilding a panel that already shows that attendee.
  */
 public long getAttendee_id() {
     return getArguments().getLong(QMBundleKeys.RECORD_ID);
 }
 
 /**
  * Set in onCreateView and read again by the click listeners when they run, so clicks use the
  * attendee built last.
  */
 protected Attendee mAttendee;
 
 private ViewGroup mRootView;
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
	 // With no container the fragment has no place in the layout, so no view is built and no
	 // attendee is created.
	 if(container ==null){
		 return null;
	 }
     // Inflate the layout for this fragment
     mAttendee = new Attendee(getAttendee_id());
     // Inflated without a parent; the framework attaches the returned view to the container
     // itself.
     mRootView = (ViewGroup)inflater.inflate(R.layout.attendee_details, null);
		
     mNameTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsName);
     mTitleTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsTitle);
     mCompanyTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsCompany);
     mAddressTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsAddress);
     mEmailTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsEmail);
     mPhoneTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsPhone);
     mSendMessageButton = (Button)mRootView.findViewById(R.id.attendeeDetailsButtonSendMessage);
     mBioTextView = (TextView)mRootView.findViewById(R.id.attendeeDetailsBio);
     
     mWatchButton = (ImageButton)mRootView.findViewById(R.id.watchButton);
     mPersonalButton = (ImageButton)mRootView.findViewById(R.id.attendeeDetailsPersonalLink);
     mProfessionalButton = (ImageButton)mRootView.findViewById(R.id.attendeeDetailsCompanyLink);
     
     mGooglePlusButton = (ImageButton)mRootView.findViewById(R.id.attendeeDetailsGooglePlus);
     mTwitterButton = (ImageButton)mRootView.findViewById(R.id.attendeeDetailsTwitter);
			
     // Colors come from the shared style sheet, one getter per field, so a field's color is
     // changed there and not here.
     TextUtility.setTextColor(mNameTextView, QMDefaultStyleSheet.getAttendeeDetailsNameColor());
     
     TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getAttendeeDetailsTitleColor());
     TextUtility.setTextColor(mCompanyTextView, QMDefaultStyleSheet.getAttendeeDetailsCompanyColor());
     TextUtility.setTextColor(mEmailTextView, QMDefaultStyleSheet.getAttendeeDetailsEmailColor());
     TextUtility.setTextColor(mPhoneTextView, QMDefaultStyleSheet.getAttendeeDetailsPhoneColor());
     TextUtility.setTextColor(mAddressTextView, QMDefaultStyleSheet.getAttendeeDetailsAddressColor());
     TextUtility.setTextColor(mBioTextView, QMDefaultStyleSheet.getAttendeeDetailsBioColor());
     
     
     // Parts are joined with single spaces, so a first name A and a last name B show as "A B"; the
     // address line joins city, state and country the same way.
     TextUtility.setText(mNameTextView, mAttendee.firstName+" "+mAttendee.lastName);
     TextUtility.setText(mTitleTextView, mAttendee.title);
     TextUtility.setText(mCompanyTextView, mAttendee.company);
     TextUtility.setText(mAddressTextView, mAttendee.city+" "+mAttendee.state+" "+mAttendee.country);
     // The description keeps line breaks as a literal backslash followed by n, and these become
     // real newlines, so "a\\nb" shows on two lines. A null description shows as empty text.
     TextUtility.setText(mBioTextView, mAttendee.description == null ? "" : mAttendee.description.replace("\\n", "\n"));
     
     // Each link button below follows one pattern: an empty or null field hides the button, and a
     // filled one gets a listener. This one and the next two pass their field as the "url" extra
     // to LaunchYoutube.
     if(TextUtils.isEmpty(mAttendee.professionalUrl)){
         mWatchButton.setVisibility(View.GONE);
     } else{
         mWatchButton.setOnClickListener(new View.OnClickListener(){
         	@Override
         	public void onClick(View arg0) {
                 Intent i = new Intent(getActivity(), LaunchYoutube.class);
                 Bundle b = new Bundle();
                 b.putString("url", mAttendee.professionalUrl);
                 i.putExtras(b);
                 getActivity().startActivity(i);
             }
         });
     }
     
 	if(TextUtils.isEmpty(mAttendee.personalUrl)){
         mPersonalButton.setVisibility(View.GONE);
     } else{
         mPersonalButton.setVisibility(View.VISIBLE);
         mPersonalButton.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v) {
                 Intent i = new Intent(getActivity(), LaunchYoutube.class);
                 Bundle b = new Bundle();
                 b.putString("url", mAttendee.personalUrl);
                 i.putExtras(b);
                 getActivity().startActivity(i);
             }
         });
     }
     
     if(TextUtils.isEmpty(mAttendee.additional2)){
         mProfessionalButton.setVisibility(View.GONE);
     } else{
         mProfessionalButton.setVisibility(View.VISIBLE);
         mProfessionalButton.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v) {
                 Intent i = new Intent(getActivity(), LaunchYoutube.class);
                 Bundle b = new Bundle();
                 b.putString("url", mAttendee.additional2);
                 i.putExtras(b);
                 getActivity().startActivity(i);
             }
         });
     }
     
     // This button and the Twitter one open their value with ACTION_VIEW, so any installed app
     // that handles the URI may take it.
     if(TextUtils.isEmpty(mAttendee.additional1)){
         mGooglePlusButton.setVisibility(View.GONE);
     } else{
         mGooglePlusButton.setVisibility(View.VISIBLE);
         mGooglePlusButton.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v) {
                 Intent videoClient = new Intent(Intent.ACTION_VIEW);
                 videoClient.setData(Uri.parse(mAttendee.additional1));
                 startActivity(videoClient);
             }
         });
     }
     
     if(TextUtils.isEmpty(mAttendee.twitterUrl)){
         mTwitterButton.setVisibility(View.GONE);
     } else{
         mTwitterButton.setVisibility(View.VISIBLE);
         mTwitterButton.setOnClickListener(new View.OnClickListener(){
             @Override
             public void onClick(View v) {
                 Intent videoClient = new Intent(Intent.ACTION_VIEW);
                 videoClient.setData(Uri.parse("http://twitter.com/"+mAttendee.twitterUrl));
                 startActivity(videoClient);
             }
         });
     }
     
     // The listener is set before the visibility check, and a hidden button keeps it but cannot be
     // clicked. The extras carry the attendee id and the display name, joined as in the name
     // field.
     mSendMessageButton.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v) {
             Intent i = new Intent(getActivity(), MessageComposeActivity.class);
             Bundle b = new Bundle();
             b.putString("toAttendeeId", mAttendee.attendeeId);
             b.putString("to", mAttendee.firstName+" "+mAttendee.lastName);
             i.putExtras(b);
             getActivity().startActivity(i);
         }
     });
     // An attendee whose settings refuse messages gets no button, as on phones.
     if(!ParentDetailsActivity.isAllowed(mAttendee.allowMessage)){
         mSendMessageButton.setVisibility(View.GONE);
     }
     
     return mRootView;
 }
}
