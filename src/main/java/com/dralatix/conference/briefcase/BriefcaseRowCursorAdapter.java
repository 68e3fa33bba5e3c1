/*
 * Binds each briefcase cursor row to a list row. It shows the record's additional1 text in the
 * configured primary colour.
 */
package com.dralatix.conference.briefcase;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.MyBriefcase;
import com.dralatix.youtube.R;

public class BriefcaseRowCursorAdapter extends QMCursorAdapter {

    public BriefcaseRowCursorAdapter(Context context, Cursor c, int rowLayout) {
        super(context, c, rowLayout, true);
    }

    @Override
    protected void bindContents(View v, Context context, Cursor cursor) {
        TextView additional1View = ((TextView) v.findViewById(R.id.listSubtitleRowTitle));
        try {
            // MyBriefcase is built from the cursor's current row. A NullPointerException from the
            // view lookup, the record or the colour constant is caught, so that row keeps whatever
            // text it was inflated with.
            MyBriefcase briefcase = new MyBriefcase().init(cursor);
            additional1View.setText(briefcase.additional1);
            additional1View.setTextColor(Color.parseColor(Globals.PRIMARY_RGB_COLOR));
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void styleContents() {

    }

}
