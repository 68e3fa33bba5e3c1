/*
 * A survey or poll screen that lets the user answer each listed question and then submits the
 * answers. Tapping a row loads that question's answers into a per-position bucket once. Check-box
 * and radio questions are then answered in a dialog, and open-ended ones in a separate activity
 * whose result writes the text back. Dialog listeners and the result handler update the shared
 * surveyAnswers array and push it into the adapter for redraw. A survey is sent all at once from
 * the footer button, while a poll sends one question from its dialog's Submit button. After the
 * user confirms, SurveyFactory sends the body and reports back through the two callbacks.
 */
package com.dralatix.conference.survey.details;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.survey.SurveyQuestionRowCursorAdapter;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.SurveyAnswer;
import com.dralatix.quickstart.model.SurveyComplete;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class SurveyDetailsActivity extends ParentDetailsActivity implements SurveyFactory.SurveyFactoryCallback {

	// Members' variables
	private SurveyQuestionRowCursorAdapter mSurveyQuestionCursorAdapter;
	/**
	 * Poll mode hides the footer button, blocks questions that already have a completion record
	 * and submits one question at a time.
	 */
	private boolean isPoll;
	/**
	 * Rebuilt on every row tap; dialog listeners read it when clicked, so they always see the most
	 * recent tap.
	 */
	private Bundle questionSelectionBundle;
	protected Cursor surveyAnswerCursor;
	/**
	 * Indexed by list position. A bucket is null until its row is first tapped, then holds one
	 * SurveyAnswer per answer row in cursor order.
	 */
	private ArrayList<SurveyAnswer>[] surveyAnswers;

	// Override key functions
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_details);
		setupActivity();
		
		isPoll = Globals.intToBool(mSurveyTemplate.isPoll);
		// The footer goes in before bindListViewContents sets the adapter, since older ListView
		// versions only accept footers added before setAdapter.
		if(!isPoll){mListView.addFooterView(mSubmitButton);}

		bindContents();
		bindListViewContents(R.layout.list_subtitle_row_flexible_height);
		// Sized only after binding, because the count comes from the adapter's cursor.
		surveyAnswers = new ArrayList[getSurveyQuestionsCount()];
		mSurveyQuestionCursorAdapter = getQuestionCursorAdapter();
	}

	@Override
	protected void bindListViewContents(int layout) {
		super.bindListViewContents(layout);
		mListView.setOnItemClickListener(onListClick);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (intent != null && resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();
			String comment = extras.getString(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT);
			int questionPosition = extras.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);

			ArrayList <SurveyAnswer> aBucket = surveyAnswers[questionPosition];

			if (aBucket == null){
				aBucket = new ArrayList <SurveyAnswer>();
			}
			try {
				// The bucket was filled when the row was tapped; if it has no answers, get throws,
				// the exception is caught and the comment is dropped.
				SurveyAnswer anAnswer = aBucket.get(0);
				anAnswer.response = comment;
				mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;	
				mSurveyQuestionCursorAdapter.notifyDataSetChanged();
				
			} catch (Exception e) {e.printStackTrace(); 
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		DialogInterface.OnMultiChoiceClickListener onMultiItemClick;
		DialogInterface.OnClickListener onItemClick, onPositiveButtonClick, onNegativeButtonClick;
		
		onPositiveButtonClick = new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(id);
				mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
				mSurveyQuestionCursorAdapter.notifyDataSetChanged();
			} 
		};
		
		onNegativeButtonClick = new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) {} 
		};
		
		AlertDialog.Builder answerDialogBuilder;
		if (questionSelectionBundle.getBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE)) {
			onMultiItemClick	= new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
					
					int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
					ArrayList<SurveyAnswer> choicesBucket = surveyAnswers[questionPosition];
					
					try {
						// whichButton indexes the choices array, which was built from this bucket
						// in the same order.
						choicesBucket.get(whichButton).selected = isChecked;	
					} catch (Exception e) {}
				}
			};
				
			answerDialogBuilder = prepareMultipleChoiceDialog("", questionSelectionBundle.getStringArray(QMBundleKeys.SURVEY_ANSWER_CHOICES), onMultiItemClick, onPositiveButtonClick, onNegativeButtonClick);
		} else {
			onItemClick 			= new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
					ArrayList<SurveyAnswer> aBucket = surveyAnswers[questionPosition];

					// Radio behaviour: only the tapped index stays selected, so a later tap clears
					// the earlier choice.
					for (int i = 0; i < aBucket.size(); i++) {
						try {
							if (i == which)	aBucket.get(i).selected	= true;
							else 			aBucket.get(i).selected	= false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;
					mSurveyQuestionCursorAdapter.notifyDataSetChanged();
					
					// In a poll the dialog stays open so the user can press Submit.
					if(!isPoll){dismissDialog(id);}
				}
			};
			answerDialogBuilder = prepareSingleChoiceDialog("Please Choose One", surveyAnswerCursor, onItemClick, onNegativeButtonClick);
		}
			
			// For a check-box poll this replaces the OK button added by
			// prepareMultipleChoiceDialog.
			if (isPoll) 
				answerDialogBuilder.setPositiveButton(R.string.alert_dialog_submit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						int questionPosition = questionSelectionBundle.getInt(QMBundleKeys.SURVEY_QUESTION_POSITION);
						ArrayList<SurveyAnswer> aBucket = surveyAnswers[questionPosition];
						boolean answerChosen = false;	
						
						for (int i = 0; i < aBucket.size(); i++) {
							try {
								if (aBucket.get(i).selected)answerChosen = true;
							} catch (Exception e) {
							}
						}

						// A poll with no selected answer is rejected with a toast and the dialog
						// stays open.
						if(answerChosen){
							mSurveyQuestionCursorAdapter.selectedSurveyAnswers = surveyAnswers;	
							dismissDialog(id);
							runOnUiThread(confirmPollSubmit(questionPosition));
							
						} else {
							runOnUiThread(invalidPollSubmission);
						}
						
					}
					});
		
		AlertDialog dialog = answerDialogBuilder.create();
		return dialog;
	}
	
	private Runnable invalidPollSubmission = new Runnable() { 
		public void run() {
			Toast.makeText(SurveyDetailsActivity.this, TextUtility.getTextFromResource(SurveyDetailsActivity.this, R.string.Survey_pollQuestionMustHaveAnswer), Toast.LENGTH_SHORT).show();
		}
	};
	
	private Runnable confirmPollSubmit(final int questionPosition ) {
		return new Runnable() { 
			public void run() {
				submitSurvey(questionPosition);	
			}
		};
	}
	/**
	 * On later taps the existing bucket is kept, so earlier selections and text survive; the
	 * cursor is still reloaded for the single-choice dialog.
	 */
	protected void getSurveyAnswersForSurveyQuestionId(String surveyQuestionId, int position) {
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
		surveyAnswerCursor = myDbHelper.getSurveyAnswersBySurveyQuestionId(surveyQuestionId);
		startManagingCursor(surveyAnswerCursor);
		surveyAnswerCursor.moveToFirst();

		if (surveyAnswers[position] == null) {
			ArrayList<SurveyAnswer> aBucket = new ArrayList<SurveyAnswer>();
			int size = surveyAnswerCursor.getCount();

			for (int i = 0; i < size; i++) {
				surveyAnswerCursor.moveToPosition(i);
				SurveyAnswer anAnswer = (new SurveyAnswer()).init(surveyAnswerCursor);
				aBucket.add(anAnswer);

			}
			surveyAnswers[position] = aBucket;
		}
	}

	private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
				Cursor cursor = (Cursor) mSurveyQuestionCursorAdapter.getItem(position);
				ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());
				String questionType = cursor.getString(5);
				String surveyQuestionId = cursor.getString(1);
			
			if(isPoll){
				// A completion record for this question and event link means the poll was already
				// answered, so the tap is ignored.
				Cursor surveyComplete  = myDbHelper.getSurveyCompleteDetailsBySurveyQuestionId(surveyQuestionId, mSurveyTemplateEventLink.surveyTemplateEventLinkId);
				
				if(surveyComplete.getCount() > 0){
					surveyComplete.moveToFirst();
					SurveyComplete newPollComplete = new SurveyComplete().init(surveyComplete);
					if(newPollComplete != null){
						Toast.makeText(SurveyDetailsActivity.this, "You have already completed this poll.", Toast.LENGTH_SHORT).show();
						surveyComplete.close();
						return;
					}

				}
				surveyComplete.close();
			}
			
			getSurveyAnswersForSurveyQuestionId(surveyQuestionId, position);
			// The single-choice dialog is built from this cursor, so it must point to the tapped
			// question's answers before showDialog.
			surveyAnswerCursor = myDbHelper.getSurveyAnswersBySurveyQuestionId(surveyQuestionId);
			startManagingCursor(surveyAnswerCursor);

			questionSelectionBundle = new Bundle();
			questionSelectionBundle.putInt(QMBundleKeys.SURVEY_QUESTION_POSITION,position);

			if (questionType.equals(CHECK_BOXES)) {
				ArrayList<SurveyAnswer> aBucket = surveyAnswers[position];
				String[] choices = new String[aBucket.size()];

				// Choice titles follow bucket order, which keeps dialog indexes and bucket indexes
				// aligned.
				for (int i = 0; i < aBucket.size(); i++) {
					SurveyAnswer anAnswer = aBucket.get(i);
					if (anAnswer != null){
						choices[i] = anAnswer.title;
					}
				}
				
				questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE, true);
				questionSelectionBundle.putStringArray(QMBundleKeys.SURVEY_ANSWER_CHOICES, choices);
				showDialog(position);
				
			} else if (questionType.equals(RADIO_BUTTONS)) {
				questionSelectionBundle.putBoolean(QMBundleKeys.SURVEY_ALLOW_MULTIPLE,false);
				showDialog(position);
				
			} else {
				// Open-ended questions are edited in a separate activity. The position travels
				// with the intent so onActivityResult can find the bucket again.
				Intent myIntent = new Intent(SurveyDetailsActivity.this, SurveyOpenEndedQuestionActivity.class);
				myIntent.putExtra(QMBundleKeys.SURVEY_QUESTION_POSITION, position);
				ArrayList<SurveyAnswer> aBucket = surveyAnswers[position];
				if (aBucket != null) {
					try {
						SurveyAnswer anAnswer = aBucket.get(0);
						// The existing answer is prefilled; an empty bucket sends an empty string
						// instead.
						myIntent.putExtra(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT,anAnswer.response);
					} catch (Exception e) { 
                    	myIntent.putExtra(QMBundleKeys.SURVEY_OPEN_QUESTION_COMMENT, "");
					}
				}
				startActivityForResult(myIntent, 0);
			}
		}
	};
	public void failedToSendSurveyResponses() {
		// Callbacks go through runOnUiThread so SurveyFactory may call them from any thread.
		runOnUiThread(new Runnable(){
			public void run() {
				// The progress dialog shown at submission is closed before the error alert
				// appears.
				dialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(SurveyDetailsActivity.this);
				builder.setMessage(TextUtility.getTextFromResource(SurveyDetailsActivity.this, R.string.Survey_unableToSendMessage))
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	/**
	 * SurveyFactory callback: the survey is marked done, so its row in the list is checked and
	 * closed, and the screen thanks the user and closes.
	 */
	public void finishedSendingSurveyResponses() {
		runOnUiThread(new Runnable(){
			public void run() {
				dialog.dismiss();
				// Marking the link completed and saving it records that this survey or poll has
				// been done.
				mSurveyTemplateEventLink.completed = 1;
				try {
					mSurveyTemplateEventLink.commitToDB();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(SurveyDetailsActivity.this, R.string.Survey_thankYouMessage, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	public void submitSurvey(final int questionPosition) {
		final String requestBody;
		
		// -1 comes from the footer button and sends the whole survey; a position comes from a
		// poll's Submit button and sends one question.
		if(questionPosition < 0){
			requestBody = prepareSurvey(surveyAnswers);
		} else {
			requestBody = preparePoll(questionPosition,surveyAnswers);
		}
		
		// An empty body means prepareSurvey found an unanswered question and has already shown the
		// warning.
		if (requestBody.equals("")) {
			// no progress dialog exists yet before the first submission
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(TextUtility.getTextFromResource(this, R.string.Survey_readyToSubmitMessage))
			.setCancelable(false)
			.setTitle("Confirm")
			.setPositiveButton("Submit",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Without a connection only a toast is shown, and the answers stay in memory
					// so the user can try again.
					if (Globals.isOnline(SurveyDetailsActivity.this)) {
						SurveyDetailsActivity.this.dialog = ProgressDialog.show(SurveyDetailsActivity.this, "", "Sending. Please wait...", true);
						
						if (Globals.isOnline(SurveyDetailsActivity.this)) {
							// The activity is both the context and the callback, so the result
							// arrives in finishedSendingSurveyResponses or
							// failedToSendSurveyResponses.
							SurveyFactory factory = SurveyFactory.defaultFactory(
									SurveyDetailsActivity.this, SurveyDetailsActivity.this);
							factory.submitSurvey(
									mSurveyTemplateEventLink.surveyTemplateEventLinkId,
									requestBody);
							
						} else {
							Toast.makeText(
									SurveyDetailsActivity.this,
									TextUtility
											.getTextFromResource(
													SurveyDetailsActivity.this,
													R.string.missing_required_internet_prefix)
											+ " submit. ", Toast.LENGTH_SHORT)
									.show();
							SurveyDetailsActivity.this.dialog.dismiss();
						}
					} else {
						Toast.makeText(
								SurveyDetailsActivity.this,
								TextUtility
										.getTextFromResource(
												SurveyDetailsActivity.this,
												R.string.missing_required_internet_prefix)
										+ " submit. ", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Cancelling sends nothing and keeps all answers.
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
