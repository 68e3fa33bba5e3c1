/*
 * Lists the briefcase entries of the logged-in attendee. Tapping an entry opens its linked
 * document, and a long-press context menu removes it. bindListViewContents queries the user's
 * briefcase, shows a placeholder background when it is empty, and keeps the
 * BriefcaseRowCursorAdapter in mCursorAdapter. The removal handler reads that same adapter's
 * cursor to find the pressed row, so bindListViewContents must have run before any removal.
 */
package com.dralatix.conference.briefcase;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Document;
import com.dralatix.quickstart.model.MyBriefcase;
import com.dralatix.quickstart.model.User;
import com.dralatix.youtube.R;

public class ParentActivity extends QMListActivity {

    private BriefcaseRowCursorAdapter mCursorAdapter;

    @Override
    protected void bindListViewContents(int rowLayout) {
        super.setRowLayout(rowLayout);

        onListClick = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The list id is the briefcase row id. The briefcase record loaded from it gives
                // documentId, and the Document loaded from that gives the id passed to the
                // DocumentDetails screen.
                MyBriefcase briefcase = new MyBriefcase(id);
                Document doc = new Document(briefcase.documentId);
                Bundle bundle = new Bundle();
                bundle.putLong(QMBundleKeys.RECORD_ID, doc._id.intValue());
                launchDetailsActivity(bundle, "DocumentDetails");

            }
        };

        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(this);
        Cursor cursor = db.getBriefcaseForUser(User.getUserAttendeeId());
        // Handing the cursor to the activity ties its deactivate and requery cycle to the
        // activity's lifecycle.
        startManagingCursor(cursor);

        // An empty result swaps in the no-briefcase background; the adapter is still attached
        // below.
        if (cursor.getCount() == 0) {
            super.setBackground(R.drawable.bg_no_briefcase);
        }

        super.showCursorCount(cursor, "Briefcase");

        mCursorAdapter = new BriefcaseRowCursorAdapter(this, cursor, rowLayout);
        mListView.setAdapter(mCursorAdapter);
        mListView.setOnItemClickListener(onListClick);
        // Registering the list makes a long press on any row open the single "Remove?" menu built
        // in onCreateContextMenu.
        registerForContextMenu(mListView);
    }

    @Override
    protected void bindContents() {
    }

    @Override
    protected void styleViews() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        menu.setHeaderTitle("Edit");
        menu.add("Remove?");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();

            Cursor briefcaseCursor = mCursorAdapter.getCursor();
            // The adapter's cursor is moved to the pressed row so MyBriefcase.init reads that row
            // before remove deletes it; refresh then reloads the list. Any failure is printed and
            // the item is still reported as handled.
            briefcaseCursor.moveToPosition(info.position);
            new MyBriefcase().init(briefcaseCursor).remove();

            super.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
