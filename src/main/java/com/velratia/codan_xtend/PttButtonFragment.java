package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.ScanFlags;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.TcvrMode;
import com.velratia.envoysi.Timeout;
import com.velratia.envoysi.TuneState;

/**
 * Shows the on-screen PTT button and the TX power meter. It keys and unkeys the transceiver
 * through SmartphoneInterface and redraws whenever SmartphoneInterfaceCache reports new values. A
 * hardware PTT key comes in through setPttKeyPressed.
 */
public class PttButtonFragment extends Fragment implements SmartphoneInterfaceCache.CachedValuesListener {
    private OnPttButtonFragmentInteractionListener mListener = null;
    private SharedPreferenceChangeListener mPreferenceChangeListener = null;
    private Button mPttButton = null;
    private ProgressBar mTxPowerIndicatorProgressBar = null;
    private TextView mTxPowerIndicatorTextView = null;
    private ImageView mPttIconImageView = null;
    private ImageView mPttOffInProgressIconImageView = null;
    private boolean mEnabled = true;
    private boolean mPttKeyPressed = false;
    /**
     * Written by the touch and key handlers and also by onCachedValuesChanged, which posts its
     * redraw to the UI thread, so that callback can run on another thread.
     */
    private volatile boolean mPttOffInProgress = false;

    public static PttButtonFragment newInstance() {
        return new PttButtonFragment();
    }

