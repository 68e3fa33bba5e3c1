/*
 * Collects the text of one note and hands it back to the screen that started it. onCreate fills
 * the edit box from any note passed in under MY_NOTES_COMMNENT_NOTE. The OK button then either
 * shows a warning for empty text or returns the text under that same key with RESULT_OK and
 * closes.
 */
package com.dralatix.conference.mynotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

public class MyNotesAddingActivity extends Activity {
	
	protected EditText myNotesEditText;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        setContentView(R.layout.my_notes_adding);
        
        myNotesEditText = (EditText) findViewById(R.id.myNotesEditText1);
        
        // With no extra present, as when MyNotesActivity launches this screen, getStringExtra
        // gives null and the box starts empty.
        myNotesEditText.setText(getIntent().getStringExtra(QMBundleKeys.MY_NOTES_COMMNENT_NOTE));
        
        Button okButton = (Button) findViewById(R.id.okButton);
        okButton.setOnClickListener(new Button.OnClickListener() {
    		public void onClick(View v) {
                       
                // Only exactly empty text is refused; text of just spaces is returned as a note.
                if(myNotesEditText.getText().toString().equals("")){
                	// if no note is entered.
                	Toast.makeText(MyNotesAddingActivity.this, TextUtility.getTextFromResource(MyNotesAddingActivity.this, R.string.MyNotes_addNotesMessage), Toast.LENGTH_SHORT).show();
                } 
                else{
                    Bundle bundle = new Bundle();

                    // The key must match the one MyNotesActivity.onActivityResult reads, or the
                    // returned note is ignored.
                    bundle.putString(QMBundleKeys.MY_NOTES_COMMNENT_NOTE,myNotesEditText.getText().toString());
                    
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
              }
        });
    }
}
