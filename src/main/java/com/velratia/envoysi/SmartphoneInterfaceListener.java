/*
 * Declares the event callbacks an application receives from the Smartphone Interface, as one
 * abstract class in which every method has an empty body. A subclass, named or anonymous,
 * overrides only the events it needs, and any callback it leaves alone is accepted and ignored.
 * Because of this, adding a callback here does not break existing listeners. Comments group the
 * methods into connection and radio state, channels, calls and system events. Richer payloads come
 * in companion types such as TcvrBusyInfo, RfuInfo, PttAnn, CallInfo and CallProgress, while most
 * other state arrives as plain ints, booleans and strings.
 */
package com.velratia.envoysi;

/**
 * This class defines the callbacks to the application that are used to receive information from
 * the Smartphone Interface
 */
public abstract class SmartphoneInterfaceListener {
    /**
     * These are three separate refusal callbacks, one each for the SDK, the standard app and the
     * tactical app. None takes arguments, so which one fires is the only indication of what was
     * refused.
     */
    public void onSdkNotAllowed() {};

    public void onStandardAppNotAllowed() {};

    public void onTacticalAppNotAllowed() {};

    public void onSdkIsReady() {};

    public void onClearLogfileStorage () { };

    public void onProfileUpdateError () { };

    public void onProfileUpdateStarted () { };

    public void onDisconnected(boolean manualDisconnect) {};
    /**
     * Connecting and reconnecting both name the target by an IP address string and an alias
     * string.
     */
    public void onConnecting(String rfuIpAddress, String rfuAlias)                {};
    public void onReconnecting(String rfuIpAddress, String rfuAlias)              {};
    public void onDisableAudio(boolean disableTone)            {};
    public void onConnected()                        {};
    public void onUserLoginRequired(boolean required)    {};
    public void onScanAllowedChanged(boolean allowed) {};
    /**
     * Delivers the mute flag and an int mute mode in one call.
     */
    public void onMuteChanged(boolean isMuted, int muteMode) {};
    public void onRxFreqChanged(int freq) {};
    public void onRfuPoweredOff(){};
    public void onRfuResetting(int resetReason) {};

    /**
     * The TcvrBusyInfo argument bundles an int reason, an int state and a control-point id string,
     * and TcvrBusyReason lists the reason codes.
     */
    public void onTCVRBusy(TcvrBusyInfo busyInfo) {};

    /**
     * TcvrMode declares named int values for the TCVR mode, from CHAN (0) to UNKNOWN (5).
     */
    public void onTCVRModeChanged(int mode) {};

    /**
     * Shares its five-argument shape (code, tag, popup type, timeout, text) with
     * onRegistrationNotification, onNetworkError and onSecureNotification, so one handler can
     * format all four.
     */
    public void onSystemMessage(int messageCode, int tag, int popupType, int timeout, String text) {};

    public void onAvailableRfus(RfuInfo[] rfuInfos)                        {};

    public void onLqaInfoReceived() {};

    // Channels
    public void onCurrentChannelChanged(String channelName, int rxFreq, int txFreq, boolean hidden)        {};
    public void onTuneStateUpdate(int tuneState, int tuneStyle)         {};
    public void onChannelsPresentChanged(boolean channelsPresent)          {};
    public void onCurrentModeChanged(String modeName)                       {};
    public void onPttChanged(PttAnn info)                                  {};

    public void onTryingChannel(String channelName, String modeName) {};
    public void onRegistrationNotification(int messageCode, int tag, int popupType, int timeout, String text) {};
    public void onNetworkError(int errorCode, int tag, int popupType, int timeout, String text) {};
    public void onSecureNotification(int messageCode, int tag, int popupType, int timeout, String text) {};
    public void onScanFlagsChanged(int scanFlags) {};

    // Calls
    public void onCallReceived(CallInfo callInfo)  {};
    public void onCallConnected(CallInfo callInfo) {};
    public void onCallAborted()                    {};
    /**
     * Only a CallLogUpdate code is passed; the log itself is fetched elsewhere.
     */
    public void onCallLogUpdated(int updateType)  {};
    public void onTooManyConnections()             {};
    public void onIncomingCallError(CallInfo callInfo) {};
    public void onLastChainCall() {};
    public void onChainCallReady()                 {};

    public void onCallPlaced(CallInfo callInfo)    {};
    /**
     * Unlike onIncomingCallError, the outgoing error adds an int failure reason beside the
     * CallInfo.
     */
    public void onOutgoingCallError(CallInfo callInfo, int outgoingCallFailureReason) {};
    public void onCallHangupComplete(boolean success) {};
    public void onContactsChanged()                {};
    public void onMessageSent(CallInfo callInfo)                           {};

    // System
    public void onSystemLocked(boolean systemLocked)                         {};
    public void onShowChannelFrequencyChanged(boolean showFrequency)         {};
    public void onSecureStateChanged()                                       {};

    public void onWaitingForResponse(CallInfo callInfo)                      {};
    public void onWaitingForConfirmation(CallInfo callInfo)                  {};

    public void onInlinkMessageReceived(CallInfo callInfo, String msgText) {};
    public void onNoPositionReceived(CallInfo callInfo) {};
    public void onPositionReceived(CallInfo callInfo, String position)     {};
    public void onAllCallsEnded()                             {};

    /**
     * itemComplete marks a finished chain item; secondsRemaining counts down to the next call.
     */
    public void onChainUpdate(CallProgress progress, int chainCallIndex, String fromCalleeId, String toCalleeId, String inboundChannel, String outboundChannel, boolean itemComplete, int secondsRemaining)               {};
    public void onChainCallEnded()                                                         {};
    public void onStartedChainCall()                                                       {};
    /**
     * The call is named by its key string, as in onActiveCallRemoved, rather than by a CallInfo.
     */
    public void onOtherTransceiverEndedCall(String callKey)                                {};

    public void onCompletedChainCall()      {};

    public void onCallUpdated(CallInfo callInfo)                     {};

    public void onUnreadCallsUpdated()                  {};
    public void onActiveCallsUpdated()                  {};
    /**
     * The call is named by its key, as returned by CallInfo.getKey().
     */
    public void onActiveCallRemoved(String callKey)      {};
    public void onMissedCallsUpdated()                  {};

    public void onPhoneHangupStarted()                                             {};
    public void onPhoneHangupComplete()                                            {};
    /**
     * Reports the call id, three address strings and an SDR info string in one call, while
     * onPhoneHangupState reports progress as an int step.
     */
    public void onPhoneHangupInfo(int callId, String address1, String address2, String address3, String sdrInfo) {};
    public void onPhoneHangupState(int step)                                       {};


    /**
     * Transmit power arrives as a double in watts, not as an int like most other values here.
     */
    public void onTxPowerWattsChanged(double TxPower)         {};

    public void onCellSatModemCallQueued(CallInfo callInfo)                  {};
    /**
     * Of the three cell/sat modem callbacks, only this one adds a call id and a number string
     * beside the CallInfo.
     */
    public void onCellSatModemCallSent(String callId, String number, CallInfo callInfo)   {};
    public void onCellSatModemCallShutdown(CallInfo callInfo)        {};
}
