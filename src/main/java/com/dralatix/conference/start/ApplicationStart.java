/*
 * Home screen: it shows a timed splash, requires login when Globals.REQUIRE_LOGIN is set, launches
 * configured components and runs data updates. A Timer posts dismissSplash to the UI thread after
 * SPLASH_TIME; that runnable either starts login or fades the splash out and starts an update
 * check. Login always goes through LoginActivity with request code 10914, and onActivityResult
 * continues from its result. handleUpdateCheck asks DatabaseUpdateCheck, through a Handler,
 * whether to start DatabaseUpdateService, whose callbacks show progress and the outcome.
 */
package com.dralatix.conference.start;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.common.VideoPlayActivity;
import com.dralatix.conference.SettingsActivity;
import com.dralatix.conference.login.LoginActivity;
import com.dralatix.qmactivity.QMWebActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.database.ConferenceDBAccessObject;
import com.dralatix.quickstart.database.DatabaseUpdateCheck;
import com.dralatix.quickstart.database.DatabaseUpdateService;
import com.dralatix.quickstart.model.User;
import com.dralatix.utility.TextUtility;
import com.dralatix.youtube.R;

import java.util.Timer;
import java.util.TimerTask;

public class ApplicationStart extends ParentActivity implements
        DatabaseUpdateService.DatabaseUpdateServiceCallback {

    private final static String TAG = ApplicationStart.class.getSimpleName();

    /**
     * Marker for the app-wide login in performLogin; any other value passed there is treated as a
     * component index to launch after login.
     */
    private static final int GLOBAL_LOGIN = 987;
    private SQLiteDatabase db;
    /**
     * Created in updateDidBegin and dismissed by the fail and finish callbacks, so those callbacks
     * rely on updateDidBegin having run first.
     */
    private ProgressDialog progressDialog = null;
    private ImageButton logoutButton;
    protected ImageButton infoButton;
    protected ImageButton updateButton;
    private ImageButton splashScreenButton = null;
    /**
     * Kept so that onDestroy can cancel a pending splash dismissal.
     */
    private Timer splashTimer = null;

    private TextView eventDateTextView;
    private TextView eventLocationTextView;
    /**
     * Runs on the UI thread by way of runOnUiThread from the timer. When login is required and no
     * user is logged in, it only opens login, and the splash stays until a successful login result
     * hides it in onActivityResult.
     */
    private Runnable dismissSplash = new Runnable() {
        public void run() {
            if (Globals.REQUIRE_LOGIN && !User.getUserLoggedIn()) {
                performLogin(GLOBAL_LOGIN);
            } else {
                Animation fadeoutAnimation = AnimationUtils.loadAnimation(
                        ApplicationStart.this, R.anim.fade_out);
                fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Run update here
                        if (Globals.REQUIRE_LOGIN && User.getUserLoggedIn()) {
                            handleUpdateCheck();
                        } else if (!Globals.REQUIRE_LOGIN) {
                            handleUpdateCheck();
                        }
                    }
                });
                splashScreenButton.startAnimation(fadeoutAnimation);

                // Hidden straight after startAnimation, so the visibility change does not wait for
                // the fade to end; onAnimationEnd does nothing.
                splashScreenButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance carries ShowSplash=false from onSaveInstanceState, so after
        // recreation the splash is skipped and login is requested instead; performLogin does
        // nothing when login isn't required or a user is logged in.
        if (savedInstanceState != null) {
            boolean showSplash = savedInstanceState.getBoolean("ShowSplash",
                    true);
            if (showSplash) {
                showSplash();
            } else {
                performLogin(GLOBAL_LOGIN);
            }
        } else
            showSplash();

        logoutButton = (ImageButton) findViewById(R.id.mainLogoutButton);
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ApplicationStart.this)
                        .setTitle("Logout")
                        .setMessage(
                                "Are you sure you you want to logout? (Note: You need an internet connection to login again)")
                        .setPositiveButton("Logout",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The logged-in flag is cleared first, so the GLOBAL_LOGIN
                                        // check in performLogin finds no user and opens
                                        // LoginActivity when REQUIRE_LOGIN is set.
                                        User.setUserLoggedIn(false);
                                        performLogin(GLOBAL_LOGIN);
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
            }
        });

        infoButton = (ImageButton) findViewById(R.id.mainInfoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplicationStart.this.showInfo();
            }
        });

        updateButton = (ImageButton) findViewById(R.id.mainRefreshButton);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays disabled until the check finishes; handleUpdateCheck re-enables it in the
                // Handler, or at once when offline.
                updateButton.setEnabled(false);
                ApplicationStart.this.handleUpdateCheck();
            }
        });

        eventDateTextView = (TextView) findViewById(R.id.event_date_text_view);
        TextUtility.setText(eventDateTextView, Globals.EVENT_DATE);
        eventDateTextView.setTextColor(QMDefaultStyleSheet.getMainEventDateColor());

        eventLocationTextView = (TextView) findViewById(R.id.event_location_text_view);
        TextUtility.setText(eventLocationTextView, Globals.EVENT_LOCATION);
        eventLocationTextView.setTextColor(QMDefaultStyleSheet.getMainEventLocationColor());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Any saved state marks the splash as already shown; onCreate reads this back.
        outState.putBoolean("ShowSplash", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        try {
            // Only a successful result for the login request code is handled; any other result
            // leaves the screen as it is.
            if (requestCode == 10914 && resultCode == RESULT_OK) {
                if (splashScreenButton != null) {
                    splashScreenButton.setVisibility(View.GONE);
                }

                if (isFirstApplicationStart()) {
                    // An empty INTRO_VIDEO_URL means no intro video is played.
                    if (!Globals.INTRO_VIDEO_URL.equals("")) {
                        playIntroVideo();
                    }
                }
                else
                {
                    // These keys match the extras that performLogin and showSettings put into the
                    // login intent: one names the component to launch, the other asks for
                    // settings.
                    Bundle bundle = data != null ? data.getExtras() : null;
                    if(bundle != null && bundle.containsKey("com.dralatix.applicationstart.componentIndex")){
                        int componentIndex = bundle.getInt("com.dralatix.applicationstart.componentIndex");
                        launchComponent( componentIndex );
                    }
                    if(bundle != null && bundle.containsKey("com.dralatix.applicationstart.launchSetting")){
                        showSettings();
                    }
                }

                // The update check runs after every successful login result, whichever branch ran
                // above.
                handleUpdateCheck();
            }
        } catch (NullPointerException npe) {
            Log.w(TAG, "onActivityResult failed", npe);
        }
    }

    private void launchComponent(int componentIndex) {
        // componentIndex must be a valid position in Globals.components; get throws otherwise, and
        // this method does not catch that.
        QMComponent comp = Globals.components.get(componentIndex);
        try {
            // The component's activity class is found by name at runtime and receives its index
            // under component_index; an unknown class only produces a debug message.
            Intent intent = new Intent(ApplicationStart.this,
                    Class.forName(comp.className));
            Bundle bundle = new Bundle();
            bundle.putInt("component_index", componentIndex);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (ClassNotFoundException ce) {
            Globals.showDebugMessage(this, "Class not found exception: "
                    + comp.className);
        }
    }

    private void showSplash() {
        splashScreenButton = (ImageButton) findViewById(R.id.splashscreenButton);
        splashScreenButton.setVisibility(View.VISIBLE);

        splashTimer = new Timer();
        // The TimerTask runs on the timer's own thread, so the splash work is posted back to the
        // UI thread.
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(dismissSplash);
            }
        }, Globals.SPLASH_TIME);
    }

    private void showInfo() {
        Intent myIntent = new Intent(this, QMWebActivity.class);

        // A bundled asset page; url, load_from_web and enableZooming are the extras QMWebActivity
        // is given.
        String url = "file:///android_asset/info.html";

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("load_from_web", true);
        bundle.putBoolean("enableZooming", false);
        myIntent.putExtras(bundle);

        startActivity(myIntent);

        QuickAnalytics.reportEvent("InfoView", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ALLOW_SETTING_IN_MENU selects the menu resource that includes the settings item.
        getMenuInflater().inflate(Globals.ALLOW_SETTING_IN_MENU ? R.menu.main_menu_with_setting : R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_about:
                showInfo();
                return true;
            case R.id.main_update:
                handleUpdateCheck();
                return true;
            case R.id.main_settings:
                showSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSettings() {
        // Settings open directly only for a logged-in user. Otherwise login runs first with
        // launchSetting set, and onActivityResult opens settings after a successful login.
        if (User.getUserLoggedIn()) {
            Intent setting = new Intent(ApplicationStart.this, SettingsActivity.class);
            startActivity(setting);
        } else {
            Intent loginIntent = new Intent(ApplicationStart.this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.dralatix.applicationstart.launchSetting", true);
            loginIntent.putExtras(bundle);
            startActivityForResult(loginIntent, 10914);
        }
    }

    private void handleUpdateCheck() {
        // When offline, no check runs: a toast explains why and the update button is re-enabled at
        // once.
        if (Globals.isOnline(this)) {
            // The Handler is created on the UI thread and receives a code in msg.what from
            // DatabaseUpdateCheck. 0 starts the update service with this activity as its callback,
            // 1 does nothing, and 2 or any other value shows the connection dialog. Every case
            // then re-enables the update button.
            Handler databaseUpdateHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            DatabaseUpdateService.defaultService(ApplicationStart.this, ApplicationStart.this).start();
                            break;
                        case 1:
                            break;
                        case 2:
                            new AlertDialog.Builder(ApplicationStart.this)
                                    .setTitle("Connection")
                                    .setMessage(
                                            "Access to the data could not be established. Please try again later.")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            }).show();
                            break;
                        default:
                            new AlertDialog.Builder(ApplicationStart.this)
                                    .setTitle("Connection")
                                    .setMessage(
                                            "Access to the data could not be established. Please try again later.")
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            }).show();
                            break;
                    }
                    updateButton.setEnabled(true);
                }

            };
            // Need to get the most recent update time from the SQLite database
            String lastUpdateTimestamp = String
                    .valueOf(ConferenceDBAccessObject.getLastServerUpdate());
            // The last server update time is passed as its string form, with null as the second
            // element.
            new DatabaseUpdateCheck(this, databaseUpdateHandler)
                    .execute(new String[]{lastUpdateTimestamp, null});
        } else {
            Toast t = Toast
                    .makeText(
                            this,
                            "WiFi or Cellular Network connection is required to perform a data update",
                            Toast.LENGTH_LONG);
            t.show();
            updateButton.setEnabled(true);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart requests login again; performLogin does nothing when login isn't required
        // or a user is logged in.
        performLogin(GLOBAL_LOGIN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // On its first press (repeat count 0), Back sends the task to the background instead of
        // finishing this screen; held-key repeats are not handled. Search opens the search view.
        // All other keys return false without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            moveTaskToBack(true);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Globals.showDebugMessage(this, "Search clicked");
            launchSearchView();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the Timer drops a splash dismissal that has not yet run, so it cannot fire
        // after destruction.
        if (splashTimer != null) {
            splashTimer.cancel();
        }

        QuickAnalytics.stopSession("");
    }

    @Override
    protected void bindContents() {

    }

    @Override
    protected void styleViews() {

    }

    /**
     * Login helper methods are necessary to do login checks here
     */
    private void performLogin(int componentIndex) {
        // With GLOBAL_LOGIN, LoginActivity opens without animation only when login is required and
        // no user is logged in. Any other value is a component index: login always opens and
        // carries the index, which onActivityResult uses to launch the component.
        if (componentIndex == GLOBAL_LOGIN) {
            if (!User.getUserLoggedIn() && Globals.REQUIRE_LOGIN) {

                Intent loginIntent = new Intent(ApplicationStart.this,
                        LoginActivity.class);
                loginIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(loginIntent, 10914);
            }
        } else {
            Intent loginIntent = new Intent(ApplicationStart.this,
                    LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("com.dralatix.applicationstart.componentIndex", componentIndex);
            loginIntent.putExtras(bundle);
            startActivityForResult(loginIntent, 10914);
        }
    }

    /**
     * Launches the video intent.
     */
    private void playIntroVideo() {
        Intent myIntent = new Intent(this, VideoPlayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(QMBundleKeys.VIDEOS_URI, Globals.INTRO_VIDEO_URL);
        myIntent.putExtras(bundle);

        startActivity(myIntent);
    }

    @Override
    protected View.OnClickListener buttonResponder() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // Each component button carries its position in Globals.components as its tag.
                    // A missing tag makes the unboxing throw a NullPointerException, which is
                    // shown as a debug message.
                    int position = ((Integer) v.getTag()).intValue();

                    QMComponent comp = Globals.components.get(position);
                    boolean launchComponent = false;

                    // A component that requires login launches only for a logged-in user;
                    // otherwise login runs with this position so that the component opens
                    // afterwards.
                    if (comp.requireLogin) {
                        if (User.getUserLoggedIn()) {
                            launchComponent = true;
                        }
                    } else {

                        launchComponent = true;
                    }
                    if (launchComponent) {
                        launchComponent(position);
                    } else {
                        performLogin(position);
                    }
                } catch (NullPointerException npe) {
                    Globals.showDebugMessage(ApplicationStart.this, npe
                            .getMessage());
                    Log.d("ApplicationStart", npe.getMessage());
                } catch (Exception e) {
                    Globals.showDebugMessage(ApplicationStart.this, e
                            .getMessage());
                    Log.d("ApplicationStart", e.getMessage());
                }
            }
        };
    }

    @Override
    public void updateDidBegin() {
        // An indeterminate progress dialog with no title, stored in progressDialog so that the
        // fail and finish callbacks can dismiss it.
        progressDialog = ProgressDialog.show(ApplicationStart.this, null,
                "Updating data...", true);
    }

    @Override
    public void updateDidFail(String why) {
        progressDialog.dismiss();
        // The why text is not shown; each outcome shows a fixed string resource as a short toast.
        String message = getResources().getString(R.string.dbUpdateFailMessage);
        Toast t = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        t.show();
    }

    @Override
    public void updateDidFinish() {
        progressDialog.dismiss();
        String message = getResources().getString(
                R.string.dbUpdateSuccessMessage);
        Toast t = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        t.show();
    }

}
