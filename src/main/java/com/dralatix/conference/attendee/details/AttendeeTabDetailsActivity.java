/*
 * Opens attendee details as tabs when a global detail component named AttendeeDetails is
 * configured, and otherwise hands over to the plain details activity. With the component present,
 * it reads the tab count and, for four tabs, loads the four-tab layout before setTabs and
 * setListAdpaters run.
 */
package com.dralatix.conference.attendee.details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMDetailComponent;
import com.dralatix.quickstart.configuration.QMTab;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class AttendeeTabDetailsActivity extends QMTabActivity implements TabHost.OnTabChangeListener {

    protected QMDetailComponent detailComp;
    protected int numberOfTabs = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Hashtable<String,QMDetailComponent> hash = Globals.detailComponents;
        if (hash.containsKey("AttendeeDetails")){
            detailComp = hash.get("AttendeeDetails");
            // The count comes from the tabs of the inherited qComponent; any count other than 4
            // sets no content view here.
            numberOfTabs = qComponent.tabs.size();
            switch(numberOfTabs){
                case 4:
                    setContentView(R.layout.attendee_list_view_four_tabs);
                    break;
            }
        } else{
            // The intent extras are copied so the plain details activity still receives the
            // attendee's record id, and this activity finishes so it does not stay behind in the
            // back stack.
            finish();
            Intent i = new Intent(this, AttendeeDetailsActivity.class);
            Bundle extras = this.getIntent().getExtras();
            i.putExtras(extras);
            startActivity(i);
            Globals.showDebugMessage(this, "No tabs set in application.xml.  Loading default AttendeeDetailsView", Toast.LENGTH_SHORT);
            // Without a detail component there are no tabs to set up
            return;
        }
        setTabs();
        setListAdpaters(numberOfTabs);
    }

    @Override
    protected void setTabs() {
    }

    private void setListAdpaters(int numOfTabs){
        ArrayList<QMTab> tabs = detailComp.tabs;
        ConferenceDBAccessLayer db = ConferenceDBAccessLayer.getInstance(getApplicationContext());
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
