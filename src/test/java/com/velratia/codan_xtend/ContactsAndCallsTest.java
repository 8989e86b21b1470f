/*
 * Drives the app's contact, call-details, call-screen, channel-choice and ringing flows end to end
 * under Robolectric, starting each test from a fresh AppHost on the main screen. Each test taps
 * views and dialog buttons directly, then calls settle on the host and reads the activity on top,
 * so the order of taps and settle calls is the order in which the app is expected to move through
 * its screens. The radio's side is steered through the static hooks of ShadowSmartphoneInterface
 * and checked through SmartphoneInterface.getInstance(), whose active calls, call log, mode and
 * receive frequency the assertions read. Tone tests listen to ShadowAudioTrack writes made off the
 * test thread, so they poll real time with waitFor instead of relying on settle alone.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.ScanFlags;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.TcvrMode;
import com.velratia.envoysi.ToneClass;
import com.velratia.envoysi.ToneSeq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contacts, call details, the call screen, the channel choice before a call, and ringing, run
 * from the main screen with the stand-in radio. Contacts of radio-unit.json: 0 Base (Voice,
 * Message, Get position, Send position), 1 Patrol 7 (does not answer), 2 Office (Phone, SMS,
 * Web message, Other number), 3 Relay 3 (one call: Channel test).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallsTest {

    // ------------------------------------------------- Contacts --------------------------------------

    @Test
    public void contactsOpenCallDetailsDirectlyOrThroughTheContactsCalls() {
        AppHost host = new AppHost().start();
        ListView contacts = host.top(MainActivity.class).findViewById(R.id.contacts_listview);
        assertEquals(4, contacts.getAdapter().getCount());

        // Relay 3 has a single call, so tapping its row goes straight to that call's details with
        // no contact screen in between; callDetails relies on the same shortcut.
        click(contacts, 3);
        CallDetailsActivity details = host.settle(200).top(CallDetailsActivity.class);
        assertEquals("Relay 3", text(details, R.id.call_details_name_textview));
        assertEquals("Channel test", text(details, R.id.call_details_description_textview));
        // Finishing the details returns to the main screen, which the next tap needs because it
        // reads the contacts list from the top activity.
        details.finish();

        click(host.settle(200).top(MainActivity.class).findViewById(R.id.contacts_listview), 0);
        // Base has four calls, so its row opens the contact screen instead, titled with the
        // contact's name.
        ContactDetailsActivity contact = host.settle(200).top(ContactDetailsActivity.class);
        assertEquals("Base", contact.getTitle().toString());
        ListView calls = contact.findViewById(R.id.calls_listview);
        assertEquals(4, calls.getAdapter().getCount());
        click(calls, 2);
        details = host.settle(200).top(CallDetailsActivity.class);
        assertEquals("Get position", text(details, R.id.call_details_description_textview));
        // The Get position details show 1001 somewhere on screen, the same string the
        // incoming-call tests below pass to incomingCall.
        assertTrue(host.screen().contains("1001"));
        details.finish();
        host.settle(200).top(MainActivity.class);
    }

    @Test
    public void contactsShowOnlyWhileLoggedIn() {
        AppHost host = new AppHost();
        // The PIN is set before start so that the app's first load already sees it; with nobody
        // logged in, the contacts list stays empty.
        ShadowSmartphoneInterface.unit(0).pin = "1234";
        host.start();
        ListView contacts = host.top(MainActivity.class).findViewById(R.id.contacts_listview);
        assertEquals(0, contacts.getAdapter().getCount());
        // An empty list here does not bring up the no-contacts text, which stays GONE.
        assertEquals(View.GONE, host.top().findViewById(R.id.no_contacts_textview).getVisibility());
    }

    // ------------------------------------------------- Call details ----------------------------------

    @Test
    public void aPhoneCallWithoutNumberAsksForItAndIsPlacedWithIt() {
        AppHost host = new AppHost().start();
        CallDetailsActivity details = callDetails(host, 2, 3);
        assertTrue(host.screen().contains("<none>"));

        details.findViewById(R.id.place_call_button).performClick();
        // With no number to dial, the call button opens the phone-number prompt instead of placing
        // anything.
        DialogFragment prompt = dialog(host.settle(200).top(), PhoneNumberDialogFragment.class);
        assertTrue(host.screen().contains("Enter phone number"));
        ((EditText) prompt.getDialog().findViewById(R.id.phone_number_edittext)).setText("+61755501234");
        button(prompt, DialogInterface.BUTTON_POSITIVE).performClick();
        // 100 ms is enough for the call to be placed and its screen to open on Calling..., the
        // same first status an outgoing voice call shows.
        host.settle(100);

        CallInfo[] active = SmartphoneInterface.getInstance().getActiveCalls();
        assertEquals(1, active.length);
        assertEquals(CallType.PHONE, active[0].getCallType());
        assertEquals("+61755501234", active[0].getPhoneNumber());
        // The call keeps the contact's name even though its number came from the prompt.
        assertEquals("Office", active[0].getIdentityName());
        assertEquals("Calling...", status(host.top(CallActivity.class)));
    }

    @Test
    public void theCallButtonOpensMessagesAsTheCallTypeDecides() {
        AppHost host = new AppHost().start();
        // Message and position calls open the messages screen, positions marked as such.
        Intent messages = messagesFromCallButton(host, 0, 1);
        // Base's row 1 is Message, so no position extra is set; the serialized ContactCall and the
        // contact key C1 travel in the intent.
        assertFalse(messages.hasExtra(MessagesActivity.EXTRA_GET_OR_SEND_POSITION));
        assertEquals("Message", ((ContactCall)
                messages.getSerializableExtra(MessagesActivity.EXTRA_CONTACT_CALL_INFO)).getDescription());
        assertEquals("C1", messages.getStringExtra(MessagesActivity.EXTRA_CONTACT_KEY));
        // Base's row 3 is Send position, which sets the position flag to true.
        assertTrue(messagesFromCallButton(host, 0, 3).getBooleanExtra(MessagesActivity.EXTRA_GET_OR_SEND_POSITION, false));

        // An SMS asks for its route; 3G/ALE opens the messages screen on that route.
        CallDetailsActivity details = callDetails(host, 2, 1);
        details.findViewById(R.id.place_call_button).performClick();
        // Office's SMS does not open messages directly but asks for a route first; row 1 of the
        // route list is the 3G/ALE route.
        DialogFragment routes = dialog(host.settle(200).top(), SelectSmsRouteDialogFragment.class);
        click(routes.getDialog().<ListView>findViewById(R.id.select_sms_route_listview), 1);
        assertTrue(host.settle(200).top(MessagesActivity.class).getIntent()
                .getBooleanExtra(MessagesActivity.EXTRA_SMS_ROUTE_USE_3G_ALE, false));
        // Both screens are finished and settled one at a time so that the next callDetails starts
        // from MainActivity.
        host.top().finish();
        host.settle(200).top(CallDetailsActivity.class).finish();
        host.settle(200);

        // A web message goes by Convoy: once its terms are accepted, the messages screen opens.
        details = callDetails(host, 2, 2);
        details.findViewById(R.id.place_call_button).performClick();
        // The web message's terms come as the popup registered under tag 1022; its positive button
        // accepts them.
        button(popup(host.settle(200).top(), 1022), DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.settle(200).top(MessagesActivity.class).getIntent()
                .getBooleanExtra(MessagesActivity.EXTRA_CONVOY_CALL_VALIDATED, false));
        host.top().finish();
        host.settle(200).top(CallDetailsActivity.class).finish();
        host.settle(200);

        // Only a voice call offers the call-with-message button, which opens the in-link messages.
        details = callDetails(host, 0, 1);
        // Base's row 1 is a message call, so the extra button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.place_call_with_message_button).getVisibility());
        details.finish();
        host.settle(200);
        details = callDetails(host, 0, 0);
        details.findViewById(R.id.place_call_with_message_button).performClick();
        assertTrue(host.settle(200).top(MessagesActivity.class).getIntent()
                .getBooleanExtra(MessagesActivity.EXTRA_START_FOR_INLINK_MESSAGES, false));
    }

    // ------------------------------------------------- The call screen -------------------------------

    @Test
    public void anOutgoingCallGoesCallingTryingConnectedAndClosesAfterItEnds() {
        AppHost host = new AppHost().start();
        callDetails(host, 0, 0).findViewById(R.id.place_call_button).performClick();
        // Status moves with time: Calling after 100 ms, Trying on 1/USB after 500 more, Connected
        // after 1500 more, about 2100 ms in all, which is why later tests settle 2200 to reach
        // Connected.
        CallActivity call = host.settle(100).top(CallActivity.class);
        assertEquals("Calling...", status(call));
        assertEquals("Base", text(call, R.id.call_name_textview));
        assertEquals("Trying : 1/USB", status(host.settle(500).top(CallActivity.class)));
        assertEquals("Connected", status(host.settle(1500).top(CallActivity.class)));
        // The in-link messages button is shown once the call is connected.
        assertEquals(View.VISIBLE, call.findViewById(R.id.in_link_messages_button).getVisibility());

        // On this voice call the reject button ends the call with no dialog, unlike the phone call
        // in aPhoneCallsHangupRunsItsDialog.
        call.findViewById(R.id.reject_call_button).performClick();
        assertEquals("Call ended", status(host.settle(200).top(CallActivity.class)));
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);
        // The ended call screen closes by itself within the next 4000 ms, landing back on the main
        // screen.
        host.settle(4000).top(MainActivity.class);
    }

    @Test
    public void unansweredCallsAndChannelTestsEndWithTheirOwnTexts() {
        AppHost host = new AppHost().start();
        // Patrol 7 does not answer, so after 2200 ms the call shows failed instead of connected.
        callDetails(host, 1, 0).findViewById(R.id.place_call_button).performClick();
        assertEquals("Call failed", status(host.settle(2200).top(CallActivity.class)));
        host.settle(4000).top(MainActivity.class);

        callDetails(host, 3, 0).findViewById(R.id.place_call_button).performClick();
        // Relay 3's only call is the channel test, with its own progress and result texts.
        assertEquals("Performing channel test...", status(host.settle(100).top(CallActivity.class)));
        assertEquals("Channel test complete", status(host.settle(2000).top(CallActivity.class)));
        // A finished channel test stays up 10 s so that its result can be read.
        host.settle(5000).top(CallActivity.class);
        // The first 5000 ms leave the screen up and the next 5000 close it, which brackets the 10
        // s hold.
        host.settle(5000).top(MainActivity.class);
    }

    @Test
    public void anIncomingCallIsAcceptedOrRejected() {
        AppHost host = new AppHost().start();
        // incomingCall returns the key of the call it starts, checked below against the call log.
        String key = ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        CallActivity call = host.settle(100).top(CallActivity.class);
        assertEquals("Incoming call...", status(call));
        assertEquals(View.VISIBLE, call.findViewById(R.id.accept_call_button).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.reject_call_button).getVisibility());

        call.findViewById(R.id.accept_call_button).performClick();
        // Accepting takes effect at once, with no settle, and hides the accept button.
        assertEquals("Connected", status(call));
        assertEquals(View.GONE, call.findViewById(R.id.accept_call_button).getVisibility());
        assertTrue(SmartphoneInterface.getInstance().isCallInLink());
        // The accepted call is the newest log entry, index 0, and is not marked missed.
        assertFalse(SmartphoneInterface.getInstance().getCallLog()[0].getMissed());
        assertEquals(key, SmartphoneInterface.getInstance().getCallLog()[0].getKey());

        // The other end hangs up.
        ShadowSmartphoneInterface.remoteHangup();
        assertEquals("Call ended by the other transceiver", status(host.settle(200).top(CallActivity.class)));
        host.settle(4000).top(MainActivity.class);

        // A second caller, 1007, is used to check rejection.
        ShadowSmartphoneInterface.incomingCall("1007", CallType.SELECTIVE);
        call = host.settle(100).top(CallActivity.class);
        call.findViewById(R.id.reject_call_button).performClick();
        // Rejecting sets its text synchronously and leaves no active call; the screen then closes
        // within 4200 ms.
        assertEquals("Call rejected", status(call));
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);
        host.settle(4200).top(MainActivity.class);
    }

    @Test
    public void aPhoneCallsHangupRunsItsDialog() {
        AppHost host = new AppHost().start();
        // Office's first call is a phone call; 2200 ms brings it to Connected.
        callDetails(host, 2, 0).findViewById(R.id.place_call_button).performClick();
        CallActivity call = host.settle(2200).top(CallActivity.class);
        assertEquals("Connected", status(call));

        // Hang up: the unit asks to send the hangup; Hang up sends it, and the far end takes it.
        call.findViewById(R.id.reject_call_button).performClick();
        // Hanging up a phone call opens the popup under tag 1011 instead of ending the call at
        // once: Hang Up sends the hangup, End Call just ends it.
        DialogFragment hangup = popup(host.settle(200).top(), 1011);
        assertEquals("Hang Up", button(hangup, DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("End Call", button(hangup, DialogInterface.BUTTON_NEGATIVE).getText().toString());
        button(hangup, DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Phone call hangup in progress...", status(host.settle(200).top(CallActivity.class)));
        // The far end takes the hangup within the next 2000 ms.
        assertEquals("Phone call hangup complete", status(host.settle(2000).top(CallActivity.class)));
        host.settle(4000).top(MainActivity.class);

        // When the far end doesn't take the hangup, Retry is offered; End call ends the call.
        ShadowSmartphoneInterface.station("+61755501234").acknowledges = false;
        // The station set not to acknowledge keeps that setting for the rest of this test, so this
        // second call's hangup goes unanswered.
        callDetails(host, 2, 0).findViewById(R.id.place_call_button).performClick();
        call = host.settle(2200).top(CallActivity.class);
        call.findViewById(R.id.reject_call_button).performClick();
        button(popup(host.settle(200).top(), 1011), DialogInterface.BUTTON_POSITIVE).performClick();
        // After 2200 ms with no acknowledgment, the popup under the same tag comes back with Retry
        // as its positive button; its negative button ends the call.
        DialogFragment retry = popup(host.settle(2200).top(), 1011);
        assertEquals("Retry", button(retry, DialogInterface.BUTTON_POSITIVE).getText().toString());
        button(retry, DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Call ended", status(host.settle(200).top(CallActivity.class)));
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);
        host.settle(4000).top(MainActivity.class);
    }

    @Test
    public void theInLinkMessagesButtonOpensTheCallsMessages() {
        AppHost host = new AppHost().start();
        callDetails(host, 0, 0).findViewById(R.id.place_call_button).performClick();
        CallActivity call = host.settle(2200).top(CallActivity.class);
        call.findViewById(R.id.in_link_messages_button).performClick();
        MessagesActivity messages = host.settle(200).top(MessagesActivity.class);
        // The messages screen gets the call's CallInfo, matched by key against the call the unit
        // holds.
        CallInfo callInfo = (CallInfo) messages.getIntent().getSerializableExtra(MessagesActivity.EXTRA_CALL_INFO);
        assertEquals(SmartphoneInterface.getInstance().getActiveCalls()[0].getKey(), callInfo.getKey());
        assertTrue(messages.getIntent().getBooleanExtra(MessagesActivity.EXTRA_START_FOR_INLINK_MESSAGES, false));

        // Back to the call, whose button opens the conversation again.
        messages.onBackPressed();
        // The call screen is still alive under the messages screen, so going back lands on it and
        // its button works a second time.
        host.settle(200).top(CallActivity.class).findViewById(R.id.in_link_messages_button).performClick();
        host.settle(200).top(MessagesActivity.class);
    }

    // ------------------------------------------------- Channel choice --------------------------------

    @Test
    public void aCallThatNeedsAChannelGoesAheadOnTheTappedChannel() {
        AppHost host = new AppHost().start();
        // From here the unit answers a place-call request with CHAN_SELECT_REQUIRED, so the call
        // button opens the channel list instead of placing the call.
        ShadowSmartphoneInterface.askForChannel(Result.CHAN_SELECT_REQUIRED, true);
        callDetails(host, 0, 0).findViewById(R.id.place_call_button).performClick();
        ChannelsDialogFragment channels = dialog(host.settle(200).top(), ChannelsDialogFragment.class);
        ListView list = channels.getDialog().findViewById(R.id.channels_listview);
        assertTrue(host.screen().contains("Auto"));
        // Nothing is placed while the dialog is open.
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);

        // Rows: Auto, 1/USB, 1/LSB, 2/USB, 3/USB, 3/AM, ... The unit's own channel, 1/USB, is
        // selected; the unit's events after a tap keep 3/AM, not the 3/USB row above it.
        assertTrue(checked(list, 1));
        // Tapping row 5, 3/AM, retunes the unit at once, before any call is placed, as its receive
        // frequency shows.
        click(list, 5);
        host.settle(200);
        assertEquals(14235000, SmartphoneInterface.getInstance().getRxFreq());
        assertTrue(checked(list, 5));
        // The positive button places the call on the selected channel and removes the dialog.
        button(channels, DialogInterface.BUTTON_POSITIVE).performClick();
        CallActivity call = host.settle(700).top(CallActivity.class);
        assertFalse(channels.isAdded());
        // Trying shows the chosen channel instead of the unit's 1/USB seen in the outgoing-call
        // test.
        assertEquals("Trying : 3/AM", status(call));
        assertEquals("Connected", status(host.settle(1500).top(CallActivity.class)));
    }

    @Test
    public void channelChoiceButtonsDoWhatTheCodeSays() {
        AppHost host = new AppHost().start();
        // 21: the dialog waits for the unit's LQA info. The unit scans until the dialog opens.
        ShadowSmartphoneInterface.unitMode(TcvrMode.SCAN, ScanFlags.SCANNING);
        // With WAITING_FOR_LQA_INFO the dialog does not open at once: 200 ms later none is found,
        // and after 2000 ms more the unit has left scanning for CHAN mode.
        ShadowSmartphoneInterface.askForChannel(Result.WAITING_FOR_LQA_INFO, true);
        callDetails(host, 0, 0).findViewById(R.id.place_call_button).performClick();
        // find returns null instead of failing, which is what makes this absence check possible.
        assertNull(find(host.settle(200).top(), ChannelsDialogFragment.class));
        host.settle(2000);
        assertEquals(TcvrMode.CHAN, SmartphoneInterface.getInstance().getTCVRMode());
        // The phone turns; the dialog is made anew.
        ChannelsDialogFragment channels = dialog(host.recreate().top(), ChannelsDialogFragment.class);

        // Test tries the selected channel and keeps the dialog; Cancel places nothing.
        click(channels.getDialog().<ListView>findViewById(R.id.channels_listview), 3);
        // In this case the neutral button reads Test; in the CHAN_SELECT_REQUIRED case below, set
        // with false, it reads Best.
        assertEquals("Test", button(channels, DialogInterface.BUTTON_NEUTRAL).getText().toString());
        button(channels, DialogInterface.BUTTON_NEUTRAL).performClick();
        // Test leaves the dialog up and tunes the unit to the tapped row 3, as the frequency
        // shows.
        assertTrue(channels.isAdded());
        assertEquals(10150000, SmartphoneInterface.getInstance().getRxFreq());
        // Cancel returns to the call details without finishing them, puts the unit back in SCAN
        // mode, and leaves neither an active call nor a log entry.
        button(channels, DialogInterface.BUTTON_NEGATIVE).performClick();
        CallDetailsActivity details = host.settle(200).top(CallDetailsActivity.class);
        assertFalse(details.isFinishing());
        assertEquals(TcvrMode.SCAN, SmartphoneInterface.getInstance().getTCVRMode());
        assertEquals(0, SmartphoneInterface.getInstance().getActiveCalls().length);
        assertEquals(0, SmartphoneInterface.getInstance().getCallLog().length);

        // 20 with the unit's channel selected: Call places the call.
        ShadowSmartphoneInterface.askForChannel(Result.CHAN_SELECT_REQUIRED, false);
        // The details screen is still open from before, so its button is pressed again without
        // going through the contacts.
        details.findViewById(R.id.place_call_button).performClick();
        channels = dialog(host.settle(200).top(), ChannelsDialogFragment.class);
        assertEquals("Best", button(channels, DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // No row was tapped this time, so Call uses the unit's own channel, selected by default,
        // and the call exists right after the click.
        button(channels, DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, SmartphoneInterface.getInstance().getActiveCalls().length);
        host.settle(200).top(CallActivity.class).findViewById(R.id.reject_call_button).performClick();
        // Hanging up and settling 4500 ms returns to the main screen, where callDetails starts.
        host.settle(4500).top(MainActivity.class);

        // Best lets the unit pick the channel and places the call.
        callDetails(host, 0, 0).findViewById(R.id.place_call_button).performClick();
        channels = dialog(host.settle(200).top(), ChannelsDialogFragment.class);
        // Best places the call too, with no row chosen.
        button(channels, DialogInterface.BUTTON_NEUTRAL).performClick();
        host.settle(200).top(CallActivity.class);
        assertEquals(1, SmartphoneInterface.getInstance().getActiveCalls().length);
    }

    // ------------------------------------------------- Ringing ---------------------------------------

    @Test
    public void anIncomingCallRingsAndVibratesUntilItIsAnswered() throws InterruptedException {
        AppHost host = new AppHost().start();
        List<AudioTrack> tracks = new ArrayList<>();
        // The listener sees every AudioTrack write; the track of the latest write is taken as the
        // ring.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tracks.add(track));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        CallActivity call = host.settle(100).top(CallActivity.class);
        AudioTrack ring = waitFor(tracks);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, ring.getPlayState());
        // Tone 1 of the unit's table: 400 ms on, 200 ms off, 400 ms on, 2 s off.
        long[] pattern = shadowOf(vibrator).getPattern();
        // The pattern starts with a zero delay followed by on and off times; only the first five
        // entries are compared, and Arrays.copyOf pads with zeros if the pattern is shorter.
        assertArrayEquals(new long[] {0, 400, 200, 400, 2000}, Arrays.copyOf(pattern, 5));

        call.findViewById(R.id.accept_call_button).performClick();
        host.settle(100);
        // The ring stops on the tone thread, so its state is polled before it is read.
        waitUntilStopped(ring);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, ring.getPlayState());
    }

    @Test
    public void ringingStopsWithStopRingAndNeverStartsWhileTheUnitDisablesTones() throws InterruptedException {
        AppHost host = new AppHost().start();
        List<AudioTrack> tracks = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> tracks.add(track));

        ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        host.settle(100);
        AudioTrack ring = waitFor(tracks);
        // The user swipes the app away: CallsService stops the ring.
        host.service(CallsService.class).onTaskRemoved(null);
        waitUntilStopped(ring);
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, ring.getPlayState());
        // The call keeps ringing after the sound stops; rejecting it and settling 4500 ms clears
        // it before the second part.
        host.top(CallActivity.class).findViewById(R.id.reject_call_button).performClick();
        host.settle(4500).top(MainActivity.class);

        // Writes from the first ring are dropped so that only a new ring can fill the list.
        tracks.clear();
        // With audio disabled by the unit, an incoming call must not start a tone.
        SmartphoneInterface.getInstance().onDisableAudio(true);
        ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        host.settle(300);
        // Real time is added on top of settle because the tone thread runs outside Robolectric's
        // clock; without it an empty list could just mean the thread had not written yet.
        Thread.sleep(300);
        assertTrue(tracks.isEmpty());
    }

    @Test
    public void tonesSoundAtTheirPitchAndAMessageToneThatMayNotRepeatStillSounds() throws InterruptedException {
        AppHost host = new AppHost().start();
        List<byte[]> sounds = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> sounds.add(data));

        ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        // The assertion below passes ints that widen to JUnit's double overload, so 2 is an
        // allowed error: anything from 1198 to 1202 sign changes passes.
        host.settle(100);
        // Tone 1 starts with 400 ms (3200 samples) of 1500 Hz: 600 cycles, 1200 sign changes.
        assertEquals(1200, signChanges(waitFor(sounds), 3200), 2);

        // Tone 13, a message tone whose table entry repeats forever, may not repeat: it still sounds
        // once, and the next tone after it too.
        sounds.clear();
        // waitFor fails unless the message tone writes sound at least once, even though it may not
        // repeat.
        SmartphoneInterface.getInstance().onPlayTone(ToneSeq.ToneSeqMsgcall, ToneClass.ToneClassRing, 0);
        waitFor(sounds);
        sounds.clear();
        // A tone after it must still play, showing that the non-repeating tone does not hold the
        // generator.
        SmartphoneInterface.getInstance().onPlayTone(1, ToneClass.ToneClassRing, 0);
        waitFor(sounds);
    }

    // ------------------------------------------------- Helpers ---------------------------------------

    /** How often the first samples of 16-bit little-endian sound change between >= 0 and < 0. */
    private static int signChanges(byte[] sound, int samples) {
        int changes = 0;
        // Each sample is two bytes with the high byte second, and a 16-bit sample has its high
        // byte's sign, so only odd indices are read. Sample i is compared with sample i - 1 from i
        // = 1, giving samples - 1 comparisons; sound must hold at least 2 * samples bytes or the
        // loop throws. Example: 3200 samples of 1500 Hz over 400 ms are 600 cycles crossing zero
        // twice each, about 1200.
        for (int i = 1; i < samples; i++) {
            if ((sound[2 * i + 1] < 0) != (sound[2 * i - 1] < 0)) {
                changes++;
            }
        }
        return changes;
    }

    /** Taps a row of a list, as the user would. */
    private static void click(ListView list, int position) {
        // getView builds a fresh row for the position, not the one on screen; it is passed with
        // the position as id, which fires the list's item listener as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static boolean checked(ListView list, int position) {
        // The row is built fresh from the adapter, so the radio button reflects the adapter's
        // current selection; the cast fails if the row has no select_channel_radio_button.
        return ((android.widget.RadioButton) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.select_channel_radio_button)).isChecked();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String status(CallActivity call) {
        return text(call, R.id.call_status_info_textview);
    }

    /** From the main screen's contacts, opens the details of one call of one contact. */
    private static CallDetailsActivity callDetails(AppHost host, int contact, int call) {
        click(host.top(MainActivity.class).findViewById(R.id.contacts_listview), contact);
        // A contact with one call, such as Relay 3, opens its details directly, so the call index
        // is ignored; only a contact screen needs the second tap.
        if (host.settle(200).top() instanceof ContactDetailsActivity) {
            click(host.top().findViewById(R.id.calls_listview), call);
            host.settle(200);
        }
        return host.top(CallDetailsActivity.class);
    }

    /** Opens a call's details, taps its call button, and returns the messages screen's intent. */
    private static Intent messagesFromCallButton(AppHost host, int contact, int call) {
        callDetails(host, contact, call).findViewById(R.id.place_call_button).performClick();
        MessagesActivity messages = host.settle(200).top(MessagesActivity.class);
        // The finished activity is still held, and its intent is read from it after both screens
        // close and the host is back on the main screen.
        messages.finish();
        host.settle(200).top(CallDetailsActivity.class).finish();
        host.settle(200).top(MainActivity.class);
        return messages.getIntent();
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T find(android.app.Activity activity, Class<T> type) {
        // Only added fragments count, so a dismissed dialog still in the manager's list is not
        // returned; null means none is showing.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return (T) f;
            }
        }
        return null;
    }

    private static <T extends DialogFragment> T dialog(android.app.Activity activity, Class<T> type) {
        T d = find(activity, type);
        // Unlike find, absence fails the test, naming the type and the activity.
        assertNotNull("No " + type.getSimpleName() + " on " + activity, d);
        return d;
    }

    private static DialogFragment popup(android.app.Activity activity, int tag) {
        // The tag is built by Util.getDialogFragmentTag, so the number must match the one the app
        // shows the popup with.
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(Util.getDialogFragmentTag(tag));
        assertNotNull("No popup " + tag, f);
        return (DialogFragment) f;
    }

    private static android.widget.Button button(DialogFragment dialog, int which) {
        // The cast assumes the fragment's dialog is an androidx AlertDialog; getButton returns
        // null for a button the dialog lacks.
        return ((AlertDialog) dialog.getDialog()).getButton(which);
    }

    /** Waits for the tone generator's worker thread to start a tone. */
    private static <T> T waitFor(List<T> tracks) throws InterruptedException {
        // Polls every 20 ms up to 250 times, about 5 s of real time, and returns the newest
        // element, the latest write, not the first; the audio listener fills the list from another
        // thread.
        for (int i = 0; i < 250 && tracks.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse("No tone played", tracks.isEmpty());
        return tracks.get(tracks.size() - 1);
    }

    private static void waitUntilStopped(AudioTrack track) throws InterruptedException {
        // Same 5 s limit as waitFor, but it does not fail on timeout; callers assert the stopped
        // state after it.
        for (int i = 0; i < 250 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING; i++) {
            Thread.sleep(20);
        }
    }
}
