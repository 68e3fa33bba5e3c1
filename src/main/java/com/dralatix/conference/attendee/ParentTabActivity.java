/*
 * Builds one tab for each entry in qComponent.tabs. Each tab hosts an AttendeeTabFragment activity
 * that receives the tab's argument as the "argument" extra. setupActivity stores the TabHost and
 * TabWidget and must run before setTabs, which adds the tabs to mTabHost.
 */
package com.dralatix.conference.attendee;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dralatix.qmactivity.QMTabActivity;
import com.dralatix.quickstart.configuration.QMTab;

public class ParentTabActivity extends QMTabActivity implements TabHost.OnTabChangeListener {

	private TabHost mTabHost;
	private TabWidget mTabWidget;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setTabs() {
		int size = qComponent.tabs.size();
		
	     for(int i=0;i < size; i++) {
	          TabHost.TabSpec aSpec;
	          QMTab aTab = qComponent.tabs.get(i);
	          // Tags follow tab position: "tag0", "tag1" and so on.
	          aSpec = mTabHost.newTabSpec("tag" + i);
	          
	          
	          // getIdentifier returns 0 when no drawable has that name; if buildIndicator throws
	          // NotFoundException, the indicator is built again with 0.
	          int drawable = this.getResources().getIdentifier(aTab.icon, "drawable", this.getPackageName());
	          try{
		          aSpec.setIndicator(buildIndicator(aTab.title,drawable));
	          }catch(Resources.NotFoundException nfe){
		          aSpec.setIndicator(buildIndicator(aTab.title,0));	        	  
	          }
	     	  Intent intent = new Intent(ParentTabActivity.this,AttendeeTabFragment.class);

	     	  Bundle b = new Bundle();
	     	  b.putString("argument", aTab.argument);
	     	  intent.putExtras(b);
	          
	          aSpec.setContent(intent);
	          mTabHost.addTab(aSpec);
	          // The same listener is set again on every pass, and onTabChanged does nothing.
	          mTabHost.setOnTabChangedListener(this);
	     }
	}

	@Override
	public void onTabChanged(String arg0) {
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mTabHost = super.getTabHost();
		mTabWidget = super.getTabWidget();
	}
}