    public PttButtonFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ptt_button,
                container, false);
        mPttButton = rootView.findViewById(R.id.ptt_button);

        if (mPttButton != null) {
            mPttButton.setOnTouchListener(new PTTButtonOnTouchListener());
        }

        mPttIconImageView = rootView.findViewById(R.id.ptt_icon_imageview);
        mPttOffInProgressIconImageView = rootView.findViewById(R.id.ptt_off_in_progress_icon_imageview);
        mTxPowerIndicatorTextView = rootView.findViewById(R.id.tx_power_indicator_textview);
        mTxPowerIndicatorProgressBar = rootView.findViewById(R.id.tx_power_indicator_progressbar);

        if (mTxPowerIndicatorProgressBar != null) {
            // getTxPower is cast to int before setProgress, and ProgressBar clamps anything above
            // this max to a full bar.
            mTxPowerIndicatorProgressBar.setMax(125);
            mTxPowerIndicatorProgressBar.setProgress(0);
        }

        updateDisplay(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cache listener lives from onAttach to onDetach, not with the view, so callbacks can
        // arrive while getView returns null; updateDisplay returns early in that case.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);
        if (context instanceof OnPttButtonFragmentInteractionListener) {
            mListener = (OnPttButtonFragmentInteractionListener) context;
        }
        // SharedPreferences holds its listeners weakly, so this field keeps the listener alive.
        // The null check prevents a second registration, and onDetach clears the field.
        if (mPreferenceChangeListener == null) {
            mPreferenceChangeListener = new SharedPreferenceChangeListener();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPreferences.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPreferenceChangeListener != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
            mPreferenceChangeListener = null;
        }
        mListener = null;
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // PTT state 1 = on
        if (SmartphoneInterface.getInstance().getPttState() == Ptt.OWN) {
            setPttOff();
        }
    }

    /**
     * setPttOff only raises the "PTT off in progress" flag; it is lowered only here, once the
     * cache reports PTT state 0.
     */
    @Override
    public void onCachedValuesChanged() {
        // Update button background color and button text to reflect the TCVR's current PTT state.

        // PTT state 0 = off
        if (SmartphoneInterfaceCache.getInstance().getPttState() == Ptt.OFF) {
            // Clear the "PTT off in progress" indicator when PTT is off.
            mPttOffInProgress = false;
        }

        Activity activity = getActivity();
        // Activity is null once the fragment is detached, and the redraw is then skipped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDisplay(getView());
                }
            });
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;

        updateDisplay(getView());
    }

    public void setPttKeyPressed(boolean pttKeyPressed) {
        // A repeat of the current state, such as key auto-repeat, sends nothing. While disabled, a
        // press is ignored, but the release of a key pressed before still sends PTT off.
        if ((mEnabled || !pttKeyPressed) && (mPttKeyPressed != pttKeyPressed)) {
            mPttKeyPressed = pttKeyPressed;
            if (pttKeyPressed)
                setPttOn();
            else
                setPttOff();
        }
    }

    private boolean isHoldToTalkSelected() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An unset preference counts as hold-to-talk; any other stored value selects toggle mode.
        return sharedPreferences.getString(getString(R.string.preference_ptt_button_mode_key), getString(R.string.ptt_button_mode_hold_to_talk_value)).equals(getString(R.string.ptt_button_mode_hold_to_talk_value));
    }

    private void showSdkResultErrorPopupDialog(final int result) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showSdkResultErrorPopupDialog(result);
                }
            });
        }
    }

    private void setPttOn() {
        // The listener is notified before any mode or mute checks, so it fires even when PTT is
        // then refused.
        if (null != mListener) {
            // Notify parent activity listener ButtonClicked
            mListener.onPttButtonPressed();
        }

        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();

        // Result 0 = success
        int result = Result.OK;

        int tcvrMode = cache.getTcvrMode();
        if (tcvrMode == TcvrMode.CHAN || tcvrMode == TcvrMode.FREQ) {
            if (tcvrMode == TcvrMode.FREQ) {
                // Transmit isn't supported in TCVR mode 1 (result 4). Notify user.
                result = Result.NOT_ALLOWED;
                showSdkResultErrorPopupDialog(result);
            }

            // If TCVR Mute is active (mute state 1) then need to turn Mute off before PTT can transmit.
            if (result == Result.OK && cache.getMuteState() == SmartphoneInterfaceCache.MUTE_STATE_ON) {
                // The flag is raised before muteOff is sent. It is lowered again if muteOff fails
                // here, if audio focus is refused or pttOn fails in requestPttOn, or on release.
                cache.setPTTAfterMuteOff(true);
                result = smartphoneInterface.muteOff();
                if (result != Result.OK) {
                    cache.setPTTAfterMuteOff(false);
                    showSdkResultErrorPopupDialog(result);
                }
            }
        } else if (tcvrMode == TcvrMode.SCAN && (cache.getScanFlags() & ScanFlags.PAUSE) != 0) {
            // Scan running with scan flag 4 set: switch the TCVR to mode 0 before transmitting.
            smartphoneInterface.setTCVRMode(TcvrMode.CHAN);
        }

        // A non-zero result from the mode 1 or mute-off path stops here. The result of setTCVRMode
        // is not checked, so the scan path always goes on to requestPttOn.
        if (result == Result.OK) {
            requestPttOn();
        }
    }

    private void requestPttOn() {
        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();

        // Audio focus must be granted first; if it is refused, pttOn is never sent.
        if (smartphoneInterface.requestAudioFocus()) {
            int result = smartphoneInterface.pttOn();
            if (result != Result.OK) {
                cache.setPTTAfterMuteOff(false);
                showSdkResultErrorPopupDialog(result);
            }
        } else {
            // Failed to acquire audio focus, most likely because a phone call is in progress.
            // Popup a warning dialog such that the user understands why PTT was rejected.
            cache.setPTTAfterMuteOff(false);
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showPopupDialog(Const.TAG_CALL_IN_PROGRESS,
                    PopupType.ERROR,
                    getString(R.string.phone_call_in_progress),
                    "",
                    Timeout.TIMEOUT_FOREVER);
        }
    }

    private void setPttOff() {
        SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
        // Raised only if the cache still shows PTT as not off, so the icon never appears when
        // there is nothing to wait for.
        mPttOffInProgress = (cache.getPttState() != Ptt.OFF);
        // A release before the unit's mute-off arrives must not key the unit afterwards.
        cache.setPTTAfterMuteOff(false);

        // Focus is released before pttOff is sent, whether or not pttOff then succeeds.
        SmartphoneInterface.getInstance().abandonAudioFocus();

        int result = SmartphoneInterface.getInstance().pttOff();
        if (result != Result.OK) {
            showSdkResultErrorPopupDialog(result);
        }

        // Redrawn at once so the off-in-progress icon shows before the next cache update arrives.
        updateDisplay(getView());
    }

    private boolean isPttAllowed() {
        // A zero Tx frequency means the current channel can't transmit.
        return mEnabled
                && SmartphoneInterfaceCache.getInstance().isChanOrScanPauseMode()
                && (SmartphoneInterfaceCache.getInstance().getCurrentChannelTxFreq() != 0);
    }

    private boolean isSystemLockedOrBlocked() {
        return SmartphoneInterfaceCache.getInstance().getIsSystemLocked()
                || SmartphoneInterfaceCache.getInstance().getIsCallingLocked()
                || SmartphoneInterfaceCache.getInstance().getIsSystemBlocked();
    }

    private void updateDisplay(View rootView) {
        if ((rootView == null) || (getActivity() == null) || !isAdded()) {
            // If rootView or activity is null then nothing to update because fragment no longer
            // attached to an activity.
            return;
        }

        SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
        // Until the first transceiver state arrives, everything is hidden, whatever the enabled or
        // lock state.
        if (cache.getTransceiverStateInfo(getResources()).transceiverStateReceived == false) {
            // If PTT button hasn't received transceiver values then don't enable the button or
            // show TX power.
            mTxPowerIndicatorTextView.setVisibility(View.GONE);
            mTxPowerIndicatorProgressBar.setVisibility(View.GONE);
            mPttIconImageView.setVisibility(View.GONE);
            mPttButton.setVisibility(View.GONE);

            return;
        }

        if ((mPttButton == null)
                || (mPttIconImageView == null)
                || (mPttOffInProgressIconImageView == null)
                || (mTxPowerIndicatorTextView == null)
                || (mTxPowerIndicatorProgressBar == null)
        ) {
            return;
        }

        // Precedence: not allowed hides everything, then locked, then PTT on (tuning or
        // transmitting), then off.
        if (isPttAllowed()) {
            if (isSystemLockedOrBlocked()) {
                // Set displayed PTT button to "locked" state.
                mPttButton.setBackgroundResource(R.color.ptt_locked);
                mPttButton.setText("");
                mPttButton.setVisibility(View.VISIBLE);
                mPttIconImageView.setImageResource(R.drawable.ic_lock_white_48dp);
                mPttIconImageView.setVisibility(View.VISIBLE);
                mPttOffInProgressIconImageView.setVisibility(View.GONE);
                mTxPowerIndicatorTextView.setVisibility(View.GONE);
                mTxPowerIndicatorProgressBar.setVisibility(View.GONE);
            } else if (cache.getPttState() == Ptt.OWN) {
                // Set displayed PTT button to "on" state.
                // Tune state 1 = tuning
                if (cache.getTuneState() == TuneState.TUNING) {
                    mPttButton.setBackgroundResource(R.color.ptt_tuning);
                    mPttButton.setText("Tuning...\nPress to abort");
                    mPttOffInProgressIconImageView.setVisibility(View.GONE);
                    mTxPowerIndicatorTextView.setVisibility(View.GONE);
                    mTxPowerIndicatorProgressBar.setVisibility(View.GONE);
                } else {
                    mPttButton.setBackgroundResource(R.color.ptt_on);
                    mPttButton.setText("");
                    // While PTT off is pending, the off-in-progress icon replaces the power text,
                    // but the power bar stays visible.
                    mPttOffInProgressIconImageView.setVisibility(mPttOffInProgress ? View.VISIBLE : View.GONE);
                    mTxPowerIndicatorTextView.setVisibility(mPttOffInProgress ? View.GONE : View.VISIBLE);
                    mTxPowerIndicatorProgressBar.setVisibility(View.VISIBLE);
                    mTxPowerIndicatorProgressBar.setProgress((int) cache.getTxPower());
                }
                mPttButton.setVisibility(View.VISIBLE);
                mPttIconImageView.setVisibility(View.GONE);
            } else { // Set displayed PTT button to "off" state.
                mPttButton.setBackgroundResource(R.color.ptt_off);
                mPttButton.setText("");
                // With a hardware PTT button selected, the off-state button and icon are hidden;
                // the locked and on states are still shown.
                mPttButton.setVisibility(Util.isHardwarePttButtonTypeSelected(getActivity()) ? View.GONE : View.VISIBLE);
                mPttIconImageView.setImageResource(R.drawable.ic_mic_white_48dp);
                mPttIconImageView.setVisibility(Util.isHardwarePttButtonTypeSelected(getActivity()) ? View.GONE : View.VISIBLE);
                mPttOffInProgressIconImageView.setVisibility(View.GONE);
                mTxPowerIndicatorProgressBar.setVisibility(View.GONE);
                mTxPowerIndicatorTextView.setVisibility(View.GONE);
            }
        } else {
            mTxPowerIndicatorTextView.setVisibility(View.GONE);
            mTxPowerIndicatorProgressBar.setVisibility(View.GONE);
            mPttIconImageView.setVisibility(View.GONE);
            mPttOffInProgressIconImageView.setVisibility(View.GONE);
            mPttButton.setVisibility(View.GONE);
        }
    }

    public interface OnPttButtonFragmentInteractionListener {
        void onPttButtonPressed();
    }

    private class SharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals(getString(R.string.preference_ptt_button_type_key))) {
                // Redraws only when the button's current visibility disagrees with the newly
                // selected button type.
                if ((Util.isHardwarePttButtonTypeSelected(getActivity()) == true) && (mPttButton.getVisibility() == View.VISIBLE)
                    || (Util.isHardwarePttButtonTypeSelected(getActivity()) == false) && (mPttButton.getVisibility() == View.GONE)) {
                    updateDisplay(getView());
                }
            }
        }
    }

    private class PTTButtonOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // "Touch Screen" button is the only PTT button style that supports touch events.
            // Leave the method if the "Touch Screen" PTT button style isn't selected.
            if (Util.isHardwarePttButtonTypeSelected(getActivity()) == true) {
                // Returning false here and at the end lets the Button run its own touch handling.
                return false;
            }

            boolean enabled = isPttAllowed() && !isSystemLockedOrBlocked();

            // Disable TouchListener actions if in a state that's "off-ish" yet "PTT off" is still
            // being processed.
            if (enabled
                    && (SmartphoneInterfaceCache.getInstance().getPttState() == Ptt.OWN)
                    && (SmartphoneInterfaceCache.getInstance().getTuneState() != TuneState.TUNING))
            {
                // The pending-off flag blocks touches only while PTT is on and not tuning; in
                // every other state, enabled stands as computed above.
                enabled = !mPttOffInProgress;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isHoldToTalkSelected()) {
                    // Hold to talk style of PTT.
                    if (enabled) {
                        setPttOn();
                    }
                } else {
                    // Toggle style of PTT.
                    if (SmartphoneInterface.getInstance().getPttState() == Ptt.OWN) {
                        setPttOff();
                    } else {
                        if (enabled) {
                            setPttOn();
                        }
                    }
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP)
                    || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                // CANCEL is handled like UP so that a gesture taken over by a parent view still
                // unkeys. The off request is sent even if the matching down was refused.
                if (isHoldToTalkSelected()) {
                    // Hold to talk style of PTT.
                    setPttOff();
                }
            }

            return false; // Don't get "stuck" in the on-touch event for the button.
        }
    }
}
