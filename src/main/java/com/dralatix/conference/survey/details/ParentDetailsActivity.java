/*
 * Shared base for the survey detail screen. It lists a survey's questions from the local database
 * and turns the user's collected answers into a request body: JSON for a whole survey, or plain
 * lines for a single poll question. onCreate resolves the event link and template from the record
 * id in the intent, and bindListViewContents must run before anything that reads the question
 * adapter. Subclasses keep one answer bucket per list position and implement submitSurvey. The
 * footer submit button calls submitSurvey with -1, which means the whole survey.
 */
package com.dralatix.conference.survey.details;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.survey.SurveyQuestionRowCursorAdapter;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.SurveyAnswer;
import com.dralatix.quickstart.model.SurveyQuestion;
import com.dralatix.quickstart.model.SurveyTemplate;
import com.dralatix.quickstart.model.SurveyTemplateEventLink;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class ParentDetailsActivity extends QMListActivity {
	
	// Members' variables 
	public static final String OPEN_ENDED     = "Open Ended";
	/**
	 * Question types are compared with column 5 of a question row; any other value, including
	 * OPEN_ENDED, takes the open-ended path.
	 */
	public static final String CHECK_BOXES    = "Check Boxes";
	public static final String RADIO_BUTTONS  = "Radio Buttons";

	protected SurveyTemplate mSurveyTemplate;
	protected SurveyTemplateEventLink mSurveyTemplateEventLink;
	protected SurveyQuestion mPollingSurveyQuestion;
	/**
	 * Null until bindListViewContents runs; getSurveyQuestionsCount, prepareSurvey and preparePoll
	 * all read through it and throw before then.
	 */
	private SurveyQuestionRowCursorAdapter mQuestionCursorAdapter;
	protected Button mSubmitButton;
	
	/**
	 * Progress dialog the subclass shows while sending; it stays null until the first confirmed
	 * submission.
	 */
	protected ProgressDialog dialog;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle throws here, so the screen must be started with RECORD_ID set.
		long _id = bundle.getLong(QMBundleKeys.RECORD_ID);
		mSurveyTemplateEventLink = new SurveyTemplateEventLink(_id);
		
		mSurveyTemplate = new SurveyTemplate(mSurveyTemplateEventLink.surveyTemplateId);
		
		mSubmitButton = new Button(this);
		// The button is only created and wired here; the subclass decides whether to add it as a
		// list footer.
		mSubmitButton.setBackgroundResource(R.drawable.button_submit_survery); mSubmitButton.setOnClickListener(onSubmit);

	}
	
	
	@Override
	protected void bindListViewContents(int layout) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		Cursor c = myDbHelper.getSurveyQuestionsBySurveyId(mSurveyTemplate.surveyTemplateId);
		// A managed cursor is deactivated and requeried with the activity's lifecycle, so it is
		// not closed here.
		startManagingCursor(c);
		
		mQuestionCursorAdapter = new SurveyQuestionRowCursorAdapter(this, c, layout, mSurveyTemplateEventLink);
		mListView.setAdapter(mQuestionCursorAdapter);
		// SurveyDetailsActivity sets its own click listener again after calling this, so that
		// handler is the one that takes effect.
		mListView.setOnItemClickListener(onListClick);
	}

	// Support functions
	public int getSurveyQuestionsCount(){
		// One row per question, so this count sizes the per-position answer array.
		return mQuestionCursorAdapter.getCursor().getCount();
	}

	protected void styleViews() {}
	
	/**
	 * Position i of surveyAnswers must match adapter position i. For a check-box question 7 whose
	 * answers 10 and 11 are selected and unselected, the entry is the array 7, 10, 1, 11, 0. An
	 * open-ended entry is its id, the first answer's id and the typed response.
	 */
	protected String prepareSurvey(ArrayList<SurveyAnswer>[] surveyAnswers) {
		//string to hold json data of a survey response to be sent to end point
		int numberOfQuestions = surveyAnswers.length;
		JSONArray surveyResponse = new JSONArray();

		for (int totalQuestionsProcessed = 0; totalQuestionsProcessed < numberOfQuestions; totalQuestionsProcessed++){

			JSONArray questionResponse = new JSONArray();

			try {
				Cursor cursor = (Cursor) mQuestionCursorAdapter
						.getItem(totalQuestionsProcessed);
				String questionType = cursor.getString(5);
				String questionId = cursor.getString(1);

				questionResponse.put(questionId);

				ArrayList<SurveyAnswer> aBucket = surveyAnswers[totalQuestionsProcessed];
				// A question that was never tapped has a null bucket and throws here, which sends
				// control to the catch below.
				int numberOfAnswers = aBucket.size();

				if (!questionType.equals(CHECK_BOXES) && !questionType.equals(RADIO_BUTTONS)) {
					// An empty bucket throws IndexOutOfBounds here, and that is also reported as
					// an unanswered question.
					SurveyAnswer anAnswer = aBucket.get(0);
					questionResponse.put(anAnswer.surveyAnswerId); // only one answer
											// possible
					questionResponse.put(anAnswer.response);
				} else {

					for (int j = 0; j < numberOfAnswers; j++) {
						SurveyAnswer anAnswer = aBucket.get(j);

						if (anAnswer.selected) {
							questionResponse.put(anAnswer.surveyAnswerId);
							questionResponse.put(1);
						} else {
							questionResponse.put(anAnswer.surveyAnswerId);
							questionResponse.put(0);
						}
					}
				}
				surveyResponse.put(questionResponse);
				 
				 
			} catch (Exception e) {

				// Any failure while building an entry is shown as the "answer all questions"
				// warning.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						TextUtility.getTextFromResource(this,
								R.string.Survey_answerAllWarning))
						.setCancelable(false)
						.setTitle("Alert")
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {}
								});
				AlertDialog alert = builder.create();
				alert.show();
				// The empty string tells submitSurvey to stop without sending.
				return "";
			}
		}

		return surveyResponse.toString();
	}




	/**
	 * The lines are the key header, the attendee, the link id, the count 1, then the question id
	 * and the answer count, then each answer's id and 0 or 1. For example, answers 10 selected and
	 * 11 not end the body with 2, 10, 1, 11, 0, one per line.
	 */
	protected String preparePoll(int questionPosition,
			ArrayList<SurveyAnswer>[] surveyAnswers) {
		// plain-text poll body: key, attendee, event link, question count, then the question and its answer flags
				
		ArrayList<SurveyAnswer> aBucket = surveyAnswers[questionPosition];
		
		String attendeeId = "";
		// A user who is not logged in leaves the attendee line empty.
		if(User.getUserLoggedIn()){attendeeId = User.getUserAttendeeId();}
		
		String requestBody = "YOUR_POLL_KEY" + "YOUR_POLL_KEY" + "\n" + attendeeId + "\n" + mSurveyTemplateEventLink.surveyTemplateEventLinkId + "\n" + "1" + "\n";
		
		Cursor cursor = (Cursor) mQuestionCursorAdapter.getItem(questionPosition);
		mPollingSurveyQuestion = (new SurveyQuestion()).init(cursor);
		
		String questionId = mPollingSurveyQuestion.surveyQuestionId;
		
		int numberOfAnswers = aBucket.size();
		
		requestBody += questionId + "\n" + numberOfAnswers + "\n" ;
		
		for (int j = 0; j < numberOfAnswers; j++) {
			SurveyAnswer anAnswer = aBucket.get(j);

			if (anAnswer.selected) {
				requestBody += anAnswer.surveyAnswerId + "\n" + 1 + "\n"; 
			} else {
				requestBody += anAnswer.surveyAnswerId + "\n" + 0 + "\n"; 
				
			}
		
		}
		return requestBody;
	}
	
	
	public SurveyQuestionRowCursorAdapter getQuestionCursorAdapter() {
		return mQuestionCursorAdapter;
	}
	
	protected AlertDialog.Builder prepareMultipleChoiceDialog(String dialogTittle, String[] answerChoices, DialogInterface.OnMultiChoiceClickListener onItemClick, DialogInterface.OnClickListener onPositiveButtonClick, DialogInterface.OnClickListener onNegativeButtonClick) {
		AlertDialog.Builder dialogBuilder;
		
		dialogBuilder = new AlertDialog.Builder(this);
		// A null checkedItems array opens the list with every choice unchecked.
		dialogBuilder
				.setTitle(dialogTittle)
				.setMultiChoiceItems(answerChoices, null, onItemClick)
				.setPositiveButton(R.string.alert_dialog_ok, onPositiveButtonClick)
				.setNegativeButton(R.string.alert_dialog_cancel, onNegativeButtonClick);
		return dialogBuilder;
	}
	
	protected AlertDialog.Builder prepareSingleChoiceDialog(String dialogTittle, Cursor cursor, DialogInterface.OnClickListener onItemClick, DialogInterface.OnClickListener onNegativeButtonClick) {
		AlertDialog.Builder dialogBuilder;
		
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder
				.setTitle(dialogTittle)
				.setSingleChoiceItems(cursor, -1, "title", onItemClick)
				.setNegativeButton(R.string.alert_dialog_cancel, onNegativeButtonClick);
		return dialogBuilder;
	}
	
	protected void bindContents() {
		TextView title_tv = (TextView) findViewById(R.id.surveyDetailsHeaderTextView);
		TextUtility.setText(title_tv, mSurveyTemplateEventLink.title);
	}
	
	private View.OnClickListener onSubmit = new View.OnClickListener() {
		public void onClick(View v) {
			// A negative position selects the whole-survey path in submitSurvey.
			submitSurvey(-1);
		}
	};
	public abstract void submitSurvey(int questionPosition);
}
