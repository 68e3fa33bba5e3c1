/*
 * Runs the app as an interactive session under Robolectric. A single JUnit test starts the
 * launcher activity, then reads commands from standard input, acts on the screen and prints it as
 * text. The host keeps its own stack of activities: it starts each activity the app asks for,
 * pauses the one below, closes finished ones and hands results back to the one that asked. settle
 * lets real time and the main looper run so that background work and these changes happen between
 * commands. Views are found by resource id name, text or content description in the window that
 * takes input; print numbers clickable views that have none of these so "tap #n" can reach them.
 */
package com.dralatix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for the README's start command: runs the launcher activity under Robolectric,
 * does a phone's part (starting the activities the app starts, handing results back, running
 * the main looper and the app's threads) and takes commands on standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

	public static void main(String[] args) {
		// Runs the class through JUnit so the Robolectric runner sets up the Android environment;
		// exits 0 if the session ends without a test failure, else 1.
		System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
	}

	/** An activity of the task, with what it was started for. */
	private static class Entry {
		/**
		 * Builds the activity and drives its lifecycle; activity is the instance it created.
		 */
		ActivityController<? extends Activity> controller;
		Activity activity;
		/**
		 * The entry that started this one for a result, or null when no result is owed.
		 */
		Entry requester;
		/**
		 * -1 means no result is expected; follow hands a result back only when the code is 0 or
		 * more.
		 */
		int requestCode = -1;
	}

	/**
	 * The task's activities, bottom first; top() is the last entry, and the command loop stops
	 * once the list is empty.
	 */
	private final List<Entry> stack = new ArrayList<Entry>();
	/** The printed views that have no id or text, so that "tap #n" can name them. */
	private final List<View> unnamed = new ArrayList<View>();
	/**
	 * How many toasts print has reported, so each new toast is printed once.
	 */
	private int toastsShown = 0;
	/** A request for a result that an app outside this one would answer, and who made it. */
	private Intent outsideRequest;
	private Entry outsideRequester;
	private int outsideRequestCode;

	@Test
	public void run() throws Exception {
		// Restricts the query to the app's own package, and the first launcher activity found is
		// started with no requester.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
		start(main, null, -1);
		// Lets the launcher run for about 300 ms so a splash screen or early work can settle
		// before the first print.
		settle(300);
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Ends when the app has closed, input runs out, or quit is read; blank lines and lines
		// starting with # are skipped without an echo.
		while (!stack.isEmpty() && (line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.equals("quit")) {
				break;
			}
			try {
				// Only commands that may change the screen return true; those are followed by a
				// settle and a fresh print.
				if (command(line)) {
					settle(300);
					print();
				}
			} catch (Throwable t) {
				// A failing command is reported with its stack trace and the session goes on.
				System.out.println("! " + t);
				t.printStackTrace(System.out);
			}
		}
	}

	private boolean command(String line) throws Exception {
		// Splits off the command word only, so an argument keeps its inner spaces for tap, button
		// and type.
		String[] words = line.split("\\s+", 2);
		String arg = words.length > 1 ? words[1] : "";
		switch (words[0]) {
		case "help":
			System.out.println("screen | tap <id|text|#n> | longtap <id|text> | type <id> <text> | row <n> | longrow <n>"
					+ " | menu <title> | tab <n> | button <text> | back | key <name> | pick <image file> | wait <ms>"
					+ " | shot <file.png> | quit");
			return false;
		case "screen":
			return true;
		case "tap":
			find(arg).performClick();
			return true;
		case "longtap":
			find(arg).performLongClick();
			return true;
		case "type": {
			String[] parts = arg.split("\\s+", 2);
			((TextView) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
			return true;
		}
		case "row":
		case "longrow": {
			// Rows belong to the first shown list in the window that takes input.
			ListView list = firstList(root());
			int n = Integer.parseInt(arg);
			// Child views count from the first visible position, so a row not laid out gives null
			// and the click goes on without a view.
			View row = list.getChildAt(n - list.getFirstVisiblePosition());
			if (words[0].equals("row")) {
				list.performItemClick(row, n, list.getItemIdAtPosition(n));
			} else if (list.getOnItemLongClickListener() != null) {
				list.getOnItemLongClickListener().onItemLongClick(list, row, n, list.getItemIdAtPosition(n));
			} else {
				list.showContextMenuForChild(row);
			}
			return true;
		}
		case "menu":
			menu(arg);
			return true;
		case "tab": {
			// Views in this activity's TabHost switch tabs in place; only a TabActivity has tabs
			// that run as activities.
			if (!(top().activity instanceof TabActivity)) {
				// The tabs hold views: settle shows the current one's.
				((TabHost) top().activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tag" + arg);
				return true;
			}
			// A tab's content runs as an activity of its own, over the tab screen.
			TabHost.TabSpec spec = shadowOf(((TabActivity) top().activity).getTabHost()).getSpecByTag("tag" + arg);
			// Started with no requester, so the tab content is pushed on the stack like any screen
			// and back closes it.
			start(shadowOf(spec).getContentAsIntent(), null, -1);
			return true;
		}
		case "button":
			find(arg).performClick();
			return true;
		case "back":
		case "key": {
			// A key by its name without KEYCODE_, such as search.
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + (words[0].equals("back") ? "back" : arg).toUpperCase());
			Activity top = top().activity;
			// A down and an up event, as one press of a key.
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			return true;
		}
		case "pick":
			pick(new File(arg).getAbsoluteFile());
			return true;
		case "wait":
			settle(Long.parseLong(arg));
			return true;
		case "shot":
			shot(arg);
			// A screenshot changes nothing on screen, so no print follows.
			return false;
		default:
			System.out.println("? unknown command; try help");
			return false;
		}
	}

	/** Lets the app's threads and the main looper run for about ms milliseconds. */
	private void settle(long ms) throws Exception {
		// Steps in 50 ms slices: the sleep lets background threads run, idleFor moves the looper
		// clock by the same amount, and follow handles what they started or finished. For ms = 300
		// the loop runs 7 times, about 350 ms.
		for (long waited = 0; waited <= ms; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			follow();
		}
		// A TabActivity's tabs run as activities, so only other activities have tab views to show.
		if (!stack.isEmpty() && !(top().activity instanceof TabActivity)) {
			showTabs(top().activity.getWindow().getDecorView());
			// Runs the layout pass that showTabs asked for, without moving the clock.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the activities the app asked for, and closes the finished ones. */
	private void follow() {
		Intent next;
		// Handles every intent started since the last call, in the order they were started.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null
					: shadowOf(top().activity).peekNextStartedActivityForResult();
			Entry requester = null;
			int requestCode = -1;
			// If the top activity's next request for a result is this intent, it is taken off so a
			// later intent is not matched with it, and the top becomes the requester.
			if (forResult != null && forResult.intent.filterEquals(next)) {
				shadowOf(top().activity).getNextStartedActivityForResult();
				requester = top();
				requestCode = forResult.requestCode;
			}
			// An intent with no component or aimed at another package is printed, not run; if it
			// wants a result it is kept for pick.
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				System.out.println("(the device would open " + describe(next, "  ") + ")");
				if (requester != null) {
					outsideRequest = next;
					outsideRequester = requester;
					outsideRequestCode = requestCode;
				}
				continue;
			}
			// With CLEAR_TOP, if that class is already on the stack, everything above it is
			// finished and closed, and the new intent goes to that instance.
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = 0; i < stack.size(); i++) {
					if (stack.get(i).activity.getClass().getName().equals(next.getComponent().getClassName())) {
						while (stack.size() > i + 1) {
							top().activity.finish();
							close(top());
						}
						stack.get(i).controller.newIntent(next).restart().resume();
						// Returns at once, so intents still pending are handled by the next settle
						// step.
						return;
					}
				}
			}
			if (!stack.isEmpty()) {
				top().controller.pause().stop();
			}
			start(next, requester, requestCode);
		}
		// Closes finished activities from the top; the one below restarts, gets its result if it
		// asked, and only then resumes.
		while (!stack.isEmpty() && top().activity.isFinishing()) {
			Entry finished = top();
			close(finished);
			if (!stack.isEmpty()) {
				Entry below = top();
				below.controller.restart();
				if (finished.requester == below && finished.requestCode >= 0) {
					ShadowActivity shadow = shadowOf(finished.activity);
					// Delivers the finished activity's result code and intent with the code it was
					// started with.
					shadowOf(below.activity).callOnActivityResult(finished.requestCode, shadow.getResultCode(), shadow.getResultIntent());
				}
				below.controller.resume();
			}
		}
	}

	/**
	 * Shows the current tab's content view and hides the other tabs', as a device's TabHost does for tabs that hold views;
	 * the tab indicators, which the host puts after the TabHost's layout, go into its TabWidget with the current one selected.
	 */
	private void showTabs(View view) {
		if (view instanceof TabHost) {
			TabHost host = (TabHost) view;
			TabWidget tabs = (TabWidget) host.findViewById(android.R.id.tabs);
			// Everything after the TabHost's first child is a tab indicator, moved into the
			// TabWidget with equal weight.
			while (host.getChildCount() > 1) {
				View indicator = host.getChildAt(1);
				host.removeView(indicator);
				indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				tabs.addView(indicator);
			}
			tabs.setCurrentTab(host.getCurrentTab());
			// Finds the current tab's content by the view id its spec names.
			View current = host.findViewById(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentViewId());
			// Visibility changes only when the current content view is found.
			for (int i = 0; current != null && i < host.getTabContentView().getChildCount(); i++) {
				View content = host.getTabContentView().getChildAt(i);
				content.setVisibility(content == current ? View.VISIBLE : View.GONE);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				showTabs(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** An intent's action, component, data, type and extras, an intent among them described too. */
	private static String describe(Intent intent, String indent) {
		// A null action is printed as the word null.
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getComponent() != null) {
			text.append(' ').append(intent.getComponent().flattenToShortString());
		}
		if (intent.getDataString() != null) {
			text.append(' ').append(intent.getDataString());
		}
		if (intent.getType() != null) {
			text.append(" type ").append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		for (String key : extras == null ? Set.<String>of() : extras.keySet()) {
			Object value = extras.get(key);
			// A nested intent is described on further lines, indented two more spaces; an array is
			// printed with its elements.
			text.append('\n').append(indent).append(key).append(": ").append(value instanceof Intent ? describe((Intent) value, indent + "  ")
					: value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
		}
		return text.toString();
	}

	/**
	 * Answers the request that waits for a picture as the phone's gallery does, with the file's
	 * URI, or as its camera does, with the picture in the "data" extra.
	 */
	private void pick(File image) throws Exception {
		// Needs a kept request whose requester is still on the stack.
		if (outsideRequest == null || !stack.contains(outsideRequester)) {
			throw new IllegalStateException("no screen is waiting for a picture");
		}
		byte[] bytes = Files.readAllBytes(image.toPath());
		// For a camera capture the decoded bitmap goes in the "data" extra; any other request gets
		// the file's URI as data.
		Intent result = MediaStore.ACTION_IMAGE_CAPTURE.equals(outsideRequest.getAction())
				? new Intent().putExtra("data", BitmapFactory.decodeByteArray(bytes, 0, bytes.length))
				: new Intent().setData(Uri.fromFile(image));
		// Cleared before delivery, so one picture answers one request.
		outsideRequest = null;
		// Always answers with RESULT_OK.
		shadowOf(outsideRequester.activity).callOnActivityResult(outsideRequestCode, Activity.RESULT_OK, result);
	}

	private void start(Intent intent, Entry requester, int requestCode) {
		Entry entry = new Entry();
		entry.requester = requester;
		entry.requestCode = requestCode;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			entry.controller = Robolectric.buildActivity(type, intent);
			entry.activity = entry.controller.get();
			// Pushed before setup, so the entry is on the stack even if create, start or resume
			// throws.
			stack.add(entry);
			entry.controller.setup();
		} catch (ClassNotFoundException e) {
			// An unknown class is reported and nothing is pushed.
			System.out.println("! no activity " + intent.getComponent().getClassName());
		}
	}

	private void close(Entry entry) {
		stack.remove(entry);
		// Runs the remaining lifecycle to destroy after the entry leaves the stack.
		entry.controller.pause().stop().destroy();
	}

	private Entry top() {
		// Throws when the stack is empty, so callers check it first.
		return stack.get(stack.size() - 1);
	}

	/** The window that takes input: an open dialog or popup, else the top activity. */
	private View root() {
		// A showing dialog comes first, then a showing popup; only without either does input go to
		// the top activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			return popup.getContentView();
		}
		return top().activity.getWindow().getDecorView();
	}

	private View find(String key) {
		// "#n" indexes the views numbered by the last print; any other key is searched depth first
		// from the input window, and the first match wins.
		View found = key.startsWith("#") ? unnamed.get(Integer.parseInt(key.substring(1))) : find(root(), key);
		if (found == null) {
			throw new IllegalArgumentException("no view " + key);
		}
		return found;
	}

	private View find(View view, String key) {
		// A view that is not shown is skipped with all its children, so only views on screen can
		// be found.
		if (!view.isShown()) {
			return null;
		}
		if (key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))
				|| key.equals(String.valueOf(view.getContentDescription()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ListView firstList(View view) {
		// Returns the first shown ListView, depth first; an AdapterView of another kind is not
		// returned.
		if (view instanceof ListView && view.isShown()) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Chooses an item by title: of a list dialog (a context menu) if one is open, else of the options menu. */
	private void menu(String title) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog with a list is searched; with no match there the search goes
		// on to the options menu.
		if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
			ListView list = ((AlertDialog) dialog).getListView();
			for (int i = 0; i < list.getCount(); i++) {
				if (title.equals(String.valueOf(list.getItemAtPosition(i)))) {
					list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
					return;
				}
			}
		}
		// The options menu is rebuilt each time, then searched by title.
		Menu menu = optionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) {
				// The choice goes straight to the activity's handler.
				top().activity.onOptionsItemSelected(item);
				return;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	/** Draws the top activity, with an open dialog or popup over its middle. */
	/** The top activity's options menu, as the activity fills it. */
	private Menu optionsMenu() {
		// Asks the activity to fill a fresh menu; onPrepareOptionsMenu runs only when
		// onCreateOptionsMenu returns true.
		Menu menu = new RoboMenu(top().activity);
		if (top().activity.onCreateOptionsMenu(menu)) {
			top().activity.onPrepareOptionsMenu(menu);
		}
		return menu;
	}

	/**
	 * Draws the top activity, then any open dialog or popup centred over it, and writes a PNG at
	 * full quality to the given path.
	 */
	private void shot(String file) throws Exception {
		View screen = top().activity.getWindow().getDecorView();
		// At least one pixel each way, since a bitmap cannot have zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		View over = root();
		if (over != screen) {
			// Moves the origin so the overlay's middle meets the screen's middle.
			canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
			over.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file);
	}

	private void print() {
		if (stack.isEmpty()) {
			System.out.println("(the app has closed)");
			return;
		}
		// Numbering of unnamed views starts again at 0 for this screen.
		unnamed.clear();
		System.out.println("== " + top().activity.getClass().getName()
				+ (top().activity.isTaskRoot() && top().activity.isFinishing() ? " (finishing)" : ""));
		print(top().activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("-- popup");
			print(popup.getContentView(), "  ");
		}
		if (top().activity instanceof TabActivity) {
			// Lists the tabs from tag0 on until a tag has no spec.
			for (int i = 0; shadowOf(((TabActivity) top().activity).getTabHost()).getSpecByTag("tag" + i) != null; i++) {
				TabHost.TabSpec spec = shadowOf(((TabActivity) top().activity).getTabHost()).getSpecByTag("tag" + i);
				System.out.println("-- tab " + i + ": " + texts(shadowOf(spec).getIndicatorAsView()).trim());
			}
		}
		Menu menu = optionsMenu();
		if (menu.size() > 0) {
			StringBuilder titles = new StringBuilder("-- menu:");
			for (int i = 0; i < menu.size(); i++) {
				titles.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
			}
			System.out.println(titles);
		}
		int shown = ShadowToast.shownToastCount();
		// Reports a toast only when the count has grown since the last print, and then just the
		// latest toast's text.
		if (shown > toastsShown) {
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
			toastsShown = shown;
		}
	}

	private void print(View view, String indent) {
		// Views that are not shown are left out with their children.
		if (!view.isShown()) {
			return;
		}
		String id = idName(view);
		StringBuilder line = new StringBuilder();
		if (id != null) {
			line.append(id).append(' ');
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append('"').append(((TextView) view).getText()).append("\" ");
		}
		// A hint is printed only while the field is empty.
		if (view instanceof EditText && ((EditText) view).getHint() != null && ((TextView) view).getText().length() == 0) {
			line.append("hint \"").append(((EditText) view).getHint()).append("\" ");
		}
		if (view instanceof WebView && ((WebView) view).getUrl() != null) {
			line.append("showing ").append(((WebView) view).getUrl()).append(' ');
		}
		if (view instanceof CompoundButton) {
			line.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
		}
		if ((view instanceof ImageView || view instanceof Button) && view.getContentDescription() != null) {
			line.append("(").append(view.getContentDescription()).append(") ");
		}
		// A clickable view with nothing else to print gets the next number, and its index in
		// unnamed matches that number.
		if (line.length() == 0 && view.isClickable()) {
			line.append('#').append(unnamed.size()).append(' ');
			unnamed.add(view);
		}
		// Views with nothing to print are left out, but their children are still printed; an
		// AdapterView is always printed, even without a line.
		if (line.length() > 0 || view instanceof AdapterView) {
			System.out.println(indent + line + view.getClass().getSimpleName() + (view.isEnabled() ? "" : " disabled"));
		}
		if (view instanceof AdapterView) {
			ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
			// A ListView's adapter counts its header and footer views among its positions.
			int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
			int footers = view instanceof ListView ? ((ListView) view).getFooterViewsCount() : 0;
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, (ViewGroup) view);
				// Positions below the header count or within the last footer count are header and
				// footer views.
				if (i < headers || i >= adapter.getCount() - footers) {
					// A header or footer is a view of its own, printed and tapped as such.
					print(row, indent + "  ");
				} else {
					System.out.println(indent + "  row " + i + ": " + texts(row).trim());
				}
			}
			// An AdapterView's children are not walked, since its rows have already been printed
			// from its adapter.
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Indentation grows only below a view that printed a line.
				print(((ViewGroup) view).getChildAt(i), id != null || line.length() > 0 ? indent + "  " : indent);
			}
		}
	}

	private String texts(View view) {
		if (view instanceof TextView) {
			// Each text ends with " | ", so callers trim the last separator.
			return ((TextView) view).getText() + " | ";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	private String idName(View view) {
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			// An id with no resource entry throws; it is treated as having no name.
			return view.getResources().getResourceEntryName(view.getId());
		} catch (Exception e) {
			return null;
		}
	}
}
