/*
 * Runs an emergency chain call, a series of calls to emergency contacts placed one after another
 * in response to SmartphoneInterface events. onCreate waits one second before placing the first
 * call. After that, onCompletedChainCall leads to callWaitChainCall, the interface reports
 * onChainCallReady, and callNextChainCall places the next call by its type. Two volatile flags
 * shared with the listener control which base-class handling runs. mChainCallEnded means the chain
 * was stopped on a kept call or on its last call, and mChainCallRejected means the user rejected
 * or aborted it. Closing the screen cancels the pending first call and stops the chain unless it
 * has already ended.
 */
package com.velratia.codan_xtend;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallProgress;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ChainCallInfo;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;

import java.util.Locale;

@SuppressWarnings("Convert2Diamond")
public class EmergencyCallActivity extends CallActivity implements PttButtonFragment.OnPttButtonFragmentInteractionListener {
    /**
     * Intent extra key that holds the Serializable ContactCall to place first.
     */
    public static final String EXTRA_FIRST_CHAIN_CALL = "com.velratia.codan_xtend.FIRST_CHAIN_CALL";
    private SmartphoneInterfaceListener mEmergencyCallActivityListener = null;
    /**
     * The call currently being placed. It is kept so that onConvoySelected and on3GAleSelected can
     * place it again once the user picks a route.
     */
    private ContactCall mNextChainCall = null;
    /**
     * One-based number shown as "Chain call (n / m)". onChainCallReady increments it before each
     * later call.
     */
    private int mChainCallIndex = 1;
    /**
     * Set by endEmergencyChainCall and onLastChainCall. It is volatile because listener callbacks
     * read it outside the UI thread.
     */
    private volatile boolean mChainCallEnded = false;
    /**
     * Set by doRejectCall and abortEmergencyChainCall. Once it is set, chain updates are ignored
     * and a removed active call closes the screen.
     */
    private volatile boolean mChainCallRejected = false;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        final ContactCall firstChainCall = (ContactCall)getIntent().getSerializableExtra(EXTRA_FIRST_CHAIN_CALL);
        super.onCreate(savedInstanceState);

