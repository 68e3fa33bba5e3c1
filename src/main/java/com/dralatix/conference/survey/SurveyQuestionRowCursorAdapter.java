/*
 * Renders one row per survey question. The title is the question text and the subtitle summarises
 * the answers chosen so far. Those answers come from selectedSurveyAnswers, which callers fill
 * with one list per row, indexed by cursor position. On every bind, the database is also checked
 * for a completion record for the question under the current survey template event link. When one
 * exists, the completed text replaces the answer summary. The surveyIsPoll flag is only stored and
 * read through its getter and setter.
 */
package com.dralatix.conference.survey;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.SurveyAnswer;
import com.dralatix.quickstart.model.SurveyComplete;
import com.dralatix.quickstart.model.SurveyQuestion;
import com.dralatix.quickstart.model.SurveyTemplateEventLink;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class SurveyQuestionRowCursorAdapter extends CursorAdapter {
    private final LayoutInflater mInflater;
    private Context context;
    protected TextView qTitleTextView;
    protected TextView qSubtitleTextView;
    private int layout;
    /**
     * Indexed by cursor position, so it needs at least as many slots as there are rows. When the
     * array is null, every subtitle is blank. When a slot is null, that row's subtitle is blank.
     */
    public ArrayList<SurveyAnswer>[] selectedSurveyAnswers = null;
    private boolean surveyIsPoll = false;

    /**
     * Supplies the link id used for the per-question completion lookup in bindView.
     */
    private SurveyTemplateEventLink mSurveyTemplateEventLink;

    public SurveyQuestionRowCursorAdapter(Context context, Cursor c, int layout, SurveyTemplateEventLink surveyTemplateEventLink) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        this.layout = layout;
        this.context = context;
        this.mSurveyTemplateEventLink = surveyTemplateEventLink;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    	
        SurveyQuestion qSurveyQuestion = new SurveyQuestion().init(cursor);
        // The views are looked up on every bind and kept in fields, so those fields always refer
        // to the most recently bound row.
        qTitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        qSubtitleTextView = (TextView) view.findViewById(R.id.listSubtitleRowSubtitle);
        qTitleTextView.setTextColor(QMDefaultStyleSheet.getSurveyQuestionRowTitleColor());
        qSubtitleTextView.setTextColor(QMDefaultStyleSheet.getSurveyQuestionRowSubTitleColor());

        qTitleTextView.setText(qSurveyQuestion.question);
        String type = qSurveyQuestion.type;
        int position = cursor.getPosition();
        
        if (selectedSurveyAnswers != null) {
            qSubtitleTextView.setVisibility(View.VISIBLE);
            ArrayList<SurveyAnswer> aBucket = selectedSurveyAnswers[position];
            if (aBucket == null) {
                qSubtitleTextView.setText("");
            } else {
                // For check boxes, the titles of the selected answers are joined with newlines.
                // For example, if answers A, B and C are in the bucket and A and C are selected,
                // the subtitle is "A\nC". With none selected, it is empty.
                if (type.equals("Check Boxes")) {
                    String tempSelection = "";
                    for (int i = 0; i < aBucket.size(); i++) {
                        SurveyAnswer anAnswer = aBucket.get(i);
                        if (anAnswer != null) {
                            if(anAnswer.selected) {
                                if (tempSelection.equals("")) {
                                    tempSelection = anAnswer.title;
                                } else {
                                    tempSelection = tempSelection + "\n" + anAnswer.title;
                                }
                            }
                        }
                    }
                    qSubtitleTextView.setText(tempSelection);
                } else if(type.equals("Radio Buttons")) {
                	for (int i = 0; i < aBucket.size(); i++) {
                		SurveyAnswer anAnswer = aBucket.get(i);
                		if (anAnswer != null) {
                			if(anAnswer.selected) {
                				qSubtitleTextView.setText(anAnswer.title);
                				break;
                			} else {
                				qSubtitleTextView.setText("");
                			}
                		}
                	}
                } else {
                    // Any other type shows the free-text response of the first answer. An empty
                    // bucket throws inside get(0); the exception is caught and printed, and the
                    // subtitle is left as it was.
                    try {
                        SurveyAnswer anAnswer = aBucket.get(0);
                        qSubtitleTextView.setText(anAnswer.response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            qSubtitleTextView.setTextColor(QMDefaultStyleSheet.getSurveyQuestionRowSubTitleColor());
        } else {
            qSubtitleTextView.setText("");
        }
        
        
        // This check runs after the answer summary, so a completion record always overrides that
        // text. A query is run for each row bound, and its cursor is closed below.
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(context);
        Cursor surveyCompleteCursor = myDbHelper.getSurveyCompleteDetailsBySurveyQuestionId(qSurveyQuestion.surveyQuestionId,mSurveyTemplateEventLink.surveyTemplateEventLinkId);
        if(surveyCompleteCursor.getCount() > 0){
        	surveyCompleteCursor.moveToFirst();
        	SurveyComplete surveyComplete = new SurveyComplete().init(surveyCompleteCursor);
        	if(surveyComplete != null){
        		qSubtitleTextView.setText(R.string.pollQuestionCompleted);
        	}
        }
        surveyCompleteCursor.close();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The layout is inflated without attaching it to the parent, because the ListView adds the
        // returned view itself.
        final View v = mInflater.inflate(layout, parent, false);
        return v;
    }

    /**
     * update UI elements here
     */
    public void refresh() {
        // Calling this makes visible rows rebind, which re-reads selectedSurveyAnswers and the
        // completion records.
        notifyDataSetChanged();
    }

    public boolean isSurveyIsPoll() {
        return surveyIsPoll;
    }

    public void setSurveyIsPoll(boolean surveyIsPoll) {
        this.surveyIsPoll = surveyIsPoll;
    }
}
