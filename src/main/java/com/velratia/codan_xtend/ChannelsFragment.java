/*
 * Shows the transceiver's current channel and lets the user step through channels. A click
 * listener sends next or previous channel requests through SmartphoneInterface and passes any
 * non-OK result to the host BaseActivity's error dialog. While attached, the fragment is
 * registered with SmartphoneInterfaceCache, and each cache change is posted to the UI thread.
 * There, updateDisplay reads the cached state and decides which of the channel name, frequency,
 * mode and up/down button views are shown. updateDisplay also runs when the view is created and
 * whenever setEnabled is called, and it changes nothing until a view exists and the fragment is
 * added.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ChannelsFragment extends Fragment implements SmartphoneInterfaceCache.CachedValuesListener {

    /**
     * When false, updateDisplay hides the up/down buttons whatever the mode; it is changed through
     * setEnabled.
     */
    private boolean mEnabled = true;

    /**
     * These views are cached in onCreateView and stay null until then, so updateDisplay checks
     * them before use.
     */
    private TextView mChanNameTextView = null;
    private TextView mTxFreqTextView = null;
    private TextView mRxFreqTextView = null;
    private TextView mTxLabelTextView = null;
    private TextView mRxLabelTextView = null;

    /**
     * One formatter is shared by every frequency shown here. Locale.ENGLISH fixes a comma for
     * grouping and a dot for decimals. Each display branch changes its pattern in place, so each
     * branch reapplies its own pattern before formatting.
     */
    private final NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.ENGLISH);

    private class ChannelsFragmentOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Starts at OK, so a click on any other registered view produces no error dialog.
            int result = Result.OK;
            switch (view.getId()) {
                case R.id.up_imagebutton:
                    result = SmartphoneInterface.getInstance().nextChannel();
                    break;
                case R.id.down_imagebutton:
                    result = SmartphoneInterface.getInstance().prevChannel();
                    break;
            }
            // A non-OK result from the channel step request is shown as an SDK error popup by the
            // hosting activity.
            if (result != Result.OK) showSdkResultErrorPopupDialog(result);
        }
    }

    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    public ChannelsFragment() {
        // RoundingMode.DOWN truncates instead of rounding, so with the one-decimal pattern 7235.49
        // shows as 7,235.4, not 7,235.5.
        mNumberFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels, container, false);

        // cache views
        mChanNameTextView = view.findViewById(R.id.channel_name_textview);
        mTxFreqTextView = view.findViewById(R.id.tx_freq_textview);
        mRxFreqTextView = view.findViewById(R.id.rx_freq_textview);
        mTxLabelTextView = view.findViewById(R.id.tx_label_textview);
        mRxLabelTextView = view.findViewById(R.id.rx_label_textview);

        // The freshly inflated view is passed in directly because getView() still returns null
        // until onCreateView has returned.
        setListeners(view);
        updateDisplay(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with removal in onDetach, so the cache calls back only while this
        // fragment is attached.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);
    }

    @Override
    public void onCachedValuesChanged() {
        // The update is posted so that views are touched only on the UI thread; once detached,
        // getActivity() is null and the change is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getView() is read when the runnable runs, so a view destroyed in the
                    // meantime gives null, which updateDisplay ignores.
                    updateDisplay(getView());
                }
            });
        }
    }

    public void setEnabled(boolean enabled) {
        // The flag is stored even when no view exists yet, and the display pass in onCreateView
        // picks it up.
        mEnabled = enabled;
        updateDisplay(getView());
    }

    private void setListeners(View view) {
        ChannelsFragmentOnClickListener listener = new ChannelsFragmentOnClickListener();
        setViewOnClickListener(view, R.id.scan_button, listener);
        setViewOnClickListener(view, R.id.up_imagebutton, listener);
        setViewOnClickListener(view, R.id.down_imagebutton, listener);
    }

    private void setViewOnClickListener(View view, int id, View.OnClickListener listener) {
        View button = view.findViewById(id);
        if (button != null) button.setOnClickListener(listener);
    }

    private void showSdkResultErrorPopupDialog(final int sdkResult) {
        // The cast requires the host activity to be a BaseActivity; any other host type throws
        // ClassCastException here.
        final BaseActivity activity = (BaseActivity)getActivity();
        if (activity != null) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showSdkResultErrorPopupDialog(sdkResult);
            }
        });
    }

    private void updateDisplay(View parentView) {
        // Skips calls made before the view exists or after detaching, since getResources() below
        // needs an attached fragment.
        if (parentView != null && getActivity() != null && isAdded()) {
            SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
            TransceiverStateInfo stateInfo = cache.getTransceiverStateInfo(getResources());
            boolean channelsPresent = cache.getChannelsPresent();
            // The buttons need channels present, the enabled flag, and the cache reporting channel
            // or scan-pause mode.
            boolean showUpDownButtons = (channelsPresent && mEnabled && cache.isChanOrScanPauseMode());

            // Until the transceiver state has been received nothing is changed, so the screen
            // keeps what the layout or the last pass left.
            if (stateInfo.transceiverStateReceived) {
                // Show / hide the layout that contains the channel name and frequency fields depending on
                // whether or not we want to show this information, and, if we do, whether or not channels
                // are present.
                View channelsLayout = parentView.findViewById(R.id.channels_relativelayout);
                if (channelsLayout != null) {

                    // There are three cases. Channel details show when the state asks for the
                    // current channel and channels exist. Otherwise the receive frequency shows
                    // alone if the state asks for it. Otherwise the whole layout is made
                    // invisible.
                    if (stateInfo.displayCurrentChan && channelsPresent) {
                        channelsLayout.setVisibility(View.VISIBLE);

                        if (mChanNameTextView != null && mTxFreqTextView != null && mRxFreqTextView != null &&
                            mTxLabelTextView != null && mRxLabelTextView != null){
                            mChanNameTextView.setText(cache.getCurrentChannelName());
                            mChanNameTextView.setVisibility(View.VISIBLE);

                            // A hidden channel still shows its name, but in the disabled state,
                            // and the check below keeps its frequencies off screen.
                            if (cache.getCurrentChannelHidden()) {
                                mChanNameTextView.setEnabled(false);
                            } else {
                                mChanNameTextView.setEnabled(true);
                            }

                            if (cache.getShowChannelFrequency() && !cache.getCurrentChannelHidden()) {
                                // One decimal with truncation: 7235499 / 1000.0 is 7235.499, which
                                // displays as 7,235.4.
                                mNumberFormat.setMaximumFractionDigits(1);
                                if (mNumberFormat instanceof DecimalFormat) {
                                    ((DecimalFormat) mNumberFormat).applyPattern("#,##0.#");
                                }
                                // Equal transmit and receive values count as simplex and show as
                                // one unlabelled number. This test comes first, so two zero
                                // frequencies show a formatted 0, not the inhibit text.
                                if (cache.getCurrentChannelTxFreq() == cache.getCurrentChannelRxFreq()) {
                                    // Simplex channel
                                    mTxFreqTextView.setText(
                                        mNumberFormat.format(cache.getCurrentChannelRxFreq() / 1000.0));
                                    mTxFreqTextView.setVisibility(View.VISIBLE);
                                    mTxLabelTextView.setVisibility(View.GONE);
                                    mRxFreqTextView.setVisibility(View.GONE);
                                    mRxLabelTextView.setVisibility(View.GONE);
                                    // Set text field layout rules
                                    RelativeLayout.LayoutParams layoutParams =
                                        (RelativeLayout.LayoutParams)mTxFreqTextView.getLayoutParams();
                                    // The duplex rule is removed so the text moves to the parent's
                                    // left edge in place of the hidden Tx label; otherwise both
                                    // rules would stay set on the same layout params.
                                    layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                } else {
                                    // Duplex channel
                                    if (cache.getCurrentChannelTxFreq() == 0) {
                                        // On a duplex channel, a zero transmit frequency shows the
                                        // inhibit string instead of a number.
                                        mTxFreqTextView.setText(R.string.freq_text_view_inhibit);
                                    } else {
                                        mTxFreqTextView.setText(
                                        mNumberFormat.format(cache.getCurrentChannelTxFreq() / 1000.0));
                                    }
                                    mTxFreqTextView.setVisibility(View.VISIBLE);
                                    mTxLabelTextView.setVisibility(View.VISIBLE);
                                    mRxFreqTextView.setText(
                                        mNumberFormat.format(cache.getCurrentChannelRxFreq() / 1000.0));
                                    mRxFreqTextView.setVisibility(View.VISIBLE);
                                    mRxLabelTextView.setVisibility(View.VISIBLE);
                                    // Set text field layout rules
                                    RelativeLayout.LayoutParams layoutParams =
                                        (RelativeLayout.LayoutParams)mTxFreqTextView.getLayoutParams();
                                    // This mirrors the simplex case: the left-align rule is
                                    // cleared and the text is placed to the right of the now
                                    // visible Tx label.
                                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tx_label_textview);
                                }
                            } else {
                                // Frequencies are hidden when the cache says not to show them or
                                // the channel is hidden, while the name stays visible.
                                mTxFreqTextView.setVisibility(View.GONE);
                                mTxLabelTextView.setVisibility(View.GONE);
                                mRxFreqTextView.setVisibility(View.GONE);
                                mRxLabelTextView.setVisibility(View.GONE);
                            }
                        }
                    } else if (stateInfo.displayRxFreq) {

                        channelsLayout.setVisibility(View.VISIBLE);

                        if (mChanNameTextView != null){
                            // Show the Rx frequency in place of a channel name.
                            mNumberFormat.setMaximumFractionDigits(3);
                            if (mNumberFormat instanceof DecimalFormat) {
                                ((DecimalFormat) mNumberFormat).applyPattern("#,##0.###");
                            }
                            mChanNameTextView.setText(String.format("Rx %s",
                            mNumberFormat.format(cache.getRxFreq() / 1000.0)));
                            mChanNameTextView.setVisibility(View.VISIBLE);
                        }
                        if (mTxFreqTextView != null) mTxFreqTextView.setVisibility(View.GONE);
                        if (mTxLabelTextView != null) mTxLabelTextView.setVisibility(View.GONE);
                        if (mRxFreqTextView != null) mRxFreqTextView.setVisibility(View.GONE);
                        if (mRxLabelTextView != null) mRxLabelTextView.setVisibility(View.GONE);
                    } else {
                        // INVISIBLE rather than GONE keeps the layout's space, so the views around
                        // it do not shift.
                        channelsLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // Show / hide the current mode name field.
                TextView modeNameTextView = parentView.findViewById(R.id.mode_name_textview);
                if (modeNameTextView != null) {
                    if (stateInfo.displayCurrentMode) {
                        modeNameTextView.setText(cache.getCurrentModeName());
                        modeNameTextView.setVisibility(View.VISIBLE);
                    } else {
                        modeNameTextView.setVisibility(View.GONE);
                    }
                }

                // Show / hide the channel up and down buttons.
                LinearLayout buttonsLayout = parentView.findViewById(R.id.up_down_buttons_layout);
                if (buttonsLayout != null) {
                    // Hidden buttons use INVISIBLE, so their space stays reserved and the rest of
                    // the layout does not move.
                    buttonsLayout.setVisibility((channelsPresent && showUpDownButtons)
                                                    ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }
}
