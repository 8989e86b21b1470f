/*
 * Drives MainActivity's Status tab through the Robolectric AppHost and the radio interface,
 * checking both what the page shows and the state and announcements the interface records. Each
 * test builds a fresh host and opens the tab with startOnStatusPage. It then alternates user
 * actions (clicks, touches, key broadcasts) or unit reports with host.settle calls, which let the
 * queued work and timers run before anything is asserted. Unit reports come through
 * ShadowSmartphoneInterface or by calling the interface's notification callbacks directly. Popups
 * are found by tag and checked through assertPopup, and unitEvents records mute and PTT
 * announcements only from the moment it is attached.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.velratia.envoysi.CallType;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.PttAnn;
import com.velratia.envoysi.ScanFlags;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.TcvrBusyInfo;
import com.velratia.envoysi.TcvrMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio control jobs (issue 5): the status page, channel up and down, scan, mute, secure,
 * push-to-talk, the hardware PTT key and the unit's notices, run from MainActivity's Status tab
 * with the stand-in radio.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioControlJobsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test and helper: the tests read its state back (mode, PTT, mute, secure) and
     * call its notification callbacks directly to simulate the unit.
     */
    private final SmartphoneInterface mSi = SmartphoneInterface.getInstance();

    @Test
    public void statusPageShowsTheStateChannelFrequenciesAndModeThatTheUnitReports() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        // The first report is channel 1 at 7,150 in USB; the tx label is hidden, so shown returns
        // null for it.
        assertEquals("1", shown(main, R.id.channel_name_textview));
        assertEquals("7,150", shown(main, R.id.tx_freq_textview));
        assertNull(shown(main, R.id.tx_label_textview));
        assertEquals("USB", shown(main, R.id.mode_name_textview));

        // In free-tune mode the channel line carries the receive frequency, prefixed with Rx, and
        // the middle state line stays hidden.
        ShadowSmartphoneInterface.unitMode(TcvrMode.FREQ, 0);
        host.settle(300);
        assertEquals("Rx 7,150", shown(main, R.id.channel_name_textview));
        assertNull(shown(main, R.id.transceiver_state_middle_textview));

        // With PAUSE set the state moves to the top line and the channel stays visible; with
        // SCANNING alone, in the next step, the middle line reads Scanning and the channel is
        // hidden.
        ShadowSmartphoneInterface.unitMode(TcvrMode.SCAN, ScanFlags.SCANNING | ScanFlags.PAUSE);
        host.settle(300);
        assertEquals("Scan Paused", shown(main, R.id.transceiver_state_top_textview));
        assertEquals("1", shown(main, R.id.channel_name_textview));

        ShadowSmartphoneInterface.unitMode(TcvrMode.SCAN, ScanFlags.SCANNING);
        host.settle(300);
        assertEquals("Scanning", shown(main, R.id.transceiver_state_middle_textview));
        assertNull(shown(main, R.id.channel_name_textview));

        // Service mode hides the channel name and also the scan button.
        ShadowSmartphoneInterface.unitMode(TcvrMode.SERVMODE, 0);
        host.settle(300);
        assertEquals("Service", shown(main, R.id.transceiver_state_middle_textview));
        assertNull(shown(main, R.id.channel_name_textview));
        assertFalse(main.findViewById(R.id.scan_button).isShown());

        // A restarting unit reports an unknown mode, then channel mode: the PTT button is back.
        ShadowSmartphoneInterface.unitMode(TcvrMode.UNKNOWN, 0);
        host.settle(300);
        ShadowSmartphoneInterface.unitMode(TcvrMode.CHAN, 0);
        host.settle(300);
        // After the restart sequence the channel mode brings the button back, and a single press
        // still keys the unit.
        View ptt = main.findViewById(R.id.ptt_button);
        assertTrue(ptt.isShown());
        touch(host, ptt, MotionEvent.ACTION_DOWN);
        assertEquals(Ptt.OWN, mSi.getPttState());
    }

    @Test
    public void channelUpAndDownMoveTheUnitAndThePageFollows() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);

        // One step up moves from channel 1 at 7,150 to channel 2 at 10,150. Two steps down then
        // pass channel 1 and reach a receive-only channel, which shows Inhibit for transmit next
        // to its 5,100 receive frequency.
        click(host, main, R.id.up_imagebutton);
        assertEquals("2", shown(main, R.id.channel_name_textview));
        assertEquals("10,150", shown(main, R.id.tx_freq_textview));

        click(host, main, R.id.down_imagebutton);
        click(host, main, R.id.down_imagebutton);
        assertEquals("Rx only", shown(main, R.id.channel_name_textview));
        assertEquals("Inhibit", shown(main, R.id.tx_freq_textview));
        assertEquals("5,100", shown(main, R.id.rx_freq_textview));
        // A channel that can't transmit has no PTT button.
        assertFalse(main.findViewById(R.id.ptt_button).isShown());
    }

    @Test
    public void scanButtonStartsAndStopsScanningAndMuteFollows() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);

        // While actively scanning, mute is disabled and the up/down buttons are hidden; both come
        // back once the unit reports the scan as paused.
        click(host, main, R.id.scan_button);
        assertEquals(TcvrMode.SCAN, mSi.getTCVRMode());
        assertEquals("Scanning", shown(main, R.id.transceiver_state_middle_textview));
        assertFalse(main.findViewById(R.id.mute_state_button).isEnabled());
        assertFalse(main.findViewById(R.id.up_down_buttons_layout).isShown());

        ShadowSmartphoneInterface.unitMode(TcvrMode.SCAN, ScanFlags.SCANNING | ScanFlags.PAUSE);
        host.settle(300);
        assertTrue(main.findViewById(R.id.mute_state_button).isEnabled());
        assertTrue(main.findViewById(R.id.up_down_buttons_layout).isShown());

        // A second press stops the scan: the mode returns to CHAN, every scan flag is cleared and
        // the channel line reappears.
        click(host, main, R.id.scan_button);
        assertEquals(TcvrMode.CHAN, mSi.getTCVRMode());
        assertEquals(0, mSi.getScanFlags());
        assertEquals("1", shown(main, R.id.channel_name_textview));
        assertNull(shown(main, R.id.transceiver_state_middle_textview));
    }

    @Test
    public void muteButtonStepsFromOnToVoiceToOffAndOnAgain() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        // Attached after startup, so the list holds only the mute events caused by the three
        // clicks below.
        List<String> events = unitEvents();
        assertEquals("Mute On", shown(main, R.id.mute_state_button));

        // Each click advances the cycle by one step, and the label follows the mute state the unit
        // announces, as the events list at the end confirms.
        click(host, main, R.id.mute_state_button);
        assertEquals("Voice Mute", shown(main, R.id.mute_state_button));
        click(host, main, R.id.mute_state_button);
        assertEquals("Mute Off", shown(main, R.id.mute_state_button));
        click(host, main, R.id.mute_state_button);
        assertEquals("Mute On", shown(main, R.id.mute_state_button));
        // Voice mute (0 with the default voice detect mode), off, then selective-call mute (1).
        assertEquals(List.of("mute 0", "mute off", "mute 1"), events);
    }

    @Test
    public void secureButtonTogglesSecureVoiceRateStepsAndEasitalkToggles() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        // Clear voice has no key line, so secure_textview is hidden.
        assertEquals("Clear", shown(main, R.id.secure_button));
        assertNull(shown(main, R.id.secure_textview));

        // Going secure puts the cipher on the button, shows the key and rate below it, and hides
        // the Easitalk button.
        click(host, main, R.id.secure_button);
        assertTrue(mSi.isSecureVoice());
        assertEquals("AES-256 DV", shown(main, R.id.secure_button));
        assertEquals("K001 2k4", shown(main, R.id.secure_textview));
        assertFalse(main.findViewById(R.id.easitalk_button).isShown());

        // A tap on the key line steps the rate, here from 2k4 to 700.
        click(host, main, R.id.secure_textview_layout);
        assertEquals("K001 700", shown(main, R.id.secure_textview));

        // Back in clear voice, the Easitalk button reappears and toggles from Off to On.
        click(host, main, R.id.secure_button);
        assertFalse(mSi.isSecureVoice());
        assertEquals("Clear", shown(main, R.id.secure_button));
        assertEquals("Easitalk Off", shown(main, R.id.easitalk_button));
        click(host, main, R.id.easitalk_button);
        assertTrue(mSi.getEasitalk());
        assertEquals("Easitalk On", shown(main, R.id.easitalk_button));
    }

    @Test
    public void holdToTalkTurnsMuteOffFirstThenTransmitsWithColourAndPowerBar() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        List<String> events = unitEvents();
        View ptt = main.findViewById(R.id.ptt_button);
        assertEquals(color(R.color.ptt_off), background(ptt));

        // The mute-off announcement must come first (index 0) and PTT second (index 1). Keying
        // also shows mute as off, turns the background ptt_on and shows the power bar at 100.
        touch(host, ptt, MotionEvent.ACTION_DOWN);
        assertEquals(Ptt.OWN, mSi.getPttState());
        assertEquals("mute off", events.get(0));
        assertEquals("ptt 1", events.get(1));
        assertEquals("Mute Off", shown(main, R.id.mute_state_button));
        assertEquals(color(R.color.ptt_on), background(ptt));
        ProgressBar power = main.findViewById(R.id.tx_power_indicator_progressbar);
        assertTrue(power.isShown());
        assertEquals(100, power.getProgress());

        touch(host, ptt, MotionEvent.ACTION_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());
        assertEquals(color(R.color.ptt_off), background(ptt));
        assertFalse(power.isShown());

        // A quick tap with mute on, released before the unit's mute-off arrives, leaves it unkeyed.
        mSi.setMuteMode(true, 1);
        host.settle(300);
        press(ptt, MotionEvent.ACTION_DOWN);
        touch(host, ptt, MotionEvent.ACTION_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());
    }

    @Test
    public void toggleModeKeysOnOnePressAndOffOnTheNext() {
        AppHost host = new AppHost();
        // Stored before startOnStatusPage, so the page starts in toggle mode, where each down/up
        // pair flips the key state.
        setPreference(R.string.preference_ptt_button_mode_key, R.string.ptt_button_mode_toggle_value);
        MainActivity main = startOnStatusPage(host);
        View ptt = main.findViewById(R.id.ptt_button);

        touch(host, ptt, MotionEvent.ACTION_DOWN);
        touch(host, ptt, MotionEvent.ACTION_UP);
        assertEquals(Ptt.OWN, mSi.getPttState());
        assertEquals(color(R.color.ptt_on), background(ptt));

        touch(host, ptt, MotionEvent.ACTION_DOWN);
        touch(host, ptt, MotionEvent.ACTION_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());
        assertEquals(color(R.color.ptt_off), background(ptt));
    }

    @Test
    public void refusedAudioFocusShowsThePhoneCallPopupAndNeverTransmits() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        // Makes the next audio focus request through Robolectric's AudioManager shadow fail.
        shadowOf((AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE))
                .setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);

        // Mute is on, so the press turns it off first; the PTT meant to follow must not come.
        touch(host, main.findViewById(R.id.ptt_button), MotionEvent.ACTION_DOWN);
        // Tag 1016 comes as type 1 with no timeout; assertPopup reads a missing timeout as -1 too.
        assertPopup(main, 1016, 1, -1, "A phone call is in progress");
        assertEquals("Mute Off", shown(main, R.id.mute_state_button));
        assertEquals(Ptt.OFF, mSi.getPttState());
    }

    @Test
    public void aTuneShowsTuningOnThePttButtonAndItsPopupAbortsIt() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        TextView ptt = main.findViewById(R.id.ptt_button);

        // A tune from the unit turns the PTT button into an abort control with the tuning colour.
        // It also opens popup 3 as type 4 with no timeout, reading In progress.
        ShadowSmartphoneInterface.tune();
        host.settle(300);
        assertEquals("Tuning...\nPress to abort", ptt.getText().toString());
        assertEquals(color(R.color.ptt_tuning), background(ptt));
        PopupDialogFragment popup = assertPopup(main, 3, 4, -1, "Tuning...");
        assertTrue(host.screen().contains("In progress"));

        ((AlertDialog) popup.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle(300);
        assertEquals(Ptt.OFF, mSi.getPttState());
        assertPopup(main, 3, 3, 2000, "Tuning...");
        assertTrue(host.screen().contains("Aborted"));
        assertEquals(color(R.color.ptt_off), background(ptt));
        assertEquals("", ptt.getText().toString());
    }

    @Test
    public void hardwarePttKeyKeysTheStatusPageAnswersACallAndClosesInLinkMessages() {
        AppHost host = new AppHost();
        // With the hardware key type the on-screen PTT button starts hidden.
        setPreference(R.string.preference_ptt_button_type_key, R.string.ptt_button_type_hardware_value);
        MainActivity main = startOnStatusPage(host);
        assertFalse(main.findViewById(R.id.ptt_button).isShown());

        // A quick press with mute on: both broadcasts arrive before the unit's mute-off.
        mApp.sendBroadcast(new Intent(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN));
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());

        // This press keys the unit, and the on-screen PTT button becomes visible while
        // transmitting.
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        assertEquals(Ptt.OWN, mSi.getPttState());
        assertTrue(main.findViewById(R.id.ptt_button).isShown());
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());

        // An incoming selective call from 1001 brings up CallActivity within 1000 ms. A key press
        // answers it, putting the call in link, and keys the unit.
        ShadowSmartphoneInterface.incomingCall("1001", CallType.SELECTIVE);
        host.settle(1000);
        CallActivity call = host.top(CallActivity.class);
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        assertTrue(mSi.isCallInLink());
        assertEquals(Ptt.OWN, mSi.getPttState());
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());

        // An in-link message brings MessagesActivity to the top; a key press then returns to the
        // same CallActivity instance.
        ShadowSmartphoneInterface.inLinkMessage("Copy that");
        host.settle(1000);
        host.top(MessagesActivity.class);
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        assertEquals(call, host.top(CallActivity.class));

        // The key is held while the remote station hangs up; its release still unkeys the unit.
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        assertEquals(Ptt.OWN, mSi.getPttState());
        ShadowSmartphoneInterface.remoteHangup();
        host.settle(300);
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
        assertEquals(Ptt.OFF, mSi.getPttState());
    }

    @Test
    public void unitNoticesShowAsPopupsWithTheirTagsTypesAndTimeouts() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);

        // Six notices are pushed straight through the interface callbacks and handled by a single
        // settle.
        mSi.onRegistrationNotification(0, 20, 4, 6000, "Registered\nOn HF network");
        mSi.onSecureNotification(0, 21, 3, 4000, "Secure key\nKey 1 loaded");
        mSi.onNetworkError(600, 22, 1, 6000, "Network error");
        // The blank first line is skipped, so the title is GPS. The stored body "position  fixed"
        // has two spaces, which fits trimming each following line and joining them with single
        // spaces, the empty line included.
        mSi.onSystemMessage(0, 18, 4, -1, "\nGPS\n  position\n\nfixed");
        // Tune state 4 shows popup 3 as type 1 with a 2000 ms timeout and the text Failed.
        mSi.onTuneStateUpdate(4, 0);
        // A busy report from another handset, with reason 2, shows popup 61, System busy, with the
        // message Reading profile.
        mSi.onTCVRBusy(new TcvrBusyInfo(2, 1, "OTHER-CP"));
        host.settle(300);

        assertPopup(main, 20, 4, 6000, "Registered");
        assertPopup(main, 21, 3, 4000, "Secure key");
        assertPopup(main, 22, 1, 6000, "Network error");
        assertEquals("position  fixed", assertPopup(main, 18, 4, -1, "GPS").getArguments().getString("message"));
        assertPopup(main, 3, 1, 2000, "Tuning...");
        assertEquals("Reading profile", assertPopup(main, 61, 4, 6000, "System busy").getArguments().getString("message"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("On HF network") && screen.contains("Key 1 loaded") && screen.contains("Failed"));

        // After 6500 ms the 6000 ms popup 20 has closed, while popup 18, which has no timeout,
        // stays open.
        host.settle(6500);
        assertNull(main.findPopupDialogByTag(20));
        assertNotNull(main.findPopupDialogByTag(18));
    }

    @Test
    public void noticesThatCloseOrStayHidden() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);

        // Sets up the GPS popup 18 and the tuning popup 3 (state 1), which the next step must
        // close.
        mSi.onSystemMessage(0, 18, 4, -1, "GPS fix lost");
        mSi.onTuneStateUpdate(1, 0);
        host.settle(300);
        assertNotNull(main.findPopupDialogByTag(18));
        assertNotNull(main.findPopupDialogByTag(3));

        // 1067 closes the GPS popup; tuned closes the tuning popup; a tune while scanning (style
        // 4), network errors 611 and 642 and this handset's own busy reports show nothing.
        mSi.onSystemMessage(1067, 0, 4, -1, "");
        mSi.onTuneStateUpdate(2, 0);
        mSi.onTuneStateUpdate(1, 4);
        mSi.onNetworkError(611, 23, 1, 6000, "Hidden");
        mSi.onNetworkError(642, 24, 1, 6000, "Hidden");
        // A busy report carrying this handset's own ESN, taken from the version info.
        mSi.onTCVRBusy(new TcvrBusyInfo(2, 1, mSi.getVersionInfo().mHandsetESN));
        host.settle(300);
        assertNull(main.findPopupDialogByTag(18));
        assertNull(main.findPopupDialogByTag(3));
        assertNull(main.findPopupDialogByTag(23));
        assertNull(main.findPopupDialogByTag(24));
        assertNull(main.findPopupDialogByTag(61));

        // A finished busy report shows as completed; an unknown reason shows nothing.
        mSi.onTCVRBusy(new TcvrBusyInfo(8, 1, "OTHER-CP"));
        host.settle(300);
        assertNull(main.findPopupDialogByTag(61));
        mSi.onTCVRBusy(new TcvrBusyInfo(5, 0, "OTHER-CP"));
        host.settle(300);
        assertEquals("Secure keys programmed",
                assertPopup(main, 61, 4, 6000, "Completed").getArguments().getString("message"));
    }

    @Test
    public void pttInAPausedScanReturnsTheUnitToChannelModeAndTransmits() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        // Starts from a paused scan, where the PTT button is visible.
        ShadowSmartphoneInterface.unitMode(TcvrMode.SCAN, ScanFlags.SCANNING | ScanFlags.PAUSE);
        host.settle(300);

        // The press returns the unit to CHAN before keying, so the paused state leaves the top
        // line.
        touch(host, main.findViewById(R.id.ptt_button), MotionEvent.ACTION_DOWN);
        assertEquals(TcvrMode.CHAN, mSi.getTCVRMode());
        assertEquals(Ptt.OWN, mSi.getPttState());
        assertFalse("Scan Paused".equals(shown(main, R.id.transceiver_state_top_textview)));
    }

    @Test
    public void voiceMuteStepUsesDigitalOnlyModeOnlyWhenSelected() {
        AppHost host = new AppHost();
        MainActivity main = startOnStatusPage(host);
        List<String> events = unitEvents();

        // The call returns 0 under each of the three settings. Default and analog-and-digital both
        // send mute mode 0, and digital-only sends mode 2.
        assertEquals(0, Util.setVoiceOrDigitalMuteMode(main));
        setPreference(R.string.preference_voice_detect_mode_key, R.string.voice_detect_mode_analog_and_digital_value);
        assertEquals(0, Util.setVoiceOrDigitalMuteMode(main));
        setPreference(R.string.preference_voice_detect_mode_key, R.string.voice_detect_mode_digital_only_value);
        assertEquals(0, Util.setVoiceOrDigitalMuteMode(main));
        // Lets the three mute announcements reach the listener before the list is compared.
        host.settle(300);
        assertEquals(List.of("mute 0", "mute 0", "mute 2"), events);
        // Digital-only voice mute is still shown as voice mute.
        assertEquals("Voice Mute", shown(main, R.id.mute_state_button));
    }

    @Test
    public void pttKeyIsRefusedInFreeTuneAndOnAnRxOnlyChannel() {
        AppHost host = new AppHost();
        setPreference(R.string.preference_ptt_button_type_key, R.string.ptt_button_type_hardware_value);
        MainActivity main = startOnStatusPage(host);

        // Mute is on: free tune refuses PTT before mute is turned off.
        ShadowSmartphoneInterface.unitMode(TcvrMode.FREQ, 0);
        host.settle(300);
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        // The refusal shows as popup 1001, type 1 with a 6000 ms timeout, and mute stays on.
        assertPopup(main, 1001, 1, 6000, "Operation not allowed");
        assertEquals(Ptt.OFF, mSi.getPttState());
        assertEquals("Mute On", shown(main, R.id.mute_state_button));
        // Released before the channel change, so the next key press starts a new press.
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);

        // One step down from channel 1 reaches the receive-only channel, the same one the channel
        // test reaches from channel 2.
        click(host, main, R.id.down_imagebutton);
        assertEquals("Rx only", shown(main, R.id.channel_name_textview));
        key(host, SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
        // Same tag 1001 as the free-tune refusal, with a different title.
        assertPopup(main, 1001, 1, 6000, "Channel is rx-only");
        assertEquals(Ptt.OFF, mSi.getPttState());
    }

    // ------------------------------------------------- Helpers --------------------------------------

    /** Starts the app with the Convoy terms accepted, and opens the Status tab. */
    private MainActivity startOnStatusPage(AppHost host) {
        // commit writes synchronously, so the accepted flag is stored before the host starts the
        // app.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putBoolean(mApp.getString(R.string.preference_convoy_terms_key), true).commit();
        MainActivity main = host.start().top(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(2);
        // Gives the page time to show the unit's first status report.
        host.settle(500);
        return main;
    }

    private void setPreference(int keyId, int valueId) {
        // commit, not apply, so the value is stored before the next step reads it.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(mApp.getString(keyId), mApp.getString(valueId)).commit();
    }

    /** The text of the view when the user can see it, else null. */
    private static String shown(MainActivity main, int id) {
        TextView v = main.findViewById(id);
        // isShown also checks every ancestor's visibility, so a view inside a hidden layout counts
        // as not shown and returns null.
        return v.isShown() ? v.getText().toString() : null;
    }

    private static void click(AppHost host, MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Each helper that acts settles afterwards, so its assertions see the unit's reply.
        host.settle(300);
    }

    private static void touch(AppHost host, View v, int action) {
        press(v, action);
        host.settle(300);
    }

    /** A touch with no time passing after it. */
    private static void press(View v, int action) {
        // Down and event time are 0, x and y are 1, which puts the point inside the view, and meta
        // state is 0.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched.
        e.recycle();
    }

    /** The hardware key as the device broadcasts it, to the app's manifest receiver. */
    private void key(AppHost host, String action) {
        // Goes to the app's manifest receiver, and settling lets the receiver and the unit's reply
        // run.
        mApp.sendBroadcast(new Intent(action));
        host.settle(300);
    }

    private int color(int id) {
        return ContextCompat.getColor(mApp, id);
    }

    private static int background(View v) {
        // Expects a plain colour background; any other drawable throws ClassCastException, which
        // fails the test.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** The popup with this tag, with its type, timeout and title checked. */
    private static PopupDialogFragment assertPopup(MainActivity main, int tag, int type, int timeout, String title) {
        PopupDialogFragment popup = main.findPopupDialogByTag(tag);
        assertNotNull("No popup " + tag, popup);
        assertEquals(title, popup.getArguments().getString("title"));
        assertEquals(type, popup.getArguments().getInt("popupType"));
        // Uses the same -1 default, so a popup stored without a timeout matches an expected -1.
        assertEquals(timeout, popup.getArguments().getInt("timeout", -1));
        return popup;
    }

    /** Mute and PTT changes that the unit announces from now on, in order. */
    private List<String> unitEvents() {
        List<String> events = new ArrayList<>();
        // The list is filled from the interface's callbacks and stays live, so assertions see
        // later events too.
        mSi.addEventListener(new SmartphoneInterfaceListener() {
            @Override
            public void onMuteChanged(boolean on, int mode) {
                // Keeps the mode for mute on, e.g. "mute 0" for voice mute, and drops it for off.
                events.add(on ? "mute " + mode : "mute off");
            }

            @Override
            public void onPttChanged(PttAnn info) {
                events.add("ptt " + info.mPtt);
            }
        });
        return events;
    }
}
