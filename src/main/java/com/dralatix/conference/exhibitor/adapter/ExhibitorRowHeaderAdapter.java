/*
 * Binds an in-memory exhibitor list that mixes letter header entries with ordinary rows. A header
 * entry shows the first character of its company name in the header color. Other entries reuse
 * ParentRowCursorAdapter's static row binding with SHOW_NAME, so array-based and cursor-based
 * lists render rows the same way.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.adapter.QMHeaderRowArrayAdapter;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.model.Exhibitor;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.ArrayList;

public class ExhibitorRowHeaderAdapter extends QMHeaderRowArrayAdapter{


	public ExhibitorRowHeaderAdapter(Context context,
			int rowResourceId, int letterRowResourceId,
			ArrayList<?> qList,
			boolean showLetterHeader, Class className, ListView lv) {
		super(context, rowResourceId, letterRowResourceId,
				qList, showLetterHeader, className, lv);

	}

	@Override
	protected void bindViews(View view, int position) {
		Exhibitor exhibitor = (Exhibitor)qList.get(position);
		if(exhibitor.isHeader){
			TextView mHeaderTV = (TextView)view.findViewById(R.id.headerTextView);
			// For a header entry whose company is "Acme", the header reads "A".
			TextUtility.setText(mHeaderTV, exhibitor.company.substring(0,1));
			mHeaderTV.setTextColor(QMDefaultStyleSheet.getExhibitorRowHeaderTextColor());

		}else{
			ParentRowCursorAdapter.bindViews(getContext(), 0, view, exhibitor);
		}
		
	}

}
