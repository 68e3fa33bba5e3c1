/*
 * Static helpers shared by the base activity classes of this package: launching detail and search
 * screens, wiring the home and search buttons, styling the title and background, and looking up
 * detail components and analytics events. Every view helper casts its Context to Activity and
 * calls findViewById, so it must run after the activity has set a content view that holds the
 * expected ids. A missing title or layout view only produces a debug message, and missing home or
 * search buttons are skipped.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.search.UniversalSearchActivity;
import com.dralatix.conference.start.ApplicationStart;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMDetailComponent;
import com.dralatix.youtube.R;

public class QMCommon {

    // ************
    // ACTIVITY METHODS
    // ************

    final static void launchDetailsActivity(Context context, QMDetailComponent detailComponent, Bundle bundle, String key) {

        try {
            // The detail activity class comes from the component's className, and the key is added
            // to the caller's bundle so that QMActivity.onCreate can look the detail component up
            // again by that key.
            Intent intent = new Intent(context, Class.forName(detailComponent.className));
            bundle.putString(QMBundleKeys.DETAIL_KEY, key);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Globals.showDebugMessage(context, "Failed to load class: " + detailComponent.className);
        }
    }


    final static void launchSearchView(final Context context) {
        // Does nothing when universal search is disabled, so the search key and the search button
        // have no effect.
        if (Globals.ALLOW_UNIVERSAL_SEARCH) {
            Intent i = new Intent(context, UniversalSearchActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i);
        }

    }

    final static void setActivityTitle(Context context, QMComponent component, String _title) {

        TextView titleView = (TextView)((Activity) context).findViewById(R.id.titleTextView);

        if (titleView == null) {
            Globals.showDebugMessage(context, "NullPointer: Unable to find titleTextView");
        } else {
            // A non-empty explicit title wins, otherwise the component's title is used; with
            // neither, the current text is kept, though the size and color are still applied.
            if (!TextUtils.isEmpty(_title)) {
                titleView.setText(_title);
            } else if (component != null) {
                try {
                    titleView.setText(component.title);
                } catch (NullPointerException e) {
                    if (Globals.isRunningDebugMode(context)) {
                        titleView.setText("NullPointerException e: component title not set properly");
                    } else {
                        titleView.setText("");
                    }
                }
            }
            titleView.setTextSize(QMDefaultStyleSheet.getHeaderTitleSize());
            titleView.setTextColor(QMDefaultStyleSheet.getHeaderTitleColor());
        }
    }



    final static void setHome(final Context context) {
    	Button goHome = (Button) ((Activity) context).findViewById(R.id.leftBarButton);

        if (goHome != null) {
            goHome.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent myIntent = new Intent(context,
                            ApplicationStart.class);

                    // If ApplicationStart is already in the task, CLEAR_TOP finishes every
                    // activity above it, so returning home does not leave those screens on the
                    // back stack.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Bundle bundle = new Bundle();

                    bundle.putBoolean(QMBundleKeys.MAIN_SCREEN_RETURN_HOME_IND,
                            true);
                    myIntent.putExtras(bundle);
                    context.startActivity(myIntent);
                }
            });
        }


    }



    // ************
    // STYLING METHODS
    // ************

    /**
     * Will set the activity background from the component's background:
     * a drawable resource of that name if one exists, otherwise a color
     */

    final static void setBackground(Context context, QMComponent component) throws Exception {

        // getIdentifier returns 0 when no drawable has that name, and the same string is then
        // treated as a color; for example "#336699" matches no drawable and is parsed as a color,
        // while a name that matches a drawable is used as that resource.
        int bgResource = context.getResources().getIdentifier(component.background,"drawable", context.getPackageName());

        if (bgResource == 0) {
            setBackground(context, component.background);
        } else {
            setBackground(context, bgResource);
        }
    }

    /**
     * Will set background to a color to a flat specified color
     *
     * @param color
     * @throws Exception
     */
    final static void setBackground(Context context, String color) throws Exception {
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(R.id.layout);


        if (layout == null) {
            Globals.showDebugMessage(context, "Failed to find R.id.layout.  Must name the view android:id=\"@+id/layout\"");
        } else {
            // White is applied first so the layout still has a defined background when parsing
            // fails.
            layout.setBackgroundColor(Color.WHITE);
            try {
                int _color = Color.parseColor(color);
                layout.setBackgroundColor(_color);

            } catch (IllegalArgumentException e) {
                Globals.showDebugMessage(context, "Failed to parse color " + color);
            }

        }
    }


    final static void setBackground(Context context, int resource) throws Exception {
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(R.id.layout);

        if (layout == null) {
            Globals.showDebugMessage(context, "Failed to find R.id.layout.  Must name the view android:id=\"@+id/layout\"");
        } else {
            // Gives a white base, which setBackgroundResource then replaces with the drawable.
            layout.setBackgroundColor(Color.WHITE);
            layout.setBackgroundResource(resource);
        }

    }


    // ************
    // HELPER METHODS
    // ************

    final static QMDetailComponent getDetailComponent(String type) {
        // Returns null for an unknown type; the launch helpers in the base activities skip the
        // launch in that case.
        return Globals.detailComponents.get(type);
    }



    final static void sendAnalytics(Context context, String event) {
        // A null or empty event name, as when the component type has no analytics entry, only
        // produces a debug message.
        if (TextUtils.isEmpty(event) == false) {
            QuickAnalytics.reportEvent(event, "");
        } else {
            Globals.showDebugMessage(context, "No associated analytics event name found in Application.xml");
        }
    }




    final static void setupSearchButtonAction(final Context context) {
        Button searchButton = (Button) ((Activity) context).findViewById(R.id.searchButton);

        // The search button is optional in layouts; without it, only the search key reaches
        // launchSearchView.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchSearchView(context);
                }
            });
        }
    }

}
