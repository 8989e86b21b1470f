/*
 * Drives the full-screen screen for one radio call: it reads a serialized CallInfo from the
 * launching intent, shows its name, icon and status, and lets the operator accept, reject, key PTT
 * or open in-link messages. Events from the SmartphoneInterface singleton arrive through the inner
 * listener, which records a CallState in a volatile field and then posts updateDisplay to the UI
 * thread. There that state sets the reject, accept and messages button visibility and the status
 * text. End events call doFinishActivity, which unregisters both listeners first and then
 * schedules finish after a delay that a tap on the background can cut short. Phone calls add a
 * hangup flow, driven by hangup-state events and a confirmation popup, during which several end
 * handlers ignore their events.
 */
package com.velratia.codan_xtend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallSystem;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.PhoneHangupState;
import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.Timeout;

import java.util.Locale;

/**
 * Also registers with SmartphoneInterfaceCache as a CachedValuesListener, so any cache change
 * re-evaluates whether the channels fragment is enabled.
 */
public class CallActivity extends BaseActivity
    implements SmartphoneInterfaceCache.CachedValuesListener {
  /**
   * Each handler filters by call key, direction or call type, updates mCallState, and posts any
   * view work through runOnUiThread, which runs at once on the UI thread and is queued from any
   * other thread. The waiting, message, position, modem and error handlers do not compare call
   * keys and apply to whatever call this screen shows.
   */
  class CallActivityListener extends SmartphoneInterfaceListener {
    @Override
    public void onAllCallsEnded() {
      // mPhoneHangupStarted suppresses this, so the underlying calls ending during a phone hangup
      // do not overwrite the hangup states. Only in-progress states become ENDED_UNEXPECTEDLY; an
      // end state such as REJECTED is kept and no close is scheduled here.
      if (!mPhoneHangupStarted) {
        CallState callState = getCallState();

        if (callState == CallState.CALLING
            || callState == CallState.CONNECTED
            || callState == CallState.WAITING_FOR_CONFIRMATION
            || callState == CallState.WAITING_FOR_RESPONSE) {
          setCallState(CallState.ENDED_UNEXPECTEDLY);
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });
          doFinishActivity();
        }
      }
    }

    @Override
    public void onCallConnected(CallInfo callInfo) {
      // Only the call this screen shows can move it to CONNECTED.
      if (callInfo.getKey().equals(mCallInfo.getKey())) {
        setCallState(CallState.CONNECTED);
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                updateDisplay();

                // An in-link message flagged in the cache before the call connected is opened now;
                // the flag is cleared first so it is used only once.
                if (SmartphoneInterfaceCache.getInstance().isPendingInlinkMessage()) {
                  SmartphoneInterfaceCache.getInstance().setPendingInlinkMessage(false);
                  startMessagesActivity(false);
                }
              }
            });
      }
    }

    @Override
    public void onActiveCallRemoved(String callKey) {
      // A removed call in CALLING is shown as timed out elsewhere, split by direction; in-progress
      // states become ended elsewhere; states that already show an outcome just close; any other
      // state, such as REJECTED or ENDED, is left alone here.
      if (callKey.equals(mCallInfo.getKey()) && !mPhoneHangupStarted) {
        CallState callState = getCallState();
        if (callState == CallState.CALLING) {
          // handle the case where the call has been timed out or rejected by another CP.

          if (mCallInfo.getDirection() == CallDirection.INCOMING) {
            // A ringing incoming call is acknowledged before its state changes.
            SmartphoneInterface.getInstance().acknowledgeCall("");
            setCallState(CallState.TIMED_OUT_OR_REJECTED_BY_ANOTHER_CP);
          } else {
            setCallState(CallState.TIMED_OUT_OR_ABORTED_BY_ANOTHER_CP);
          }

          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });

          doFinishActivity();
        } else if (callState == CallState.CONNECTED
            || callState == CallState.WAITING_FOR_CONFIRMATION
            || callState == CallState.WAITING_FOR_RESPONSE) {
          setCallState(CallState.TIMED_OUT_OR_ENDED_BY_ANOTHER_CP);
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });

          doFinishActivity();
        } else if (callState == CallState.MESSAGE_SENT
            || callState == CallState.POSITION_RECEIVED
            || callState == CallState.NO_POSITION_RECEIVED
            || callState == CallState.MESSAGE_QUEUED
            || callState == CallState.MESSAGE_CALL_SHUTDOWN
            || callState == CallState.FAILED) {
          // Message, position and failure states already show their outcome text, so only the
          // close is scheduled and the state stays.
          doFinishActivity();
        }
      }
    }

    @Override
    public void onInlinkMessageReceived(CallInfo callInfo, String lastMessage) {
      // Opens the messages screen with stopRingOnTouch set to true; startMessagesActivity defers
      // the launch while the activity is paused.
      if (callInfo.getKey().equals(mCallInfo.getKey())) {
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                startMessagesActivity(true);
              }
            });
      }
    }

    @Override
    public void onTryingChannel(final String channelName, final String modeString) {
      // Only outgoing calls show channel attempts, e.g. "Trying : " plus channel, slash and mode.
      // The text goes straight to the status view without changing mCallState, so the next
      // updateDisplay replaces it.
      if (mCallInfo.getDirection() == CallDirection.OUTGOING) {
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                setCallStatusInfo("Trying : " + channelName + "/" + modeString);
              }
            });
      }
    }

    @Override
    public void onCallAborted() {
      // Not filtered by call key. While a phone hangup is under way the abort is shown as ENDED
      // rather than ABORTED.
      if (mCallInfo.getDirection() == CallDirection.OUTGOING) {
        if (mPhoneHangupStarted) {
          setCallState(CallState.ENDED);
        } else {
          setCallState(CallState.ABORTED);
        }
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                updateDisplay();
              }
            });

        doFinishActivity();
      }
    }

    @Override
    public void onOtherTransceiverEndedCall(String callKey) {
      if (callKey.equals(mCallInfo.getKey())) {
        SmartphoneInterface.getInstance().acknowledgeCall("");
        setCallState(CallState.ENDED_BY_OTHER_TRANSCEIVER);
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                updateDisplay();
              }
            });

        doFinishActivity();
      }
    }

    @Override
    public void onCallHangupComplete(boolean cancelled) {
      // Only a cancelled hangup outside a phone hangup is handled. From CALLING, an incoming call
      // is acknowledged and shown as REJECTED while an outgoing call keeps its CALLING text; any
      // other state except REJECTED becomes ENDED, so a reject already shown is kept. Every
      // handled case then schedules the close.
      if (cancelled && !mPhoneHangupStarted) {
        CallState callState = getCallState();
        if (callState == CallState.CALLING) {
          if (mCallInfo.getDirection() == CallDirection.INCOMING) {
            SmartphoneInterface.getInstance().acknowledgeCall(mCallInfo.getKey());
            setCallState(CallState.REJECTED);

            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    updateDisplay();
                  }
                });
          }
        } else if (callState != CallState.REJECTED) {
          setCallState(CallState.ENDED);

          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });
        }

        doFinishActivity();
      }
    }

    @Override
    public void onPhoneHangupStarted() {
      // Set only for PHONE calls; once set, onAllCallsEnded, onActiveCallRemoved and
      // onCallHangupComplete ignore their events and onCallAborted reports ENDED.
      if (getCallType() == CallType.PHONE) {
        mPhoneHangupStarted = true;
      }
    }

    @Override
    public void onPhoneHangupState(int state) {
      if (getCallType() == CallType.PHONE) {
        // HANGUP_POSSIBLE and RETRY_POSSIBLE only open a popup and leave mCallState alone;
        // HANGUP_IN_PROGRESS changes the state, which keeps the reject button visible with a
        // hangup-in-progress status.
        if (state == PhoneHangupState.HANGUP_POSSIBLE) {
          // Only display the confirmation send dialog once
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  displayPhoneHangupDialog(false);
                }
              });
        } else if (state == PhoneHangupState.RETRY_POSSIBLE) {
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  displayPhoneHangupDialog(true);
                }
              });
        } else if (state == PhoneHangupState.HANGUP_IN_PROGRESS) {
          setCallState(CallState.PHONE_CALL_HANGUP_IN_PROGRESS);
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });
        }
      }
    }

    @Override
    public void onPhoneHangupComplete() {
      if (getCallType() == CallType.PHONE) {
        // A completed phone hangup always schedules the close.
        setCallState(CallState.PHONE_CALL_HANGUP_COMPLETE);
        runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                updateDisplay();
              }
            });

        doFinishActivity();
      }
    }

    @Override
    public void onWaitingForConfirmation(CallInfo callInfo) {
      // Waiting states keep the reject button visible but PTT disabled, since isPttAllowed
      // requires CONNECTED.
      setCallState(CallState.WAITING_FOR_CONFIRMATION);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onWaitingForResponse(CallInfo callInfo) {
      setCallState(CallState.WAITING_FOR_RESPONSE);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onMessageSent(CallInfo callInfo) {
      setCallState(CallState.MESSAGE_SENT);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onPositionReceived(CallInfo callInfo, String position) {
      setCallState(CallState.POSITION_RECEIVED);
      // The position is stored before updateDisplay runs, because the POSITION_RECEIVED status
      // shows mReceivedPosition as its text.
      setReceivedPosition(position);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onNoPositionReceived(CallInfo callInfo) {
      setCallState(CallState.NO_POSITION_RECEIVED);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onCellSatModemCallSent(String callId, String number, CallInfo callInfo) {
      if (callInfo != null) {
        // A sent modem call counts as MESSAGE_SENT only when its call info reports complete
        // control; a null call info or one without complete control leaves the state unchanged.
        if (callInfo.getCompleteControl()) {
          setCallState(CallState.MESSAGE_SENT);
          runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  updateDisplay();
                }
              });
        }
      }
    }

    @Override
    public void onCellSatModemCallQueued(CallInfo callInfo) {
      // Queued and shutdown outcomes only change the text; a close is scheduled only if
      // onActiveCallRemoved later sees these states.
      setCallState(CallState.MESSAGE_QUEUED);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onCellSatModemCallShutdown(CallInfo callInfo) {
      setCallState(CallState.MESSAGE_CALL_SHUTDOWN);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    @Override
    public void onOutgoingCallError(CallInfo callInfo, int errorCode) {
      // Every error code maps to FAILED; the code itself is not shown, and updateDisplay words the
      // failure by call type.
      setCallState(CallState.FAILED);
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              updateDisplay();
            }
          });
    }

    /**
     * Hangup details are accepted and ignored.
     */
    @Override
    public void onPhoneHangupInfo(
        int nRemNum,
        final String remNumStr,
        final String callDurationStr,
        final String startDateTimeStr,
        final String addressStr) {}
  }

  /**
   * Screen-level state of the call. updateDisplay keeps the reject button visible only in CALLING,
   * CONNECTED, WAITING_FOR_CONFIRMATION, WAITING_FOR_RESPONSE and PHONE_CALL_HANGUP_IN_PROGRESS;
   * only CONNECTED allows PTT and the in-link messages button; the remaining values only choose a
   * status text.
   */
  protected enum CallState {
    CALLING,
    CONNECTED,
    REJECTED,
    TIMED_OUT_OR_REJECTED_BY_ANOTHER_CP,
    ABORTED,
    TIMED_OUT_OR_ABORTED_BY_ANOTHER_CP,
    ENDED,
    TIMED_OUT_OR_ENDED_BY_ANOTHER_CP,
    ENDED_BY_OTHER_TRANSCEIVER,
    PHONE_CALL_HANGUP_IN_PROGRESS,
    PHONE_CALL_HANGUP_COMPLETE,
    ENDED_UNEXPECTEDLY,
    WAITING_FOR_CONFIRMATION,
    WAITING_FOR_RESPONSE,
    MESSAGE_SENT,
    POSITION_RECEIVED,
    NO_POSITION_RECEIVED,
    MESSAGE_QUEUED,
    MESSAGE_CALL_SHUTDOWN,
    FAILED
  }

  /**
   * Intent extra keys: the serialized CallInfo to show, and a flag that makes the screen start in
   * CONNECTED rather than CALLING. The CallInfo key is reused when launching MessagesActivity.
   */
  public static final String EXTRA_CALL_INFO = "com.velratia.codan_xtend.CALL_INFO";
  public static final String EXTRA_PREVIOUSLY_CONNECTED =
      "com.velratia.codan_xtend.PREVIOUSLY_CONNECTED";

  /**
   * Non-null exactly while this activity is registered with both SmartphoneInterface and
   * SmartphoneInterfaceCache, which lets addListener and removeListener be called repeatedly
   * without double registration or removal.
   */
  private SmartphoneInterfaceListener mCallActivityListener = null;

  private ChannelsFragment mChannelsFragment = null;
  private PttButtonFragment mPttButtonFragment = null;

  /**
   * volatile so a CallInfo written on one thread is seen by listener callbacks running on another.
   */
  private volatile CallInfo mCallInfo = null;

  private RelativeLayout mMainLayout = null;
  private ImageView mCallTypeImageView = null;
  private TextView mCallNameTextView = null;
  private TextView mContactCallDescriptionTextView = null;
  private TextView mCallStatusInfoTextView = null;
  private ImageButton mRejectCallButton = null;
  private ImageButton mAcceptCallButton = null;
  private ImageButton mInLinkMessagesButton = null;
  protected TextView mExtraCallInfoTextView = null;

  /**
   * Written by listener callbacks and UI handlers and read by updateDisplay on the UI thread;
   * volatile so each read sees the latest write. resetCallState replaces this initial CALLING with
   * CALLING or CONNECTED.
   */
  private volatile CallState mCallState = CallState.CALLING;
  private volatile String mReceivedPosition;
  private boolean mPreviouslyConnected = false;
  /**
   * Set once a delayed close is posted; only then does a tap on the background close the screen at
   * once.
   */
  private volatile boolean mIsFinishActivityPending = false;
  /**
   * Remembers a messages-screen request made while paused, replayed by onResume.
   */
  private boolean mStartMessagesActivity = false;
  /**
   * Blocks a second MessagesActivity launch until onActivityResult sees MESSAGES_REQUEST_CODE.
   */
  private boolean mMessagesActivityStarted = false;
  protected volatile boolean mPhoneHangupStarted = false;

  private boolean mIsPaused = false;
  /**
   * Created during field initialisation, so it is bound to the main thread's looper, where Android
   * constructs activities; a close scheduled from a listener thread therefore still runs finish on
   * the main thread.
   */
  private final Handler mHandler = new Handler();

  private final Runnable mFinishActivityRunnable =
      new Runnable() {
        @Override
        public void run() {
          finish();
        }
      };

  private BroadcastReceiver mBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          onBroadcastReceive(intent);
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_call);

    Toolbar toolbar = findViewById(R.id.app_toolbar);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);

    Intent intent = getIntent();
    // mCallInfo must be set here, before initializeChildViews and updateDisplay, which dereference
    // it without null checks.
    mCallInfo = (CallInfo) intent.getSerializableExtra(EXTRA_CALL_INFO);
    mPreviouslyConnected = intent.getBooleanExtra(EXTRA_PREVIOUSLY_CONNECTED, false);

    // use fragment for toolbar status line
    StatusToolbarFragment statusToolbar = StatusToolbarFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.status_toolbar_fragment, statusToolbar)
        .addToBackStack(null)
        .commit();

    View buttonsWrap = findViewById(R.id.mute_digital_easitalk_buttons_placeholder);
    if (buttonsWrap != null) buttonsWrap.setVisibility(View.GONE);

    // Both fragments are kept in fields because updateDisplay and updateChannelsFragment call
    // setEnabled on them; they are assigned before the first updateDisplay below.
    mChannelsFragment = ChannelsFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.channels_fragment, mChannelsFragment)
        .addToBackStack(null)
        .commit();

    mPttButtonFragment = PttButtonFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.ptt_button_fragment, mPttButtonFragment)
        .addToBackStack(null)
        .commit();

    View pttButtonWrap = findViewById(R.id.ptt_button_placeholder);
    if (pttButtonWrap != null) pttButtonWrap.setVisibility(View.GONE);

    // With a hardware PTT key the on-screen PTT container gets weight 0.5, shrinking its share of
    // the parent LinearLayout.
    if (Util.isHardwarePttButtonPresent()) {
      FrameLayout pttButtonFragmentWrap = findViewById(R.id.ptt_button_fragment);
      if (pttButtonFragmentWrap != null) {
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) pttButtonFragmentWrap.getLayoutParams();
        layoutParams.weight = 0.5f;
        pttButtonFragmentWrap.setLayoutParams(layoutParams);
      }
    }

    mMainLayout = findViewById(R.id.activity_call_relativelayout);
    mCallTypeImageView = findViewById(R.id.call_type_imageview);
    mCallNameTextView = findViewById(R.id.call_name_textview);
    mContactCallDescriptionTextView = findViewById(R.id.call_description_textview);
    mCallStatusInfoTextView = findViewById(R.id.call_status_info_textview);
    mRejectCallButton = findViewById(R.id.reject_call_button);
    mAcceptCallButton = findViewById(R.id.accept_call_button);
    mInLinkMessagesButton = findViewById(R.id.in_link_messages_button);
    mExtraCallInfoTextView = findViewById(R.id.extra_call_info_textview);

    // Views are found before initializeChildViews and setOnClickListeners use them, and the
    // display is set up before addListener, so events only arrive once views are initialised.
    initializeChildViews();
    setOnClickListeners();
    updateDisplay();
    addListener();

    // PTT key broadcasts are registered only when the hardware PTT type is selected; onDestroy
    // checks the same setting to unregister.
    if (Util.isHardwarePttButtonTypeSelected(this)) {
      // listen to PTT key pressed and released
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
      intentFilter.addAction(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(mBroadcastReceiver, intentFilter);
    }
  }

  @Override
  protected void onDestroy() {
    if (Util.isHardwarePttButtonTypeSelected(this)) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    // Unregisters from both sources unless doFinishActivity already did.
    removeListener();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    mIsPaused = false;

    // dismiss the keyguard, show the activity over the lock screen and turn
    // the screen on while the activity window is visible
    final Window window = getWindow();
    if (window != null) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
      window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    // A messages launch deferred while paused is replayed now that mIsPaused is false, so
    // startMessagesActivity takes its launch path.
    if (mStartMessagesActivity) {
      mStartMessagesActivity = false;
      startMessagesActivity(false);
    }
  }

  @Override
  protected void onPause() {
    // Makes startMessagesActivity defer instead of launching.
    mIsPaused = true;
    super.onPause();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Clears the launch guard when the messages screen returns, so a later in-link message can
    // open it again.
    if (requestCode == Const.MESSAGES_REQUEST_CODE) {
      mMessagesActivityStarted = false;
    }
  }

  private boolean isPttAllowed() {
    int callType = getCallType();

    // PTT needs a CONNECTED call of type SELECTIVE, PHONE or EMERGENCY; a connected MESSAGE call,
    // for example, keeps PTT disabled.
    return getCallState() == CallState.CONNECTED
        && (callType == CallType.SELECTIVE
            || callType == CallType.PHONE
            || callType == CallType.EMERGENCY);
  }

  private boolean canSetPttKeyPressed() {
    return mPttButtonFragment != null && isPttAllowed();
  }

  private void onBroadcastReceive(Intent intent) {
    if (intent != null) {
      String action = intent.getAction();
      if (action.equals(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN)) {
        // A key press on a ringing incoming call first accepts it, which sets CONNECTED, so for a
        // SELECTIVE, PHONE or EMERGENCY call the same press also keys PTT through
        // canSetPttKeyPressed below.
        if (getCallState() == CallState.CALLING
            && mCallInfo.getDirection() == CallDirection.INCOMING) {
          onAcceptCallButtonClick();
        }
        if (canSetPttKeyPressed()) {
          mPttButtonFragment.setPttKeyPressed(true);
        }
      } else if (action.equals(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP)) {
        // Key release clears the pressed state without checking isPttAllowed.
        mPttButtonFragment.setPttKeyPressed(false);
      }
    }
  }

  @Override
  public void onPopupOkClick(int tag) {
    // The OK button of the phone hangup popup sends the hangup call; other tags go to the base
    // class.
    if (tag == Const.TAG_PHONE_HANGUP) {
      SmartphoneInterface.getInstance().placePhoneHangupCall();
    } else {
      super.onPopupOkClick(tag);
    }
  }

  @Override
  public void onPopupCancelClick(int tag) {
    if (tag == Const.TAG_PHONE_HANGUP) {
      // hangup canceled by the operator
      setCallState(CallState.ENDED);
      // The state becomes ENDED and the hangup flow is reset; unlike the event paths, no close is
      // scheduled here.
      SmartphoneInterface.getInstance().resetPhoneHangup();
      updateDisplay();
    } else {
      super.onPopupCancelClick(tag);
    }
  }

  @Override
  public void onCachedValuesChanged() {
    // The channels update touches a fragment, so it is posted to the UI thread.
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateChannelsFragment();
          }
        });
  }

  void addListener() {
    if (mCallActivityListener == null) {
      mCallActivityListener = new CallActivityListener();
      SmartphoneInterface.getInstance().addEventListener(mCallActivityListener);
      SmartphoneInterfaceCache.getInstance().addEventListener(this);
    }
  }

  void removeListener() {
    if (mCallActivityListener != null) {
      SmartphoneInterface.getInstance().removeEventListener(mCallActivityListener);
      SmartphoneInterfaceCache.getInstance().removeEventListener(this);
      mCallActivityListener = null;
    }
  }

  /**
   * Switches the screen to another call: the state returns to CONNECTED or CALLING per
   * mPreviouslyConnected and the display redraws, then icon, name and description are read from
   * the new CallInfo.
   */
  void setCallInfo(CallInfo callInfo) {
    mCallInfo = callInfo;
    resetCallState();
    resetCallTypeIcon();
    resetCallName();
    resetCallDescription();
  }

  private CallState getCallState() {
    return mCallState;
  }

  protected void setCallState(CallState callState) {
    mCallState = callState;
  }

  protected void setReceivedPosition(String position) {
    mReceivedPosition = position;
  }

  void setCallStatusInfo(String callStatusInfo) {
    if (mCallStatusInfoTextView != null) {
      mCallStatusInfoTextView.setText(callStatusInfo);
    }
  }

  /**
   * Dereferences mCallInfo, so every caller needs it set.
   */
  int getCallType() {
    return mCallInfo.getCallType();
  }

  private void resetCallState() {
    // Also redraws the whole display, so both fragments must already be assigned.
    setCallState(mPreviouslyConnected ? CallState.CONNECTED : CallState.CALLING);
    updateDisplay();
  }

  private void resetCallTypeIcon() {
    if (mCallTypeImageView != null) {
      int resId = Util.getCallTypeResId(getCallType(), false);
      mCallTypeImageView.setImageResource(resId);
    }
  }

  private void resetCallName() {
    if (mCallNameTextView != null) {
      mCallNameTextView.setText(mCallInfo.getIdentityName());
    }
  }

  private void resetCallDescription() {
    if (mContactCallDescriptionTextView != null) {
      String callDescription = mCallInfo.getIdentityCallDescription();
      // An empty description hides the view with GONE so it takes no space; a non-empty one is
      // shown and set.
      if (callDescription.isEmpty()) {
        mContactCallDescriptionTextView.setVisibility(View.GONE);
      } else {
        mContactCallDescriptionTextView.setVisibility((View.VISIBLE));
        mContactCallDescriptionTextView.setText(callDescription);
      }
    }
  }

  void initializeChildViews() {
    resetCallState();
    resetCallTypeIcon();
    resetCallName();
    resetCallDescription();

    // These defaults hide what the updateDisplay inside resetCallState just showed; onCreate's
    // later updateDisplay restores them. Reject uses INVISIBLE, keeping its layout space, while
    // accept and messages use GONE.
    if (mRejectCallButton != null) {
      mRejectCallButton.setVisibility(View.INVISIBLE);
    }
    if (mAcceptCallButton != null) {
      mAcceptCallButton.setVisibility(View.GONE);
    }
    if (mInLinkMessagesButton != null) {
      mInLinkMessagesButton.setVisibility(View.GONE);
    }
    if (mExtraCallInfoTextView != null) {
      mExtraCallInfoTextView.setVisibility(View.INVISIBLE);
    }
  }

  private void setOnClickListeners() {
    // One listener serves all four views and dispatches by view id; these views are dereferenced
    // without null checks, so the layout must contain them.
    CallActivityOnClickListener listener = new CallActivityOnClickListener();

    mMainLayout.setOnClickListener(listener);
    mRejectCallButton.setOnClickListener(listener);
    mAcceptCallButton.setOnClickListener(listener);
    mInLinkMessagesButton.setOnClickListener(listener);
  }

  private String getOutgoingCallSetupInfo() {
    String info;
    // Used only for outgoing calls in CALLING; SMS and HF_SMS share one text, and any unlisted
    // type reads "Calling...".
    switch (getCallType()) {
      case CallType.CHANNEL_TEST:
        info = "Performing channel test...";
        break;
      case CallType.MESSAGE:
        info = "Sending message...";
        break;
      case CallType.GET_POSITION:
        info = "Requesting position...";
        break;
      case CallType.SEND_POSITION:
        info = "Sending position...";
        break;
      case CallType.SMS:
      case CallType.HF_SMS:
        info = "Sending SMS...";
        break;
      case CallType.WEB_MESSAGE:
        info = "Sending web message...";
        break;
      default:
        info = "Calling...";
        break;
    }

    return info;
  }

  /**
   * Package-visible, so a subclass in this package can override the rejected and aborted texts.
   */
  String getRejectedInfo() {
    return "Call rejected";
  }

  String getAbortedInfo() {
    return "Call aborted";
  }

  /**
   * Answers false to the base class's check.
   */
  @Override
  boolean canCloseWhenDisconnected() {
    return false;
  }

  void doFinishActivity() {
    // Listeners are removed before the delay so no later event can change the state or text shown
    // during the closing pause.
    removeListener();
    delayedFinishActivity();
  }

  void doRejectCall() {
    if (getCallState() == CallState.CALLING
        && mCallInfo.getDirection() == CallDirection.INCOMING) {
      // show the incoming call as rejected
      setCallState(CallState.REJECTED);
      updateDisplay();
    }

    // Acknowledges this call by key before asking the interface to abort or hang up all calls.
    SmartphoneInterface.getInstance().acknowledgeCall(mCallInfo.getKey());

    int result = SmartphoneInterface.getInstance().abortOrHangupCalls();
    // With NO_CALL_IN_LINK the screen schedules its own close; with OK nothing more happens here
    // and closing is left to listener callbacks such as onCallHangupComplete; any other code shows
    // an error popup with the result.
    if (result == Result.NO_CALL_IN_LINK) {
      doFinishActivity();
    } else if (result != Result.OK) {
      // result is effectively final, which lets the anonymous Runnable capture it.
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              showSdkResultErrorPopupDialog(result);
            }
          });
    }
  }

  /**
   * Back does nothing; the screen closes through mFinishActivityRunnable.
   */
  @Override
  public void onBackPressed() {
    // back navigation is disabled on this screen
  }

  private void onRejectCallButtonClick() {
    doRejectCall();
  }

  private void onAcceptCallButtonClick() {
    // The display switches to CONNECTED before the acknowledge result is known; a non-OK result
    // only adds an error popup.
    setCallState(CallState.CONNECTED);
    updateDisplay();

    int result = SmartphoneInterface.getInstance().acknowledgeCall(mCallInfo.getKey());
    if (result != Result.OK) {
      runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              showSdkResultErrorPopupDialog(result);
            }
          });
    }

    // A call that arrived carrying messages opens the messages screen right away.
    if (mCallInfo.getMessages().length != 0) {
      startMessagesActivity(false);
    }
  }

  protected void onInlinkMessagesButtonClick() {
    startMessagesActivity(false);
  }

  private void startMessagesActivity(boolean stopRingOnTouch) {
    // Ignored while a messages screen launched from here has not yet returned.
    if (mMessagesActivityStarted) {
      return;
    }

    // While paused the request is only recorded, and onResume replays it.
    if (mIsPaused) {
      mStartMessagesActivity = true;
    } else {
      String callLogItemKey = SmartphoneInterface.getInstance()
              .getCallLogItemKey(mCallInfo.getKey());

      // The messages screen opens on the call-log entry the interface maps this call's key to; an
      // empty key shows an error popup with TIMEOUT_FOREVER instead.
      if (callLogItemKey.isEmpty()) {
        showPopupDialog(
                Const.TAG_CANNOT_OPEN_INLINK_MSG,
                PopupType.ERROR,
                getString(R.string.internal_error),
                getString(R.string.cannot_open_inlink_msg),
                Timeout.TIMEOUT_FOREVER);
        return;
      }

      CallInfo[] callLog = SmartphoneInterfaceCache.getInstance().getCallLog();

      // Without a cached call log the request is dropped, with nothing deferred.
      if (callLog == null) {
        return;
      }

      CallInfo callInfo;
      // Linear search by key; if no entry matches, nothing is launched and
      // mMessagesActivityStarted stays false.
      for (int i = 0; i < callLog.length; i++) {
        callInfo = callLog[i];

        if (callInfo.getKey().equals(callLogItemKey)) {
          ContactCall contactCall = Util.createContactCall(callInfo);
          Intent intentStart =
              new Intent(getApplicationContext(), MessagesActivity.class);
          intentStart.putExtra(EXTRA_CALL_INFO, callInfo);
          intentStart.putExtra(MessagesActivity.EXTRA_CONTACT_CALL_INFO, contactCall);
          intentStart.putExtra(MessagesActivity.EXTRA_NAME, callInfo.getIdentityName());
          intentStart.putExtra(MessagesActivity.EXTRA_CONTACT_KEY, "");
          intentStart.putExtra(MessagesActivity.EXTRA_START_FOR_INLINK_MESSAGES,
                  true);
          intentStart.putExtra(MessagesActivity.EXTRA_STOP_RING_ON_TOUCH, stopRingOnTouch);

          startActivityForResult(intentStart,
                  Const.MESSAGES_REQUEST_CODE);
          // Set after launching, so further requests are ignored until onActivityResult.
          mMessagesActivityStarted = true;
          break;
        }
      }
    }
  }

  private void displayPhoneHangupDialog(boolean retry) {
    PopupDialogFragment dialog =
        findPopupDialogByTag(Const.TAG_PHONE_HANGUP);

    // One hangup popup at a time: while a TAG_PHONE_HANGUP popup is shown, a later HANGUP_POSSIBLE
    // or RETRY_POSSIBLE does nothing, even a retry arriving over a send popup.
    if (dialog == null) {
      String message;
      String buttonText;

      // Retry and send differ only in message and OK text; through the tag, OK leads to
      // placePhoneHangupCall and the end-call cancel button to ENDED, in onPopupOkClick and
      // onPopupCancelClick.
      if (retry) {
        message = getString(R.string.phone_hangup_dialog_message_retry);
        buttonText = getString(R.string.phone_hangup_dialog_button_retry);
      } else {
        message = getString(R.string.phone_hangup_dialog_message_send);
        buttonText = getString(R.string.phone_hangup_dialog_button_hangup);
      }

      PopupDialogFragment popupDialogFragment =
              new PopupDialogFragment.Builder()
              .setTitle(getString(R.string.phone_hangup_dialog_title))
              .setMessage(message)
              .setOkButtonEnabled(true)
              .setOkButtonText(buttonText)
              .setCancelButtonEnabled(true)
              .setCancelButtonText(getString(R.string.phone_hangup_dialog_button_end_call))
              .setTimeout(Timeout.TIMEOUT_FOREVER)
              .setTag(Const.TAG_PHONE_HANGUP)
              .create();

      showPopupDialog(popupDialogFragment);
    }
  }

  /**
   * Touches views, so it must run on the UI thread; callbacks reach it through runOnUiThread. The
   * state is read once into callState so every view reflects the same state even if a callback
   * writes a new one meanwhile.
   */
  void updateDisplay() {
    final CallState callState = getCallState();
    String callStatusInfo = "";

    if (mRejectCallButton != null) {
      mRejectCallButton.setVisibility(
          (callState == CallState.CALLING
                  || callState == CallState.CONNECTED
                  || callState == CallState.WAITING_FOR_CONFIRMATION
                  || callState == CallState.WAITING_FOR_RESPONSE
                  || callState == CallState.PHONE_CALL_HANGUP_IN_PROGRESS)
              ? View.VISIBLE
              : View.INVISIBLE);
    }

    if (mAcceptCallButton != null) {
      // Outgoing calls never show accept; a ringing incoming call shows it with the wobble
      // animation, which is cleared once the state moves on.
      if (mCallInfo.getDirection() == CallDirection.OUTGOING) {
        mAcceptCallButton.setVisibility(View.GONE);
      } else if (callState == CallState.CALLING) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.wobble_effect);
        mAcceptCallButton.startAnimation(shake);
        mAcceptCallButton.setVisibility(View.VISIBLE);
      } else {
        mAcceptCallButton.clearAnimation();
        mAcceptCallButton.setVisibility(View.GONE);
      }
    }

    if (mInLinkMessagesButton != null) {
      // In-link messages need a CONNECTED call whose CallInfo allows them.
      if (callState == CallState.CONNECTED && mCallInfo.getInLinkMessageAllowed()) {
        mInLinkMessagesButton.setVisibility(View.VISIBLE);
      } else {
        mInLinkMessagesButton.setVisibility(View.GONE);
      }
    }

    switch (callState) {
      case CALLING:
        if (mCallInfo.getDirection() == CallDirection.INCOMING) {
          // Only a ringing incoming EMERGENCY call fills the extra info view.
          if (getCallType() == CallType.EMERGENCY) {
            mExtraCallInfoTextView.setVisibility(View.VISIBLE);
            String pos = mCallInfo.getPosition();
            String latLong = mCallInfo.getLatLong();
            // Without coordinates the raw position text is shown; otherwise GPS_LAT_LONG_URL is
            // filled with encoded coordinates, a label and the encoded position, rendered as HTML,
            // and LinkMovementMethod makes its links clickable.
            if (latLong.isEmpty()) {
              mExtraCallInfoTextView.setText(pos);
            } else {
              mExtraCallInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
              String label = getString(R.string.gps_position_emergency_label_received);
              // received values are HTML-encoded so they cannot inject markup or links
              String url = String.format(
                      Locale.ENGLISH,
                      Const.GPS_LAT_LONG_URL,
                      TextUtils.htmlEncode(latLong),
                      label,
                      TextUtils.htmlEncode(pos));
              mExtraCallInfoTextView.setText(Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY));
            }
          }
          callStatusInfo = "Incoming call...";
        } else {
          callStatusInfo = getOutgoingCallSetupInfo();
        }
        break;
      case CONNECTED:
        callStatusInfo = "Connected";
        break;
      case REJECTED:
        callStatusInfo = getRejectedInfo();
        break;
      case TIMED_OUT_OR_REJECTED_BY_ANOTHER_CP:
        callStatusInfo = "Call timed-out or rejected by another control point";
        break;
      case ABORTED:
        callStatusInfo = getAbortedInfo();
        break;
      case TIMED_OUT_OR_ABORTED_BY_ANOTHER_CP:
        // For CHANNEL_TEST and SEND_POSITION this state reads as a completed test or a sent
        // position; other types get the generic text. delayedFinishActivity also waits longer for
        // the channel test case.
        if (getCallType() == CallType.CHANNEL_TEST) {
          callStatusInfo = "Channel test complete";
        } else if (getCallType() == CallType.SEND_POSITION) {
          callStatusInfo = "Position sent";
        } else {
          callStatusInfo = "Call timed-out or aborted by another control point";
        }
        break;
      case ENDED:
        callStatusInfo = "Call ended";
        break;
      case TIMED_OUT_OR_ENDED_BY_ANOTHER_CP:
        callStatusInfo = "Call timed-out or ended by another control point";
        break;
      case ENDED_BY_OTHER_TRANSCEIVER:
        // THREEG_ALE calls get the plain "Call ended" text.
        if (mCallInfo.getCallSystem() == CallSystem.THREEG_ALE) {
          callStatusInfo = "Call ended";
        } else {
          callStatusInfo = "Call ended by the other transceiver";
        }
        break;
      case PHONE_CALL_HANGUP_IN_PROGRESS:
        callStatusInfo = "Phone call hangup in progress...";
        break;
      case PHONE_CALL_HANGUP_COMPLETE:
        callStatusInfo = "Phone call hangup complete";
        break;
      case ENDED_UNEXPECTEDLY:
        callStatusInfo = "Call ended unexpectedly";
        break;
      case WAITING_FOR_CONFIRMATION:
        callStatusInfo = "Waiting for confirmation...";
        break;
      case WAITING_FOR_RESPONSE:
        callStatusInfo = "Waiting for response...";
        break;
      case MESSAGE_SENT:
        callStatusInfo = "Message sent";
        break;
      case POSITION_RECEIVED:
        callStatusInfo = mReceivedPosition;
        break;
      case NO_POSITION_RECEIVED:
        callStatusInfo = "No position received";
        break;
      case MESSAGE_QUEUED:
        callStatusInfo = "Message queued";
        break;
      case MESSAGE_CALL_SHUTDOWN:
        callStatusInfo = "Message call shutdown";
        break;
      case FAILED:
        // FAILED is worded by call type; SMS and HF_SMS share one text and unlisted types read
        // "Call failed".
        switch (getCallType()) {
          case CallType.MESSAGE:
            callStatusInfo = "Message failed";
            break;
          case CallType.GET_POSITION:
            callStatusInfo = "Get position failed";
            break;
          case CallType.SEND_POSITION:
            callStatusInfo = "Send position failed";
            break;
          case CallType.SMS:
          case CallType.HF_SMS:
            callStatusInfo = "SMS failed";
            break;
          case CallType.WEB_MESSAGE:
            callStatusInfo = "Web message failed";
            break;
          default:
            callStatusInfo = "Call failed";
            break;
        }
        break;
    }

    setCallStatusInfo(callStatusInfo);

    // PTT and channels are re-evaluated on every redraw, so each state change enables or disables
    // them.
    mPttButtonFragment.setEnabled(isPttAllowed());
    updateChannelsFragment();
  }

  private void updateChannelsFragment() {
    SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
    // Channels are enabled only when PTT is allowed and the system is not locked, calling-locked
    // or blocked and PTT is OFF; a connected SELECTIVE call with PTT keyed keeps them disabled
    // until the cache reports OFF and onCachedValuesChanged reruns this.
    boolean systemBusy =
        cache.getIsSystemLocked()
            || cache.getIsCallingLocked()
            || cache.getIsSystemBlocked()
            || cache.getPttState() != Ptt.OFF;

    mChannelsFragment.setEnabled(isPttAllowed() && !systemBusy);
  }

  private void delayedFinishActivity() {
    // Default close delay is 4000 ms; a channel test in TIMED_OUT_OR_ABORTED_BY_ANOTHER_CP, shown
    // as "Channel test complete", waits 10000 ms.
    int delay = 4000;
    if (getCallType() == CallType.CHANNEL_TEST) {
      if (getCallState() == CallState.TIMED_OUT_OR_ABORTED_BY_ANOTHER_CP) {
        delay = 10000;
      }
    }
    mHandler.postDelayed(mFinishActivityRunnable, delay);
    mIsFinishActivityPending = true;
  }

  private class CallActivityOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.activity_call_relativelayout:
          // A tap on the background during the closing pause removes the delayed close and posts
          // an immediate one; before a close is pending, taps on it do nothing.
          if (mIsFinishActivityPending) {
            mHandler.removeCallbacks(mFinishActivityRunnable);
            mHandler.post(mFinishActivityRunnable);
          }
          break;
        case R.id.reject_call_button:
          onRejectCallButtonClick();
          break;
        case R.id.accept_call_button:
          onAcceptCallButtonClick();
          break;
        case R.id.in_link_messages_button:
          onInlinkMessagesButtonClick();
          break;
      }
    }
  }
}
