/*
 * Binds attendee rows through the parent adapter, then turns each row's image view into a message
 * button. Tapping the button opens the in-app message flow when the message center is a configured
 * component or the adapter was built for in-app composing. Otherwise it opens an e-mail composer
 * addressed to the attendee, with two empty strings for the remaining arguments.
 */
package com.dralatix.conference.attendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.dralatix.conference.message.MessageCenterActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Attendee;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.youtube.R;

public class AttendeeRowCursorAdapter2 extends ParentRowCursorAdapter{

    private ImageView mMessageButton;
    private static String TAG = AttendeeRowCursorAdapter2.class.getSimpleName();
    private boolean mUseInAppMessageComposer = false;

    /**
     * Constructor for the cursor adapter.
     * @param context Application context
     * @param c Cursor that contains the attendees.
     * @param layout Layout for each row of the list.
     * @param autoRequery If set, it will refresh the cursor.
     */
    public AttendeeRowCursorAdapter2(Context context, Cursor c, int layout, boolean autoRequery, boolean useInAppMessageComposer, boolean allowItemClick) {
        // useInAppMessageComposer is only consulted when the message center component is absent;
        // autoRequery and allowItemClick go straight to the parent.
        super(context, c, layout, autoRequery, allowItemClick);
        mUseInAppMessageComposer = useInAppMessageComposer;
    }

    @Override
    protected void bindContents(View view, final Context context, Cursor cursor) {
        super.bindContents(view,context,cursor);
        // The attendee is final so each row's click handler keeps that row's values rather than
        // those of a later bind.
        final Attendee attendee = new Attendee().init(cursor);
        // The field is reassigned on every bind, so it only ever refers to the most recently bound
        // row.
        mMessageButton = (ImageView) view.findViewById(R.id.attendeeRowImage);

        mMessageButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if (Globals.componentsContain(MessageCenterActivity.class)){
                    ActivityUtility.createMessageOnClickListener(getContext(), attendee);
                } else {
                    if (mUseInAppMessageComposer){
                        ActivityUtility.createMessageOnClickListener(getContext(), attendee);
                    } else {
                        ActivityUtility.showEmailComposer(context, attendee.email, "", "");
                    }
                }
            }                
        });		 
    }
}
