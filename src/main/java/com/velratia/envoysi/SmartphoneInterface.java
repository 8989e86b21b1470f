/*
 * Keeps one process-wide bridge between Android code and a native library. Most public methods are
 * native calls, while the public on-methods pass each event to every registered
 * SmartphoneInterfaceListener through a snapshot of the listener list. initialise(Context) must
 * run first: it loads the native libraries, makes the first native call and creates the IpInfo,
 * ToneGenerator, AudioManager and the Wi-Fi and wake locks. setPaused, searchForRfus, the tone
 * methods and the audio-focus methods then use those objects without null checks. A few handlers
 * act before or instead of forwarding: onNetworkError may stop audio capture or hold back an
 * error, onDisableAudio sets the tone gate, and onPlayTone plays tones itself and never calls
 * listeners.
 */
package com.velratia.envoysi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Exactly one instance exists, built eagerly when the class loads through the private constructor
 * and reached through getInstance. Its instance monitor guards the listener list and setPaused,
 * while initialise locks on the class object instead, so one-time setup never contends with
 * listener registration.
 */
public class SmartphoneInterface {

    // Singleton pattern
    private static final SmartphoneInterface mInstance = new SmartphoneInterface();
    /**
     * Guarded by the instance monitor through the synchronized add, remove and copy methods.
     * Duplicates and nulls are accepted: a listener added twice receives each event twice, and
     * null entries stay in the list but are skipped by every dispatcher.
     */
    private List<SmartphoneInterfaceListener> mListeners = new ArrayList<>();
    /**
     * Null until initialise runs. The isWifi and data checks test for null and answer false, but
     * setPaused and searchForRfus dereference it directly, so they need initialise first.
     */
    private IpInfo mIpInfo;
    /**
     * Created in initialise with a reference back to this instance. onPlayTone and stopRing both
     * go through it.
     */
    private ToneGenerator mToneGenerator;
    /**
     * The address the caller last picked through connectToSelectedRfu; the empty string means none
     * is remembered. Connect and disconnect events never change it; only connectToSelectedRfu and
     * forget do.
     */
    private String mAvailableRfuIpAddress = "";
    private String mAvailableRfuAlias = "";
    /**
     * Counts credential errors held back by onNetworkError; compared against two there.
     */
    private int mLoginAttempts = 0;
    /**
     * One listener object is used for both requesting and abandoning focus, so abandonAudioFocus
     * matches the earlier request.
     */
    private AudioFocusChangeListener mAudioListener = new AudioFocusChangeListener();
    /**
     * Made once in initialise and set non-reference-counted, so a single release undoes any number
     * of earlier acquires; the same holds for the Wi-Fi lock below.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private WifiManager.WifiLock mWifiLock = null;
    /**
     * Package-private and assigned in initialise; requestAudioFocus and abandonAudioFocus read it
     * with no null check.
     */
    AudioManager mAudioManager = null;
    /**
     * Volatile so the unsynchronized first check in initialise sees the true value written by
     * another thread inside the synchronized block.
     */
    private volatile boolean mInitialised = false;
    /**
     * Becomes true only on the first InitialiseAudio call that finds the record permission
     * granted; every later call just logs and returns.
     */
    private boolean mAudioInitialised = false;
    /**
     * Starts true, so onPlayTone stays silent until some caller delivers onDisableAudio(false).
     */
    private boolean mDisableTone = true;

    /**
     * Returns the eagerly built instance; it is never null, but it is not usable until initialise
     * has run.
     */
    public static SmartphoneInterface getInstance() {
        return mInstance;
    }

