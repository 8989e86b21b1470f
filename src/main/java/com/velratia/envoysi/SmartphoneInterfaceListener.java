package com.velratia.envoysi;

/**
 * This class defines the callbacks to the application that are used to receive information from
 * the Smartphone Interface
 */
public abstract class SmartphoneInterfaceListener {
    /**
     * Every callback is an empty default, so a subclass overrides only the ones it needs and
     * adding a callback here does not break existing subclasses. An override need not call super.
     */
    public void onSdkNotAllowed() {};

    public void onStandardAppNotAllowed() {};

    public void onTacticalAppNotAllowed() {};

    public void onSdkIsReady() {};

    public void onClearLogfileStorage () { };

    public void onProfileUpdateError () { };

    public void onProfileUpdateStarted () { };

    public void onDisconnected(boolean iviMode) {};
    /**
     * onConnecting and onReconnecting take the same two strings, so one handler can serve both.
     */
    public void onConnecting(String rltControl, String rltInputSource)                {};
    public void onReconnecting(String rltControl, String rltInputSource)              {};
    public void onDisableAudio(boolean iviMode)            {};
    public void onConnected()                        {};
    public void onUserLoginRequired(boolean isVmode)    {};
    public void onScanAllowedChanged(boolean allowed) {};
    public void onMuteChanged(boolean on, int tone) {};
    public void onRxFreqChanged(int freq) {};
    public void onRfuPoweredOff(){};
    public void onRfuResetting(int resetReason) {};

    /**
     * The reason is a TcvrBusyReason code; the fields of busyInfo are final.
     */
    public void onTCVRBusy(TcvrBusyInfo busyInfo) {};

    public void onTCVRModeChanged(int mode) {};

    public void onSystemMessage(int msgId, int msgSubId, int gpsSatsTracked, int cicsVarient, String modelNstatus) {};

    public void onAvailableRfus(RfuInfo[] rfuInfos)                        {};

    public void onLqaInfoReceived() {};

    // Channels
    public void onCurrentChannelChanged(String channelName, int channelId, int zoneId, boolean isScanning)        {};
    public void onTuneStateUpdate(int newConstate, int newSwstate)         {};
    public void onChannelsPresentChanged(boolean channelsPresent)          {};
    public void onCurrentModeChanged(String op_Mode)                       {};
    public void onPttChanged(PttAnn info)                                  {};

    public void onTryingChannel(String channelName, String channelNumber) {};
    public void onRegistrationNotification(int msgID, int modelNumber, int statusChange, int justTunedFallbackStatus, String printableMsg) {};
    public void onNetworkError(int msgID, int modelNumber, int errorNumver, int associatedErrorNumber, String printableMsg) {};
    public void onSecureNotification(int msgID, int modelNumber, int reserved, int lockId, String printableMsg) {};
    public void onScanFlagsChanged(int scanFlags) {};

    // Calls
    public void onCallReceived(CallInfo callInfo)  {};
    public void onCallConnected(CallInfo callInfo) {};
    public void onCallAborted()                    {};
    /**
     * Only the new size is passed; the log itself is fetched elsewhere.
     */
    public void onCallLogUpdated(int callLogSize)  {};
    public void onTooManyConnections()             {};
    public void onIncomingCallError(CallInfo callInfo) {};
    public void onLastChainCall() {};
    public void onChainCallReady()                 {};

    public void onCallPlaced(CallInfo callInfo)    {};
    public void onOutgoingCallError(CallInfo callInfo, int outgoingCallFailureReason) {};
    public void onCallHangupComplete(boolean isDispatchCall) {};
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
     * Callee ids and channels come in from/to and inbound/outbound pairs, in that order.
     */
    public void onChainUpdate(CallProgress progress, int curRf, String fromCalleeId, String toCalleeId, String inboundChannel, String outboundChannel, boolean remoteChain, int totalCalls)               {};
    public void onChainCallEnded()                                                         {};
    public void onStartedChainCall()                                                       {};
    public void onOtherTransceiverEndedCall(String message)                                {};

    public void onCompletedChainCall()      {};

    public void onCallUpdated(CallInfo callInfo)                     {};

    public void onUnreadCallsUpdated()                  {};
    public void onActiveCallsUpdated()                  {};
    /**
     * Calls are named by a String id here, but onPhoneHangupInfo below passes an int callId.
     */
    public void onActiveCallRemoved(String callId)      {};
    public void onMissedCallsUpdated()                  {};

    public void onPhoneHangupStarted()                                             {};
    public void onPhoneHangupComplete()                                            {};
    public void onPhoneHangupInfo(int callId, String address1, String address2, String address3, String sdrInfo) {};
    public void onPhoneHangupState(int step)                                       {};


    /**
     * Power arrives as a double, not an int like the frequency in onRxFreqChanged.
     */
    public void onTxPowerWattsChanged(double TxPower)         {};

    public void onCellSatModemCallQueued(CallInfo callInfo)                  {};
    public void onCellSatModemCallSent(String ipmAddress, String smmAddress, CallInfo callInfo)   {};
    public void onCellSatModemCallShutdown(CallInfo callInfo)        {};
}
