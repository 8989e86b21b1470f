/*
 * Shows a non-cancellable list dialog for picking a channel and mode from the ChanSelectInfo
 * passed in the fragment arguments. It keeps the highlighted row in step with the radio's current
 * channel and mode through SmartphoneInterface events, and stops a scan so the radio tunes to the
 * highlighted row. onCreate builds the adapter, adding an optional auto row at index 0, and
 * records the transceiver mode to restore; onCreateDialog then wires the buttons, selects the
 * current channel and stops any scan. Call, Best and Test run SDK selection calls and either show
 * an error through the host activity or notify the host listener. While a SCAN event is pending, a
 * flag and a one second delayed runnable hold back channel and mode events before the selected
 * channel is pushed again.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ChanInfo;
import com.velratia.envoysi.ChanSelectInfo;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.TcvrMode;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelsDialogFragment extends DialogFragment {
    /**
     * Set only when the host activity implements the interface, and cleared on detach, so every
     * notification checks it for null first.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Non-null only between onResume and onPause; the null check in onResume keeps the listener
     * from being registered twice.
     */
    private ChannelsDialogFragmentListener mChannelsDialogFragmentListener = null;
    private ChannelsAdapter mChannelsAdapter = null;
    /**
     * Becomes true after the first onShow replaces the button click handlers, so a later show does
     * not attach them again.
     */
    private boolean mButtonsSet = false;
    /**
     * Channel and mode names are kept together because getItemByName matches rows on the pair, so
     * an event that changes only one half still reselects using the other half.
     */
    private String mCurrentChannelName;
    private String mCurrentChannelMode;
    /**
     * When true and the list is not empty, row 0 is a synthetic auto row whose channel key is
     * empty.
     */
    private boolean mAutoSelectionAllowed = false;
    private boolean mBestSelectionAllowed = false;
    private boolean mAllowChanTest = false;
    /**
     * True from a SCAN mode event until the delayed runnable runs; while it is set, channel and
     * mode events are dropped without being recorded.
     */
    private boolean mIgnoreCurrentChannelOrModeChanges = false;
    /**
     * Transceiver mode that Cancel puts back; it survives recreation through the saved instance
     * state.
     */
    private int mOriginalTcvrMode;
    /**
     * English locale keeps '.' as the decimal separator on any device, and DOWN rounding
     * truncates, so 14250 kHz shows as "14.2" rather than "14.3".
     */
    private final NumberFormat mNumberFormat = NumberFormat.getInstance(Locale.ENGLISH);

    private static final String ARG_CHAN_SELECT_INFO = "chanSelectInfo";
    private static final String STATE_ORIGINAL_TCVR_MODE = "originalTcvrMode";

    /**
     * Posted one second after a SCAN event; it stops the scan, re-tunes to the selected row and
     * then lets channel and mode events through again.
     */
    private final Runnable mStopScanAndUpdateChannelRunnable = new Runnable()
    {
        @Override
        public void run() {
            stopScanAndUpdateChannel();
            mIgnoreCurrentChannelOrModeChanges = false;
        }
    };

    /**
     * Built without a Looper argument, so the handler uses the looper of the thread that
     * constructs the fragment, and the delayed runnable runs on that thread.
     */
    private final Handler mHandler = new Handler();

    public ChannelsDialogFragment() {
        // Only the rounding mode is set here; the fraction digits and the pattern are applied in
        // onCreate.
        mNumberFormat.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with required parameters.
     *
     * @return A new instance of fragment ChannelsDialogFragment.
     */
    public static ChannelsDialogFragment newInstance(ChanSelectInfo chanSelectInfo) {
        ChannelsDialogFragment frag = new ChannelsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHAN_SELECT_INFO, chanSelectInfo);
        frag.setArguments(args);
        // Back presses and taps outside do not close the dialog, so it closes only through its
        // buttons or dismissDialog.
        frag.setCancelable(false);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is discarded; onCreate has already run at this point, so the adapter and
        // the flags are ready for createChannelsDialog.
        super.onCreateDialog(savedInstanceState);
        return createChannelsDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pattern "#,##0.#", 10000 kHz formats as "10" and 1234500 kHz as "1,234.5":
        // thousands are grouped, and a zero tenth is dropped.
        mNumberFormat.setMaximumFractionDigits(1);
        if (mNumberFormat instanceof DecimalFormat) {
            ((DecimalFormat) mNumberFormat).applyPattern("#,##0.#");
        }
        if (getArguments() != null) {
            ChanSelectInfo chanSelectInfo = (ChanSelectInfo)getArguments().getSerializable(ARG_CHAN_SELECT_INFO);
            if (chanSelectInfo != null) {
                mAutoSelectionAllowed = chanSelectInfo.getAutoSelectionAllowed();
                mBestSelectionAllowed = chanSelectInfo.getBestSelectionAllowed();
                mAllowChanTest = chanSelectInfo.getAllowChanTest();

                mChannelsAdapter = new ChannelsAdapter(chanSelectInfo.getChanInfos());
                //If auto selection allowed, add item at position zero to trigger auto
                if (mAutoSelectionAllowed && mChannelsAdapter.getCount() > 0) {
                    ChanInfo chanInfo = new ChanInfo("", getString(R.string.channels_dialog_auto_channel_name), "", "", 0, 0);
                    mChannelsAdapter.add(chanInfo);
                }
            }
        }

        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        // Captured when the fragment is first created, and kept when it is recreated, so Cancel
        // restores the mode from before the dialog changed it, e.g. by stopping mode 3.
        mOriginalTcvrMode = (savedInstanceState != null)
                ? savedInstanceState.getInt(STATE_ORIGINAL_TCVR_MODE) : smartphoneInterface.getTCVRMode();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated fragment would read the current mode, which the dialog may
        // already have changed by stopping a scan.
        outState.putInt(STATE_ORIGINAL_TCVR_MODE, mOriginalTcvrMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mListener null; the buttons then still call the SDK, but nobody is
        // told and Call does not dismiss the dialog.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are taken only while the fragment is resumed; onPause removes the listener before
        // the base class pauses.
        if (mChannelsDialogFragmentListener == null) {
            mChannelsDialogFragmentListener = new ChannelsDialogFragmentListener();
            SmartphoneInterface.getInstance().addEventListener(mChannelsDialogFragmentListener);
        }
    }

    @Override
    public void onPause() {
        if (mChannelsDialogFragmentListener != null) {
            SmartphoneInterface.getInstance().removeEventListener(mChannelsDialogFragmentListener);
            mChannelsDialogFragmentListener = null;
        }
        super.onPause();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onChannelDialogCancel();
        void onChannelDialogCall();
        void onChannelDialogBest();
        void onChannelDialogTest();
    }

    /**
     * Cancel is a builder button, so the dialog dismisses itself after this handler returns.
     */
    private class OnCancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A pending stop and channel push of a mode 3 event must not undo the restore below.
            mHandler.removeCallbacks(mStopScanAndUpdateChannelRunnable);
            // The mode is left alone while any active call other than an SMS or web message lacks
            // complete control.
            if (!callWithoutCompleteControlExists()) {
                //Restore the mode to the original
                SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
                smartphoneInterface.setTCVRMode(mOriginalTcvrMode);
            }

            if (mListener != null) {
                mListener.onChannelDialogCancel();
            }
        }
    }

    /**
     * This handler runs only when chan test is off, because otherwise onShow replaces the neutral
     * button's click listener with the Test one; as a builder button it closes the dialog even
     * after an error.
     */
    private class OnBestClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
            //Auto channel select for call and end scan
            int result = smartphoneInterface.selectBestChannelAndModeForCall();
            if (result != Result.OK) {
                showSdkResultErrorPopupDialog(result);
            } else {
                if (mListener != null) {
                    mListener.onChannelDialogBest();
                }
            }
        }
    }

    /**
     * Set directly on the button view, so the dialog stays open after a test; with no row
     * selected, result stays OK and the listener is still told to test.
     */
    private class OnTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            //Tell listener to test
            int result = Result.OK;
            ChanInfo chanInfo = (ChanInfo)mChannelsAdapter.getSelectedItem();
            if (chanInfo != null) {
                SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
                // The auto row's empty keys are passed through unchanged.
                result = smartphoneInterface.testChannelAndModeForCall(chanInfo.getChannelKey(), chanInfo.getModeKey());
            }
            if (result != Result.OK) {
                showSdkResultErrorPopupDialog(result);
            } else {
                if (mListener != null) {
                    mListener.onChannelDialogTest();
                }
            }
        }
    }

    /**
     * Set directly on the button view, so the dialog stays open on an error and closes on success
     * only when a host listener exists.
     */
    private class OnCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int result = Result.OK;

            SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
            //If the system is locked, output an error.
            if (smartphoneInterface.isSystemLocked()) {
                result = Result.SYSTEM_LOCKED;
            } else {
                ChanInfo chanInfo = (ChanInfo) mChannelsAdapter.getSelectedItem();
                if (chanInfo != null) {
                    // An empty channel key marks the synthetic auto row added in onCreate.
                    if (chanInfo.getChannelKey().isEmpty()) {
                        //Make sure switching to auto mode so current channel changed listener still triggers
                        result = smartphoneInterface.selectAutoChannelAndModeForCall();
                    } else {
                        //Always call with a channel and mode
                        result = smartphoneInterface.selectChannelAndModeForCall(chanInfo.getChannelKey(), chanInfo.getModeKey());
                    }
                }
            }

            if (result != Result.OK) {
                showSdkResultErrorPopupDialog(result);
            } else {
                if (mListener != null) {
                    dismissDialog();
                    mListener.onChannelDialogCall();
                }
            }
        }
    }

    /**
     * SDK callbacks may come from another thread, so each one moves its work to the UI thread; if
     * the fragment is detached, getActivity returns null and the event is dropped.
     */
    private class ChannelsDialogFragmentListener extends SmartphoneInterfaceListener
    {
        @Override
        public void onCurrentChannelChanged(final String channelName, int rxFreq, int txFreq, boolean hidden) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIgnoreCurrentChannelOrModeChanges) {
                            return;
                        }

                        // The name is stored before reselection so that a later mode event matches
                        // against it.
                        mCurrentChannelName = channelName;
                        setSelectedChannel(mCurrentChannelName, mCurrentChannelMode);
                    }
                });
            }
        }

        @Override
        public void onCurrentModeChanged(final String modeName) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIgnoreCurrentChannelOrModeChanges) {
                            return;
                        }

                        mCurrentChannelMode = modeName;
                        setSelectedChannel(mCurrentChannelName, mCurrentChannelMode);
                    }
                });
            }
        }

        @Override
        public void onTCVRModeChanged(final int mode)
        {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only SCAN is acted on; each SCAN event posts another runnable without
                        // removing an earlier one, so the stop and channel push can run more than
                        // once.
                        if (mode == TcvrMode.SCAN) {
                            mIgnoreCurrentChannelOrModeChanges = true;
                            //Wait to receive any current channel or mode messages before updated channel on radio
                            mHandler.postDelayed(mStopScanAndUpdateChannelRunnable, 1000);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the rows and the single selected index that the list's radio buttons show.
     */
    private class ChannelsAdapter extends BaseAdapter {

        private final List<ChanInfo> mChanInfoList = new ArrayList<>();
        /**
         * -1 means no selection; getItem returns null for it, and so for any index outside the
         * list.
         */
        private int mSelectedIndex = -1;

        ChannelsAdapter(ChanInfo[] chanInfos) {
            if (chanInfos != null) {
                boolean lqaValid = false;

                // Null entries in the SDK array are skipped, so list positions count only non-null
                // channels.
                for (ChanInfo chanInfo : chanInfos) {
                    if (chanInfo != null) {
                        mChanInfoList.add(chanInfo);

                        if (!lqaValid) {
                            lqaValid = (chanInfo.getLqa() != 0);
                        }
                    }
                }
            }
        }

        void add(ChanInfo chanInfo) {
            // Inserting at the front is what puts the auto row at index 0, which
            // setSelectedChannel depends on.
            mChanInfoList.add(0, chanInfo);
        }

        @Override
        public int getCount() {
            return mChanInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < mChanInfoList.size()) {
                return mChanInfoList.get(position);
            } else {
                return null;
            }
        }

        /**
         * Returns the first row whose channel and mode names both match, or null when none does.
         */
        Object getItemByName(String name, String mode) {
            for (ChanInfo chanInfo : mChanInfoList) {
                // A name listed with several modes matches only in the row of the given mode.
                if (chanInfo.getChannelName().equals(name) && chanInfo.getModeName().equals(mode)) {
                    return chanInfo;
                }
            }
            return null;
        }

        Object getSelectedItem() {
            return getItem(mSelectedIndex);
        }

        void setSelectedItem(int selectedIndex) {
            // The list is redrawn only on a real change, which also redraws every row's radio
            // button.
            if (selectedIndex != mSelectedIndex) {
                mSelectedIndex = selectedIndex;
                notifyDataSetChanged();
            }
        }

        int indexOf(ChanInfo chanInfo) {
            // Uses ChanInfo's equals, so for the row returned by getItemByName it gives that row's
            // position.
            return mChanInfoList.indexOf(chanInfo);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids change when the auto row is inserted.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            //Get the data item for this position
            ChanInfo chanInfo = (ChanInfo)getItem(position);

            //Check if an existing view is being reused, otherwise inflate the view
            if (view == null) {
                //Create new view
                view = getActivity().getLayoutInflater().inflate(R.layout.fragment_channel_item, parent, false);
            }

            // A row is built only when the position holds an item; the radio button below is set
            // either way.
            if (chanInfo != null) {
                //Lookup view for data item

                //Populate the data into the template view
                TextView tvChanName = view.findViewById(R.id.channel_name_textview);
                TextView tvMode = view.findViewById(R.id.channel_mode_textview);

                if (tvChanName != null && tvMode != null) {
                    tvChanName.setText(chanInfo.getChannelName());

                    //If auto mode, make sure channel views aligned in the center
                    if (chanInfo.getChannelName().equals(getString(R.string.channels_dialog_auto_channel_name))) {
                        tvChanName.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                        tvMode.setVisibility(View.GONE);
                    } else {
                        tvChanName.setGravity(Gravity.START|Gravity.BOTTOM);
                        tvMode.setVisibility(View.VISIBLE);
                        tvMode.setText(chanInfo.getModeName());
                    }
                }

                //Dividing by 1000 gives MHz
                String text = chanInfo.getFreq() > 0 ? mNumberFormat.format(chanInfo.getFreq() / 1000.0) : "";
                TextView tvRxFreq = view.findViewById(R.id.rx_freq_textview);
                if (tvRxFreq != null) {
                    Util.setTextView(tvRxFreq, text);
                    // INVISIBLE rather than GONE keeps the column's space when frequencies are
                    // hidden, so rows stay aligned.
                    tvRxFreq.setVisibility(SmartphoneInterfaceCache.getInstance().getShowChannelFrequency() ? View.VISIBLE : View.INVISIBLE);
                }

                if (chanInfo.getLqa() > 0) {
                    // Example: LQA 75 is shown as "75%"; a zero LQA hides the view instead.
                    Util.setTextView(view.findViewById(R.id.lqa_textview), String.format(Locale.ENGLISH, "%d%%", chanInfo.getLqa()));
                } else {
                    TextView tvLqa = view.findViewById(R.id.lqa_textview);

                    if (tvLqa != null) {
                        tvLqa.setVisibility(View.INVISIBLE);
                    }
                }
            }

            RadioButton rbSelectChannel = view.findViewById(R.id.select_channel_radio_button);
            if (rbSelectChannel != null) {
                // The checked state comes only from mSelectedIndex, so a recycled view never keeps
                // a stale check.
                rbSelectChannel.setChecked(position == mSelectedIndex);
            }

            //Return the completed view to render on screen
            return view;
        }
    }

    private class ChannelListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {
            // A tap selects the row, then stops any scan and tunes the radio to it at once; the
            // auto row does not tune.
            mChannelsAdapter.setSelectedItem(position);
            stopScanAndUpdateChannel();
        }
    }

    private AlertDialog createChannelsDialog() {
        // The content view is inflated without a parent because the AlertDialog supplies the
        // container.
        View content = getActivity().getLayoutInflater().inflate(R.layout.fragment_channel_list, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.channels_dialog_title)
                .setView(content)
                .setNegativeButton(R.string.channels_dialog_cancel_button_text, new OnCancelClickListener())
                .setPositiveButton(R.string.channels_dialog_call_button_text, null)
                .create();
        // The neutral button exists only when best selection is allowed; onShow may later relabel
        // it as Test.
        if (mBestSelectionAllowed) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.channels_dialog_best_button_text), new OnBestClickListener());
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //We need to set some buttons here so listener methods are intercepting before the dialog dismissal
                //We can't use building options setPositiveButton because we don't want dialog to dismiss immediately
                //We can't use setOnPositiveButtonListener, because the listener is overwritten if buttons are specified inline
                if (!mButtonsSet) {
                    //If channel test selection allowed in dialog, hide best and display test
                    if (mAllowChanTest) {
                        // If best selection is off, no neutral button was added; getButton may
                        // still return a hidden view, which is why visibility is forced on.
                        Button btn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        if (btn != null) {
                            btn.setText(R.string.channels_dialog_test_button_text);
                            btn.setOnClickListener(new OnTestClickListener());
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (btn != null) {
                        btn.setOnClickListener(new OnCallClickListener());
                    }

                    // Set only after both lookups, so any later show skips this block.
                    mButtonsSet = true;
                }
            }
        });

        ListView listView = content.findViewById(R.id.channels_listview);
        if (listView != null) {
            listView.setAdapter(mChannelsAdapter);
            listView.setOnItemClickListener(new ChannelListOnItemClickListener());
        }

        //Get initial state
        SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
        // Initial names come from SmartphoneInterfaceCache, because no event may arrive until the
        // radio changes again.
        mCurrentChannelName = smartphoneInterfaceCache.getCurrentChannelName();
        mCurrentChannelMode = smartphoneInterfaceCache.getCurrentModeName();
        // The radio's current channel is selected, not row 0, and a scan is stopped as a tap on
        // that row would.
        setSelectedChannel(mCurrentChannelName, mCurrentChannelMode);
        stopScanAndUpdateChannel();

        return dialog;
    }

    /**
     * Looks through the active calls for any one that lacks complete control and is neither an SMS
     * nor a web message; it returns false when there are no active calls.
     */
    private boolean callWithoutCompleteControlExists() {
        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        for (CallInfo callInfo : smartphoneInterface.getActiveCalls()) {
            if (!callInfo.getCompleteControl()) {
                if (callInfo.getCallType() != CallType.SMS && callInfo.getCallType() != CallType.WEB_MESSAGE) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setSelectedChannel(String channelName, String modeName) {
        // Example: current channel "A" in mode "B" with no matching row selects the auto row at
        // index 0 when auto selection is allowed, and otherwise clears the selection with -1.
        ChanInfo chanInfo = (ChanInfo)mChannelsAdapter.getItemByName(channelName, modeName);
        int index;

        if (chanInfo != null) {
            // The index is looked up in the adapter because the auto row shifts every position by
            // one.
            index = mChannelsAdapter.indexOf(chanInfo);
        }
        else if (mAutoSelectionAllowed) {
            //Select new auto item
            index = 0;
        }
        else {
            index = -1;
        }
        mChannelsAdapter.setSelectedItem(index);
    }

    private void stopScanAndUpdateChannel() {
        // The cached mode is read, not the live one, so a scan just started may not show as SCAN
        // yet.
        int cachedTCVRMode = SmartphoneInterfaceCache.getInstance().getTcvrMode();
        if (cachedTCVRMode == TcvrMode.SCAN) {
            SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
            //Stop scanning if scanning
            smartphoneInterface.setTCVRMode(TcvrMode.CHAN);
        }

        // Reads the selection only after any scan has stopped, so the radio ends on the
        // highlighted row.
        ChanInfo chanInfo = (ChanInfo)mChannelsAdapter.getSelectedItem();
        // With no row selected or the auto row selected, only the scan stop happens.
        if (chanInfo != null && !chanInfo.getChannelKey().isEmpty()) {
            //Need to select channel now that scanning stopped
            SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
            // selectChannelAndMode only tunes the radio, unlike the ForCall variant used by the
            // Call button.
            int result = smartphoneInterface.selectChannelAndMode(chanInfo.getChannelKey(), chanInfo.getModeKey());
            if (result != Result.OK) {
                showSdkResultErrorPopupDialog(result);
            }
        }
    }

    /**
     * Shows an alert dialog for the given SDK error code.
     *
     * @param sdkErrorCode Output message code to display.
     */
    private void showSdkResultErrorPopupDialog(final int sdkErrorCode)
    {
        // The host must be a BaseActivity; when detached, getActivity is null and the error is
        // dropped.
        final BaseActivity activity = (BaseActivity)getActivity();
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the code at once when already on the UI thread, and otherwise posts
        // it.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                activity.showSdkResultErrorPopupDialog(sdkErrorCode);
            }
        });
    }
    private void dismissDialog() {
        // Kept as a named method so that code inside the inner listener classes can close the
        // fragment's dialog.
        dismiss();
    }
}
