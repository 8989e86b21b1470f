/*
 * Robolectric tests that drive the app's message features from the main screen. They cover sending
 * a message, SMS by a chosen route, web messages behind the Convoy terms, position requests and
 * sending one's own position, incoming and in-link messages, notifications and map links, plus the
 * rules for characters, length, cancel, missing routes or numbers, and GPS text formatting. Each
 * test starts an AppHost, shapes how the unit and remote stations respond through
 * ShadowSmartphoneInterface, taps views, advances time with settle, then checks screen texts,
 * popups found by tag and the unit's call log read newest first. Most tests reach their screen
 * through openCall: contact, contact call, Call button, top screen.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmsRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The messages jobs of issue 7, each from its start with the stand-in radio. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void sendAMessage() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Message", MessagesActivity.class);

        // Text is typed in lower case but shown upper-cased, and the GPS button appends a $(GPS)
        // placeholder after the trailing space.
        type(messages, "hello base ");
        messages.findViewById(R.id.gps_message_button).performClick();
        assertEquals("HELLO BASE $(GPS)", text(messages, R.id.message_edittext));
        // "HELLO BASE " is 11 characters and "$(GPS)" is 6, so 17 of the 90 a message allows.
        assertEquals("17/90", text(messages, R.id.message_character_count_textview));
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(500);
        // The popup tagged 1010 stays up while the message is waiting for confirmation.
        assertNotNull(popup(messages, 1010));
        assertTrue(host.screen(), host.texts().contains("Sending Message..."));
        assertTrue(host.screen(), host.texts().contains("Waiting for confirmation…"));

        host.settle(3000);
        assertNull(popup(messages, 1010));
        assertTrue(host.screen(), host.texts().contains("Message sent"));
        // The bubble shows the position formatted: -27.4698 gives 27° and 0.4698 × 60 = 28.188
        // minutes south, and 153.0251 gives 153° and 01.506 minutes east.
        assertTrue(host.screen(), host.texts().contains("HELLO BASE 27°28.188'S 153°01.506'E"));
        // The log keeps the raw token with six decimals in place of the placeholder.
        assertEquals("HELLO BASE {GPS:-27.469800,153.025100}", lastLogged().getMessages()[0].getData());
    }

    @Test
    public void smsGoesByTheRouteChosenInTheDialog() {
        AppHost host = new AppHost().start();
        CallDetailsActivity details = openCall(host, "Office", "SMS", CallDetailsActivity.class);
        // By default the SMS call asks which route to use before the messages screen opens.
        assertTrue(host.screen(), host.texts().containsAll(Arrays.asList("Select SMS Route", "Convoy", "3G ALE")));

        ListView routes = popup(details, 1025).getDialog().findViewById(R.id.select_sms_route_listview);
        // Row 1 is the second route in the dialog.
        routes.performItemClick(routes.getChildAt(1), 1, 1);
        host.settle(500);
        MessagesActivity messages = host.top(MessagesActivity.class);
        type(messages, "Running late");
        // An SMS allows 160 characters and is not upper-cased, so "Running late" counts 12.
        assertEquals("12/160", text(messages, R.id.message_character_count_textview));
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(500);
        assertTrue(host.screen(), host.texts().contains("Sending SMS..."));

        host.settle(3000);
        assertTrue(host.screen(), host.texts().contains("SMS sent"));
        // The logged SMS goes to the phone number of the office's SMS call.
        assertEquals("+61755501234", lastLogged().getPhoneNumber());
        assertEquals("Running late", lastLogged().getMessages()[0].getData());
    }

    @Test
    public void webMessageAsksForTheConvoyTermsFirst() {
        AppHost host = new AppHost().start();
        CallDetailsActivity details = openCall(host, "Office", "Web message", CallDetailsActivity.class);
        assertTrue(host.screen(), host.texts().contains("Convoy Terms and Conditions"));

        // Accepting the terms is stored on the unit and lets the messages screen open.
        press(popup(details, 1022), AlertDialog.BUTTON_POSITIVE);
        host.settle(500);
        assertTrue(SmartphoneInterface.getInstance().areCellSatModemTermsAccepted());
        MessagesActivity messages = host.top(MessagesActivity.class);
        type(messages, "Arrived at camp");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(500);
        assertTrue(host.screen(), host.texts().contains("Sending web message..."));

        host.settle(3000);
        assertTrue(host.screen(), host.texts().contains("Web message sent"));
        assertTrue(host.screen(), host.texts().contains("Arrived at camp"));
    }

    @Test
    public void positionRequestShowsTheReplyAsAMapLink() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Get position", MessagesActivity.class);
        assertTrue(host.screen(), host.texts().contains("Requesting Position..."));
        // A position request has nothing to type, so the compose area is hidden.
        assertEquals(View.GONE, messages.findViewById(R.id.send_message_layout).getVisibility());

        host.settle(3000);
        assertNull(popup(messages, 1010));
        assertTrue(host.screen(), host.texts().contains("Position request"));
        // -27.552 gives 27°33.120'S and 152.993 gives 152°59.580'E; the link keeps the six-decimal
        // values and the label "Requested Position".
        TextView position = find(messages.findViewById(R.id.messages_listview), "27°33.120'S 152°59.580'E");
        assertEquals("com.velratia.codan_xtend://launch-maps/position?latLong=-27.552000,152.993000&label=Requested Position",
                link(position));
    }

    @Test
    public void incomingMessagesAppearAndALongPressOffersCopyAndResend() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Message", MessagesActivity.class);
        type(messages, "Status");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(3000);
        // A message from station 1001 arrives while its conversation is open.
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "ALL WELL");
        host.settle(500);
        ListView conversation = messages.findViewById(R.id.messages_listview);
        assertNotNull(find(conversation, "ALL WELL"));

        longPress(find(conversation, "ALL WELL"));
        host.settle(100);
        // An incoming message offers only Copy Text.
        assertEquals(Collections.singletonList("Copy Text"), options(messages));
        ListView options = popup(messages, -1).getDialog().findViewById(R.id.message_options_listview);
        options.performItemClick(options.getChildAt(0), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) messages.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ALL WELL", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.settle(500);
        longPress(find(conversation, "STATUS"));
        host.settle(100);
        // A message this unit sent also offers Resend.
        assertEquals(Arrays.asList("Copy Text", "Resend"), options(messages));
        options = popup(messages, -1).getDialog().findViewById(R.id.message_options_listview);
        options.performItemClick(options.getChildAt(1), 1, 1);
        host.settle(3000);
        assertEquals("STATUS", lastLogged().getMessages()[0].getData());
        // The resend is logged as a new entry, so the log holds three.
        assertEquals(3, SmartphoneInterface.getInstance().getCallLog().length);
    }

    @Test
    public void inLinkMessagesDuringACallAppearInTheConversation() {
        AppHost host = new AppHost().start();
        openCall(host, "Base", "Voice", CallActivity.class);
        host.settle(3000);
        // An in-link message during the connected voice call brings up the messages screen.
        ShadowSmartphoneInterface.inLinkMessage("COPY THAT");
        host.settle(500);
        MessagesActivity messages = host.top(MessagesActivity.class);
        assertNotNull(find(messages.findViewById(R.id.messages_listview), "COPY THAT"));

        type(messages, "roger");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(500);
        assertNotNull(find(messages.findViewById(R.id.messages_listview), "ROGER"));
        // Both messages sit in one log entry in order: the received one at 0 and the reply at 1.
        assertEquals("ROGER", lastLogged().getMessages()[1].getData());
    }

    @Test
    public void missedMessagesNotifyPerTypeAndATapOpensThatConversation() {
        AppHost host = new AppHost().start();
        // Three messages arrive before any conversation is opened.
        ShadowSmartphoneInterface.incomingMessage("+61755501234", CallType.SMS, "Call me");
        ShadowSmartphoneInterface.incomingMessage("1001", CallType.MESSAGE, "FIRST");
        ShadowSmartphoneInterface.incomingMessage("1007", CallType.MESSAGE, "SECOND");
        host.settle(500);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification messages = shadowOf(manager).getNotification(1002);
        Notification sms = shadowOf(manager).getNotification(1006);
        // Messages from two stations share one notification whose title counts them; the SMS has
        // its own.
        assertEquals("Messages received (2)", messages.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("SMS received", sms.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Call me", sms.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent acts as a tap on the notification.
        send(sms);
        host.settle(500);
        MessagesActivity conversation = host.top(MessagesActivity.class);
        // The SMS number is matched to the Office contact.
        assertEquals("Office", text(conversation, R.id.messages_call_name_textview));
        assertTrue(host.screen(), host.texts().contains("Call me"));
        // Opening the conversation clears that notification.
        assertNull(shadowOf(manager).getNotification(1006));

        send(messages);
        host.settle(500);
        assertTrue(host.screen(), host.texts().contains("FIRST"));
        // The messages conversation does not show the SMS text.
        assertFalse(host.screen(), host.texts().contains("Call me"));
    }

    @Test
    public void mapLinkOpensTheMapsAppWhenItIsInstalled() throws Exception {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Get position", MessagesActivity.class);
        host.settle(3000);
        // Registering a maps activity with a VIEW filter for the geo scheme makes the maps app
        // appear installed.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, geo);

        clickLink(host, find(messages.findViewById(R.id.messages_listview), "27°33.120'S 152°59.580'E"));

        // host.external holds the intents that leave the app; the newest is last.
        Intent opened = host.external.get(host.external.size() - 1);
        assertEquals("com.google.android.apps.maps", opened.getPackage());
        // The geo URI carries the coordinates and the label as an encoded query.
        assertEquals("geo:0,0?q=" + Uri.encode("-27.552000,152.993000(Requested Position)"), opened.getDataString());
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void theUnitsValidityDrivesTheCounterAndSendAndTheAleFilterRejectsOtherCharacters() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Message", MessagesActivity.class);
        View send = messages.findViewById(R.id.send_message_button);
        // An empty message shows 0/90 and keeps Send disabled.
        assertEquals("0/90", text(messages, R.id.message_character_count_textview));
        assertFalse(send.isEnabled());

        type(messages, "ok{");
        // Text with a character outside the ALE set is rejected as a whole, and the toast names
        // that character.
        assertEquals("", text(messages, R.id.message_edittext));
        assertEquals("Invalid character: {", ShadowToast.getTextOfLatestToast());

        // A char array starts as zeros, so replacing '\0' gives 91 'A's.
        type(messages, new String(new char[91]).replace('\0', 'A'));
        TextView count = messages.findViewById(R.id.message_character_count_textview);
        // One over the limit turns the counter red and disables Send.
        assertEquals("91/90", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        assertFalse(send.isEnabled());

        // setText replaces the text, so two characters enable Send again.
        type(messages, "OK");
        assertTrue(send.isEnabled());
    }

    @Test
    public void cancelOnSendingAbortsTheMessage() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Base", "Message", MessagesActivity.class);
        type(messages, "Abort me");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(500);

        // The negative button of the sending popup cancels the message.
        press(popup(messages, 1010), AlertDialog.BUTTON_NEGATIVE);
        host.settle(3000);
        // No call stays active and no confirmation appears once the time for one has passed.
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);
        assertFalse(host.screen(), host.texts().contains("Message sent"));
        assertNull(popup(messages, 1010));
    }

    @Test
    public void smsWithoutARouteShowsItsPopupAndConvoyOnlyGoesOverConvoy() {
        AppHost host = new AppHost();
        // Set before start, so the SMS call finds no route.
        ShadowSmartphoneInterface.setCellSatModem(true, SmsRoutes.NONE);
        acceptConvoyTerms(host.start());
        openCall(host, "Office", "SMS", CallDetailsActivity.class);
        assertTrue(host.screen(), host.texts().contains("No route is available to send the SMS"));

        // With Convoy as the only route, the route dialog is skipped and the messages screen gets
        // the use-Convoy extra.
        ShadowSmartphoneInterface.setCellSatModem(true, SmsRoutes.CONVOY_ONLY);
        host.top(CallDetailsActivity.class).findViewById(R.id.place_call_button).performClick();
        host.settle(500);
        MessagesActivity messages = host.top(MessagesActivity.class);
        assertTrue(messages.getIntent().getBooleanExtra(MessagesActivity.EXTRA_SMS_ROUTE_USE_CONVOY, false));
        type(messages, "By convoy");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(3000);
        assertTrue(host.screen(), host.texts().contains("SMS sent"));
    }

    @Test
    public void smsWithoutAPhoneNumberAsksForItFirst() {
        AppHost host = new AppHost().start();
        // Contact 2 is the office and its call 1 the SMS call; the copy's phone number is emptied
        // before the screen is opened with it.
        Contact office = SmartphoneInterface.getInstance().getContacts()[2];
        ContactCall sms = new ContactCall(office.getCalls()[1]);
        sms.setPhoneNumber("");
        host.open(new Intent(RuntimeEnvironment.getApplication(), CallDetailsActivity.class)
                .putExtra(ContactDetailsActivity.EXTRA_CONTACT_INFO, office)
                .putExtra(CallDetailsActivity.EXTRA_CONTACT_CALL_INFO, sms));
        CallDetailsActivity details = host.top(CallDetailsActivity.class);
        details.findViewById(R.id.place_call_button).performClick();
        host.settle(500);
        assertTrue(host.screen(), host.texts().contains("Enter phone number"));
        // The number is asked for before the route dialog, which is not up yet.
        assertNull(popup(details, 1025));

        // The number prompt is shown under the tag for -1.
        DialogFragment number = popup(details, -1);
        ((EditText) number.getDialog().findViewById(R.id.phone_number_edittext)).setText("+61755509999");
        press(number, AlertDialog.BUTTON_POSITIVE);
        host.settle(500);
        ListView routes = popup(details, 1025).getDialog().findViewById(R.id.select_sms_route_listview);
        routes.performItemClick(routes.getChildAt(1), 1, 1);
        host.settle(500);
        MessagesActivity messages = host.top(MessagesActivity.class);
        type(messages, "Which number");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(3000);
        // The number typed in the prompt is the one the SMS goes to.
        assertEquals("+61755509999", lastLogged().getPhoneNumber());
    }

    @Test
    public void convoyMessagesShowAnUnavailableModemAndAQueuedMessage() {
        AppHost host = new AppHost();
        acceptConvoyTerms(host.start());
        // With the modem set unavailable, the web message call shows its popup instead of opening
        // the messages screen.
        ShadowSmartphoneInterface.setCellSatModem(false, SmsRoutes.NONE);
        openCall(host, "Office", "Web message", CallDetailsActivity.class);
        assertTrue(host.screen(), host.texts().contains("Convoy is unavailable"));

        ShadowSmartphoneInterface.setCellSatModem(true, SmsRoutes.THREEG_OR_CONVOY);
        // A station that does not acknowledge leaves the message queued instead of sent.
        ShadowSmartphoneInterface.station("ops@example.com").acknowledges = false;
        host.top(CallDetailsActivity.class).findViewById(R.id.place_call_button).performClick();
        host.settle(500);
        MessagesActivity messages = host.top(MessagesActivity.class);
        type(messages, "Later");
        messages.findViewById(R.id.send_message_button).performClick();
        host.settle(3000);
        assertTrue(host.screen(), host.texts().contains("Message Queued"));
        assertFalse(host.screen(), host.texts().contains("Web message sent"));
    }

    @Test
    public void positionRequestWithoutAReplyAndSendingOnesOwnPosition() {
        AppHost host = new AppHost().start();
        MessagesActivity messages = openCall(host, "Patrol 7", "Get position", MessagesActivity.class);
        host.settle(3000);
        // Patrol 7 does not reply, so the conversation shows that no position came back and the
        // progress popup closes.
        assertTrue(host.screen(), host.texts().contains("NO GPS POSITION RECEIVED"));
        assertNull(popup(messages, 1010));

        // Both screens are closed so openCall can start again from the main screen.
        messages.finish();
        host.settle(500);
        host.top(CallDetailsActivity.class).finish();
        host.settle(500);
        messages = openCall(host, "Base", "Send position", MessagesActivity.class);
        assertTrue(host.screen(), host.texts().contains("Sending Position..."));
        host.settle(3000);
        assertTrue(host.screen(), host.texts().contains("Position sent"));
        assertNotNull(find(messages.findViewById(R.id.messages_listview), "27°28.188'S 153°01.506'E"));
    }

    @Test
    public void gpsFormattingReplacesEveryPositionInAMessage() {
        String text = "AT {GPS:-27.469800,153.025100} THEN {GPS:1.500000,-2.250000}";
        // Latitude takes two degree digits and longitude three: 1.5 gives 01°30.000'N and -2.25
        // gives 002°15.000'W.
        assertEquals("AT 27°28.188'S 153°01.506'E THEN 01°30.000'N 002°15.000'W", Util.formatGpsPositions(text));
        // formatGpsLatLong wraps each position in a launch-maps link that carries the given label.
        assertEquals("AT <a href=\"com.velratia.codan_xtend://launch-maps/position?latLong=-27.469800,153.025100&label=Base\">"
                        + "27°28.188'S 153°01.506'E</a> THEN <a href=\"com.velratia.codan_xtend://launch-maps/position?"
                        + "latLong=1.500000,-2.250000&label=Base\">01°30.000'N 002°15.000'W</a>",
                Util.formatGpsLatLong(text, "Base"));
        // A name with '$' or '\' is carried as it is.
        String link = Util.formatGpsLatLong(text, "$1 \\ Base");
        // The link runs from "com." to the closing quote, and its label query parameter comes back
        // exactly as given.
        assertEquals("$1 \\ Base", Uri.parse(link.substring(link.indexOf("com."), link.indexOf("\">"))).getQueryParameter("label"));
        // Text without a GPS token is returned unchanged.
        assertEquals("NO POSITION", Util.formatGpsPositions("NO POSITION"));
    }

    @Test
    public void mapLinkOpensTheBrowserWhenTheInternetCheckPassesElseItsPopup() throws IOException {
        AppHost host = new AppHost().start();
        // AsyncTasks run inline, so the internet check finishes within host.open.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "com.velratia.codan_xtend://launch-maps/position?latLong=-27.552000,152.993000&label=Base"))
                .setClass(RuntimeEnvironment.getApplication(), LaunchMapsActivity.class);
        // A socket listening on a free loopback port makes the internet check address reachable.
        try (ServerSocket internet = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            checkAddress("127.0.0.1:" + internet.getLocalPort());
            host.open(link);
        }
        assertEquals("https://www.google.com/maps/search/?api=1&query=" + Uri.encode("-27.552000,152.993000"),
                host.external.get(host.external.size() - 1).getDataString());
        // After opening the browser, the maps screen closes and the main screen is back on top.
        assertTrue(host.top() instanceof MainActivity);

        int opened = host.external.size();
        int closedPort;
        // The port is closed again at once, so nothing listens on it and the check fails.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = gone.getLocalPort();
        }
        checkAddress("127.0.0.1:" + closedPort);
        host.open(link);
        LaunchMapsActivity maps = host.top(LaunchMapsActivity.class);
        assertTrue(host.screen(), host.texts().contains("Cannot Open Maps"));
        // The popup tagged 1024 is the one showing "Cannot Open Maps".
        press(popup(maps, 1024), AlertDialog.BUTTON_POSITIVE);
        host.settle(500);
        assertTrue(host.top() instanceof MainActivity);
        // No intent left the app for the failed check.
        assertEquals(opened, host.external.size());
    }

    // ------------------------------------------------------------------ helpers

    /** From the main screen's contacts, opens the contact's call, presses its call button and returns the top screen. */
    private static <T extends Activity> T openCall(AppHost host, String contactName, String callDescription, Class<T> type) {
        // Every step waits 500 ms so the next screen is on top before it is used.
        tap(host.top(MainActivity.class).findViewById(R.id.contacts_listview), contactName);
        host.settle(500);
        tap(host.top(ContactDetailsActivity.class).findViewById(R.id.calls_listview), callDescription);
        host.settle(500);
        host.top(CallDetailsActivity.class).findViewById(R.id.place_call_button).performClick();
        host.settle(500);
        return host.top(type);
    }

    /** Taps the row of the contact or contact call with this name or description. */
    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows are either contacts or contact calls, so the text compared depends on the
            // item's type.
            String name = item instanceof Contact ? ((Contact) item).getName() : ((ContactCall) item).getDescription();
            if (name.equals(text)) {
                // getChildAt counts from the first visible row, so the adapter position is shifted
                // by it.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        // A missing row fails the test.
        throw new AssertionError("No row " + text);
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.message_edittext)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with this text under the view, or null. */
    private static TextView find(View view, String text) {
        // Depth-first search that returns the first match in child order.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String link(TextView textView) {
        URLSpan[] spans = ((Spanned) textView.getText()).getSpans(0, textView.length(), URLSpan.class);
        // Only the first link span is read.
        return spans[0].getURL();
    }

    /** Taps a link in a message, which Android hands to the app activity that its intent filter names. */
    private static void clickLink(AppHost host, TextView textView) {
        ((Spanned) textView.getText()).getSpans(0, textView.length(), URLSpan.class)[0].onClick(textView);
        host.settle(100);
        // The captured intent is taken off the list and resolved to the activity whose filter
        // matches it, then opened in the host.
        Intent view = host.external.remove(host.external.size() - 1);
        ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        host.open(view.setClassName(app.activityInfo.packageName, app.activityInfo.name));
    }

    /** Long-presses a message bubble, as the user's finger would. */
    private static void longPress(TextView message) {
        ((View) message.getParent()).performLongClick();
    }

    /** The options that the shown MessageOptionsDialogFragment offers. */
    private static List<String> options(Activity activity) {
        // The message options dialog is shown under the tag for -1.
        ListView list = popup(activity, -1).getDialog().findViewById(R.id.message_options_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((String) list.getAdapter().getItem(i));
        }
        return out;
    }

    /** The popup with this tag on the activity, or null when none is there. */
    private static DialogFragment popup(Activity activity, int tag) {
        // findFragmentByTag gives null when no popup has that tag.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(Util.getDialogFragmentTag(tag));
    }

    private static void press(DialogFragment popup, int which) {
        ((AlertDialog) popup.getDialog()).getButton(which).performClick();
    }

    private static void send(Notification notification) {
        try {
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test.
            throw new AssertionError(e);
        }
    }

    /** Accepts the Convoy terms in the dialog that the main screen shows after the start. */
    private static void acceptConvoyTerms(AppHost host) {
        // The popup tagged 1022 is the Convoy terms dialog.
        press(popup(host.top(MainActivity.class), 1022), AlertDialog.BUTTON_POSITIVE);
        host.settle(500);
    }

    private static void checkAddress(String address) {
        // commit writes at once, so the next screen opened reads the new address.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.preference_internet_check_address_key), address)
                .commit();
    }

    /** The newest entry of the unit's call log. */
    private static CallInfo lastLogged() {
        return SmartphoneInterface.getInstance().getCallLog()[0];
    }
}
