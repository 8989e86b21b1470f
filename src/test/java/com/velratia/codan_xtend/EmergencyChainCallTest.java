/*
 * Drives the main screen's emergency menu item under Robolectric and checks the emergency contacts
 * dialog, the chain of calls the chosen contact places one after another, and how that chain ends.
 * Covered endings are an unanswered call moving on, a cancel before the first call, the PTT or
 * in-link button, a blocked system and a refused call. Each test starts an AppHost, sets how the
 * unit behaves through ShadowSmartphoneInterface, advances time with settle, then reads the screen
 * text and the unit's call log. The helpers keep one order: open the menu item, pick a row and
 * press Call, then settle so the next screen is up.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmergencyChainCallTest {

    @Test
    public void emergencyCallMenuItemPlacesEachCallOfTheChainInTurn() {
        AppHost host = new AppHost().start();
        // Station 9000 is set not to answer, so the chain's first call goes unanswered and the
        // chain moves on to its next step.
        ShadowSmartphoneInterface.station("9000").answers = false;

        emergencyCallMenuItem(host);
        assertShows(host, "Emergency Contacts", "Emergency base", "Emergency office");
        // Row 0 is the first emergency contact, whose chain has two steps.
        call(host, 0);

        host.top(EmergencyCallActivity.class);
        assertShows(host, "Emergency base", "Emergency call", "Chain call (1 / 2)");
        // Each 2500 ms step lets one stage run: the unanswered call ends, then the countdown
        // shows, then the message goes out, then it is confirmed.
        host.settle(2500);      // the base does not answer
        assertShows(host, "Next call starts in 2 seconds");
        host.settle(2500);
        assertShows(host, "Emergency message");
        host.settle(2500);
        assertShows(host, "Message sent");
        // The longer wait lets the chain finish and the app return to the main screen.
        host.settle(4500);
        host.top(MainActivity.class);
        // Two log entries, newest first, one for each call the chain placed.
        assertEquals("[2, 9]", logTypes());
        // The chain's message carries MAYDAY followed by a raw {GPS: position token rather than
        // formatted text.
        assertTrue(log()[0].getMessages()[0].getData().startsWith("MAYDAY {GPS:"));
    }

    @Test
    public void endBeforeTheFirstCallStartsPlacesNone() {
        AppHost host = new AppHost().start();
        emergencyCallMenuItem(host);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Reject is pressed 300 ms in, before the chain's first call begins.
        host.settle(300).top(EmergencyCallActivity.class).findViewById(R.id.reject_call_button).performClick();
        host.settle(5000).top(MainActivity.class);
        // An empty log proves the chain placed no call at all.
        assertEquals("[]", logTypes());
    }

    @Test
    public void callInAnEmptyContactsDialogPlacesNothing() {
        AppHost host = new AppHost().start();
        // A dialog built from null has no contacts, so Call has nothing to place.
        host.top(MainActivity.class).showDialog(EmergencyContactsDialogFragment.newInstance(null));
        host.settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(1500).top(MainActivity.class);
        assertEquals("[]", logTypes());
    }

    @Test
    public void noEmergencyContactsShowsTheWarning() {
        AppHost host = new AppHost();
        // This is set between building the host and starting it, so the app comes up with no
        // emergency contacts.
        ShadowSmartphoneInterface.noEmergencyContacts();
        host.start();

        emergencyCallMenuItem(host);
        assertShows(host, "Unable to make emergency call", "No emergency contacts available");
        host.top(MainActivity.class);
        assertEquals("[]", logTypes());
    }

    @Test
    public void chainPlacesWebMessageOverConvoyThenSmsByItsRoute() {
        AppHost host = new AppHost().start();
        popupButton(host.top(MainActivity.class), 1022, AlertDialog.BUTTON_POSITIVE);   // accept the Convoy terms

        emergencyCallMenuItem(host);
        // Row 1 is the office contact, whose chain sends a web message and then an SMS.
        call(host, 1);
        assertShows(host, "Emergency office", "Emergency web message", "Chain call (1 / 2)");
        host.settle(2500);
        assertShows(host, "Message sent");
        host.settle(2500);
        assertShows(host, "Select SMS Route", "Convoy", "3G ALE", "Cancel");
        ListView routes = ShadowDialog.getLatestDialog().findViewById(R.id.select_sms_route_listview);
        // Picks the second row of the route dialog; performItemClick takes the row view, its
        // position and its id.
        routes.performItemClick(routes.getAdapter().getView(1, null, routes), 1, 1);
        host.settle(500);
        assertShows(host, "Emergency SMS");
        host.settle(2500);
        assertShows(host, "Message sent");
        host.settle(4500);
        host.top(MainActivity.class);
        // One log entry for each of the two messages.
        assertEquals("[6, 15]", logTypes());
    }

    @Test
    public void pttEndsTheChainAndKeepsTheCall() {
        AppHost host = connectedChainCall();
        // The PTT button shows while a chain call is connected.
        View ptt = host.top().findViewById(R.id.ptt_button);
        assertEquals(View.VISIBLE, ptt.getVisibility());

        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; a down, a
        // 500 ms hold and an up make one press.
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        host.settle(500);
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertShows(host, "Connected");
        // The chain label is gone while the call is still connected, so only the chain ended.
        assertFalse(host.screen(), host.screen().contains("Chain call"));
        assertChainEndedAndCallKept(host);
        host.top(MainActivity.class);
    }

    @Test
    public void inLinkButtonEndsTheChainAndKeepsTheCall() {
        AppHost host = connectedChainCall();

        host.top().findViewById(R.id.in_link_messages_button).performClick();
        host.settle(500);
        host.top(MessagesActivity.class);
        assertChainEndedAndCallKept(host);
    }

    @Test
    public void blockedSystemShowsItsPopupAndStartsNoChain() {
        AppHost host = new AppHost().start();
        ShadowSmartphoneInterface.systemBlocked(true);

        emergencyCallMenuItem(host);
        call(host, 0);
        assertShows(host, "System is blocked");
        host.top(MainActivity.class);
        assertEquals("[]", logTypes());
    }

    @Test
    public void failedCallEndsTheChainWithItsPopup() {
        AppHost host = new AppHost().start();     // Convoy terms not accepted: the unit refuses the web message

        emergencyCallMenuItem(host);
        call(host, 1);
        host.top(EmergencyCallActivity.class);
        assertShows(host, "The Cell/Sat Modem terms and conditions have not been accepted");
        // No next chain call is pending after the refusal.
        assertFalse(SmartphoneInterface.getInstance().getNextChainCall().getPresent());
        assertEquals("[]", logTypes());
    }

    /** Starts the first contact's chain, whose emergency call the base answers. */
    private static AppHost connectedChainCall() {
        AppHost host = new AppHost().start();
        emergencyCallMenuItem(host);
        call(host, 0);
        // The base answers by default, so 2500 ms is enough for the call to connect.
        host.settle(2500);
        assertShows(host, "Connected", "Chain call (1 / 2)");
        return host;
    }

    /** The call goes on, and when the base hangs up no next call of the chain follows. */
    private static void assertChainEndedAndCallKept(AppHost host) {
        // 3000 ms lets pass the time in which a next chain call would have begun.
        host.settle(3000);
        assertEquals(1, SmartphoneInterface.getInstance().getActiveCalls().length);
        // After the remote side hangs up, a single log entry shows that no further chain call
        // followed.
        ShadowSmartphoneInterface.remoteHangup();
        host.settle();
        assertEquals("[9]", logTypes());
    }

    private static void emergencyCallMenuItem(AppHost host) {
        Toolbar toolbar = host.top(MainActivity.class).findViewById(R.id.app_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.mi_emergency_call).isVisible());
        // performIdentifierAction runs the item as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.mi_emergency_call, 0);
        host.settle(300);
    }

    /** Chooses the emergency contact at this row of the dialog and presses Call. */
    private static void call(AppHost host, int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView contacts = dialog.findViewById(R.id.channels_listview);
        contacts.performItemClick(contacts.getAdapter().getView(row, null, contacts), row, row);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 1500 ms lets the dialog close and the first call start.
        host.settle(1500);
    }

    private static void popupButton(BaseActivity activity, int tag, int which) {
        // Util.getDialogFragmentTag maps the numeric tag to the tag the popup was shown under.
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Util.getDialogFragmentTag(tag));
        ((AlertDialog) popup.getDialog()).getButton(which).performClick();
    }

    private static void assertShows(AppHost host, String... texts) {
        String screen = host.screen();
        for (String text : texts) {
            // The failure message holds the whole screen text to show what was there instead.
            assertTrue(text + " not in:\n" + screen, screen.contains(text));
        }
    }

    private static CallInfo[] log() {
        return SmartphoneInterface.getInstance().getCallLog();
    }

    /** The call types of the unit's call log, newest first. */
    private static String logTypes() {
        StringBuilder types = new StringBuilder();
        for (CallInfo call : log()) {
            // A separator goes before every type except the first.
            types.append(types.length() == 0 ? "" : ", ").append(call.getCallType());
        }
        return "[" + types + "]";
    }
}
