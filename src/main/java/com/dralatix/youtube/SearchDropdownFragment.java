/*
 * Shows attendees matching the text typed into a search box, in a popup list anchored below the
 * box. Each text change narrows one attendee cursor adapter, built in onCreate, through its
 * filter, then shows a popup or reuses the open one. Picking a row reports the row's id to the
 * host activity, if the host implements OnSearchSelectedListener. Any dismissal sets the popup
 * field to null, so the next matching keystroke builds a fresh popup. The typed term is saved and
 * restored through instance state under SEARCH_PARAM.
 */
package com.dralatix.youtube;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dralatix.conference.attendee.adapter.AttendeeRowCursorAdapter;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Attendee;

public class SearchDropdownFragment extends Fragment implements PopupWindow.OnDismissListener {

	public interface OnSearchSelectedListener {
		/**
		 * The type argument is Attendee.class.toString(), the string "class " followed by the
		 * class's full name.
		 */
		public void onSearchSelected(long id, String type);
	}
	
    private OnSearchSelectedListener	mListener;
	private static final String							SEARCH_PARAM = "search_param";
	private Cursor													mCursor;
	private EditText												mSearchBox;
	private ListPopupWindow									mListPopupWindow;
	private ViewGroup 											mRootView;
	private boolean 												mAutoloadTarget = true;
	private String 													mSearchTerm = "";
	private AttendeeRowCursorAdapter 				mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			mAutoloadTarget = false;
		}

		// Attendee adapter backed by the full attendee list
		ConferenceDBAccessLayer mDbAccess = ConferenceDBAccessLayer.getInstance();
		// The adapter is created once over the whole attendee list; later filtering narrows what
		// it shows.
		mAdapter = new AttendeeRowCursorAdapter(this.getActivity(), mDbAccess.getAttendeesList(), R.layout.attendees_row, true);
		mAdapter.setCurrentlySelectedPosition(-1);

		// On first creation both the popup and the cursor are still null, so this does nothing
		// then.
		reloadFromArguments(getArguments());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
      // If the host does not implement the interface, mListener is null and a selection only
      // closes the popup.
      mListener = (OnSearchSelectedListener) activity;
    } catch (ClassCastException e) {
      mListener = null;
    }
	}
	
	/**
	 * The arguments are not read; the method only closes and drops the popup and stops the
	 * activity managing the cursor.
	 */
	public void reloadFromArguments(Bundle arguments) {

		if (mListPopupWindow != null) {
			mListPopupWindow.dismiss();
			mListPopupWindow.setAdapter(null);
			mListPopupWindow = null;
		}

		if (mCursor != null) {
			getActivity().stopManagingCursor(mCursor);
			mCursor = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = (ViewGroup) inflater.inflate(R.layout.search_dropdown_fragment, null);
		mSearchBox = (EditText) mRootView.findViewById(R.id.dropDownSearchEditText);
		if (!TextUtils.isEmpty(mSearchTerm)) {
			mSearchBox.setText(mSearchTerm);
		}
		mSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Do Nothing
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Do Nothing
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    try {
                    try {
                        // The term is stored before any popup work, so it is still saved if that
                        // work throws.
                        SearchDropdownFragment.this.mSearchTerm = s.toString();
                        // If the whole text is replaced by new text of the same length, the popup
                        // closes instead of refiltering. For example, all 3 chars of "abc" replaced
                        // by "xyz" gives before=3, count=3 and length=3.
                        if (before != s.length() || count != s.length()) {
                            if (s.length() == 0) {
                                mListPopupWindow.setAdapter(null);
                                mListPopupWindow.dismiss();
                            } else {
                                // The filter runs asynchronously, so the popup's rows update once
                                // filtering finishes.
                                mAdapter.getFilter().filter(s);
                                showPopupWindow();
                                // Focus is requested again so that typing keeps going into the box
                                // while the popup is open.
                                mSearchBox.requestFocus();
                            }
                        } else {
                            mListPopupWindow.setAdapter(null);
                            mListPopupWindow.dismiss();
                        }
                    } catch (NumberFormatException e) {

                    }
                } catch (Exception e) {

                    // Any other failure drops the popup reference, so the next change builds a new
                    // popup.
                    if (mListPopupWindow != null) {

                        mListPopupWindow.setAdapter(null);
                        mListPopupWindow = null;
                    }
                }
			}
		});

		RelativeLayout layout = (RelativeLayout) mRootView.findViewById(R.id.relativeLayout);
		layout.requestFocus();

		return mRootView;
	}

	private void showPopupWindow() {

		// If the popup is already open, reattaching the adapter is enough and avoids building a
		// second window.
		if (mListPopupWindow != null && mListPopupWindow.isShowing()) {
			mListPopupWindow.setAdapter(mAdapter);
		} else {
			mListPopupWindow = new ListPopupWindow(getActivity());
			mListPopupWindow.setAdapter(mAdapter);
			// The content width is fixed at 400 pixels.
			mListPopupWindow.setContentWidth(400);
			// Without a search box the popup gets no anchor and is never shown.
			if (mSearchBox != null) {
				mListPopupWindow.setAnchorView(mSearchBox);
				mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Cursor c = (Cursor) mAdapter.getItem(position);
						if (mListener != null) {
							mListener.onSearchSelected(id, Attendee.class.toString());
						}
						// This dismissal triggers onDismiss, which sets the field back to null.
						if (mListPopupWindow != null) mListPopupWindow.dismiss();
					}
				});
				mListPopupWindow.show();
				// The dismiss listener ties the popup's lifetime to mListPopupWindow.
				mListPopupWindow.setOnDismissListener(this);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (savedInstanceState != null) {
			mSearchTerm = savedInstanceState.getString(SEARCH_PARAM);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(SEARCH_PARAM, mSearchTerm);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDismiss() {
		// Nulling the field makes showPopupWindow create a new window on the next search.
		mListPopupWindow = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
