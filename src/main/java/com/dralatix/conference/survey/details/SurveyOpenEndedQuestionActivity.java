/*
 * Shows a text box for the free-text answer to one survey question, prefilled with the comment
 * passed in. When OK is tapped, it returns the edited text and the question position to the
 * calling activity as its result. The keyboard is kept visible so typing can start right away.
 */
package com.dralatix.conference.survey.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dralatix.youtube.R;

public class SurveyOpenEndedQuestionActivity extends Activity {

	protected int questionPosition;
	protected EditText commentEditText;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.survey_open_ended_question);
        
        // If the caller gave no position, this falls back to 0, and that value is sent back
        // unchanged so the caller can tell which question the comment belongs to.
        this.questionPosition = this.getIntent().getIntExtra("com.dralatix.surveydetailsview.questionPosition",0);
        this.commentEditText = (EditText) this.findViewById(R.id.commentEditText1);
        this.commentEditText.setText(this.getIntent().getStringExtra("com.dralatix.conference.surveyopenendedquestionview.surveyComment"));
        
        Button okButton = (Button) this.findViewById(R.id.okButton);
        okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keys must match the ones read in onCreate and by the caller. The comment key
				// and the position key use different prefixes.
				Bundle bundle = new Bundle();
				bundle.putString("com.dralatix.conference.surveyopenendedquestionview.surveyComment", SurveyOpenEndedQuestionActivity.this.commentEditText.getText().toString());
				bundle.putInt("com.dralatix.surveydetailsview.questionPosition" , SurveyOpenEndedQuestionActivity.this.questionPosition);
				Intent intent1 = new Intent();
				intent1.putExtras(bundle);
				// Only the OK button sets a result, so leaving any other way gives the caller
				// RESULT_CANCELED and no data.
				SurveyOpenEndedQuestionActivity.this.setResult(RESULT_OK, intent1);
				SurveyOpenEndedQuestionActivity.this.finish();
			}
        });
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
