/*
 * Robolectric tests of the call log that drive the whole app through AppHost and inject radio
 * events through ShadowSmartphoneInterface. Each test builds a fresh AppHost, which resets the
 * singletons but leaves the app's files in place, so a second AppHost inside one test acts as a
 * restart. Checks read list rows, row icons, toolbar menus, popups, notifications and the saved
 * log file. Tests must call start(host) before reading the log, because the cache's background
 * thread fills it after launch; waitForFile and sleep poll that thread's writes.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The call log jobs (issue 8): the list with its unread marks, opening an entry, Mark all read,
 * deleting one entry or all, and the log and unread marks outliving a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobsTest {

    /**
     * The saved log file of the default unit; eachUnitGetsBackOnlyItsOwnSavedLog shows that a unit
     * with another esn does not read it.
     */
    private static final String LOG_FILE = "0D100001.xml";

    @Test
    public void callLogListsTheUnitsCallsNewestFirstWithTheirMarks() {
        AppHost host = start(new AppHost());
        // Two incoming events from different numbers: a message with text, and a position reply
        // that has no text.
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "Hello from base");
        ShadowSmartphoneInterface.positionReply("1007", -27.5, 153.0);
        host.settle(500);
        // The test expects 0 when placing the call; settling 3 s afterwards lets the sent message
        // reach the log.
        assertEquals(0, SmartphoneInterface.getInstance().placeCallUsingContactCall(messageTo(1, "Status?"), "C2"));
        host.settle(3000);

        MainActivity main = host.top(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(1);
        ListView list = host.settle(500).top().findViewById(R.id.call_log_listview);
        // Three entries, newest first: row 0 is the sent message, row 1 the position reply, row 2
        // the incoming message.
        assertEquals(3, list.getAdapter().getCount());

        View sent = row(list, 0);
        assertEquals("Patrol 7", text(sent, R.id.call_log_item_name_textview));
        assertEquals("Status?", text(sent, R.id.call_log_item_extra_textview));
        assertIcon(sent, R.id.call_log_item_direction_in_imageview, R.drawable.ic_call_missed_outgoing_white_18dp);
        // The outgoing entry carries no unread mark, while both incoming entries below do.
        assertEquals(View.GONE, sent.findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        assertFalse(text(sent, R.id.call_log_item_timestamp_textview).isEmpty());

        View position = row(list, 1);
        assertEquals("Patrol 7", text(position, R.id.call_log_item_name_textview));
        // With no text, the position reply row hides its extra line instead of showing it empty.
        assertEquals(View.GONE, position.findViewById(R.id.call_log_item_extra_textview).getVisibility());
        assertIcon(position, R.id.call_log_item_direction_out_imageview, R.drawable.ic_call_received_white_18dp);
        assertEquals(View.VISIBLE, position.findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());

        View message = row(list, 2);
        assertEquals("Base", text(message, R.id.call_log_item_name_textview));
        assertEquals("Hello from base", text(message, R.id.call_log_item_extra_textview));
        assertEquals(View.VISIBLE, message.findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        // This icon stays VISIBLE while any entry is unread; the next test sees it turn INVISIBLE
        // once Mark all read clears every mark.
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void openingAnEntryMarksItReadAndMarkAllReadClearsTheRest() {
        AppHost host = start(new AppHost());
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "First");
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Second");
        MainActivity main = host.settle(500).top(MainActivity.class);
        ListView list = main.findViewById(R.id.call_log_listview);
        // activeNotifications counts only ids 1000 to 1099, so the two messages leave exactly one
        // such notification active.
        assertEquals(1, activeNotifications());

        // Row 0 is the newest message, "Second", which the details screen must then show.
        list.performItemClick(row(list, 0), 0, 0);
        CallDetailsActivity details = host.settle(1000).top(CallDetailsActivity.class);
        assertTrue(host.screen(), host.screen().contains("Second"));
        // Finishing and settling lets AppHost pop the details screen and resume MainActivity, so
        // the list reflects the read mark.
        details.finish();
        host.settle(500);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon).getVisibility());
        // Reading one entry leaves one unread, so the icon and the notification both remain.
        assertEquals(1, activeNotifications());

        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(1);
        // Mark all read is checked on the call log page, where the menu offers it.
        assertTrue(menu(host.settle(500), main).findItem(R.id.mi_mark_all_read).isVisible());
        menu(host, main).performIdentifierAction(R.id.mi_mark_all_read, 0);
        host.settle(500);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        // INVISIBLE rather than GONE, and the notification goes away with the last unread mark.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.icon).getVisibility());
        assertEquals(0, activeNotifications());
    }

    @Test
    public void deleteOneEntryFromItsDetailsAndAllFromTheMainScreen() {
        AppHost host = start(new AppHost());
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "First");
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Second");
        // Three messages, so row 0 is "Third" and deleting it leaves "Second" as the newest.
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Third");
        MainActivity main = host.settle(500).top(MainActivity.class);
        ListView list = main.findViewById(R.id.call_log_listview);

        list.performItemClick(row(list, 0), 0, 0);
        CallDetailsActivity details = host.settle(1000).top(CallDetailsActivity.class);
        Menu detailsMenu = menu(host, details);
        assertTrue(detailsMenu.findItem(R.id.mi_call_log_delete_current).isVisible());
        detailsMenu.performIdentifierAction(R.id.mi_call_log_delete_current, 0);
        // Deleting asks for confirmation in a popup tagged 1018; clicking its OK deletes the entry
        // and closes the details screen.
        ok(host.settle(500), details, 1018);
        assertEquals(main, host.top());
        assertEquals(2, SmartphoneInterface.getInstance().getCallLog().length);
        assertEquals(2, list.getAdapter().getCount());
        // The list now starts with "Second", showing the adapter follows the shorter log.
        assertEquals("Second", text(row(list, 0), R.id.call_log_item_extra_textview));

        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(1);
        menu(host.settle(500), main).performIdentifierAction(R.id.mi_call_log_delete_all, 0);
        // Delete all confirms through its own popup, tagged 1017.
        ok(host.settle(500), main, 1017);
        assertEquals(0, SmartphoneInterface.getInstance().getCallLog().length);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(host.screen(), host.screen().contains("No calls"));
        // With an empty log the menu hides Delete all and the screen shows "No calls".
        assertFalse(menu(host, main).findItem(R.id.mi_call_log_delete_all).isVisible());
        // The emptied log is also written to the file, as an empty JSON array.
        waitForFile(LOG_FILE, "[]");
    }

    @Test
    public void theLogAndItsUnreadMarksOutliveARestart() {
        AppHost first = start(new AppHost());
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "Kept");
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Kept and read");
        MainActivity main = first.settle(500).top(MainActivity.class);
        ListView list = main.findViewById(R.id.call_log_listview);
        list.performItemClick(row(list, 0), 0, 0);
        first.settle(1000).top(CallDetailsActivity.class).finish();
        first.settle(500);
        // Waiting for the read entry's text in the file makes sure the first run's log is saved
        // before the restart.
        waitForFile(LOG_FILE, "Kept and read");

        AppHost second = new AppHost();
        // The new AppHost has reset the unit, so its log is empty while both files remain;
        // unread.ini holds the unread marks.
        assertEquals(0, SmartphoneInterface.getInstance().getCallLog().length);
        assertTrue(file(LOG_FILE).exists() && file("unread.ini").exists());
        start(second);
        main = second.top(MainActivity.class);
        list = main.findViewById(R.id.call_log_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kept and read", text(row(list, 0), R.id.call_log_item_extra_textview));
        // Row 0 was opened before the restart, so it comes back read, and row 1 stays unread.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.call_log_item_unread_call_imageview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon).getVisibility());
    }

    // ------------------------------------------------- Rules the jobs rest on -----------------------

    @Test
    public void utilSavesAndReadsFilesWithItsResultCodes() {
        Context context = RuntimeEnvironment.getApplication();
        // A CRLF pair is written to check how reading splits lines.
        assertEquals(FileIoResult.SAVED, Util.saveStringToFile(context, "t.txt", "a\r\nb"));
        StringBuilder text = new StringBuilder("x");
        assertEquals(FileIoResult.READ, Util.readStringFromFile(context, "t.txt", text));
        // Reading appends to the builder: the "x" already there stays, and each line ends in "\n",
        // so "a\r\nb" reads back as "xa\nb\n".
        assertEquals("xa\nb\n", text.toString());

        assertEquals(FileIoResult.SAVED, Util.saveStringToFile(context, "t.txt", ""));
        text = new StringBuilder();
        assertEquals(FileIoResult.READ, Util.readStringFromFile(context, "t.txt", text));
        // An empty file reads as nothing, with no newline added.
        assertEquals("", text.toString());

        // A missing file gives NOT_FOUND and leaves the builder untouched.
        assertEquals(FileIoResult.NOT_FOUND, Util.readStringFromFile(context, "none.txt", text));
        assertEquals("", text.toString());
        assertTrue(file("dir").mkdir());
        // Saving to a path that is a directory fails with IO_EXCEPTION.
        assertEquals(FileIoResult.IO_EXCEPTION, Util.saveStringToFile(context, "dir", "x"));
    }

    @Test
    public void cacheSavesTheLogOnlyWhenReadyAndNotWhatItJustLoaded() {
        AppHost host = start(new AppHost());
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "One");
        host.settle(500);
        waitForFile(LOG_FILE, "One");
        // The file is deleted so that any later save would show up as a new file.
        assertTrue(file(LOG_FILE).delete());

        SmartphoneInterface si = SmartphoneInterface.getInstance();
        // Handing the unit back its own log as XML; the cache takes it in but must not save a log
        // it has just loaded.
        assertEquals(0, si.setCallLogXml(si.getCallLogXml()));
        host.settle(500);
        // A short pause gives the background thread time to write, had it meant to.
        sleep();
        assertEquals(1, SmartphoneInterfaceCache.getInstance().getCallLog().length);
        assertFalse(file(LOG_FILE).exists());

        // After the link drops, a new message neither joins the cache's log (still one entry) nor
        // gets saved.
        ShadowSmartphoneInterface.dropLink();
        host.settle(500);
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Two");
        host.settle(500);
        sleep();
        assertEquals(1, SmartphoneInterfaceCache.getInstance().getCallLog().length);
        assertFalse(file(LOG_FILE).exists());
    }

    @Test
    public void eachUnitGetsBackOnlyItsOwnSavedLog() {
        AppHost host = start(new AppHost());
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "Unit one");
        host.settle(500);
        waitForFile(LOG_FILE, "Unit one");

        host = new AppHost();
        // Unit 0 is given another esn, and a message is injected before the app starts.
        ShadowSmartphoneInterface.unit(0).esn = "0D100002";
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "Before the load");
        start(host);
        ListView list = host.top(MainActivity.class).findViewById(R.id.call_log_listview);
        // This unit gets an empty log, neither the first unit's saved log nor the message received
        // before the load.
        assertEquals(0, SmartphoneInterface.getInstance().getCallLog().length);
        assertEquals(0, list.getAdapter().getCount());

        // A fresh AppHost restores the default unit, which gets its saved entry back.
        host = start(new AppHost());
        list = host.top(MainActivity.class).findViewById(R.id.call_log_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Unit one", text(row(list, 0), R.id.call_log_item_extra_textview));
    }

    @Test
    public void aRestoredEntryOfRepeatedCallsShowsItsCount() {
        // A saved log written before start: one missed entry repeated 3 times.
        Util.saveStringToFile(RuntimeEnvironment.getApplication(), LOG_FILE, "[{\"key\": \"K9\", \"name\": \"Base\","
                + " \"description\": \"Voice\", \"type\": 0, \"direction\": 0, \"time\": 1700000000,"
                + " \"missed\": true, \"count\": 3, \"channel\": \"1\", \"mode\": \"USB\"}]");
        AppHost host = start(new AppHost());
        ListView list = host.top(MainActivity.class).findViewById(R.id.call_log_listview);
        assertEquals(1, list.getAdapter().getCount());
        View entry = row(list, 0);
        // The repeat count shows in brackets, and the missed entry uses the missed icon.
        assertEquals("(3)", text(entry, R.id.call_log_item_count_textview));
        assertIcon(entry, R.id.call_log_item_direction_out_imageview, R.drawable.ic_call_missed_white_18dp);

        list.performItemClick(entry, 0, 0);
        String screen = details(host.settle(1000).top(CallDetailsActivity.class));
        // The details list shows the count and "no" for Answered, each label followed by its value
        // on the next line.
        assertTrue(screen, screen.contains("Number of Calls\n3\nTimestamp of Latest Call"));
        assertTrue(screen, screen.contains("Answered\nno"));
    }

    // ------------------------------------------------- Helpers --------------------------------------

    /** The message call of the contact at this index, with the text to send. */
    private static ContactCall messageTo(int contact, String text) {
        // Takes the contact's first call of type MESSAGE and sets the text on a ContactCall built
        // from it; fails the test if the contact has none.
        for (ContactCall cc : SmartphoneInterface.getInstance().getContacts()[contact].getCalls()) {
            if (cc.getCallType() == CallType.MESSAGE) {
                ContactCall call = new ContactCall(cc);
                call.setMessage(text);
                return call;
            }
        }
        throw new AssertionError("No message call");
    }

    private static View row(ListView list, int i) {
        // Passing no view to recycle makes the adapter build the row from its current data.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The label and value of every row on the details screen, a line each. */
    private static String details(CallDetailsActivity activity) {
        ListView list = activity.findViewById(R.id.call_details_listview);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            out.append(text(row, R.id.two_line_list_item_line_one_textview)).append('\n')
                    .append(text(row, R.id.two_line_list_item_line_two_textview)).append('\n');
        }
        return out.toString();
    }

    private static void assertIcon(View row, int id, int drawableId) {
        ImageView image = row.findViewById(id);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Compares the resource the drawable was made from, not the drawable object.
        assertEquals(drawableId, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** The toolbar's menu, as the app prepared it. */
    private static Menu menu(AppHost host, Activity activity) {
        // Invalidating and then settling lets the activity prepare the menu again, so visibility
        // reflects the current state.
        activity.invalidateOptionsMenu();
        host.settle(100);
        return ((Toolbar) activity.findViewById(R.id.app_toolbar)).getMenu();
    }

    /** Clicks OK on the popup with this tag, and lets the app go on. */
    private static void ok(AppHost host, FragmentActivity activity, int tag) {
        // Popups are added to the fragment manager under the name Util.getDialogFragmentTag gives
        // for their tag.
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Util.getDialogFragmentTag(tag));
        ((AlertDialog) popup.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(500);
    }

    private static int activeNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int missed = 0;
        for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
            // Only ids from 1000 to 1099 are counted.
            missed += (n.getId() >= 1000 && n.getId() < 1100) ? 1 : 0;
        }
        return missed;
    }

    /** Waits for the Cache's background thread to write the file with this text in it. */
    private static void waitForFile(String name, String text) {
        // Up to 250 tries 20 ms apart, about 5 s, for the file to read with result 0 and contain
        // the text.
        for (int i = 0; i < 250; i++) {
            StringBuilder sb = new StringBuilder();
            if (Util.readStringFromFile(RuntimeEnvironment.getApplication(), name, sb) == 0
                    && sb.toString().contains(text)) {
                return;
            }
            sleep();
        }
        throw new AssertionError(name + " never held " + text);
    }

    /**
     * Starts the app and lets it run until the Cache's background thread has given the unit the
     * saved log (or an empty one), which the Cache then takes as its first log.
     */
    private static AppHost start(AppHost host) {
        host.start();
        // Sleeps let the background thread run, and each 100 ms settle runs what it posts to the
        // main thread; up to 250 rounds.
        for (int i = 0; i < 250 && SmartphoneInterfaceCache.getInstance().getCallLog() == null; i++) {
            sleep();
            host.settle(100);
        }
        // Fails the test when the cache never received a log.
        assertTrue(SmartphoneInterfaceCache.getInstance().getCallLog() != null);
        return host;
    }

    private static File file(String name) {
        // The app's files directory, where Util saves and reads.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
