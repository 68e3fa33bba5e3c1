package com.dralatix.qmactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.maps.MapActivity;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMDetailComponent;

/**
 * Base class upon which other activities will use in order to take care of some shared duties;
 * Overridden by abstract classes in order to have some Abstract Method within Base Activities, but concrete class for subclasses of QMActivity
 * Have the subclasses implment this class and provide additional cases for unique components
 *
 * Features an integer index of a corresponding QMComponent, provided in the Bundle extras
 * This index is used to determine styling and activity arrangement
 *
 */
public abstract class QMMapActivity extends MapActivity {

    /**
     * Uses QMActivity's name, so these logs appear under the same tag as QMActivity.
     */
    private static final String TAG = QMActivity.class.getSimpleName();
    /**
     * Reference to a subclass of QMComponent decided at creation time based on extras provided at launch
     */
    protected QMComponent qComponent = null;
    private int qComponentIndex;

    abstract protected void bindContents();

    abstract protected void styleViews();

    /**
     * Unlike QMActivity, list_item_index is ignored here; component_index always selects a
     * top-level component.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(QMBundleKeys.DETAIL_KEY)) { // For example, from speaker list item navigate to speakerDetailActivity
                qComponent = getDetailComponent(bundle.getString(QMBundleKeys.DETAIL_KEY));
            } else if (bundle.containsKey("component_index")) {
                qComponentIndex = bundle.getInt("component_index");
                qComponent = Globals.components.get(qComponentIndex);
            }
        } else {
            Globals.showDebugMessage(this, "Component not found");
        }

        if (qComponent != null) {
            QMCommon.sendAnalytics(this, Globals.analytics.get(qComponent.type));
        }
    }

    /**
     * Only SEARCH is consumed here and returns true; every other key goes to MapActivity's default
     * handling.
     */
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
     * Unlike QMActivity, this sets neither the background nor the search button; subclasses call
     * setBackground themselves.
     */
    protected void setupActivity() {
        setHome();
        setTitle();
    }

    protected void launchSearchView() {
        QMCommon.launchSearchView(this);
    }

    /**
     * Set Title to what is in the component Object
     */
    protected final void setTitle(String _title) {
        QMCommon.setActivityTitle(this, qComponent, _title);
    }

    protected final void setTitle() {
        setTitle("");
    }

    /**
     * Not final here, so map subclasses may replace the home button behavior.
     */
    protected void setHome() {
        QMCommon.setHome(this);
    }

    /**
     * Will set this activities background from the component's background,
     * either as a drawable resource name or as a color
     */
    protected void setBackground() {
        try {
            QMCommon.setBackground(this, qComponent);

        } catch (Exception e) {
            Log.d(TAG, "Failed to load " + qComponent.background + " from resource");
        }
    }

    /**
     * Will set this activities background to the resource supplied
     *
     * @param resource
     */
    protected void setBackground(int resource) {

        try {

            QMCommon.setBackground(this, resource);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected final QMDetailComponent getDetailComponent(String type) {
        return QMCommon.getDetailComponent(type);
    }

    /**
     * Pass detail key for what application.xml detailActivity is being described
     *
     * @param bundle
     * @param key
     */
    protected void launchDetailsActivity(Bundle bundle, String key) {
        QMDetailComponent detailComponent = getDetailComponent(key);
        if (detailComponent != null) {
            QMCommon.launchDetailsActivity(this, detailComponent, bundle, key);
        }

    }


    public int getComponentIndex() {
        return qComponentIndex;
    }

    /**
     * Required by MapActivity; false reports that no route is shown.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }
}
