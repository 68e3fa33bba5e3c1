/*
 * Reads the share subject and body from local settings and, only when both are found, opens an
 * email composer with no recipient filled in. The activity finishes right away in every case, so
 * it shows no screen.
 */
package com.dralatix.conference;

import android.database.Cursor;
import android.os.Bundle;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Setting;
import com.dralatix.utility.ActivityUtility;

public class TellAFriendActivity extends QMActivity{
	
	private  static final String k_SUBJECT = "shareSubject";
	private  static final String k_BODY = "shareBody";
	private Setting shareSubjectSetting = null;
	private Setting shareBodySetting = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConferenceDBAccessLayer myDb = ConferenceDBAccessLayer.getInstance(this.getApplicationContext());
		Cursor myCursor = myDb.getSettingsBySettingsKey(k_SUBJECT);
		// Only the first matching row is used; with none, the setting stays null and the composer
		// is skipped.
		if(myCursor.getCount() > 0){
			myCursor.moveToFirst();
			shareSubjectSetting = new Setting().init(myCursor);
		}
		// Closed before the variable is reused for the body query.
		myCursor.close();
		
		myCursor = myDb.getSettingsBySettingsKey(k_BODY);
		if(myCursor.getCount() > 0){
			myCursor.moveToFirst();
			shareBodySetting = new Setting().init(myCursor);
		}
		myCursor.close();
		
		if(shareSubjectSetting != null && shareBodySetting != null){
			String mySubject = shareSubjectSetting.androidStr;
			String myBodyText = shareBodySetting.androidStr;
			ActivityUtility.showEmailComposer(TellAFriendActivity.this, "", mySubject, myBodyText);
		}
		finish();
	}

	@Override
	protected void bindContents() {
		
	}

	@Override
	protected void styleViews() {
		
	}
}
