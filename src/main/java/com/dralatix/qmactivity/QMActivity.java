package com.dralatix.qmactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMDetailComponent;

/**
 * Base class upon which other activities will use in order to take care of some shared duties;
 * Overridden by abstract classes in order to have some Abstract Method within Base Activities, but concrete class for subclasses of QMActivity
 *
 * Features an integer index of a corresponding QMComponent, provided in the Bundle extras
 * This index is used to determine styling and activity arrangement
 *
 */
public abstract class QMActivity extends Activity {

    private final static String TAG = QMActivity.class.getSimpleName();

    /**
     * Reference to a subclass of QMComponent decided at creation time based on extras provided at launch
     */
    protected QMComponent qComponent = null;
    /**
     * Stays 0 when the activity is opened with DETAIL_KEY or without extras.
     */
    private int qComponentIndex;


    /**
     * DETAIL_KEY takes precedence over component_index. With component_index=2 and
     * list_item_index=1, the component is Globals.components.get(2).listItems.get(1). Without
     * list_item_index, it is component 2 itself.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey(QMBundleKeys.DETAIL_KEY)) { // For example, from speaker list item navigate to speakerDetailActivity
                qComponent = getDetailComponent(bundle.getString(QMBundleKeys.DETAIL_KEY));
            } else if (bundle.containsKey("component_index")) {
                qComponentIndex = bundle.getInt("component_index");
                if (bundle.containsKey("list_item_index")) {
                    //Index is a List item; created from the default application.xml/qmtype=list
                    qComponent = Globals.components.get(qComponentIndex).listItems.get(bundle.getInt("list_item_index"));
                } else {
                    //Index is a Component; created from the default application.xml
                    qComponent = Globals.components.get(qComponentIndex);
                }
            }
        } else {
            // With no extras, qComponent stays null, so analytics are skipped and subclasses must
            // cope with a null component.
            Globals.showDebugMessage(this, "Component not found");
        }

        if (qComponent != null) {
            // The analytics event name is looked up by component type; a missing name only
            // produces a debug message.
            QMCommon.sendAnalytics(this, Globals.analytics.get(qComponent.type));
        }
    }

    abstract protected void bindContents();

    abstract protected void styleViews();

    /**
     * Only SEARCH is consumed here and returns true. BACK, including its repeats, and every other
     * key go to the default handling.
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
     * Looks up views by id, so call it after setContentView.
     */
    protected void setupActivity() {
        setHome();
        setTitle();
        setBackground();

        setSearchAction();
    }

    protected void launchSearchView() {
        QMCommon.launchSearchView(this);
    }

    /**
     * Set Title to what is in the component Object
     */
    protected final void setTitle(String _title) {
        // An empty title falls back to the component's title.
        QMCommon.setActivityTitle(this, qComponent, _title);
    }

    protected final void setTitle() {
        setTitle("");
    }

    private final void setHome() {
        QMCommon.setHome(this);
    }


    private final void setSearchAction() {
        QMCommon.setupSearchButtonAction(this);
    }

    /**
     * Will set this activities background from the component's background,
     * either as a drawable resource name or as a color
     */
    protected void setBackground() {
        // Any failure, including a null qComponent, is only logged, so a bad background never
        // stops the activity.
        try {
            QMCommon.setBackground(this, qComponent);

        } catch (Exception e) {
            Log.d(TAG, "Error: " + e.getMessage() + "" + "Failed to load " + "" + "background from resource.");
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


    public final static QMDetailComponent getDetailComponent(String type) {
        return QMCommon.getDetailComponent(type);
    }

    /**
     * This will search the details components which have been determined by the application.xml, looking for matches based on the type supplied
     *
     * @param type
     * @return If true, there is a details component. If false, there is not a details component.
     */
    public final static boolean hasDetailsComponent(String type) {
        // True only when a detail component is registered for this type.
        boolean hasDetails = false;

        QMDetailComponent comp = QMCommon.getDetailComponent(type);
        if (comp != null)
            hasDetails = true;

        return hasDetails;
    }


    /**
     * Pass detail key for what application.xml detailActivity is being described
     *
     * @param bundle
     * @param key
     */
    protected void launchDetailsActivity(Bundle bundle, String key) {
        // An unregistered key launches nothing and reports nothing.
        QMDetailComponent detailComponent = getDetailComponent(key);
        if (detailComponent != null) {
            QMCommon.launchDetailsActivity(this, detailComponent, bundle, key);
        }
    }

    public int getComponentIndex() {
        return qComponentIndex;
    }

}
