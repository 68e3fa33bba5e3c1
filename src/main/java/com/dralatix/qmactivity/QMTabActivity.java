package com.dralatix.qmactivity;

import android.app.TabActivity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMDetailComponent;
import com.dralatix.youtube.R;

/**
 * Base class upon which other activities will use in order to take care of some shared duties;
 * Overridden by abstract classes in order to have some Abstract Method within Base Activities, but concrete class for subclasses of QMActivity
 * Have the subclasses implment this class and provide additional cases for unique components
 *
 * Features an integer index of a corresponding QMComponent, provided in the Bundle extras
 * This index is used to determine styling and activity arrangement
 *
 */
public abstract class QMTabActivity extends TabActivity {

    private static final String TAG = QMActivity.class.getSimpleName();

    /**
     * Key for the tab order.
     */
    public static final String TAB_ORDER = "tab_order";
    /**
     * One list view id per tab position, allowing at most five list tabs.
     */
    protected int[] listViewIds = { R.id.listViewTabsList1,
            R.id.listViewTabsList2, R.id.listViewTabsList3,
            R.id.listViewTabsList4, R.id.listViewTabsList5 };

    private TabHost qTabHost;
    private TabWidget qTabWidget;
    /**
     * Remains 0 when there are no extras or the component's tabs cannot be read.
     */
    private int numberOfTabs = 0;
    private int qComponentIndex;

    /**
     * Reference to a subclass of QMComponent decided at creation time based on extras provided at launch
     */
    protected QMComponent qComponent = null;

    abstract protected void setTabs();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey(QMBundleKeys.DETAIL_KEY)) { // For example, from speaker list item navigate to speakerDetailActivity
                qComponent = getDetailComponent(bundle.getString(QMBundleKeys.DETAIL_KEY));

            } else {
                // Any extras without DETAIL_KEY are treated as a component index; getInt returns 0
                // when the key is absent, which selects component 0.
                qComponentIndex = bundle.getInt("component_index");
                qComponent = Globals.components.get(qComponentIndex);
            }
            // Covers a null component or a null tabs list, both counted as no tabs.
            try {
                numberOfTabs = qComponent.tabs.size();
            } catch (Exception e) {
                numberOfTabs = 0;
            }
        } else {
            Globals.showDebugMessage(this, "Component index not set");
        }

        if (qComponent != null) {
            QMCommon.sendAnalytics(this, Globals.analytics.get(qComponent.type));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean val = false;

        // Intercept BACK functionality
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            val = super.onKeyDown(keyCode, event);
            // Intercept SEARCH functionality
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Globals.showDebugMessage(this, "Search clicked");
            launchSearchView();
            val = true;

        } else {
            val = super.onKeyDown(keyCode, event);
        }
        return val;
    }

    /**
     * Must run before buildIndicator and before getTabHost or getTabWidget are used, since both
     * return null until the values are cached here.
     */
    protected void setupActivity() {
        setHome();
        setTitle();
        // super is required because getTabHost is overridden to return qTabHost, which is still
        // null at this point.
        qTabHost = super.getTabHost();
        qTabWidget = qTabHost.getTabWidget();
    }

    protected void launchSearchView() {
        QMCommon.launchSearchView(this);
    }

    protected void launchDetailsActivity(Bundle bundle, String key) {
        QMDetailComponent detailComponent = getDetailComponent(key);
        if (detailComponent != null) {
            QMCommon.launchDetailsActivity(this, detailComponent, bundle, key);
        }
    }

    protected void setBackground() {
        try {
            QMCommon.setBackground(this, qComponent);
        } catch (Exception e) {
            // The failure is both logged and shown as a debug message.
            Log.d(TAG, "Failed to load " + qComponent.background + " from resource");
            Globals.showDebugMessage(this, "Failed to load " + qComponent.background + " from resource");
        }
    }

    protected void setTitle(String _title) {
        QMCommon.setActivityTitle(this, qComponent, _title);
    }

    protected void setHome() {
        QMCommon.setHome(this);
    }

    protected final void setTitle() {
        setTitle("");
    }

    protected final QMDetailComponent getDetailComponent(String type) {
        return QMCommon.getDetailComponent(type);
    }

    /**
     * textRes is the label text itself; a resourceId of 0 means no icon. The indicator is inflated
     * against qTabWidget without being attached, so it gets the widget's layout params.
     */
    protected final View buildIndicator(String textRes, int resourceId) {
        final ViewGroup indicator = (ViewGroup) getLayoutInflater().inflate(
                R.layout.tab_indicator, qTabWidget, false);
        final TextView tabLabel = (TextView) indicator
                .findViewById(R.id.tab_label);
        tabLabel.setText(textRes);
        if (resourceId != 0) {
            final ImageView tabIcon = (ImageView) indicator
                    .findViewById(R.id.tab_icon);

            tabIcon.setAdjustViewBounds(false);

            Resources res = this.getResources();

            tabIcon.setBackgroundDrawable(res.getDrawable(resourceId));

        }
        return indicator;
    }

    public TabWidget getTabWidget() {
        return qTabWidget;
    }

    public TabHost getTabHost() {
        return qTabHost;
    }

    public int getNumberOfTabs() {
        return this.numberOfTabs;
    }

    public int getComponentIndex() {
        return this.qComponentIndex;
    }

}
