package com.dralatix.conference.attendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.ImageDrawableLoader;
import com.dralatix.youtube.R;

/**
 * The cursor adapter used for attendee list views. 
 */
public class AttendeeRowCursorAdapter extends ParentRowCursorAdapter implements Filterable{
    private static final String TAG = AttendeeRowCursorAdapter.class.getSimpleName();
    private int layout;
    protected Context context;
    /**
     * Starts at 0, so the first row is drawn highlighted until setCurrentlySelectedPosition picks
     * another row.
     */
    private int currentlySelectedPosition = 0;
    protected Toast toast;
    protected ImageView mProfileImageView;
    
  
    /**
     * Constructor for the cursor adapter.
     * @param context Application context
     * @param c Cursor that contains the attendees.
     * @param layout Layout for each row of the list.
     * @param listView The listview that is using this adapter
     * @param allowItemClick Whether the rows react to item clicks.
     */
    public AttendeeRowCursorAdapter(Context context, Cursor c, int layout, ListView listView, boolean allowItemClick) {
        this(context, c, layout, allowItemClick);
    }

    /**
     * Constructor for the cursor adapter.
     * @param context Application context
     * @param c Cursor that contains the attendees.
     * @param layout Layout for each row of the list.
     * @param allowItemClick Whether the rows react to item clicks.
     */
    public AttendeeRowCursorAdapter(Context context, Cursor c, int layout, boolean allowItemClick) {
        // Auto-requery is always on for this adapter.
        super(context, c, layout, true, allowItemClick);
        // One toast is built up front so subclasses can show or cancel it when a filter finds no
        // rows.
        this.toast = Toast.makeText(context, "No Results", Toast.LENGTH_SHORT);
        this.toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
    }
            
    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
        super.bindContents(view,context,cursor);

        Attendee attendee = new Attendee().init(cursor);
        mProfileImageView = (ImageView) view.findViewById(R.id.attendeeRowImage);

        // With no photo URL the default image is shown. Rows are reused, so the image is reset on
        // every bind rather than left from an earlier attendee.
        if (TextUtils.isEmpty(attendee.facebookUrl)) {
            mProfileImageView.setImageDrawable(null);
            mProfileImageView.setImageResource(R.drawable.image_attendee_default);
        } else {
            // With a URL the loader puts the image into the view, and is given the default image
            // resource as well.
            ImageDrawableLoader.getInstance(context).displayImage(attendee.facebookUrl,mProfileImageView,R.drawable.image_attendee_default);
        }

        // The background is reset on every bind because row views are reused. Only the row whose
        // cursor position matches the selection gets the highlight.
        view.setBackgroundResource(R.drawable.list_row_selector);
        int position = cursor.getPosition();
        if (position == currentlySelectedPosition) {
            view.setBackgroundResource(R.drawable.bg_list_row_gradient_selected);
        }
    }

    /**
     * Sets a different color when the row at the position in question is selected. It will also cause the listview to
     * update itself so that the new highlights are noticeable.
     * @param position The position of the row that is currently selected.
     */
    public void setCurrentlySelectedPosition(int position) {
        this.currentlySelectedPosition = position;
        // Forces the visible rows to rebind, so the old highlight is cleared and the new one is
        // drawn.
        notifyDataSetChanged();
    }
}