        // start the first chain call after a one second delay
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // A missing or null extra reaches callNextChainCall as null, which reports the
                // contact call as not found and closes the screen.
                callNextChainCall(firstChainCall);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed within the first second places no chain call.
        mHandler.removeCallbacksAndMessages(null);
        // Chain progress state is cleared before the base class tears down the screen.
        clearChainCallInfo();
        super.onDestroy();
    }

    @Override
    void initializeChildViews() {
        super.initializeChildViews();
        // Fills in the "Chain call (1 / N)" label as soon as the views exist.
        resetChainCallInfo();
        if (null != mExtraCallInfoTextView)
            mExtraCallInfoTextView.setVisibility(View.VISIBLE);
    }

    @Override
    void addListener() {
        // The guard keeps the listener from being registered twice with SmartphoneInterface.
        if (null == mEmergencyCallActivityListener) {
            mEmergencyCallActivityListener = new EmergencyCallActivityListener();
            SmartphoneInterface.getInstance().addEventListener(mEmergencyCallActivityListener);
        }
    }

    @Override
    void removeListener() {
        if (null != mEmergencyCallActivityListener) {
            SmartphoneInterface.getInstance().removeEventListener(mEmergencyCallActivityListener);
            mEmergencyCallActivityListener = null;
        }
    }

    @Override
    void doFinishActivity() {
        // Nor does one that is closing.
        mHandler.removeCallbacksAndMessages(null);
        clearChainCallInfo();
        // Once the chain has ended, endEmergencyChainCall or onLastChainCall has already stopped
        // it.
        if (!mChainCallEnded) {
            SmartphoneInterface.getInstance().stopEmergencyChainCall();
        }

        super.doFinishActivity();
    }

    @Override
    String getRejectedInfo() {
        // While the chain is still running, a rejection is reported as an abort of the whole
        // chain, not of the single call.
        return mChainCallEnded ? super.getRejectedInfo() : "Chain call aborted";
    }

    @Override
    String getAbortedInfo() {
        return mChainCallEnded ? super.getAbortedInfo() : "Chain call aborted";
    }

    @Override
    void doRejectCall() {
        // The flag is set before the base rejection so that listener callbacks during the hangup
        // see it.
        mChainCallRejected = true;
        if (null != mExtraCallInfoTextView)
            mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
        int callType = getCallType();
        // Here only a phone-type call stops the chain, and only if it has not already ended.
        if ((CallType.PHONE == callType) && !mChainCallEnded) {
            SmartphoneInterface.getInstance().stopEmergencyChainCall();
        }
        super.doRejectCall();
    }

    private void resetChainCallInfo() {
        if (null != mExtraCallInfoTextView) {
            // For example, index 2 with a cached count of 5 shows "Chain call (2 / 5)".
            // Locale.ENGLISH keeps the digits in ASCII.
            mExtraCallInfoTextView.setText(String.format(
                    Locale.ENGLISH,
                    "Chain call (%d / %d)",
                    mChainCallIndex,
                    SmartphoneInterfaceCache.getInstance().getChainCallCount()));
        }
    }

    @Override
    public void onPttButtonPressed() {
        // Pressing PTT keeps the current call and ends the rest of the chain.
        endEmergencyChainCall();
    }


    @Override
    void doPlaceSmsCall3GRoute(ContactCall chainCall, final String contactKey) {
        // With no chain call, nothing is placed.
        if (null != chainCall)
            placeCallUsingContactCall(chainCall, contactKey);
    }

    @Override
    void doPlaceSmsCallConvoyRoute(ContactCall chainCall, final String contactKey) {
        // A convoy-route SMS goes through placeEmergencyConvoyCall, so it never asks to accept
        // terms.
        if (null != chainCall)
                placeEmergencyConvoyCall(chainCall, contactKey);
    }

    @Override
    void onSmsRouteNotExists() {
        super.onSmsRouteNotExists();
        // When no SMS route exists, this chain step is skipped and the next chain call is
        // requested.
        callWaitChainCall();
    }

    @Override
    void onCellSatModemUnavailable() {
        super.onCellSatModemUnavailable();
        // When the modem is unavailable, the chain likewise moves on to its next call.
        callWaitChainCall();
    }

    @Override
    void doPlaceConvoyCall(ContactCall chainCall, final String contactKey) {
        if (null != chainCall)
            placeCellSatModemCallUsingContactCall(chainCall, contactKey);
    }

    private void placeEmergencyConvoyCall(final ContactCall contactCall, final String emergencyChainContactKey) {
        // Every emergency convoy call passes false for acceptTermsIfRequired to placeConvoyCall.
        final boolean acceptTermsIfRequired = false;
        placeConvoyCall(contactCall, emergencyChainContactKey, acceptTermsIfRequired);
    }

    private void endEmergencyChainCall() {
        // The flag is set before the chain is stopped so that callbacks caused by the stop run the
        // base handling.
        mChainCallEnded = true;
        SmartphoneInterface.getInstance().stopEmergencyChainCall();
        if (null != mExtraCallInfoTextView)
            mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
        setCallStatusInfo("Connected");
    }

    @Override
    protected void onInlinkMessagesButtonClick() {
        // Opening inlink messages first ends the chain, then keeps the connected call.
        endEmergencyChainCall();
        super.onInlinkMessagesButtonClick();
    }

    void onEmergencyContactCallNotFound(String contactKey) {
        // Clears chain state, stops the chain, shows a toast naming the key, then closes the
        // screen.
        clearChainCallInfo();
        SmartphoneInterface.getInstance().stopEmergencyChainCall();
        Util.displayToast(this, String.format("Unable to find existing Emergency Call for: %s", contactKey));
        doFinishActivity();
    }

    void onNoMoreChainCalls() {
        setCallStatusInfo("No more chain calls");
        doFinishActivity();
    }

    void callWaitChainCall() {
        final SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
        final SmartphoneInterface transceiver = SmartphoneInterface.getInstance();
        // Asks the interface for the next chain entry. If one is present, its contact key is
        // cached, and callNextChainCall later reads that key, before chainCallWait is called.
        final ChainCallInfo chainCall = transceiver.getNextChainCall();

        if (chainCall.getPresent()) {
            cache.setChainContactKey(chainCall.getEmergencyContactKey());
            cache.setChainCallNextDescription(chainCall.getCallDescription());
            transceiver.chainCallWait();
        } else {
            // Posted to the UI thread because this method is also reached from listener callbacks.
            runOnUiThread(new Runnable() {
                public void run() {
                    onNoMoreChainCalls();
                }
            });
        }
    }

    void callNextChainCall(ContactCall contactCall) {
        // Reset first so that a null argument leaves no stale call for a later route choice.
        mNextChainCall = null;

        final SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();

        if (null != contactCall) {
            mNextChainCall = contactCall;
            // SMS goes through placeSmsCall, WEB_MESSAGE goes through the convoy route without
            // terms, and every other type is placed as an ordinary contact call.
            if (CallType.SMS == mNextChainCall.getCallType())
                placeSmsCall(mNextChainCall, SmartphoneInterfaceCache.getInstance().getChainContactKey());
            else if (CallType.WEB_MESSAGE == mNextChainCall.getCallType())
                placeEmergencyConvoyCall(mNextChainCall, cache.getChainContactKey());
            else
                placeCallUsingContactCall(mNextChainCall, cache.getChainContactKey());
        } else {
            // The UI thread shows the toast and finishes the screen, since this may run from a
            // listener callback.
            runOnUiThread(new Runnable() {
                public void run() {
                    onEmergencyContactCallNotFound(cache.getChainContactKey());
                }
            });
        }
    }

    private void abortEmergencyChainCall() {
        // Marks the rejection and the ABORTED state, redraws the display, stops the chain, then
        // closes the screen.
        mChainCallRejected = true;
        if (null != mExtraCallInfoTextView)
            mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
        setCallState(CallState.ABORTED);
        updateDisplay();
        clearChainCallInfo();
        SmartphoneInterface.getInstance().stopEmergencyChainCall();
        doFinishActivity();
    }

    @Override
    public void onChannelDialogCancel() {
        abortEmergencyChainCall();
    }

    @Override
    public void onPopupOkClick(final int tag) {
        // Abort chain call selected 
        if (tag == Const.TAG_SELECT_SMS_ROUTE)
            abortEmergencyChainCall();
        else
            super.onPopupOkClick(tag);
    }

    @Override
    public void onConvoySelected() {
        // Places the remembered chain call over convoy after the user picks that route.
        placeEmergencyConvoyCall(mNextChainCall, SmartphoneInterfaceCache.getInstance().getChainContactKey());
    }

    @Override
    public void on3GAleSelected() {
        if (null != mNextChainCall)
            placeCallUsingContactCall(mNextChainCall, SmartphoneInterfaceCache.getInstance().getChainContactKey());
    }

    protected class EmergencyCallActivityListener extends CallActivityListener {

        protected EmergencyCallActivityListener() {
            super();
        }

        @Override
        public void onLqaInfoReceived() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog is shown only if LQA info was awaited, and the flag is then
                    // cleared so that repeated info opens it once.
                    if (getWaitingForLqaInfo()) {
                        showChannelsDialog();
                        setWaitingForLqaInfo(false);
                    }
                }
            });
        }

        @Override
        public void onAllCallsEnded() {
            // While the chain is still running, all calls ending is ignored, because more chain
            // calls follow.
            if (mChainCallEnded)
                super.onAllCallsEnded();
        }

        @Override
        public void onCallConnected(final CallInfo call) {
            super.onCallConnected(call);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mChainCallEnded && (null != mExtraCallInfoTextView))
                        mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void onActiveCallRemoved(final String activeCallID) {
            // If the chain has ended, the extra label is hidden and the base handling runs. If it
            // was rejected and no phone hangup has started, the screen closes. Otherwise nothing
            // happens.
            if (mChainCallEnded) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != mExtraCallInfoTextView)
                            mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
                    }
                });
                super.onActiveCallRemoved(activeCallID);
            } else if (mChainCallRejected && !mPhoneHangupStarted)
                doFinishActivity();
        }

        @Override
        public void onCallPlaced(final CallInfo call) {
            final int callType = call.getCallType();
            // Channel-test and phone-hangup calls do not replace the call info on screen.
            if ((CallType.CHANNEL_TEST != callType) && (CallType.PHONE_HANGUP != callType)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        setCallInfo(call);
                    }
                });
            }
        }

        @Override
        public void onOtherTransceiverEndedCall(final String callID) {
            if (mChainCallEnded || mChainCallRejected)
                super.onOtherTransceiverEndedCall(callID);
            else {
                // While the chain is running, the call is only marked as ended by another
                // transceiver and the display is redrawn, without the base handling.
                setCallState(CallState.ENDED_BY_OTHER_TRANSCEIVER);
                runOnUiThread(new Runnable() {
                    public void run() {
                        updateDisplay();
                    }
                });
            }
        }

        @Override
        public void onCallHangupComplete(final boolean success) {
            // Hangup completion is ignored until the chain has ended.
            if (mChainCallEnded) {
                super.onCallHangupComplete(success);
            }
        }

        @Override
        public void onPhoneHangupComplete() {
            // Phone hangup completion reaches the base only once the chain has ended or been
            // rejected.
            if (mChainCallEnded || mChainCallRejected) {
                super.onPhoneHangupComplete();
            }
        }

        @Override
        public void onWaitingForConfirmation(final CallInfo call) {
            super.onWaitingForConfirmation(call);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mChainCallEnded && (null != mExtraCallInfoTextView))
                        mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void onWaitingForResponse(final CallInfo call) {
            super.onWaitingForResponse(call);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mChainCallEnded && (null != mExtraCallInfoTextView))
                        mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void onOutgoingCallError(CallInfo call, final int errorType) {
            super.onOutgoingCallError(call, errorType);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (mChainCallEnded && (null != mExtraCallInfoTextView))
                        mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void onChainUpdate(final CallProgress progress, final int chainCallIndex,
                                  final String contactKey, final String description,
                                  final String nextDescription, final String currentDescription,
                                  final boolean itemComplete, final int secondsRemaining) {
            // After a rejection, progress from the chain being stopped is ignored.
            if (mChainCallRejected)
                return;

            if (itemComplete) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        final int type = getCallType();
                        // The countdown is shown only for voice-style calls with time left. For
                        // example, 1 gives "Next call starts in 1 second" and 3 gives "... 3
                        // seconds".
                        if ((CallType.MESSAGE != type) && (CallType.GET_POSITION != type) &&
                            (CallType.SEND_POSITION != type) && (CallType.SMS != type) &&
                            (CallType.WEB_MESSAGE != type) && (CallType.HF_SMS != type) &&
                            (secondsRemaining > 0))
                            setCallStatusInfo(String.format(Locale.ENGLISH, "Next call starts in %d %s",
                                    secondsRemaining, (secondsRemaining == 1) ? "second" : "seconds"));
                    }
                });
            }
        }

        @Override
        public void onChainCallReady() {
            // The index is advanced before the contact and call are read. UI updates are posted to
            // the UI thread, and the call itself is placed on the callback's own thread.
            ++mChainCallIndex;
            final Contact contact = getChainContact();
            final ContactCall chainCall = getNextChainCall(contact);
            final CallInfo call = getBasicCallInfo(contact, chainCall);
            runOnUiThread(new Runnable() {
                public void run() {
                    setCallInfo(call);
                    resetChainCallInfo();
                }
            });
            callNextChainCall(chainCall);
        }

        @Override
        public void onCompletedChainCall() {
            // After a rejection, completing a call does not fetch the next one.
            if (!mChainCallRejected)
                callWaitChainCall();
        }

        @Override
        public void onLastChainCall() {
            // Marks the chain as ended so that later callbacks run the base handling for this
            // final call, then stops the chain after it.
            mChainCallEnded = true;
            runOnUiThread(new Runnable() {
                public void run() {
                    setCallStatusInfo("Starting last call...");
                }
            });
            SmartphoneInterface.getInstance().stopEmergencyChainCall();
        }
    }
}
