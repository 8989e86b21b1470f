/*
 * Shows the message conversation with one contact and lets the user compose and send to it.
 * initializeFromIntent reads the extras, configures the compose area from the SDK's message
 * validity, and fills a MessagesAdapter from the cached call log, filtered by isMatching. After
 * that, SDK callbacks in MessagesActivityListener and the cache's onCallLogChanged add or update
 * adapter items, doing their UI work through runOnUiThread. Sending either goes in-link or places
 * a call with a copy of the contact call that carries the text; placeMessageCall chooses the route
 * for that call. A progress dialog tagged TAG_SEND_MESSAGE_POSITION opens when a call is placed
 * and is closed by the completion and error callbacks.
 */
package com.velratia.codan_xtend;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallInfoMsg;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.MessageValidity;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.Timeout;
import com.velratia.envoysi.ValidityState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Besides the cache's call-log listener (onCallLogChanged), the class receives the option dialog's
 * callbacks (copy, resend) and the route and channel choices overridden further down, and each of
 * these acts on the fields shared below.
 */
public class MessagesActivity extends BaseActivity implements
        SmartphoneInterfaceCache.CallLogListener, MessageOptionsDialogFragment.OnFragmentInteractionListener {

    /**
     * Keys read by initializeFromIntent. The contact call, name, contact key and call info are
     * read with getSerializableExtra, the message with getStringExtra, and the rest as booleans
     * that default to false when absent.
     */
    public static final String EXTRA_CONTACT_CALL_INFO = "com.velratia.codan_xtend.CONTACT_CALL_INFO";
    public static final String EXTRA_NAME = "com.velratia.codan_xtend.NAME";
    public static final String EXTRA_CONTACT_KEY = "com.velratia.codan_xtend.CONTACT_KEY";
    public static final String EXTRA_CALL_INFO = "com.velratia.codan_xtend.CALL_INFO";
    public static final String EXTRA_GET_OR_SEND_POSITION = "com.velratia.codan_xtend.GET_OR_SEND_POSITION";
    public static final String EXTRA_MESSAGE = "com.velratia.codan_xtend.MESSAGE";
    public static final String EXTRA_START_FOR_INLINK_MESSAGES = "com.velratia.codan_xtend.START_FOR_INLINK_MESSAGES";
    public static final String EXTRA_STOP_RING = "com.velratia.codan_xtend.STOP_RING";
    public static final String EXTRA_STOP_RING_ON_TOUCH = "com.velratia.codan_xtend.STOP_RING_ON_TOUCH";
    public static final String EXTRA_CONVOY_CALL_VALIDATED = "com.velratia.codan_xtend.CONVOY_CALL_VALIDATED";
    public static final String EXTRA_SMS_ROUTE_USE_3G_ALE = "com.velratia.codan_xtend.SMS_ROUTE_USE_3G_ALE";
    public static final String EXTRA_SMS_ROUTE_USE_CONVOY = "com.velratia.codan_xtend.SMS_ROUTE_USE_CONVOY";

    /**
     * Re-enables sending after an in-link message. sendInlinkMessage posts it 2000 ms after a
     * successful send. It holds only a weak reference, so a pending post does not keep a finished
     * activity reachable; if the activity has been collected, run does nothing.
     */
    private static class InLinkMessageSentRunnable implements Runnable {
        private WeakReference<MessagesActivity> mActivity;

        InLinkMessageSentRunnable(@Nullable MessagesActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MessagesActivity messagesActivity = mActivity.get();
            if (messagesActivity != null) {
                SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
                // While the system reports itself locked, the runnable re-posts itself every 1000
                // ms and keeps the send button disabled. It keeps polling until the lock clears or
                // the activity is collected.
                if (smartphoneInterfaceCache.getIsSystemLocked()) {
                    // The system is still locked.  Do NOT update the UI at this point, but wait until the system is unlocked.
                    mHandler.postDelayed(this, 1000);
                } else {
                    // The system is NOT locked.  So update the UI.
                    messagesActivity.mIsSendingInLinkMessage = false;
                    // Recomputes the button from all three flags, so text that is not acceptable
                    // still keeps it disabled after the in-link wait ends.
                    messagesActivity.setSendButtonEnabled();
                }
            }
        }
    }

    /**
     * Closes the activity after the delay set by delayedFinishActivity (2000 ms). Like the in-link
     * runnable, it reaches the activity only through a weak reference and does nothing once that
     * reference is cleared.
     */
    private static class DelayedFinishActivityRunnable implements Runnable {
        private WeakReference<MessagesActivity> mActivity;

        DelayedFinishActivityRunnable(@Nullable MessagesActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MessagesActivity messagesActivity = mActivity.get();
            if (messagesActivity != null) {
                messagesActivity.finish();
            }
        }
    }

    /**
     * Shared by all instances of this activity. It only ever runs the two weak-reference runnables
     * above, so pending posts do not pin a particular activity.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Receives SDK events. The callbacks may arrive on any thread, so each handler converts the
     * SDK call key into a call log item key on the calling thread and then moves the adapter and
     * dialog work onto the UI thread. Adapter items are keyed by that call log item key, not by
     * the raw call key.
     */
    private class MessagesActivityListener extends SmartphoneInterfaceListener {
        //
        //  SmartphoneInterfaceListener
        //

        @Override
        public void onOutgoingCallError(CallInfo call, int status) {
            // An outgoing failure clears the pending in-link flag that sendInlinkMessage sets
            // before it places a call. It then marks the item completed, which also closes the
            // sending progress dialog.
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SmartphoneInterfaceCache.getInstance().setPendingInlinkMessage(false);
                    notifyMessageCompleted(callLogItemKey);
                }
            });
        }

        @Override
        public void onCallReceived(CallInfo call) {
            int callType = call.getCallType();
            // Only received message-like calls that report complete control are shown.
            // GET_POSITION is absent here, unlike in onCallPlaced, because position results come
            // in through onPositionReceived and onNoPositionReceived.
            if ((callType == CallType.MESSAGE ||
                    callType == CallType.SEND_POSITION ||
                    callType == CallType.SMS ||
                    callType == CallType.WEB_MESSAGE ||
                    callType == CallType.HF_SMS) &&
                    call.getCompleteControl()) {
                // isMatching keeps calls from other contacts out of this conversation.
                if (isMatching(call)) {
                    final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
                    MessagesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Passing true for SEND_POSITION marks the new item as a position
                            // item, so getView renders it from the call log position instead of a
                            // message index. notifyMessageReceived ignores keys that are already
                            // listed.
                            notifyMessageReceived(callLogItemKey, call.getCallType() == CallType.SEND_POSITION);
                        }
                    });
                }
            }
        }

        @Override
        public void onCallUpdated(CallInfo call) {
            // Only SEND_POSITION updates change the display: the new position text replaces the
            // text of the item with the same key that is not a position request.
            if (call.getCallType() == CallType.SEND_POSITION) {
                final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
                MessagesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifySendPositionCallUpdated(callLogItemKey, call.getPosition());
                    }
                });
            }
        }

        // Notify if an Auto-Link or Dynamic-Link message is received.
        @Override
        public void onInlinkMessageReceived(CallInfo call, String message) {
            // In-link messages are matched against mContactCall by HF network key and address
            // directly, with no call type check, unlike isMatching. A match only arms
            // stop-ring-on-touch; the text itself arrives through onCallLogChanged.
            if (call.getCompleteControl() &&
                    call.getHfNetworkKey().equals(mContactCall.getHfNetworkKey()) &&
                    call.getOtherAddress().equals(mContactCall.getAddress())) {
                final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
                MessagesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyInlinkMessageReceived(callLogItemKey);
                    }
                });
            }
        }

        @Override
        @AnyThread
        public void onAllCallsEnded() {
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In in-link mode, the end of all calls closes the screen after 2 seconds (the
                    // send button is disabled meanwhile). Otherwise the empty key below makes
                    // setCompleted act on the most recently added item.
                    if (mStartedForInlinkMessages) {
                        // Close this Activity after a short delay.
                        delayedFinishActivity();
                    } else {
                        // An empty key selects the last adapter item through getCurrentItem rather
                        // than a key lookup.
                        notifyMessageCompleted("");
                    }
                }
            });
        }

        // Notify if a message is sent.
        @Override
        public void onMessageSent(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyMessageCompleted(callLogItemKey);
                }
            });
        }

        // Notify if this message is waiting for confirmation.
        @Override
        public void onWaitingForConfirmation(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyWaitingForConfirmation(callLogItemKey);
                }
            });
        }

        // Notify if a message has a response that we are waiting for.
        @Override
        public void onWaitingForResponse(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyWaitingForResponse(callLogItemKey);
                }
            });
        }

        @Override
        @AnyThread
        public void onNetworkError(int errorCode, int tag, int popupType, int timeout, String text) {
            // Close the sending message progress dialog.
            closePopupDialogByTag(Const.TAG_SEND_MESSAGE_POSITION);
        }

        // Notify if a position is received.
        @Override
        @AnyThread
        public void onPositionReceived(CallInfo call, final String position) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter can be missing before initializeFromIntent has set it, so the
                    // add is skipped then, but the completion step still runs and closes the
                    // dialog.
                    MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
                    if (messagesAdapter != null) {
                        // The received position becomes the text of a new position item. The call
                        // to notifyGetPositionCompleted then marks both this result item and the
                        // request item with the same key as completed.
                        MessageInfo messageInfo = new MessageInfo.Builder()
                                .setCallLogItemKey(callLogItemKey)
                                .setIsPositionMessage(true)
                                .setText(position).create();
                        messagesAdapter.add(messageInfo);
                    }
                    notifyGetPositionCompleted(callLogItemKey);
                }
            });
        }

        // Notify if no position is received.
        @Override
        @AnyThread
        public void onNoPositionReceived(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
                    if (messagesAdapter != null) {
                        // No text is set on this item. Once it is marked completed, getView reads
                        // the position from the call log, and a GET_POSITION entry with an empty
                        // position is shown as NO GPS POSITION RECEIVED.
                        MessageInfo messageInfo = new MessageInfo.Builder()
                                .setCallLogItemKey(callLogItemKey)
                                .setIsPositionMessage(true).create();
                        messagesAdapter.add(messageInfo);
                    }
                    notifyGetPositionCompleted(callLogItemKey);
                }
            });
        }

        // Notify if a call has been placed.
        @Override
        @AnyThread
        public void onCallPlaced(final CallInfo callInfo) {
            // Only care about message and position calls that we placed.
            int callType = callInfo.getCallType();
            // The same message-like types as onCallReceived, plus GET_POSITION, since a placed
            // request needs its own request bubble.
            if ((callType == CallType.MESSAGE ||
                    callType == CallType.GET_POSITION ||
                    callType == CallType.SEND_POSITION ||
                    callType == CallType.SMS ||
                    callType == CallType.WEB_MESSAGE ||
                    callType == CallType.HF_SMS) &&
                    callInfo.getCompleteControl()) {
                // If this call matches this Activity, then add it to the list of displayed items.
                if (isMatching(callInfo)) {
                    final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(callInfo.getKey());
                    MessagesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessagesAdapter adapter = (MessagesAdapter)mListView.getAdapter();
                            if (adapter != null) {
                                // A placed position request adds only the request item, which
                                // getView shows in italics as Position request. The result item is
                                // added later by onPositionReceived or onNoPositionReceived.
                                if (callInfo.getCallType() == CallType.GET_POSITION) {
                                    MessageInfo messageInfo = new MessageInfo.Builder()
                                            .setCallLogItemKey(callLogItemKey)
                                            .setIsPositionRequestMessage(true)
                                            .setCallType(CallType.GET_POSITION).create();
                                    adapter.add(messageInfo);
                                } else {
                                    // Other placed calls show the first message or position that
                                    // Util extracts. The call type is stored so the status line
                                    // can tell a request from a message while the item is still
                                    // NEW.
                                    MessageInfo messageInfo = new MessageInfo.Builder()
                                            .setCallLogItemKey(callLogItemKey)
                                            .setIsPositionMessage(Util.isPositionMessage(callInfo))
                                            .setCallType(callInfo.getCallType())
                                            .setText(Util.getFirstMessageOrPosition(callInfo)).create();
                                    adapter.add(messageInfo);
                                }
                            }
                        }
                    });
                }
            }
        }

        // Notify if an active call is removed from the active calls list.
        @Override
        @AnyThread
        public void onActiveCallRemoved(final String activeCallKey) {
            // mCallInfo is set only when the activity was launched with EXTRA_CALL_INFO. The raw
            // active call key is compared with that call's key, and removal of that exact call
            // closes the screen.
            if (mCallInfo != null) {
                String callKey = mCallInfo.getKey();
                if (activeCallKey.equals(callKey)) {
                    // Close this activity once its call is gone.
                    MessagesActivity.this.finish();
                }
            }
        }

        // Notify if a cell sat modem message is sent.
        @Override
        @AnyThread
        public void onCellSatModemCallSent(String callId, String number, CallInfo call) {
            // A null call produces no adapter update and leaves the progress dialog open.
            if (call != null) {
                final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
                MessagesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyMessageCompleted(callLogItemKey);
                    }
                });
            }
        }

        // Notify if a cell sat modem message is queued.
        @Override
        @AnyThread
        public void onCellSatModemCallQueued(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A queued cell sat modem message counts as completed for its bubble, and then
                    // a separate dialog with an OK button reports that it was queued.
                    notifyMessageCompleted(callLogItemKey);
                    showConvoyStatusDialog("Message Queued");
                }
            });
        }

        // Notify if a cell sat modem message is shutdown.
        @Override
        @AnyThread
        public void onCellSatModemCallShutdown(CallInfo call) {
            final String callLogItemKey = SmartphoneInterface.getInstance().getCallLogItemKey(call.getKey());
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyMessageCompleted(callLogItemKey);
                }
            });
        }

        // Show the channels dialog if it is waiting for LQA info.
        @Override
        public void onLqaInfoReceived() {
            MessagesActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The waiting flag is inherited. It is cleared right after showing the dialog,
                    // so a second LQA update does not open the channels dialog again.
                    if (getWaitingForLqaInfo()) {
                        showChannelsDialog();
                        setWaitingForLqaInfo(false);
                    }
                }
            });
        }
    }

    /**
     * Kept so onDestroy can unregister the same listener instance it registered.
     */
    private MessagesActivityListener mMessagesActivityListener = null;

    /**
     * Shared by the send button and the GPS button; the GPS button gets it only when the SDK
     * allows GPS substitution. The first click after a received message also stops ringing, once.
     */
    private class MessagesActivityOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mStopRingOnTouch) {
                mStopRingOnTouch = false;
                // Stop Ringing any incoming calls, if desired by the user.
                SmartphoneInterface.getInstance().stopRing();
            }

            int id = view.getId();
            if (id == R.id.gps_message_button) {
                // The token is appended at the end of the text, not at the cursor. The text
                // watcher then revalidates the new length.
                mMessageText.append("$(GPS)");
            } else if (id == R.id.send_message_button) {
                String newMessage = mMessageText.getText().toString();
                // The whole editor text is sent. sendNewMessage ignores an empty string, so an
                // empty editor does nothing.
                sendNewMessage(newMessage);
            }
        }
    }

    /**
     * Installed only for contacts limited to ALE characters. AllCaps uppercases the input first,
     * then any character outside ' '..'_' rejects the whole insertion. Example: typing 'a' becomes
     * "A" and passes; pasting "AB{" inserts nothing at all, because '{' is above '_', and a toast
     * names the character.
     */
    private class MessageTextInputFilter extends InputFilter.AllCaps {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            // A null from AllCaps means the source needs no change, so the original range
            // start..end is checked instead of a filtered copy.
            if (filtered == null) {
                for (int charIndex = start; charIndex < end; charIndex++) {
                    char ch = source.charAt(charIndex);
                    if (!isValidAleChar(ch)) {
                        notifyInvalidCharacter(ch);
                        return "";  // Prevent the invalid character from being inserted into the message.
                    }
                }
            } else {
                for (int charIndex = 0; charIndex < filtered.length(); charIndex++) {
                    char ch = filtered.charAt(charIndex);
                    if (!isValidAleChar(ch)) {
                        notifyInvalidCharacter(ch);
                        return "";  // Prevent the invalid character from being inserted into the message.
                    }
                }
            }
            // Returning the possibly null filtered value keeps the InputFilter contract: null
            // accepts the source as typed, a non-null value replaces it.
            return filtered;
        }
    }

    /**
     * Recomputes validity on every edit. This is the only place mIsMessageAcceptable is set.
     */
    private class MessageTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not used in this class.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Not used in this class.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Maintain and display the number of characters being composed.
            if (mMessageCharacterCount != null) {
                // The counter shows the SDK's real message length, which the SDK computes from the
                // contact call and the text, rather than the editor's character count.
                MessageValidity validity = SmartphoneInterface.getInstance().getMessageValidity(mContactCall, s.toString());
                updateMessageCharacterCountTextView(validity.getRealMsgLength(), validity.getMsgMaxLength());

                // The message is acceptable only if the SDK reports it as valid.
                mIsMessageAcceptable = (validity.getValidityState() == ValidityState.ACCEPTABLE);
                // Red is applied only when the length is over the maximum; for example 95 against
                // a maximum of 90 shows 95/90 in red. Text that is not acceptable for another
                // reason keeps whatever colour it had.
                if (!mIsMessageAcceptable) {
                    if (validity.getRealMsgLength() > validity.getMsgMaxLength()) {
                        // Change the color of this View to red to indicate that the message is too long!
                        mMessageCharacterCount.setTextColor(Color.RED);
                    }
                } else {
                    // Acceptable text restores the secondary text colour, undoing an earlier red.
                    mMessageCharacterCount.setTextColor(ContextCompat.getColor(mMessageCharacterCount.getContext(), R.color.textColorSecondary));
                }
                // Called on every edit so the send button tracks acceptability together with the
                // in-link and closing flags.
                setSendButtonEnabled();
            }
        }
    }

    /**
     * Holds the conversation items in display order. One call log entry can produce several items
     * with the same key, told apart by the position-request flag, the position flag and the
     * message index. Once an item's status is past NEW, getView reads its text, direction and time
     * from the cached call log.
     */
    private class MessagesAdapter extends BaseAdapter {
        /**
         * Items are only appended, never removed. A new adapter replaces the whole list when
         * initializeFromIntent runs again.
         */
        private final List<MessageInfo> mMessageInfoList = new ArrayList<>();

        MessagesAdapter() {
        }

        /**
         * The newest item, or null when the list is empty.
         */
        private @Nullable MessageInfo getCurrentItem() {
            int numItems = mMessageInfoList.size();
            return (numItems == 0) ? null : mMessageInfoList.get(numItems - 1);
        }

        /**
         * Checks the newest item first because status updates usually concern it, then scans from
         * oldest to newest and returns the first match. The message index is ignored, so for an
         * entry with several messages the earliest-added matching item is returned.
         */
        private @Nullable MessageInfo getItemByKey(String callLogItemKey, boolean isPositionRequestMessage) {
            // Let's try the common case of finding the item that was most recently added.
            MessageInfo messageInfo = getCurrentItem();
            if ((messageInfo != null) && callLogItemKey.equals(messageInfo.getCallLogItemKey()) &&
                    (isPositionRequestMessage == messageInfo.isPositionRequestMessage())) {
                return messageInfo;
            }

            // Need to do this the hard way and search the item list.
            for (MessageInfo mi : mMessageInfoList) {
                if (callLogItemKey.equals((mi.getCallLogItemKey())) &&
                        (isPositionRequestMessage == mi.isPositionRequestMessage())) {
                    return mi;
                }
            }
            return null;
        }

        /**
         * Same search as getItemByKey, but it skips position items and also matches the message
         * index. It is used to avoid adding duplicate in-link message bubbles.
         */
        private @Nullable MessageInfo getMessageItemByKey(String callLogItemKey, int messageIndex) {
            // Let's try the common case of finding the item that was most recently added.
            MessageInfo messageInfo = getCurrentItem();
            if ((messageInfo != null) && callLogItemKey.equals(messageInfo.getCallLogItemKey()) &&
                    !messageInfo.isPositionMessage() && (messageIndex == messageInfo.getMessageIndex())) {
                return messageInfo;
            }

            // Need to do this the hard way and search the item list.
            for (MessageInfo mi : mMessageInfoList) {
                if (callLogItemKey.equals((mi.getCallLogItemKey())) &&
                        !mi.isPositionMessage() && (messageIndex == mi.getMessageIndex())) {
                    return mi;
                }
            }
            return null;
        }

        /**
         * Every add marks that key as read, so opening the conversation clears the unread state of
         * every matched entry.
         */
        void add(MessageInfo messageInfo) {
            // Indicate that there are no more unread messages for this item.
            markCallAsRead(messageInfo.getCallLogItemKey());

            mMessageInfoList.add(messageInfo);
            // Redraws after each add; a log with many matches causes many redraws while
            // populating.
            notifyDataSetChanged();
        }

        /**
         * An empty key means the newest item. Otherwise only the first matching item changes, and
         * the redraw is skipped when the status is already COMPLETED.
         */
        void setCompleted(String callLogItemKey, boolean isPositionRequestMessage) {
            MessageInfo messageInfo;
            if (callLogItemKey.isEmpty()) {
                messageInfo = getCurrentItem();
            } else {
                messageInfo = getItemByKey(callLogItemKey, isPositionRequestMessage);
            }

            if (messageInfo == null) {
                return;
            }

            if (messageInfo.getStatus() != MessageStatus.COMPLETED) {
                messageInfo.setStatus(MessageStatus.COMPLETED);
                notifyDataSetChanged();
            }
        }

        void setWaitingForConfirmation(String callLogItemKey) {
            // Confirmation applies to message items, so position request items are excluded from
            // the lookup.
            MessageInfo messageInfo = getItemByKey(callLogItemKey, false /* isPositionRequestMessage */);
            if (messageInfo == null) {
                return;
            }

            if (messageInfo.getStatus() != MessageStatus.WAITING_FOR_CONFIRMATION) {
                messageInfo.setStatus(MessageStatus.WAITING_FOR_CONFIRMATION);
                notifyDataSetChanged();
            }
        }

        void setWaitingForResponse(String callLogItemKey) {
            // Waiting for a response applies only to position request items.
            MessageInfo messageInfo = getItemByKey(callLogItemKey, true /* isPositionRequestMessage */);
            if (messageInfo == null) {
                return;
            }

            if (messageInfo.getStatus() != MessageStatus.WAITING_FOR_RESPONSE) {
                messageInfo.setStatus(MessageStatus.WAITING_FOR_RESPONSE);
                notifyDataSetChanged();
            }
        }

        // Find the message item for this key and update its text.
        void setMessageText(String callLogItemKey, String messageText) {
            // Looks up the first item with this key that is not a position request, then replaces
            // its text and redraws unconditionally.
            MessageInfo messageInfo = getItemByKey(callLogItemKey, false /* isPositionRequestMessage */);
            if (messageInfo == null) {
                return;
            }

            if (messageInfo.getCallLogItemKey().equals("")) {
                messageInfo.setCallLogItemKey(callLogItemKey);
            }
            messageInfo.setMessageText(messageText);
            notifyDataSetChanged();
        }

        /**
         * True when any item with the key that is not a position request exists. populateAdapter
         * and notifyMessageReceived use it to avoid adding an entry twice.
         */
        boolean contains(String callLogItemKey) {
            return getItemByKey(callLogItemKey, false /* isPositionRequestMessage */) != null;
        }

        /**
         * Duplicate check for one message of an entry, by message index.
         */
        boolean containsMessage(String callLogItemKey, int messageIndex) {
            return getMessageItemByKey(callLogItemKey, messageIndex) != null;
        }

        @Override
        public int getCount() {
            return mMessageInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageInfoList.get(position);
        }

        /**
         * The position doubles as the id; ids are not stable across inserts.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows report themselves as disabled for every position.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Builds a right-side bubble for outgoing items and a left-side bubble for incoming ones.
         * The default is outgoing with the stored text, which is what an item at status NEW shows.
         * Otherwise the call log fills in the details; if no log entry matches, the row is
         * returned collapsed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageInfo messageInfo = mMessageInfoList.get(position);
            if (messageInfo == null) {
                return null;
            }

            int callType = messageInfo.getCallType();
            String messageText = messageInfo.getMessageText();
            long timestamp = 0;
            int status = messageInfo.getStatus();
            boolean missed = false;
            boolean isOutgoingMessage = true;  // true -> right bubble, false -> left bubble.
            boolean linkifyText = false;
            boolean italicText = false;
            boolean foundInCallLog = false;

            // Need to look up the call log to fill in the rest of the message info?
            boolean verifyMessageInfo = (status != MessageStatus.NEW) || messageInfo.isPositionRequestMessage();
            if (verifyMessageInfo) {
                // Linear scan of the whole cached log for each row that is bound.
                CallInfo[] callLog = SmartphoneInterfaceCache.getInstance().getCallLog();
                if (callLog != null) {
                    for (CallInfo ci : callLog) {
                        if (ci.getKey().equals(messageInfo.getCallLogItemKey())) {
                            foundInCallLog = true;
                            callType = ci.getCallType();

                            if (messageInfo.isPositionRequestMessage()) {
                                // Log timestamps are in seconds and are multiplied by 1000L. The
                                // long literal matters: for example 1,700,000,000 s times 1000
                                // would overflow an int.
                                timestamp = ci.getTimestamp() * 1000L;
                                messageText = "Position request";
                                italicText = true;
                            } else if (messageInfo.isPositionMessage()) {
                                messageText = ci.getPosition();
                                String latLong = ci.getLatLong();

                                // A GET_POSITION result is always drawn as incoming, on the left.
                                if (callType == CallType.GET_POSITION) {
                                    isOutgoingMessage = false;
                                    // An empty position on a position request means the request
                                    // came back with nothing.
                                    if (messageText.isEmpty()) {
                                        messageText = "NO GPS POSITION RECEIVED";
                                    } else if (!latLong.isEmpty()) {
                                        // Linkify the position if the Lat/Long is available.
                                        // Locale.ENGLISH keeps the format independent of the
                                        // device locale. The position text is HTML-escaped because
                                        // the string is later parsed by Html.fromHtml.
                                        messageText = String.format(
                                                Locale.ENGLISH,
                                                Const.GPS_LAT_LONG_URL,
                                                latLong,
                                                getString(R.string.gps_position_label_requested),
                                                Html.escapeHtml(messageText)
                                        );
                                        // Only reached when a lat/long exists, so a position
                                        // without coordinates stays plain text.
                                        linkifyText = true;
                                    }
                                } else {
                                    //
                                    // Update the status of the position message.
                                    //

                                    isOutgoingMessage = (ci.getDirection() == CallDirection.OUTGOING);
                                    // The missed marker is shown only for completed items, so an
                                    // item still in progress never shows it.
                                    missed = (messageInfo.getStatus() == MessageStatus.COMPLETED) ? ci.getMissed() : false;

                                    if (!latLong.isEmpty()) {
                                        // Linkify the position if the Lat/Long is available.
                                        messageText = String.format(
                                                Locale.ENGLISH,
                                                Const.GPS_LAT_LONG_URL,
                                                latLong,
                                                isOutgoingMessage ?
                                                        getString(R.string.gps_position_label_sent) :
                                                        getString(R.string.gps_position_label_received),
                                                Html.escapeHtml(messageText)
                                        );
                                        linkifyText = true;
                                    }
                                }
                                // Position items use the call's timestamp; message items use the
                                // message's own timestamp below.
                                timestamp = ci.getTimestamp() * 1000L;
                            } else {
                                // This call log entry must be from a message item!
                                CallInfoMsg[] msgs = ci.getMessages();
                                // Guards against a message index beyond the entry's message array;
                                // such an item is collapsed like an unmatched one.
                                if (messageInfo.getMessageIndex() >= msgs.length) {
                                    // The message index is not valid for this record, so its bubble is
                                    // hidden as for an entry that is not in the log.
                                    foundInCallLog = false;
                                    break;
                                }
                                CallInfoMsg msg = msgs[messageInfo.getMessageIndex()];
                                if (msg != null) {
                                    isOutgoingMessage = (msg.getDirection() == CallDirection.OUTGOING);
                                    missed = (messageInfo.getStatus() == MessageStatus.COMPLETED) ? ci.getMissed() : false;
                                    // The message data is HTML-escaped before Util formats any GPS
                                    // lat/long and before Html.fromHtml parses it, so markup in a
                                    // message appears as literal text. Linkify is always on for
                                    // message items.
                                    messageText = Util.formatGpsLatLong(Html.escapeHtml(msg.getData()), getString(R.string.gps_position_label_other));
                                    linkifyText = true;
                                    timestamp = msg.getTimestamp() * 1000L;
                                }
                            }
                            // Stops at the first log entry whose key matches.
                            break;
                        }
                    }
                }
            }

            //
            // Update the view with this message info.
            //
            LayoutInflater layoutInflater = LayoutInflater.from(MessagesActivity.this);
            View messageView = null;

            // A recycled view is reused only when its root id matches the side chosen for this
            // item; otherwise a fresh layout is inflated, because left and right layouts have
            // different child ids.
            if (isOutgoingMessage  && (convertView != null) && (convertView.getId() == R.id.right_message_layout)) {
                messageView = convertView;
            } else if (!isOutgoingMessage  && (convertView != null) && (convertView.getId() == R.id.left_message_layout)) {
                messageView = convertView;
            }

            if (messageView == null) {
                if (isOutgoingMessage) {
                    messageView = layoutInflater.inflate(R.layout.right_message_item, parent, false);
                } else {
                    messageView = layoutInflater.inflate(R.layout.left_message_item, parent, false);
                }
            }

            View messageBubbleLayout;
            if (isOutgoingMessage) {
                messageBubbleLayout = messageView.findViewById(R.id.right_message_bubble_layout);
            } else {
                messageBubbleLayout = messageView.findViewById(R.id.left_message_bubble_layout);
            }

            // Hide the message if its call log entry could not be found.
            if (verifyMessageInfo && !foundInCallLog) {
                if (messageBubbleLayout != null) {
                    messageBubbleLayout.setVisibility(View.GONE);
                }
                View statusLayout = messageView.findViewById(R.id.right_message_status_layout);
                if (statusLayout != null) {
                    statusLayout.setVisibility(View.GONE);
                }
                return messageView;
            }

            if (messageBubbleLayout != null) {
                // Long clicks are enabled on the bubble only for rows that are shown.
                messageBubbleLayout.setLongClickable(true);
            }

            ImageView imageView;
            if (isOutgoingMessage) {
                imageView = messageView.findViewById(R.id.right_message_imageview);
            } else {
                imageView = messageView.findViewById(R.id.left_message_imageview);
            }

            if (imageView != null) {
                // The call type icon appears only on position and position request bubbles.
                if (messageInfo.isPositionMessage() || messageInfo.isPositionRequestMessage()) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(Util.getCallTypeResId(callType, false));
                }  else {
                    imageView.setVisibility(View.GONE);
                }
            }

            TextView textView;
            if (isOutgoingMessage) {
                textView = messageView.findViewById(R.id.right_message_textview);
            } else {
                textView = messageView.findViewById(R.id.left_message_textview);
            }

            if (textView != null) {
                // Linked text needs LinkMovementMethod for its links to respond to taps; plain
                // text is set as is.
                if (linkifyText) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(Html.fromHtml(messageText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    textView.setText(messageText);
                }
                // The typeface is reset on every bind because recycled views may still carry the
                // italic style of a position request.
                textView.setTypeface(null, italicText ? Typeface.ITALIC : Typeface.NORMAL);
            }

            TextView statusTextView;
            if (isOutgoingMessage) {
                statusTextView = messageView.findViewById(R.id.right_message_status_textview);
            } else {
                statusTextView = messageView.findViewById(R.id.left_message_status_textview);
            }

            if (statusTextView != null) {
                // The status line shows "new" (or "new request" for GET_POSITION), the waiting
                // states, or for completed items the detailed timestamp when one is known and
                // "sent" otherwise. Any other status leaves the recycled text in place.
                switch (messageInfo.getStatus()) {
                    case MessageStatus.NEW:
                        if (callType == CallType.GET_POSITION) {
                            statusTextView.setText(R.string.message_new_request);
                        } else {
                            statusTextView.setText(R.string.message_new);
                        }
                        break;

                    case MessageStatus.WAITING_FOR_CONFIRMATION:
                        statusTextView.setText(R.string.message_waiting_for_confirmation);
                        break;

                    case MessageStatus.WAITING_FOR_RESPONSE:
                        statusTextView.setText(R.string.message_waiting_for_response);
                        break;

                    case MessageStatus.COMPLETED:
                        if (timestamp > 0) {
                            statusTextView.setText(Util.getDetailedTimeStamp(timestamp));
                        } else {
                            statusTextView.setText(R.string.message_sent);
                        }
                        break;
                }
            }

            ImageView statusImageView;
            if (isOutgoingMessage) {
                statusImageView = messageView.findViewById(R.id.right_message_status_imageview);
            } else {
                statusImageView = messageView.findViewById(R.id.left_message_status_imageview);
            }

            if (statusImageView != null) {
                // Visibility is set in both cases because views are recycled.
                if (missed) {
                    statusImageView.setVisibility(View.VISIBLE);
                } else {
                    statusImageView.setVisibility(View.GONE);
                }
            }

            return messageView;
        }
    }

    /**
     * Opens the message options dialog for a row. The side is taken as outgoing only when the
     * view's id is the right bubble or right text view, and the text is read from the matching
     * text view. The OK button is disabled, so the dialog acts through its copy and resend
     * callbacks.
     */
    private class MessageListViewOnItemLongClickListener implements ListView.OnItemLongClickListener
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            boolean isOutgoingMessage = ((view.getId() == R.id.right_message_bubble_layout) || (view.getId() == R.id.right_message_textview));
            TextView textView;
            if (isOutgoingMessage) {
                textView = view.findViewById(R.id.right_message_textview);
            } else {
                textView = view.findViewById(R.id.left_message_textview);
            }
            CharSequence messageText= textView != null ? textView.getText() : "";

            MessageOptionsDialogFragment.Builder builder =
                    new MessageOptionsDialogFragment.Builder()
                            .setTitle(getString(R.string.message_options_dialog_title))
                            .setCancelable(true)
                            .setOkButtonEnabled(false)
                            .setMessageText(messageText.toString())
                            .setIsOutgoingMessage(isOutgoingMessage);
            showPopupDialog(builder.create());
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Returning false lets the ListView keep handling the touch for scrolling; the listener only
     * stops ringing on the first touch after a received message.
     */
    private class MessageListViewOnTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (mStopRingOnTouch) {
                mStopRingOnTouch = false;
                // Stop Ringing any incoming calls, if desired by the user.
                SmartphoneInterface.getInstance().stopRing();
            }
            return false;
        }
    }

    /**
     * Set only when launched with EXTRA_CALL_INFO; it ties the screen to one active call (see
     * onActiveCallRemoved and the in-link visibility rule).
     */
    @Nullable private CallInfo mCallInfo;
    /**
     * Must be present in the intent: initializeFromIntent, isMatching and the send paths use it
     * without a null check.
     */
    @Nullable private ContactCall mContactCall;
    @Nullable private String mContactKey;
    /**
     * One-shot request from the intent, consumed by onStart.
     */
    private boolean mGetOrSendPosition;
    /**
     * Never null after initializeFromIntent; an empty string means there is nothing to send on
     * start.
     */
    private String mNewMessage;
    @Nullable private ListView mListView;
    @Nullable private TextView mMessageCharacterCount;
    @Nullable private EditText mMessageText;
    @Nullable private ImageButton mSendButton;
    private View.OnClickListener mMessagesActivityOnClickListener = null;
    /**
     * Title of the sending progress dialog, set when a call is placed and reused by the channel
     * dialog callbacks.
     */
    private String mPopupDialogTitle;
    /**
     * A copy of the contact call carrying the outgoing text. The route and phone-number callbacks
     * read it after the user answers a prompt, and doSendMessage clears it after each attempt.
     */
    @Nullable private ContactCall mOutgoingContactCall = null;
    private boolean mStopRing = false;
    /**
     * Set when a message arrives, cleared by the first click or touch, which stops the ringing.
     */
    private boolean mStopRingOnTouch = false;
    /**
     * When true, convoy sends skip placeConvoyCall and go straight to doPlaceConvoyCall.
     */
    private boolean mConvoyCallValidated = false;
    private boolean mSmsRouteUse3G = false;
    private boolean mSmsRouteUseConvoy = false;
    /**
     * Set by delayedFinishActivity so the button stays disabled during the closing delay.
     */
    private boolean mIsActivityClosing = false;

    /**
     * Together with the two flags below, these decide the send button state in
     * setSendButtonEnabled.
     */
    private boolean mIsMessageAcceptable = false;
    private volatile boolean mIsSendingInLinkMessage = false;
    private volatile boolean mStartedForInlinkMessages;

    /**
     * Sets up views, listeners and registrations, then configures everything else from the intent.
     * The click listener must exist before initializeFromIntent, which attaches it to the GPS
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        ActionBar topActionBar = getSupportActionBar();
        if (topActionBar != null) {
            topActionBar.setDisplayHomeAsUpEnabled(true);
        }

        mMessageCharacterCount = findViewById(R.id.message_character_count_textview);

        mMessageText = findViewById(R.id.message_edittext);
        if (mMessageText != null) {
            mMessageText.addTextChangedListener(new MessageTextWatcher());
        }

        mListView = findViewById(R.id.messages_listview);
        // The list view is used without a null check here, unlike the other views.
        mListView.setOnItemLongClickListener(new MessageListViewOnItemLongClickListener());
        mListView.setOnTouchListener(new MessageListViewOnTouchListener());

        // Handle clicks from buttons on this Activity.
        mMessagesActivityOnClickListener = new MessagesActivityOnClickListener();

        // Setup the send message button so that the user can send the message being composed to the specified contact.
        mSendButton = findViewById(R.id.send_message_button);
        if (mSendButton != null) {
            mSendButton.setOnClickListener(mMessagesActivityOnClickListener);
        }

        // Register for interesting messages from the SDK.
        mMessagesActivityListener = new MessagesActivityListener();
        // Registered before the list is filled, so SDK events that arrive during initialization
        // are delivered as well.
        SmartphoneInterface.getInstance().addEventListener(mMessagesActivityListener);

        // Register to listen for changes to the call log interface.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);

        // The PTT receiver is registered only for the hardware PTT button type; onDestroy checks
        // the same setting before unregistering.
        if (Util.isHardwarePttButtonTypeSelected(this)) {
            // Register to receive PTT button events from the local Broadcaster.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        }

        // initializeFromIntent is the shared setup path, also used for a new intent delivered to
        // this activity.
        initializeFromIntent(getIntent());
    }

    /**
     * Undoes each registration made in onCreate, using the same listener instances.
     */
    @Override
    protected void onDestroy() {
        if (Util.isHardwarePttButtonTypeSelected(this)) {
            // Unregister to receive local messages from the Broadcaster.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }

        // Remove this class from the call log callback listeners.
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);

        // Unregister from the SDK callback system.
        if (mMessagesActivityListener != null) {
            SmartphoneInterface.getInstance().removeEventListener(mMessagesActivityListener);
            // Cleared after removal so it is not unregistered twice.
            mMessagesActivityListener = null;
        }

        super.onDestroy();
    }

    /**
     * Runs the one-shot action requested in the intent. Each flag is cleared before acting so a
     * later onStart does not repeat it, and a position request takes precedence over a message.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mGetOrSendPosition) {
            // Then pop up the "Requesting Position..." or "Sending Position..." dialog window!
            mGetOrSendPosition = false;
            getOrSendPosition();
        } else if (!mNewMessage.isEmpty()) {
            // Send the new chat message if applicable.
            String tempMessage = mNewMessage;
            mNewMessage = "";
            if (mMessageText != null) {
                // The text goes into the editor first, so the watcher validates it and a failed
                // send leaves it there to retry; doSendMessage clears it only on success.
                mMessageText.append(tempMessage);
            }
            sendNewMessage(tempMessage);
        }
    }

    /**
     * A new intent reinitializes the contact, the flags and a fresh adapter; the one-shot fields
     * it sets are acted on in onStart.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initializeFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Window window = getWindow();
        if (window != null) {
            // Lets this screen appear over the lock screen; the flag is added on every resume.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // One-shot stop of ringing requested by the intent.
        if (mStopRing) {
            mStopRing = false;
            // Stop Ringing any incoming calls, if desired by the user.
            SmartphoneInterface.getInstance().stopRing();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection.
        if (item.getItemId() == android.R.id.home) {
            // The up arrow uses the inherited navigateUp.
            navigateUp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets all per-conversation state from the intent. Order matters: the validity for an empty
     * message decides the counter maximum, the GPS button and the input filter before the editor
     * is cleared, and the list is rebuilt last.
     */
    private void initializeFromIntent(Intent intent) {
        mContactCall = (ContactCall)intent.getSerializableExtra(EXTRA_CONTACT_CALL_INFO);
        // The name is also read with getSerializableExtra and cast to String.
        String contactName = (String)intent.getSerializableExtra(EXTRA_NAME);
        mContactKey = (String)intent.getSerializableExtra(EXTRA_CONTACT_KEY);
        mCallInfo = (CallInfo)intent.getSerializableExtra(EXTRA_CALL_INFO);
        mGetOrSendPosition = intent.getBooleanExtra(EXTRA_GET_OR_SEND_POSITION, false);
        mNewMessage = intent.getStringExtra(EXTRA_MESSAGE);
        if (mNewMessage == null) {
            mNewMessage = "";
        }

        mStartedForInlinkMessages = intent.getBooleanExtra(EXTRA_START_FOR_INLINK_MESSAGES, false);
        mStopRing = intent.getBooleanExtra(EXTRA_STOP_RING, false);
        mStopRingOnTouch = intent.getBooleanExtra(EXTRA_STOP_RING_ON_TOUCH, false);
        mConvoyCallValidated = intent.getBooleanExtra(EXTRA_CONVOY_CALL_VALIDATED, false);
        mSmsRouteUse3G = intent.getBooleanExtra(EXTRA_SMS_ROUTE_USE_3G_ALE, false);
        mSmsRouteUseConvoy = intent.getBooleanExtra(EXTRA_SMS_ROUTE_USE_CONVOY, false);

        TextView nameTextView = findViewById(R.id.messages_call_name_textview);
        if (nameTextView != null) {
            nameTextView.setText(contactName);
        }

        TextView messagesCallDescriptionTextView = findViewById(R.id.messages_call_description_textview);
        if (messagesCallDescriptionTextView != null) {
            String description = mContactCall.getDescription();
            // An empty description hides the line entirely instead of leaving a blank row.
            if (description.isEmpty()) {
                messagesCallDescriptionTextView.setVisibility(View.GONE);
                messagesCallDescriptionTextView.setText("");
            } else {
                messagesCallDescriptionTextView.setVisibility(View.VISIBLE);
                messagesCallDescriptionTextView.setText(description);
            }
        }

        // With empty text, only the maximum length and the capability flags (substitute GPS, ALE
        // characters only) matter here.
        MessageValidity messageValidity = SmartphoneInterface.getInstance().getMessageValidity(mContactCall, "");
        updateMessageCharacterCountTextView(0, messageValidity.getMsgMaxLength());

        Button gpsMessageButton = findViewById(R.id.gps_message_button);
        if (gpsMessageButton != null) {
            if (messageValidity.getSubstituteGps()) {
                gpsMessageButton.setVisibility(View.VISIBLE);
                gpsMessageButton.setOnClickListener(mMessagesActivityOnClickListener);
            } else {
                gpsMessageButton.setVisibility(View.GONE);
                // The listener is removed as well as hidden, so a reused layout cannot trigger GPS
                // insertion.
                gpsMessageButton.setOnClickListener(null);
            }
        }

        if (mMessageText != null) {
            // Clearing the text fires the watcher, which recomputes the counter and
            // mIsMessageAcceptable for the new contact.
            mMessageText.getText().clear();

            // Prepare for ALE messages!
            if (messageValidity.getAleCharOnly()) {
                // ALE-only contacts get forced capitals and no suggestions, and the filter rejects
                // characters outside the ALE range.
                mMessageText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mMessageText.setFilters(new InputFilter[] {new MessageTextInputFilter()});
            } else {
                mMessageText.setInputType(InputType.TYPE_CLASS_TEXT);
                // An empty filter array removes any ALE filter left by a previous intent.
                mMessageText.setFilters(new InputFilter[] {});
            }

            // Multi-line is added after either branch, so both input modes accept line breaks.
            int inputType = mMessageText.getInputType();
            // Allow multi-line messages.
            inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            mMessageText.setInputType(inputType);
        }

        // Show or hide the send message layout depending on the call type.
        RelativeLayout sendMessageLayout = findViewById(R.id.send_message_layout);
        if (sendMessageLayout != null) {
            // Position contacts, and emergency contacts with no active call, have no compose area.
            // In in-link mode it is hidden when the active call forbids in-link messages.
            if ((mContactCall.getCallType() == CallType.GET_POSITION) ||
                    (mContactCall.getCallType() == CallType.SEND_POSITION) ||
                    (mContactCall.getCallType() == CallType.EMERGENCY && mCallInfo == null)) {
                sendMessageLayout.setVisibility(View.GONE);
            } else {
                if (mStartedForInlinkMessages) {
                    // Hide the layout if the call does not allow in-link messages.
                    if (mCallInfo != null && !mCallInfo.getInLinkMessageAllowed()) {
                        sendMessageLayout.setVisibility(View.GONE);
                    } else {
                        sendMessageLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    sendMessageLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Display existing messages in the call log interface.
        if (mListView != null) {
            // A new adapter each time, so a new intent does not mix conversations.
            MessagesAdapter messagesAdapter = new MessagesAdapter();
            mListView.setAdapter(messagesAdapter);
            CallInfo[] callLog = SmartphoneInterfaceCache.getInstance().getCallLog();
            if (callLog != null) {
                // Walk the call log from the last entry to the first.
                for (int index = callLog.length - 1; index >= 0; index--) {
                    CallInfo callInfo = callLog[index];
                    if (isMatching(callInfo)) {
                        populateAdapter(messagesAdapter, callInfo);
                    }
                }
            }
            // Scrolls to the newest item; with an empty list the argument is -1.
            mListView.setSelection(messagesAdapter.getCount() - 1);
        }
    }

    /**
     * Decides whether a call log or SDK call belongs to this conversation. SMS contacts match SMS
     * or HF_SMS calls by number, ignoring one leading '+', so "+123" matches "123". Web message
     * contacts match every web message call. All other contacts match selective, emergency,
     * message and position calls with the same HF network key and address.
     */
    private boolean isMatching(CallInfo callInfo) {
        switch (mContactCall.getCallType()) {
            case CallType.SMS:
            case CallType.HF_SMS: {
                String phoneNumber = callInfo.getPhoneNumber();
                String contactPhoneNumber = mContactCall.getPhoneNumber();
                // Need to compare the phone numbers without the leading plus sign!
                if (phoneNumber.startsWith("+")) {
                    phoneNumber = phoneNumber.substring(1);
                }
                if (contactPhoneNumber.startsWith("+")) {
                    contactPhoneNumber = contactPhoneNumber.substring(1);
                }
                return (((callInfo.getCallType() == CallType.SMS) || (callInfo.getCallType() == CallType.HF_SMS)) &&
                        phoneNumber.equals(contactPhoneNumber));
            }

            case CallType.WEB_MESSAGE: {
                return (callInfo.getCallType() == CallType.WEB_MESSAGE);
            }

            default: {
                // Otherwise match up the appropriate contact call info members.
                return (((callInfo.getCallType() == CallType.SELECTIVE) ||
                        (callInfo.getCallType() == CallType.EMERGENCY) ||
                        (callInfo.getCallType() == CallType.MESSAGE) ||
                        (callInfo.getCallType() == CallType.GET_POSITION) ||
                        (callInfo.getCallType() == CallType.SEND_POSITION)) &&
                        (callInfo.getHfNetworkKey().equals(mContactCall.getHfNetworkKey())) &&
                        (callInfo.getOtherAddress().equals(mContactCall.getAddress())));
            }
        }
    }

    /**
     * Adds the bubbles for one log entry unless a non-request item with its key is already listed.
     * GET_POSITION adds a request item and a result item. SEND_POSITION and EMERGENCY add a
     * position item only when the position is not empty. Message-carrying types then add one item
     * per message; emergency can add both.
     */
    private void populateAdapter(MessagesAdapter messagesAdapter, CallInfo callInfo) {
        if ((messagesAdapter != null) &&
                !messagesAdapter.contains(callInfo.getKey())) {
            // Add position related messages (if any) to the adapter.
            if ((callInfo.getCallType() == CallType.GET_POSITION) ||
                    (callInfo.getCallType() == CallType.SEND_POSITION) ||
                    (callInfo.getCallType() == CallType.EMERGENCY)) {
                String position = callInfo.getPosition();
                if (callInfo.getCallType() == CallType.GET_POSITION) {
                    // Add the position request message.
                    MessageInfo messageInfo = new MessageInfo.Builder()
                            .setCallLogItemKey(callInfo.getKey())
                            .setIsPositionRequestMessage(true)
                            .setExisting().create();
                    messagesAdapter.add(messageInfo);

                    // Add the position request results message.
                    messageInfo = new MessageInfo.Builder()
                            .setCallLogItemKey(callInfo.getKey())
                            .setIsPositionMessage(true)
                            .setExisting().create();
                    messagesAdapter.add(messageInfo);
                } else if (!position.isEmpty()) {
                    // Add the position message to the adapter.
                    MessageInfo messageInfo = new MessageInfo.Builder()
                            .setCallLogItemKey(callInfo.getKey())
                            .setIsPositionMessage(true)
                            .setExisting().create();
                    messagesAdapter.add(messageInfo);
                }
            }

            // Add these other free-form messages to the adapter.
            if ((callInfo.getCallType() == CallType.SELECTIVE) ||
                    (callInfo.getCallType() == CallType.MESSAGE) ||
                    (callInfo.getCallType() == CallType.SMS) ||
                    (callInfo.getCallType() == CallType.EMERGENCY) ||
                    (callInfo.getCallType() == CallType.WEB_MESSAGE) ||
                    (callInfo.getCallType() == CallType.HF_SMS)) {
                CallInfoMsg[] messages = callInfo.getMessages();
                int numMessages = messages.length;
                // The loop runs the index downward but assigns numMessages - index - 1, so with 3
                // messages the items get indices 0, 1, 2 in that order.
                for (int index = numMessages - 1; index >= 0; index--) {
                    MessageInfo messageInfo = new MessageInfo.Builder()
                            .setCallLogItemKey(callInfo.getKey())
                            .setMessageIndex(numMessages - index - 1)
                            .setExisting().create();
                    messagesAdapter.add(messageInfo);
                }
            }
        }
    }

    /**
     * Example: 12 characters against a maximum of 90 shows "12/90". Locale.ENGLISH keeps the
     * digits in ASCII whatever the device locale.
     */
    private void updateMessageCharacterCountTextView(int realMsgCharacterCount, int maxNumMessageCharacters) {
        // Set the character count label text.
        mMessageCharacterCount.setText(String.format(Locale.ENGLISH, "%d/%d", realMsgCharacterCount, maxNumMessageCharacters));
    }

    /**
     * The dialog never times out and has only Cancel. Its tag lets the completion callbacks close
     * it, and cancelling it reaches onPopupCancelClick, which aborts the calls.
     */
    private void showSendingProgressDialog(String title) {
        showPopupDialog(
                new ProgressBarDialogFragment.Builder()
                        .setTitle(title)
                        .setOkButtonEnabled(false)
                        .setCancelButtonEnabled(true)
                        .setCancelButtonText("Cancel")
                        .setTimeout(Timeout.TIMEOUT_FOREVER)
                        .setTag(Const.TAG_SEND_MESSAGE_POSITION)
                        .create());
    }

    /**
     * An informational dialog with OK and no timeout, tagged separately from the progress dialog.
     */
    private void showConvoyStatusDialog(String title) {
        showPopupDialog(
                new PopupDialogFragment.Builder()
                        .setTitle(title)
                        .setOkButtonEnabled(true)
                        .setTimeout(Timeout.TIMEOUT_FOREVER)
                        .setTag(Const.TAG_CONVOY_STATUS)
                        .create());
    }

    /**
     * The title depends on the contact's call type; the progress dialog opens only when placement
     * returns Result.OK.
     */
    private void placeGetOrSendPositionCall() {
        mPopupDialogTitle = (mContactCall.getCallType() == CallType.GET_POSITION) ?
                "Requesting Position..." : "Sending Position...";
        int status = placeCallUsingContactCall(mContactCall, mContactKey);
        if (status == Result.OK) {
            showSendingProgressDialog(mPopupDialogTitle);
        }
    }

    /**
     * The 3G route places the call normally through doSendMessage.
     */
    @Override
    void doPlaceSmsCall3GRoute(ContactCall contactCall, String contactKey) {
        doSendMessage(contactCall, contactKey, false);
    }

    @Override
    void doPlaceSmsCallConvoyRoute(ContactCall contactCall, String contactKey) {
        // A validated convoy call goes straight to placement; otherwise placeConvoyCall is asked
        // to handle it first.
        if (mConvoyCallValidated) {
            doPlaceConvoyCall(contactCall, contactKey);
        } else {
            placeConvoyCall(contactCall, contactKey);
        }
    }

    @Override
    void doPlaceConvoyCall(ContactCall contactCall, String contactKey) {
        // Convoy sends are placed as cell sat modem calls.
        doSendMessage(contactCall, contactKey, true);
    }

    /**
     * Picks the dialog title, then the route, for the message stored in mOutgoingContactCall. For
     * SMS the 3G flag wins over the convoy flag, and with neither set placeSmsCall handles the
     * choice. Web messages always take the convoy path; other types are placed directly.
     */
    private void placeMessageCall() {
        if (mOutgoingContactCall != null) {
            switch (mOutgoingContactCall.getCallType()) {
                case CallType.SMS:
                    mPopupDialogTitle = "Sending SMS...";
                    break;

                case CallType.WEB_MESSAGE:
                    mPopupDialogTitle = "Sending web message...";
                    break;

                default:
                    mPopupDialogTitle = "Sending Message...";
            }

            switch (mOutgoingContactCall.getCallType()) {
                case CallType.SMS:
                    if (mSmsRouteUse3G) {
                        // Then place an SMS call using a 3G client ALE session.
                        doPlaceSmsCall3GRoute(mOutgoingContactCall, mContactKey);
                    } else if (mSmsRouteUseConvoy){
                        // Then place the SMS call over the Convoy route.
                        doPlaceSmsCallConvoyRoute(mOutgoingContactCall, mContactKey);
                    } else {
                        // Let the user decide how the SMS should be delivered.
                        placeSmsCall(mOutgoingContactCall, mContactKey);
                    }
                    break;

                case CallType.WEB_MESSAGE:
                    if (mConvoyCallValidated) {
                        doPlaceConvoyCall(mOutgoingContactCall, mContactKey);
                    } else {
                        placeConvoyCall(mOutgoingContactCall, mContactKey);
                    }
                    break;

                default:
                    doSendMessage(mOutgoingContactCall, mContactKey, false);
                    break;
            }
        }
    }

    /**
     * Places the call as a cell sat modem call or an ordinary call. On Result.OK it opens the
     * progress dialog and clears the editor; on failure the text stays for a retry.
     * mOutgoingContactCall is cleared after every attempt, whatever the result.
     */
    private void doSendMessage(ContactCall contactCall, String contactKey, boolean placeCellSatModemCall) {
        if (contactCall != null) {
            int status = placeCellSatModemCall ?
                    placeCellSatModemCallUsingContactCall(contactCall, contactKey) :
                    placeCallUsingContactCall(contactCall, contactKey);

            if (status == Result.OK) {
                showSendingProgressDialog(mPopupDialogTitle);

                // Clear the message being sent (now that it is "in the box").
                if (mMessageText != null) {
                    mMessageText.getText().clear();
                }
            }

            // Clear the outgoing Contact Call object since it is no longer valid (and may contain the message).
            mOutgoingContactCall = null;
        }
    }

    /**
     * Inside a link, the message goes out with sendInLinkMessage. On success the button is locked
     * for 2 seconds and the editor is cleared; on failure the SDK error is shown. Without a link,
     * a call carrying the message is placed with the pending in-link flag set, and the screen
     * closes if placement succeeds.
     */
    private void sendInlinkMessage(String newMessage) {
        // This is either a message within an existing link or the call that starts the link.
        if (SmartphoneInterface.getInstance().isCallInLink()) {
            final int status = SmartphoneInterface.getInstance().sendInLinkMessage(newMessage);
            if (status != Result.OK) {
                MessagesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSdkResultErrorPopupDialog(status);
                    }
                });
            } else {
                // Disable the send message button.
                mIsSendingInLinkMessage = true;
                setSendButtonEnabled();

                // Clear the message being sent (now that it is "in the box").
                if (mMessageText != null) {
                    mMessageText.getText().clear();
                }

                mHandler.postDelayed(new InLinkMessageSentRunnable(this), 2000);
            }
        } else {
            // Not in a link yet, so place a call carrying this message.
            SmartphoneInterfaceCache.getInstance().setPendingInlinkMessage(true);
            // A copy is used so the stored contact call never carries the message.
            ContactCall dynLinkContactCall = new ContactCall(mContactCall);
            dynLinkContactCall.setMessage(newMessage);
            int status = placeCallUsingContactCall(dynLinkContactCall, mContactKey);
            if (status == Result.OK) {
                finish();
            }
        }
    }

    private void getOrSendPosition() {
        placeGetOrSendPositionCall();
    }

    /**
     * Empty text is ignored. In in-link mode every send is in-link; otherwise a copy of the
     * contact call carries the message into placeMessageCall.
     */
    private void sendNewMessage(String newMessage) {
        if (!newMessage.isEmpty()) {
            if (mStartedForInlinkMessages) {
                // Will always be sending an In-Link message (Auto-Link or Dynamic-Link) when starting for these messages!
                sendInlinkMessage(newMessage);
            } else {
                // Need to set the message being sent in a copy of the contact call object.
                mOutgoingContactCall = new ContactCall(mContactCall);
                mOutgoingContactCall.setMessage(newMessage);
                placeMessageCall();
            }
        }
    }

    /**
     * After a channel choice, in-link mode closes the screen; otherwise the progress dialog opens
     * with the title set when the call was placed, and the editor is cleared.
     */
    @Override
    public void onChannelDialogCall() {
        if (mStartedForInlinkMessages) {
            finish();
        } else {
            if (mMessageText != null) {
                // Pop up the sending message dialog window.
                showSendingProgressDialog(mPopupDialogTitle);

                // Clear the message being sent (now that it is "in the box").
                mMessageText.getText().clear();
            }
        }
    }

    /**
     * Same handling as onChannelDialogCall.
     */
    @Override
    public void onChannelDialogBest() {
        if (mStartedForInlinkMessages) {
            finish();
        } else {
            if (mMessageText != null) {
                // Pop up the sending message dialog window.
                showSendingProgressDialog(mPopupDialogTitle);

                // Clear the message being sent (now that it is "in the box").
                mMessageText.getText().clear();
            }
        }
    }

    @Override
    public void onPopupOkClick(int popupDialogTag) {
        super.onPopupOkClick(popupDialogTag);

        // After the convoy terms are accepted, the saved outgoing message is offered to
        // placeConvoyCall again.
        if (popupDialogTag == Const.TAG_CONVOY_TERMS) {
            placeConvoyCall(mOutgoingContactCall, mContactKey);
        }
    }

    @Override
    public void onPopupCancelClick(int popupDialogTag) {
        // Handle the specific type of popup dialog that triggered this event!
        switch (popupDialogTag) {
            // Cancelling the sending dialog aborts or hangs up the SDK's calls; other dialogs use
            // the inherited handling.
            case Const.TAG_SEND_MESSAGE_POSITION:
                // Cancelling the sending progress dialog aborts the call.
                SmartphoneInterface.getInstance().abortOrHangupCalls();
                break;

            default:
                super.onPopupCancelClick(popupDialogTag);
                break;
        }
    }

    /**
     * Acts only when the SDK reports the key as unread: it marks the entry read in the cache and
     * deletes the SDK's missed call record.
     */
    private void markCallAsRead(String callLogItemKey) {
        // Indicate that there are no more unread messages for this item.
        if (SmartphoneInterface.getInstance().isUnread(callLogItemKey)) {
            SmartphoneInterfaceCache.getInstance().markCallAsRead(callLogItemKey);
            SmartphoneInterface.getInstance().deleteMissedCall(callLogItemKey);
        }
    }

    // Notify if the call log list has changed.
    @Override
    public void onCallLogChanged(final CallInfo[] callList) {
        // Only the first call log entry is checked for new in-link messages.
        if ((mStartedForInlinkMessages) && (callList != null) && (callList.length > 0)) {
            final CallInfo callInfo = callList[0];
            if (callInfo != null) {
                MessagesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final String callLogItemKey = callInfo.getKey();
                        final int messageCount = callInfo.getMessages().length;
                        notifyCallLogChanged(callLogItemKey, messageCount);
                    }
                });
            }
        }
    }

    /**
     * Empty text is not copied. The clip is plain text labelled "Message text".
     */
    @Override
    public void onCopyTextSelected(final String messageText) {
        if (!messageText.isEmpty()) {
            // Copy this message text into the clipboard.
            ClipData clipData = ClipData.newPlainText("Message text", messageText);
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
        }
    }

    @Override
    public void onResendSelected(final String messageText) {
        // Resend goes through sendNewMessage, so it follows the current mode and routing.
        if (!messageText.isEmpty()) {
            // Then resend this message text to the designated recipient.
            sendNewMessage(messageText);
        }
    }

    /**
     * The entered number is set on the saved outgoing copy and the SMS placement is retried; an
     * empty number is ignored.
     */
    @Override
    public void onPhoneNumberEntered(String phoneNumber) {
        if (!phoneNumber.isEmpty()) {
            // Then place an SMS call with the message that was saved in the mOutgoingContactCall object.
            mOutgoingContactCall.setPhoneNumber(phoneNumber);
            placeSmsCall(mOutgoingContactCall, mContactKey);
        }
    }

    @Override
    public void onConvoySelected() {
        // Both route choices act on the message saved in mOutgoingContactCall.
        placeConvoyCall(mOutgoingContactCall, mContactKey);
    }

    @Override
    public void on3GAleSelected() {
        // Then place an SMS call using a 3G client ALE session.
        doSendMessage(mOutgoingContactCall, mContactKey, false);
    }

    /**
     * Adds an item for each message index from 0 to messageCount - 1 that is not already listed.
     * Example: a count going from 2 to 3 adds only index 2, so repeated log changes never
     * duplicate bubbles.
     */
    @UiThread
    private void notifyCallLogChanged(String callLogItemKey, int messageCount) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            // Add the new message items.
            for (int messageIndex = 0; messageIndex < messageCount; messageIndex++) {
                if (!messagesAdapter.containsMessage(callLogItemKey, messageIndex)) {
                    MessageInfo messageInfo = new MessageInfo.Builder()
                            .setCallLogItemKey(callLogItemKey)
                            .setMessageIndex(messageIndex)
                            .setExisting().create();
                    messagesAdapter.add(messageInfo);
                }
            }
        }
    }

    @UiThread
    private void notifyWaitingForConfirmation(String callLogItemKey) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            messagesAdapter.setWaitingForConfirmation(callLogItemKey);
        }
    }

    @UiThread
    private void notifyWaitingForResponse(String callLogItemKey) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            messagesAdapter.setWaitingForResponse(callLogItemKey);
        }
    }

    /**
     * Adds one item at message index 0 for a new key; keys already listed are left as they are.
     */
    @UiThread
    private void notifyMessageReceived(String callLogItemKey, boolean isPositionMessage) {
        // Stop the ringing on the next touch.
        mStopRingOnTouch = true;

        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if ((messagesAdapter != null) && !messagesAdapter.contains(callLogItemKey)) {
            MessageInfo messageInfo = new MessageInfo.Builder()
                    .setCallLogItemKey(callLogItemKey)
                    .setIsPositionMessage(isPositionMessage)
                    .setMessageIndex(0)
                    .setExisting().create();
            messagesAdapter.add(messageInfo);
        }
    }

    @UiThread
    private void notifyMessageCompleted(String callLogItemKey) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            messagesAdapter.setCompleted(callLogItemKey, false /* isPositionRequestMessage */);
        }

        // Close the sending message progress dialog.
        closePopupDialogByTag(Const.TAG_SEND_MESSAGE_POSITION);
    }

    /**
     * Completes both the result item and the request item for the key, then closes the progress
     * dialog.
     */
    @UiThread
    private void notifyGetPositionCompleted(String callLogItemKey) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            messagesAdapter.setCompleted(callLogItemKey, false /* isPositionRequestMessage */);
            messagesAdapter.setCompleted(callLogItemKey, true /* isPositionRequestMessage */);
        }

        // Close the sending message progress dialog.
        closePopupDialogByTag(Const.TAG_SEND_MESSAGE_POSITION);
    }

    /**
     * In-link arrivals only arm stop-ring-on-touch; the bubbles come from notifyCallLogChanged.
     */
    @UiThread
    private void notifyInlinkMessageReceived(String callLogItemKey) {
        // Stop the ringing on the next touch.
        mStopRingOnTouch = true;
    }

    @UiThread
    private void notifySendPositionCallUpdated(String callLogItemKey, String position) {
        MessagesAdapter messagesAdapter = (MessagesAdapter)mListView.getAdapter();
        if (messagesAdapter != null) {
            messagesAdapter.setMessageText(callLogItemKey, position);
        }
    }

    /**
     * All three conditions must hold. For example, acceptable text while an in-link send is still
     * inside its 2 second wait leaves the button disabled.
     */
    private void setSendButtonEnabled() {
        if (mSendButton != null) {
            mSendButton.setEnabled(mIsMessageAcceptable && !mIsSendingInLinkMessage && !mIsActivityClosing);
        }
    }

    /**
     * Disables sending at once, then finishes the activity after 2000 ms through the
     * weak-reference runnable.
     */
    private void delayedFinishActivity() {
        mIsActivityClosing = true;
        setSendButtonEnabled();
        mHandler.postDelayed(new DelayedFinishActivityRunnable(this), 2000);
    }

    @UiThread
    private void notifyInvalidCharacter(char ch) {
        // Reports the first rejected character of an insertion in a toast.
        Util.displayToast(this, String.format("Invalid character: %c", ch));
    }

    // ALE messages only allow the characters from ' ' to '_'.
    private boolean isValidAleChar(char ch) {
        // The inclusive range ' ' to '_' covers digits, uppercase letters and common punctuation,
        // but not lowercase letters, '`', braces or '~'. Lowercase input passes only because the
        // filter uppercases it first.
        return ch >= ' ' && ch <= '_';
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Begin - related PTT button functionality
    ////////////////////////////////////////////////////////////////////////////////

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Forwards every local broadcast it receives to onBroadcastReceive.
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(intent);
        }
    };

    /**
     * Reacts only to the PTT key-down action, and only in in-link mode, where it stops ringing and
     * leaves the screen.
     */
    public void onBroadcastReceive(Intent intent) {
        if ((intent != null) && intent.getAction().equals(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN)) {
            if (mStartedForInlinkMessages) {
                // Stop any ringing call that is active.
                SmartphoneInterface.getInstance().stopRing();

                navigateUp();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // End - related PTT button functionality
    ////////////////////////////////////////////////////////////////////////////////
}
