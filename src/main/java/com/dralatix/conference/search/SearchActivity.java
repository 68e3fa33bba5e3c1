package com.dralatix.conference.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickaction.QuickAction;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

/*
 * Super class of the other search activities so the adapters and such can be changed in only 1 location
 */
public abstract class SearchActivity extends QMActivity {

	/** Cursor adapter currently used to filter the search results */
	protected CursorAdapter mCurrentAdapter;
	/** DB Helper */
	protected ConferenceDBAccessLayer myDbHelper;
	/** EditText containing the filter text */
	protected EditText mSearchEditText;
	/** Buttons that show the scopebar */
	protected Button mSearchScopeButton;
	/** ListView of the search results */
	protected ListView mSearchListView;
	/** Current selection state of the search */
	protected int mCurrentState;
	/** Quick action for the current search activity */
	public QuickAction currentQuickActionBar;

	private boolean justCreated;
	private AdapterView.OnItemClickListener clickListener;


	public SearchActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		setupActivity();
		justCreated = true;
		myDbHelper = ConferenceDBAccessLayer.getInstance(getApplicationContext());

		mSearchEditText = (EditText) findViewById(R.id.searchEditText);
		mSearchScopeButton = (Button) findViewById(R.id.scopeButton);
		mSearchListView = (ListView) findViewById(R.id.searchListView);
		clickListener =  getListItemClickListener();
		mSearchListView.setOnItemClickListener(clickListener);
		mSearchListView.clearFocus();
		mSearchEditText.requestFocus();

		/*
		 * Set the softinput mode to show the keyboard when this view pops up.
		 */
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


		mSearchEditText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (s.length() == 0) {
						mSearchListView.setAdapter(null);
					} else {
						mCurrentAdapter.getFilter().filter(s);
						if(mSearchListView.getAdapter()!=mCurrentAdapter){
							mSearchListView.setAdapter(mCurrentAdapter);

						}

					}
				} catch (NumberFormatException e) {
				}

			}
		});

		mSearchScopeButton = (Button) findViewById(R.id.scopeButton);

		setupActionItems();
		setupAdapters();
	}

	public abstract AdapterView.OnItemClickListener getListItemClickListener();
	
	public abstract void setupActionItems();
	
	public abstract void setupAdapters();

	@Override
	public void onBackPressed() {	
		finishSearchView();	
	}
	
	public void finishSearchView(){
		finish();
		overridePendingTransition(0, 0);	
		
	}

}
