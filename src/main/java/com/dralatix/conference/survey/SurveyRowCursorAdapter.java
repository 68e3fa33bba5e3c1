/*
 * Adapts a cursor of survey template event links into list rows. Each row shows the link title
 * and, when the linked event resolves, that event's title as the subtitle. Rows whose completed
 * value is non-zero are disabled and given the checked background. Text filtering runs the filter
 * query provider when one is set, and otherwise falls back to a title search of survey links.
 */
package com.dralatix.conference.survey;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.SurveyTemplateEventLink;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class SurveyRowCursorAdapter extends CursorAdapter {
	
    private final static String TAG = SurveyRowCursorAdapter.class.getSimpleName();
	private final LayoutInflater mInflater;
    private int layout;
    
    protected TextView mTitleTextView;
    protected TextView mTimeTextView;
    protected ImageView mAttendeeRowImage;
    protected TextView mSubTitleTextView;
    protected TextView mLocationTextView;

    public SurveyRowCursorAdapter(Context context, Cursor c, int layout) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        this.layout = layout;
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View v = mInflater.inflate(layout, parent, false);
        return v;
    }
    
    /**
     * Returning false makes the ListView ask isEnabled for each row, which is what allows
     * completed surveys to be blocked from clicks.
     */
    @Override 
    public boolean areAllItemsEnabled() { 
          return false; 
    } 
    
    /**
     * This moves the adapter's own cursor to the given position and reads the link there. A row is
     * enabled only when completed is 0. Any failure, such as a null completed value, is logged and
     * the row is treated as enabled.
     */
    @Override 
    public boolean isEnabled(int position) {
    	try {
			Cursor c = getCursor();
			c.moveToPosition(position);
			SurveyTemplateEventLink surveyTemplateEventLink = new SurveyTemplateEventLink().init(c);
			return surveyTemplateEventLink.completed.intValue() == 0;
		} catch (Exception e) {
			Log.d(TAG, "Faield to determine if survey is completed: " + e.getMessage());
		}
    	return true;
    }      
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {                
        SurveyTemplateEventLink surveyTemplateEventLink = new SurveyTemplateEventLink().init(cursor);
        if (surveyTemplateEventLink != null) {
            bindContents(surveyTemplateEventLink, view, context);
            styleContents();
            int position = cursor.getPosition();
            // For example, a link with completed equal to 1 is disabled and gets bg_list_check,
            // while 0 gets bg_list. Both cases are set explicitly because views are recycled.
            if(!isEnabled(position)){
            	view.setBackgroundResource(R.drawable.bg_list_check);
            }else{
            	view.setBackgroundResource(R.drawable.bg_list);
            }
        }
    }

    /**
     * This reads the view fields set by bindContents, so it has to run after that call, as
     * bindView does.
     */
    private void styleContents() {
    	TextUtility.setTextColor(mSubTitleTextView, QMDefaultStyleSheet.getSurveyRowSubTitleColor());
    	TextUtility.setTextColor(mTitleTextView, QMDefaultStyleSheet.getSurveyRowTitleColor());
    	TextUtility.setTextColor(mTimeTextView, QMDefaultStyleSheet.getSurveyRowTitleColor());
    	TextUtility.setTextColor(mLocationTextView, QMDefaultStyleSheet.getSurveyRowLocationColor());
    }
    
    private void bindContents(SurveyTemplateEventLink surveyTemplateEventLink, View view, Context ctx) {
        mTitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        mSubTitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
        mTitleTextView.setVisibility(View.VISIBLE);
        mSubTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(surveyTemplateEventLink.title);
       
        // The linked event is looked up from the link's eventId. If the resulting event has no id,
        // the subtitle is cleared rather than left showing an earlier row's text.
        Event lEvent = new Event(surveyTemplateEventLink.eventId);
        
        if(lEvent.eventId == null){
        	mSubTitleTextView.setText("");
        	
        }else {
        	mSubTitleTextView.setText(lEvent.title);
        }
    }

    /**
     * A filter query provider, when present, takes precedence. Otherwise the constraint is used as
     * a title filter on the survey links.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = null;
        if (getFilterQueryProvider() != null) {
            cursor = getFilterQueryProvider().runQuery(constraint);
        } else {
        	ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
            cursor = myDbHelper.getSurveyLinksFilterByTitle(constraint.toString());
        }
        return cursor;
    }
}