    // Callback interface
    public synchronized void addEventListener(SmartphoneInterfaceListener Listener) {
        mListeners.add(Listener);
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry; a listener added twice needs two
     * calls, and an absent one is ignored.
     */
    public synchronized void removeEventListener(SmartphoneInterfaceListener Listener) {
        mListeners.remove(Listener);
    }

    /**
     * Removes entries from the front one at a time under the lock until the list is empty, leaving
     * the same result as clearing it.
     */
    public synchronized void removeAllEventListeners() {
        while(mListeners.size() > 0) {
            mListeners.remove(0);
        }
    }

    /**
     * Dispatchers iterate over this copy rather than the live list. A listener can therefore add
     * or remove listeners from inside a callback without a ConcurrentModificationException. A
     * listener removed mid-dispatch still receives the event already in progress.
     */
    public synchronized List<SmartphoneInterfaceListener> copyEventListeners() {
        return new ArrayList<>(mListeners);
    }

    /**
     * With Flag true it pauses IpInfo, acquires both locks and asks native code for standby; with
     * false it resumes IpInfo, releases the locks and leaves standby. It returns the native
     * setStandby result unchanged. The whole sequence holds the instance lock, so two calls cannot
     * interleave, and registration waits meanwhile.
     */
    public synchronized int setPaused(boolean Flag) {

        if(Flag) {
            mIpInfo.onPause();
        } else {
            mIpInfo.onResume();
        }

        takeWakeLock(Flag);
        return setStandby(Flag);
    }

    /**
     * Acquires or releases the Wi-Fi lock before the wake lock. Since neither lock counts
     * references, repeated setPaused(true) calls are all undone by one setPaused(false).
     */
    private void takeWakeLock(boolean flag) {
        if(flag) {
            mWifiLock.acquire();
            mWakeLock.acquire();
        } else {
            mWifiLock.release();
            mWakeLock.release();
        }
    }

    /**
     * Hands the broadcast address computed by IpInfo to the private native overload; requires
     * initialise because mIpInfo is used without a check.
     */
    public void searchForRfus() {
        this.searchForRfus(mIpInfo.getBroadcastAddress());
    }

    /**
     * The address and alias are stored before the native connect starts. isRfuAvailable therefore
     * turns true at once, whatever the outcome of the connection, and nothing here clears the
     * values on failure.
     */
    public void connectToSelectedRfu(String address, String alias) {
        mAvailableRfuIpAddress = address;
        mAvailableRfuAlias = alias;
        connectToRfu(address, alias);
    }

    /**
     * Only clears the remembered address and alias; it sends no disconnect to native code.
     */
    public void forget() {
        mAvailableRfuIpAddress = "";
        mAvailableRfuAlias = "";
    }

    public boolean isRfuAvailable() {
        return !mAvailableRfuIpAddress.isEmpty();
    }

    // ------------------------------------------------- Event handlers ---------------------------

    private SmartphoneInterface() {
    }

    /**
     * Private overload reached only through the public no-argument searchForRfus. Like every
     * native method here, it links only after initialise has loaded the libraries; a call before
     * that throws UnsatisfiedLinkError.
     */
    private native void searchForRfus(String broadcastAddress);

    /**
     * Every dispatcher follows this shape: take a snapshot, skip null entries and call each
     * listener in registration order on the caller's thread. None catches exceptions, so a
     * listener that throws stops delivery to the listeners after it.
     */
    public void onAvailableRfus(RfuInfo[] rfuList) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onAvailableRfus(rfuList);
            }
        }
    }

    public void onTooManyConnections() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTooManyConnections();
            }
        }
    }

    public void onSdkNotAllowed() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSdkNotAllowed();
            }
        }
    }

    public void onStandardAppNotAllowed() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onStandardAppNotAllowed();
            }
        }
    }

    public void onTacticalAppNotAllowed() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTacticalAppNotAllowed();
            }
        }
    }

    public void onConnected() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onConnected();
            }
        }
    }


    /**
     * The manualDisconnect flag passes through unchanged. The remembered RFU is kept, so
     * isRfuAvailable stays true after a disconnect.
     */
    public void onDisconnected(boolean manualDisconnect) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onDisconnected(manualDisconnect);
            }
        }
    }

    /**
     * Forwards the address and alias exactly as received; they are not compared with or stored
     * into the remembered RFU fields.
     */
    public void onConnecting(String rfuIpAddress, String rfuAlias) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onConnecting(rfuIpAddress, rfuAlias);
            }
        }
    }

    public void onReconnecting(String rfuIpAddress, String rfuAlias) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onReconnecting(rfuIpAddress, rfuAlias);
            }
        }
    }

    public void onProfileUpdateStarted() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onProfileUpdateStarted();
            }
        }
    }

    public void onProfileUpdateError() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onProfileUpdateError();
            }
        }
    }

    public void onContactsChanged() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onContactsChanged();
            }
        }
    }

    public void onSdkIsReady() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSdkIsReady();
            }
        }
    }

    public void onRegistrationNotification(int messageCode, int tag, int popupType, int timeout, String text) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onRegistrationNotification(messageCode, tag, popupType, timeout, text);
            }
        }
    }

    public void onShowChannelFrequencyChanged(boolean showChannelFrequency) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onShowChannelFrequencyChanged(showChannelFrequency);
            }
        }
    }

    public void onChannelsPresentChanged(boolean channelsPresent) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onChannelsPresentChanged(channelsPresent);
            }
        }
    }

    public void onScanAllowedChanged(boolean scanAllowed) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onScanAllowedChanged(scanAllowed);
            }
        }
    }

    /**
     * Also called from onNetworkError with true whenever the credentials error arrives, including
     * the times that error itself is held back.
     */
    public void onUserLoginRequired(boolean required) {
        for (SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if (Listener != null) {
                Listener.onUserLoginRequired(required);
            }
        }
    }

    public void onCurrentChannelChanged(String channelName, int rxFreq, int txFreq, boolean hidden) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCurrentChannelChanged(channelName, rxFreq, txFreq, hidden);
            }
        }
    }

    public void onCurrentModeChanged(String ModeName) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCurrentModeChanged(ModeName);
            }
        }
    }

    public void onRxFreqChanged(int rxFreq) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onRxFreqChanged(rxFreq);
            }
        }
    }

    /**
     * Passes the TcvrBusyInfo object through as is, so every listener sees the same instance.
     */
    public void onTCVRBusy(TcvrBusyInfo busyInfo) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if (Listener != null) {
                Listener.onTCVRBusy(busyInfo);
            }
        }
    }

    public void onTCVRModeChanged(int tcvrMode) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTCVRModeChanged(tcvrMode);
            }
        }
    }

    public void onScanFlagsChanged(int scanFlags) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onScanFlagsChanged(scanFlags);
            }
        }
    }

    public void onPttChanged(PttAnn pttAnn) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPttChanged(pttAnn);
            }
        }
    }

    public void onSystemLocked(boolean Locked) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSystemLocked(Locked);
            }
        }
    }

    public void onRfuPoweredOff() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onRfuPoweredOff();
            }
        }
    }

    public void onRfuResetting(int resetReason) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onRfuResetting(resetReason);
            }
        }
    }

    /**
     * Both values are forwarded together; nothing here checks that muteMode matches isMuted.
     */
    public void onMuteChanged(boolean isMuted, int muteMode) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onMuteChanged(isMuted, muteMode);
            }
        }
    }

    public void onSecureNotification(int messageCode, int tag, int popupType, int timeout, String text) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSecureNotification(messageCode, tag, popupType, timeout, text);
            }
        }
    }

    public void onSecureStateChanged() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSecureStateChanged();
            }
        }
    }


    public void onTxPowerWattsChanged(double TxPowerWatts) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTxPowerWattsChanged(TxPowerWatts);
            }
        }
    }

    public void onLqaInfoReceived() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onLqaInfoReceived();
            }
        }
    }

    public void onCallPlaced(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallPlaced(callInfo);
            }
        }
    }

    public void onCallUpdated(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallUpdated(callInfo);
            }
        }
    }

    public void onOutgoingCallError(CallInfo callInfo, int reasonCode) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onOutgoingCallError(callInfo, reasonCode);
            }
        }
    }

    public void onTryingChannel(String channelName, String modeName) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTryingChannel(channelName, modeName);
            }
        }
    }

    public void onCallConnected(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallConnected(callInfo);
            }
        }
    }

    public void onWaitingForConfirmation(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onWaitingForConfirmation(callInfo);
            }
        }
    }

    public void onWaitingForResponse(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onWaitingForResponse(callInfo);
            }
        }
    }

    public void onMessageSent(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onMessageSent(callInfo);
            }
        }
    }

    public void onCallReceived(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallReceived(callInfo);
            }
        }
    }

    public void onIncomingCallError(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onIncomingCallError(callInfo);
            }
        }
    }

    public void onInlinkMessageReceived(CallInfo callInfo, String Message) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onInlinkMessageReceived(callInfo, Message);
            }
        }
    }

    public void onPositionReceived(CallInfo callInfo, String internalPositionText) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPositionReceived(callInfo, internalPositionText);
            }
        }
    }

    public void onNoPositionReceived(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onNoPositionReceived(callInfo);
            }
        }
    }

    public void onOtherTransceiverEndedCall(String callKey) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onOtherTransceiverEndedCall(callKey);
            }
        }
    }

    public void onCallAborted() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallAborted();
            }
        }
    }

    public void onCallHangupComplete(boolean result) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallHangupComplete(result);
            }
        }
    }

    public void onAllCallsEnded() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onAllCallsEnded();
            }
        }
    }

    public void onActiveCallsUpdated() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onActiveCallsUpdated();
            }
        }
    }

    public void onActiveCallRemoved(String callKey) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onActiveCallRemoved(callKey);
            }
        }
    }

    public void onCellSatModemCallSent(String callId, String number, CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCellSatModemCallSent(callId, number, callInfo);
            }
        }
    }

    public void onCellSatModemCallQueued(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCellSatModemCallQueued(callInfo);
            }
        }
    }

    public void onCellSatModemCallShutdown(CallInfo callInfo) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCellSatModemCallShutdown(callInfo);
            }
        }
    }

    public void onStartedChainCall() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onStartedChainCall();
            }
        }
    }

    /**
     * Forwards all eight arguments unchanged and in the same order; the index and secondsRemaining
     * values are not range-checked here.
     */
    public void onChainUpdate(CallProgress callProgress,
                              int index,
                              String phone,
                              String name,
                              String group,
                              String type,
                              boolean itemComplete,
                              int secondsRemaining) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onChainUpdate(callProgress, index, phone, name, group, type, itemComplete, secondsRemaining);
            }
        }
    }

    public void onChainCallReady() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onChainCallReady();
            }
        }
    }

    public void onCompletedChainCall() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCompletedChainCall();
            }
        }
    }

    public void onLastChainCall() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onLastChainCall();
            }
        }
    }

    public void onChainCallEnded() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onChainCallEnded();
            }
        }
    }

    public void onPhoneHangupStarted() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPhoneHangupStarted();
            }
        }
    }

    public void onPhoneHangupInfo(int index, String name, String netwkId, String number, String source) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPhoneHangupInfo(index, name, netwkId, number, source);
            }
        }
    }

    public void onPhoneHangupState(int hangupState) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPhoneHangupState(hangupState);
            }
        }
    }

    public void onPhoneHangupComplete() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onPhoneHangupComplete();
            }
        }
    }

    /**
     * Runs three steps in order: stop audio capture for push-to-talk rejection codes, raise the
     * login-required event for a credentials error, then either hold back that error or forward
     * the code to listeners. The capture check uses an inclusive range between two Errors
     * constants, so it depends on those constants staying contiguous and ordered. It runs even
     * when the error is later held back.
     */
    public void onNetworkError(int errorCode, int tag, int popupType, int timeout, String text) {
        if (errorCode >= Errors.PTTRejRxOnly && errorCode <= Errors.PTTRejNoHopSync) {
            stopAudioCapture();
        }

        if (errorCode == Errors.InvalidUserCredentials) { // The user has not logged in
            onUserLoginRequired(true);
        }

        // Only error 539 is counted, and listeners get onNetworkError for it only from the fourth
        // occurrence on, while onUserLoginRequired above still fires every time. With
        // mLoginAttempts at 0, 1 and 2 the error is swallowed; at 3 it passes through. Nothing
        // shown here resets the counter, so after three swallowed errors every later 539 reaches
        // listeners.
        if (mLoginAttempts <= 2) {     // Swallow the error the first 3 times that we got the UserLoginRequired event.
            if (errorCode == Errors.InvalidUserCredentials) {
                mLoginAttempts++;
                return;
            }
        }

        // Reached for every code except a credentials error arriving while the counter is at two
        // or below; all five arguments are forwarded as given.
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onNetworkError(errorCode, tag, popupType, timeout, text);
            }
        }

    }

    public void onCallLogUpdated(int updateType) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onCallLogUpdated(updateType);
            }
        }
    }

    public void onClearLogfileStorage() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onClearLogfileStorage();
            }
        }
    }

    public void onMissedCallsUpdated() {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onMissedCallsUpdated();
            }
        }
    }

    public void onUnreadCallsUpdated() {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onUnreadCallsUpdated();
            }
        }
    }

    public void onSystemMessage(int messageCode, int tag, int popupType, int timeout, String text) {

        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onSystemMessage(messageCode, tag, popupType, timeout, text);
            }
        }
    }

    public void onTuneStateUpdate(int tuneState, int tuneStyle) {
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onTuneStateUpdate(tuneState, tuneStyle);
            }
        }
    }

    /**
     * Stores the flag before anything else so the next onPlayTone sees it. Disabling also silences
     * any tone already sounding before listeners hear of it. Enabling starts nothing; a tone
     * sounds only at the next onPlayTone.
     */
    public void onDisableAudio(boolean disableTone) {
        mDisableTone = disableTone;
        if (disableTone) {
            stopRing();
        }
        for(SmartphoneInterfaceListener Listener : copyEventListeners()) {
            if(Listener != null) {
                Listener.onDisableAudio(disableTone);
            }
        }
    }

    /**
     * The ToneClass and CallType comparisons are by value, so a change to those constants changes
     * which tones can be held back. getActiveCalls is queried only for the two checked classes.
     * Worked case: a ring arrives with one active voice-message call that has complete control;
     * ringInLink becomes false and nothing plays. The same call without complete control leaves it
     * true, and the tone plays if audio is not disabled.
     */
    public void onPlayTone(int toneSeq, int toneClass, int startDelayMs) {
        boolean ringInLink = true;
        // Only tone classes 1 and 7 are checked against the active calls. If any active call has
        // call type 20 with getCompleteControl() true, the tone is not played. All other tone
        // classes skip the scan.
        if (toneClass == ToneClass.ToneClassRing || toneClass == ToneClass.ToneClassCallResult) {
            CallInfo[] calls = getActiveCalls();
            for (CallInfo callInfo : calls) {
                if (callInfo.getCallType() == CallType.VOICE_MESSAGE) {
                    if(callInfo.getCompleteControl()) {
                        ringInLink = false;
                    }
                }
            }
        }

        if(ringInLink && !mDisableTone){ // prevent RING from playing in call
            mToneGenerator.playTone(toneSeq, toneClass, startDelayMs);
        }
    }

    /**
     * Unlike onPlayTone, this ignores mDisableTone and the active calls, so it always reaches the
     * tone generator; it needs initialise because mToneGenerator is created there.
     */
    public void stopRing() {
        // This requests the off sequence of tone class 1 with no delay. onDisableAudio(true) relies
        // on it to stop a tone that is already sounding.
        mToneGenerator.playTone(ToneSeq.ToneSeqOff, ToneClass.ToneClassRing, 0);
    }

    // ------------------------------------------------- Native methods --------------------------------

    public native void disconnectFromRfu();
    /**
     * Wrapped by connectToSelectedRfu, which records the target first; calling this directly
     * connects without updating the remembered address, so isRfuAvailable is unaffected.
     */
    public native void connectToRfu(String ipAddress, String alias);
    public native String connectedRfuAlias();
    public native String connectedRfuIpAddress();
    public native String connectedRfuEsn();
    public native boolean isConnectedToRfu();
    /**
     * Called by setPaused with the same flag used for the locks, and setPaused returns its result
     * as is.
     */
    public native int setStandby(boolean standby);

    public native ChanSelectInfo getChanSelectInfo();
    public native int getRxFreq();

    public native boolean isUserLoggedIn();
    public native void userLoginRequest(String password);
    public native void userLogoutRequest();

    public native boolean getEasitalk();
    public native void setEasitalk(boolean enable);

    public native int getScanFlags();

    public native boolean isSecureVoice();
    public native int toggleSecure();
    public native boolean isVoiceEncryptionEnabled();
    public native int getVoiceEncryptor();
    public native String getVoiceKeyPrefix();
    public native int getVoiceEncryptorKey();
    public native boolean isCESGlobalMode();
    public native boolean isCESStandbyMode();

    public native boolean isCESGlobalPinInUse();

    public native int toggleCESStandby();
    public native boolean isDVP200KeyValid();

    public native boolean isSecure();
    public native boolean isDigitalMuteAvailable();
    public native boolean isMuteReadOnly();

    public native boolean isCallingLocked();
    public native boolean isSystemLocked();
    public native boolean isSystemBlocked();

    public native int pttOn();
    public native int pttOff();
    public native int muteOff();
    public native int muteOn();

    public native VersionData getVersionInfo();

    public native int getPttState();

    /**
     * stopAudioCapture is also triggered by onNetworkError for push-to-talk rejection codes;
     * startAudioCapture is never called from this class.
     */
    public native void startAudioCapture();
    public native void stopAudioCapture();
    public native void stopAudioPlayback();

    public native CallInfo[] getCallLog();
    public native int markCallAsRead(String key);
    public native int markAllCallsAsRead();
    public native int placeCallUsingContactCall(ContactCall contactCall, String message);

    public native int getSelectableSmsRoutes(ContactCall contactCall, boolean isPhoneMessage);
    public native boolean isAttachedMessageAllowed(ContactCall contactCall);
    public native MessageValidity getMessageValidity(ContactCall contactCall, String message);

    public native String getCallLogItemKey(String xmlItem);
    public native String getCallLogXml();
    public native int setCallLogXml(String xmlItems);
    public native int deleteCallLogItem(String xmlItemKey);
    public native int clearCallLog();
    public native CallInfo[] getMissedCallList();

    public native int deleteMissedCall(String callKey);
    public native int clearMissedCallList();
    public native boolean isUnread(String callKey);
    public native String getUnreadCallsString();
    public native int setUnreadCallsString(String unreadCallsString);

    /**
     * onPlayTone iterates this array on every ring or call-result tone, so its cost is paid on
     * that path.
     */
    public native CallInfo[] getActiveCalls();

    public native boolean isOutgoingCallSetupInProgress();

    public native Contact[] getContacts();
    public native Contact[] getEmergencyContacts();

    /**
     * These static natives still need initialise to have loaded the libraries first, because the
     * library load is their only binding.
     */
    public static native String getInternalGpsRegex();
    public static native String getPositionTextFromInternalGpsFormat(String str);
    public static native String getLatLongStringFromInternalGpsFormat(String str);

    public native ToneSegVol[] getSeqTable();

    public native boolean isCallInLink();
    public native int sendInLinkMessage(String message);
    public native int abortOrHangupCalls();
    public native int forceHangupCalls();
    public native int acknowledgeCall(String callKey);

    public native int initOrAcceptPKE();
    public native int cancelOrRejectPKE();

    public native int selectChannelAndMode(String channelName, String modeName);
    public native int testChannelAndModeForCall(String channelName, String modeName);
    public native int selectChannelAndModeForCall(String channelName, String modeName);
    public native int prevChannel();
    public native int nextChannel();

    public native int getTCVRMode();
    public native int setTCVRMode(int modeMask);

    public native int getCallBusyState();

    public native int[] getEnabledDigVoiceRates();
    public native boolean isMuteEnabled();
    public native int getMuteMode();
    public native int setMuteMode(boolean isMuted, int muteMode);
    public native int toggleMuteOnOff();
    public native int nextMuteMode();
    public native int nextDigVoiceRate();
    public native int getDigVoiceRxRate();
    public native int getDigVoiceTxRate();
    public native int setDigVoiceRate(int digVoiceRate);
    public native boolean areCellSatModemTermsAccepted();
    public native void acceptCellSatModemTerms();
    public native boolean isCellSatModemAvailable();
    public native String getCellSatModemTerms();
    public native int getCIVSCode();
    public native int sendCellSatModemReadReceipt(String[] messageIds);
    public native int placeCellSatModemCallUsingContactCall(ContactCall contactCall, String message);

    public native int[] getListOfOtherBusyReasons();

    public native int selectBestChannelAndModeForCall();
    public native int selectAutoChannelAndModeForCall();
    public native int selectChannel(String channelName);

    /**
     * InitialiseAudio calls this only with a non-zero value parsed from the device's output
     * frames-per-buffer property.
     */
    public native void setFramesPerBuffer(int framesPerBuffer);

    /**
     * Called once from initialise, before InitialiseAudio, so native setup precedes the
     * setFramesPerBuffer call; it receives Build.MODEL and a fixed mode argument.
     */
    private native void Initialise(String model, int sdkMode);
    public static native String getDirectionString(int directionCode);
    public static native String getCallTypeString(int callType);

    public native void placePhoneHangupCall();
    public native void resetPhoneHangup();
    public native int getPhoneHangupState();
    public native void setLoggingEnabled(boolean enableLogging);
    public native void setLoggingLevel(int logLevel);

    public native void chainCallWait();
    public native int initChainCall(String EmergencyName, String[] CallPlans);
    public native void stopEmergencyChainCall();
    public native ChainCallInfo getNextChainCall();

    /**
     * Only logs focus changes; it pauses, ducks or stops nothing. Focus values other than the four
     * tested are ignored without a log line.
     */
    private class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                Log.d("SIAudio", "AudioFocusChangeListener: Audio focus loss");
            } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                Log.d("SIAudio", "AudioFocusChangeListener: Audio focus transient loss");
            } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                Log.d("SIAudio", "AudioFocusChangeListener: Audio focus can duck");
            } else if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
                Log.d("SIAudio", "AudioFocusChangeListener: Audio focus gain");
            }
        }
    }

    /**
     * Null-safe: answers false before initialise instead of throwing; the two methods below behave
     * the same way.
     */
    public boolean isWifiConnected() {
        return mIpInfo != null && mIpInfo.isWifiConnected();
    }

    public boolean isWifiEnabled() {
        return mIpInfo != null && mIpInfo.isWifiEnabled();
    }

    public boolean isNonWifiDataActive() {
        return mIpInfo != null && mIpInfo.isNonWifiDataActive();
    }

    /**
     * Asks for full, non-transient focus on the voice-call stream using the shared listener. It
     * returns true only for AUDIOFOCUS_REQUEST_GRANTED, so a delayed or failed grant both read as
     * false. It requires initialise because mAudioManager starts null.
     */
    public boolean requestAudioFocus() {
        int result = mAudioManager.requestAudioFocus(mAudioListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Returns AudioManager's result code unchanged rather than a boolean, unlike
     * requestAudioFocus.
     */
    public int abandonAudioFocus() {
        return mAudioManager.abandonAudioFocus(mAudioListener);
    }

    /**
     * Double-checked locking: the outer volatile read skips the lock once setup is done, and the
     * inner read stops a second thread that waited on the lock from repeating setup. If any step
     * throws, mInitialised stays false and a later call runs every step again from the top.
     */
    public void initialise(Context context) {

        if (!mInitialised) {
            synchronized (SmartphoneInterface.class) {
                if (!mInitialised) {
                    // The three libraries load before any native call; Initialise is the first
                    // native call and must come before InitialiseAudio, which may call the native
                    // setFramesPerBuffer.
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("EnvoySDK");
                    System.loadLibrary("EnvoyAndroidSDK");
                    Initialise(Build.MODEL, 1);
                    InitialiseAudio(context);
                    mIpInfo = new IpInfo(context);
                    mToneGenerator = new ToneGenerator(this, context);
                    mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                    if (mWifiLock == null) {
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        // WIFI_MODE_FULL keeps the Wi-Fi radio active while held. Turning
                        // reference counting off before any acquire lets takeWakeLock's single
                        // release fully drop the lock; the wake lock below shares the same tag and
                        // setting.
                        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "com.velratia.codan_xtend");
                        mWifiLock.setReferenceCounted(false);
                    }
                    if (mWakeLock == null) {
                        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.velratia.codan_xtend");
                        mWakeLock.setReferenceCounted(false);
                    }
                    // Set last, once the locks exist, so a caller that sees it set can use them.
                    mInitialised = true;
                }
            }
        }
    }

    /**
     * Public and repeatable: if the record permission was missing at first, a later call after it
     * is granted performs the setup, and once it succeeds further calls only log. Frames per
     * buffer is passed to native code only when both output properties are present and the parsed
     * value is non-zero. For example, rate "48000" and frames "192" lead to
     * setFramesPerBuffer(192). A missing property leaves 0, so the native call is skipped.
     */
    public void InitialiseAudio(Context context) {
        // Checking if record audio permission is granted
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);
        if (!mAudioInitialised && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Set before the properties are read, so an exception from the parsing below leaves
            // the flag true and later calls skip the setup.
            mAudioInitialised = true;
            // low latency
            boolean hasLowLatencyAudio = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
            Log.i("SIAudio", "hasLowLatencyAudio = " + (hasLowLatencyAudio ? "TRUE" : "FALSE"));

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String sampleRateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            String framesPerBufferString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            Log.i("SIAudio", "Sample Rate: " + sampleRateString + ". Frames per buffer:" + framesPerBufferString);
            int framesPerBuffer = 0;
            if (sampleRateString != null && framesPerBufferString != null) {
                // Integer.parseInt throws NumberFormatException on a non-numeric property; the
                // sample-rate string only gates this step and is otherwise just logged.
                framesPerBuffer = Integer.parseInt(framesPerBufferString);
            }
            if (framesPerBuffer != 0) {
                setFramesPerBuffer(framesPerBuffer);
            }
        } else {
            // Reached both when audio is already set up and when the permission is not granted;
            // the log shows which by printing the flag and the permission result.
            Log.i("SIAudio", "Not initializing Audio Initialised: " + mAudioInitialised +
                    "permissionCheck: " + permissionCheck);
        }
    }
}
