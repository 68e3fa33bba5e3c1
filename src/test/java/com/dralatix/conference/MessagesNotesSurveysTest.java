/*
 * Exercises attendee messaging, event notes, surveys and polls under Robolectric. It checks the
 * screens and also what they leave behind: messages and survey responses recorded by the server
 * from WithConference, and counts in the local database. Screens are reached from home with
 * TestSupport.open or built directly with a hand-made intent carrying the extras they read.
 * Robolectric only records started intents, so screens started for a result are built from the
 * queued intent and their results carried back with returnResult. Actions for an attendee follow
 * TestSupport.login, and switching attendees clears the logged-in flag first.
 */
package com.dralatix.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.TestSupport;
import com.dralatix.WithConference;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.message.MessageCenterActivity;
import com.dralatix.conference.message.MessageComposeActivity;
import com.dralatix.conference.message.MessagesActivity;
import com.dralatix.conference.message.details.MessageDetailsActivity;
import com.dralatix.conference.mynotes.MyNotesActivity;
import com.dralatix.conference.mynotes.MyNotesAddingActivity;
import com.dralatix.conference.survey.PollsActivity;
import com.dralatix.conference.survey.SurveysActivity;
import com.dralatix.conference.survey.details.SurveyDetailsActivity;
import com.dralatix.conference.survey.details.SurveyOpenEndedQuestionActivity;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;
import com.dralatix.quickstart.model.Event;
import com.dralatix.quickstart.model.SurveyTemplateEventLink;
import com.dralatix.quickstart.model.User;
import com.dralatix.youtube.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages between attendees, My Notes, surveys and polls, against the conference server's
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesNotesSurveysTest extends WithConference {


	/**
	 * Each list screen here uses the shared listView id.
	 */
	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	/**
	 * Taps a row with the adapter's id for it, as a real tap would, and builds the screen it
	 * starts, cast to whatever activity type the caller assigns it to.
	 */
	private static <T extends Activity> T tapRow(Activity activity, ListView list, int position) throws Exception {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		return TestSupport.startNext(activity);
	}

	/** Hands the result of a finished activity to the one that asked for it. */
	private static void returnResult(Activity requester, Activity finished) {
		// Taking the request off the queue answers it once; receiveResult finds the requester's
		// request code by that intent and delivers the finished screen's code and data.
		ShadowActivity.IntentForResult asked = shadowOf(requester).getNextStartedActivityForResult();
		shadowOf(requester).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * The query yields one row whose first column is the count. The cursor must be moved onto that
	 * row before reading, and it is closed so each call releases it.
	 */
	private static int unread(String attendeeId) {
		Cursor count = ConferenceDBAccessLayer.getInstance().getNumberOfUnreadMessages(attendeeId);
		count.moveToFirst();
		int unread = count.getInt(0);
		count.close();
		return unread;
	}

	@Test
	public void aMessageSentByOneAttendeeArrivesInAnothersInbox() throws Exception {
		TestSupport.login("charles", "difference1822");
		// Built with no extras, the compose screen has no recipient and refuses to send, showing a
		// toast.
		MessageComposeActivity empty = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
		empty.findViewById(R.id.messageComposeSendButton).performClick();
		assertEquals("Please enter a recepient.", ShadowToast.getTextOfLatestToast());

		// The compose screen takes its recipient from the toAttendeeId and to extras: the id that
		// is sent and the name that is shown.
		Intent toAda = new Intent().putExtra("toAttendeeId", "a1").putExtra("to", "Ada Lovelace");
		MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class, toAda).setup().get();
		((EditText) compose.findViewById(R.id.messageComposeSubject)).setText("Lunch");
		((EditText) compose.findViewById(R.id.messageComposeBody)).setText("Shall we meet at noon?");
		compose.findViewById(R.id.messageComposeSendButton).performClick();
		AlertDialog sent = TestSupport.waitForDialog();
		assertEquals("Message Sent", shadowOf(sent).getMessage().toString());
		// Accepting the sent notice closes the compose screen.
		TestSupport.press(sent, DialogInterface.BUTTON_POSITIVE);
		assertTrue(compose.isFinishing());

		// Clearing the logged-in flag lets the next login switch to another attendee.
		User.setUserLoggedIn(false);
		TestSupport.login("ada", "engine1843");
		MessageCenterActivity center = TestSupport.open(home, 9);
		// The inbox button's label begins with the unread count, which updates in the background.
		// It reaches 2, the new message plus one already waiting, and the database count agrees.
		TestSupport.waitFor(() -> ((Button) center.findViewById(R.id.foldersInboxButton)).getText().toString().startsWith("2"));
		assertEquals(2, unread("a1"));

		center.findViewById(R.id.foldersInboxButton).performClick();
		MessagesActivity inbox = TestSupport.startNext(center);
		assertEquals(2, list(inbox).getAdapter().getCount());
		// Row 0 is the new message; opening it marks it read, so the count drops to 1.
		MessageDetailsActivity lunch = tapRow(inbox, list(inbox), 0);
		assertEquals("Shall we meet at noon?", ((TextView) lunch.findViewById(R.id.messageDetailsBody)).getText().toString());
		assertEquals(1, unread("a1"));
	}

	@Test
	public void aMessageGoesToTheOneRecipientThatToShows() throws Exception {
		TestSupport.login("charles", "difference1822");
		Intent toAda = new Intent().putExtra("toAttendeeId", "a1").putExtra("to", "Ada Lovelace");
		// The message starts addressed to a1 through the extras, and that recipient is then
		// replaced.
		MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class, toAda).setup().get();
		// Katherine, looked up with the Add button, takes Ada's place; the suggestion that then opens for her is tapped too.
		compose.findViewById(R.id.messageToAddButton).performClick();
		Activity lookup = TestSupport.startNext(compose);
		// The lookup is searched with a name prefix and its first match is tapped, which finishes
		// the lookup with that attendee as its result.
		ListView found = TestSupport.search(lookup, "Kath", 1);
		found.performItemClick(null, 0, found.getAdapter().getItemId(0));
		returnResult(compose, lookup);
		assertEquals("Katherine Johnson", ((TextView) compose.findViewById(R.id.messageComposeTo)).getText().toString());
		// Filling the To field opens an autocomplete popup; the application's latest popup window
		// holds its list, which is awaited until it has one suggestion.
		ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TestSupport.waitFor(() -> suggestions.getCount() == 1);
		suggestions.performItemClick(null, 0, suggestions.getItemIdAtPosition(0));

		((EditText) compose.findViewById(R.id.messageComposeSubject)).setText("Orbits");
		compose.findViewById(R.id.messageComposeSendButton).performClick();
		assertEquals("Message Sent", shadowOf(TestSupport.waitForDialog()).getMessage().toString());
		List<String> recipients = new ArrayList<String>();
		// Collects the recipient id of every message the server recorded with this subject.
		// Exactly one, a3, shows that the replaced recipient got nothing and that tapping the
		// suggestion added no second message.
		for (JSONObject message : server.messages) {
			if (message.getString("subject").equals("Orbits")) {
				recipients.add(message.getString("recipientId"));
			}
		}
		assertEquals(List.of("a3"), recipients);
	}

	@Test
	public void theCopyPickersAddRecipients() throws Exception {
		TestSupport.login("charles", "difference1822");
		// Built without a recipient, so only the CC pick below can address the message.
		MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
		compose.findViewById(R.id.messageCcAddButton).performClick();
		Activity picker = TestSupport.startNext(compose);
		ListView attendees = list(picker);
		// Column 1 of each attendee row holds the attendee id, and the row with a3 is tapped.
		for (int i = 0; i < attendees.getAdapter().getCount(); i++) {
			if (((Cursor) attendees.getAdapter().getItem(i)).getString(1).equals("a3")) {
				attendees.performItemClick(null, i, attendees.getAdapter().getItemId(i));
			}
		}
		// A single pick finishes the picker and returns that attendee.
		assertTrue(picker.isFinishing());
		returnResult(compose, picker);

		assertEquals("Katherine Johnson", ((TextView) compose.findViewById(R.id.messageComposeCC)).getText().toString());
		((EditText) compose.findViewById(R.id.messageComposeBody)).setText("See you there");
		compose.findViewById(R.id.messageComposeSendButton).performClick();
		// The server refuses a message without recipients, so the CC pick is what it was sent to.
		assertEquals("Message Sent", shadowOf(TestSupport.waitForDialog()).getMessage().toString());
	}

	@Test
	public void aNoteAddedToAnEventIsListedExportedAndDeleted() throws Exception {
		TestSupport.login("ada", "engine1843");
		// The notes screen is tied to an event by the local _id of event e1, put as a long extra.
		Intent forKeynote = new Intent().putExtra(QMBundleKeys.RECORD_ID, (long) new Event("e1")._id);
		MyNotesActivity notes = Robolectric.buildActivity(MyNotesActivity.class, forKeynote).setup().get();

		View add = notes.findViewById(R.id.addNotesButton);
		// The add button must be laid out with a height and must sit inside its parent, not pushed
		// off the bottom.
		assertTrue(add.getHeight() > 0 && add.getBottom() <= ((View) add.getParent()).getHeight());
		add.performClick();
		// The adding screen is built from the queued request; peek keeps that request for
		// returnResult.
		MyNotesAddingActivity adding = Robolectric.buildActivity(MyNotesAddingActivity.class,
				shadowOf(notes).peekNextStartedActivityForResult().intent).setup().get();
		adding.findViewById(R.id.okButton).performClick();
		assertEquals("Please write a note first.", ShadowToast.getTextOfLatestToast());
		((EditText) adding.findViewById(R.id.myNotesEditText1)).setText("Ask about offline sync");
		adding.findViewById(R.id.okButton).performClick();
		returnResult(notes, adding);
		assertEquals(1, list(notes).getAdapter().getCount());

		// The export menu starts a chooser wrapping a mail to the attendee's own address, whose
		// body names the event and the note.
		notes.onOptionsItemSelected(new RoboMenuItem(R.id.exportMenu));
		Intent email = TestSupport.nextStarted(notes).getParcelableExtra(Intent.EXTRA_INTENT);
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Opening Keynote") && body.contains("Note: Ask about offline sync"));
		assertEquals("ada@engines.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// A long press on row 0 is imitated with menu info for that row; the item's default id
		// deletes the note, which empties the list.
		notes.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, list(notes).getAdapter().getItemId(0));
			}
		});
		assertEquals(0, list(notes).getAdapter().getCount());
	}

	@Test
	public void aSurveyIsAnsweredWholeAndSubmitted() throws Exception {
		TestSupport.login("ada", "engine1843");
		// Home entry 10 lists surveys; row 0 opens its questions, two of them, with a submit
		// footer at position 2.
		SurveysActivity surveys = TestSupport.open(home, 10);
		SurveyDetailsActivity survey = tapRow(surveys, list(surveys), 0);
		ListView questions = list(survey);

		// The footer submit button refuses a survey with unanswered questions.
		questions.getAdapter().getView(2, null, questions).performClick();
		assertEquals("Please answer every question before you submit.", shadowOf(TestSupport.waitForDialog()).getMessage().toString());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.press(warning, DialogInterface.BUTTON_POSITIVE);

		// A choice question opens a dialog of choices, and item 1 becomes its answer.
		questions.performItemClick(null, 0, questions.getAdapter().getItemId(0));
		AlertDialog choices = TestSupport.waitForDialog(warning);
		shadowOf(choices).clickOnItem(1);

		// The open-ended question starts its own screen for a result; its text comes back through
		// returnResult.
		questions.performItemClick(null, 1, questions.getAdapter().getItemId(1));
		SurveyOpenEndedQuestionActivity openEnded = Robolectric.buildActivity(SurveyOpenEndedQuestionActivity.class,
				shadowOf(survey).peekNextStartedActivityForResult().intent).setup().get();
		((EditText) openEnded.findViewById(R.id.commentEditText1)).setText("More coffee");
		openEnded.findViewById(R.id.okButton).performClick();
		returnResult(survey, openEnded);

		questions.getAdapter().getView(2, null, questions).performClick();
		// Submitting asks for confirmation; once it is accepted, the survey is sent in the
		// background and the screen finishes.
		TestSupport.press(TestSupport.waitForDialog(choices), DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(survey::isFinishing);

		// The server keeps the answers as a JSON string with one array per question. Element 0
		// holds the question id, element 4 of the choice answer is the chosen index 1, and element
		// 2 of the open answer is its text.
		JSONArray answers = new JSONArray(server.surveyResponses.get(0).getString("response"));
		assertEquals("q1", answers.getJSONArray(0).getString(0));
		assertEquals(1, answers.getJSONArray(0).getInt(4));
		assertEquals("More coffee", answers.getJSONArray(1).getString(2));
		// After submission the local survey link k1 is marked completed with 1.
		assertEquals(1, (int) new SurveyTemplateEventLink("k1").completed);
	}

	@Test
	public void aPollQuestionMustHaveAnAnswerBeforeItIsSubmitted() throws Exception {
		TestSupport.login("ada", "engine1843");
		// Home entry 21 lists polls; row 0 opens one, shown as a single question dialog.
		PollsActivity polls = TestSupport.open(home, 21);
		SurveyDetailsActivity poll = tapRow(polls, list(polls), 0);

		list(poll).performItemClick(null, 0, list(poll).getAdapter().getItemId(0));
		AlertDialog question = TestSupport.waitForDialog();
		// Pressing OK with no choice made gives a toast, and the poll stays open.
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "Please choose an answer.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(poll.isFinishing());

		// Choosing item 0, accepting it and accepting the confirmation sends the response, which
		// is recorded against poll link k2.
		shadowOf(question).clickOnItem(0);
		TestSupport.press(question, DialogInterface.BUTTON_POSITIVE);
		TestSupport.press(TestSupport.waitForDialog(question), DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitFor(poll::isFinishing);
		assertEquals("k2", server.surveyResponses.get(0).getString("surveyTemplateEventLinkId"));
	}
}
