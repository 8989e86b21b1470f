/*
 * Shows the radio status screen: it hosts the toolbar, channels and PTT child fragments and
 * redraws itself from SmartphoneInterfaceCache. It registers with the cache on attach and
 * unregisters on detach, and each cache change runs updateDisplay on the UI thread. Child fragment
 * views are captured in a posted runnable, because commit is asynchronous and getView is null
 * until those fragments have built their views. Until then, null checks make updateDisplay skip
 * them. The scan button switches TcvrMode between CHAN/FREQ and SCAN, and reports SDK errors
 * through the hosting BaseActivity.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.TcvrMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StatusPageFragment extends Fragment implements SmartphoneInterfaceCache.CachedValuesListener {

  private ChannelsFragment mChannelsFragment = null;
  private PttButtonFragment mPttButtonFragment = null;
  private View mStatusToolbarFragmentView = null;
  private View mChannelsFragmentView = null;
  private View mPttButtonFragmentView = null;
  /**
   * May be null if the layout lacks the view, so every use is null-checked.
   */
  private @Nullable
  FloatingActionButton mScanButton = null;
  private @Nullable
  TextView mTransceiverStateTopTextView = null;
  private @Nullable TextView mTransceiverStateMiddleTextView = null;

  /**
   * Construct a new instance of this class.
   */
  public static StatusPageFragment newInstance() {
    return new StatusPageFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_status_page, container, false);

    // Child views start hidden and the scan button disabled; the first updateDisplay reveals them
    // once transceiver state exists.
    initializeChildViews(v);

    return v;
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    final Fragment statusToolbarFragment = StatusToolbarFragment.newInstance();
    getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.status_toolbar_fragment, statusToolbarFragment)
            .commit();

    // Hide the mute/digital/easitalk buttons placeholder view.
    View placeholderView = v.findViewById(R.id.mute_digital_easitalk_buttons_placeholder);
    // The placeholder is hidden because the committed child fragment fills the real container.
    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }

    mChannelsFragment = ChannelsFragment.newInstance();
    getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.channels_fragment, mChannelsFragment)
            .commit();

    // PTT button initialisation
    mPttButtonFragment = PttButtonFragment.newInstance();
    getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.ptt_button_fragment, mPttButtonFragment)
            .commit();

    placeholderView = v.findViewById(R.id.ptt_button_placeholder);
    if (placeholderView != null) {
      placeholderView.setVisibility(View.GONE);
    }

    // With a hardware PTT button, the on-screen PTT container gets layout weight 0.7, shrinking it
    // relative to its siblings. The cast assumes its parent is a LinearLayout.
    if (Util.isHardwarePttButtonPresent()) {
      // The device has a hardware PTT button.
      final FrameLayout pttButtonContainer = v.findViewById(R.id.ptt_button_fragment);
      if (pttButtonContainer != null) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pttButtonContainer.getLayoutParams();
        layoutParams.weight = 0.7f;
        pttButtonContainer.setLayoutParams(layoutParams);
      }
    }

    // Posting lets the queued transactions run first, so the child fragments' getView calls return
    // their views before the first draw.
    v.post(new Runnable() {
      @Override
      public void run() {
        mStatusToolbarFragmentView = statusToolbarFragment.getView();
        mChannelsFragmentView = mChannelsFragment.getView();
        mPttButtonFragmentView = mPttButtonFragment.getView();

        // Show the first display items now.
        updateDisplay(getView());
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    SmartphoneInterfaceCache.getInstance().addEventListener(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    SmartphoneInterfaceCache.getInstance().removeEventListener(this);
  }

  @Override
  public void onCachedValuesChanged() {
    // The cache may call back off the UI thread; a detached fragment has no activity, so the
    // update is skipped.
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          updateDisplay(getView());
        }
      });
    }
  }

  /**
   * Ignored until onViewCreated has created the PTT fragment.
   */
  public void setPttKeyPressed(boolean pttKeyPressed) {
    if (mPttButtonFragment != null) {
      mPttButtonFragment.setPttKeyPressed(pttKeyPressed);
    }
  }

  /**
   * CHAN or FREQ switches to SCAN, SCAN switches to CHAN, and other modes do nothing and report
   * OK. For example, pressing in FREQ gives SCAN, and pressing again gives CHAN, not FREQ.
   */
  private class OnScanButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
      int tcvrMode = smartphoneInterfaceCache.getTcvrMode();
      int sdkResult = Result.OK;
      if ((tcvrMode == TcvrMode.CHAN)
              || (tcvrMode == TcvrMode.FREQ)) {
        // Switch the transceiver to mode 3.
        sdkResult = SmartphoneInterface.getInstance().setTCVRMode(TcvrMode.SCAN);
      } else if (tcvrMode == TcvrMode.SCAN) {
        // Switch the transceiver back to mode 0.
        sdkResult = SmartphoneInterface.getInstance().setTCVRMode(TcvrMode.CHAN);
      }
      if (sdkResult != Result.OK) {
        showSdkResultErrorPopupDialog(sdkResult);
      }
    }
  }

  /**
   * The top text uses INVISIBLE so it keeps its space, while the middle text uses GONE.
   */
  private void initializeChildViews(View rootView) {
    mScanButton = rootView.findViewById(R.id.scan_button);
    if (mScanButton != null) {
      mScanButton.setOnClickListener(new OnScanButtonClickListener());
      mScanButton.setEnabled(false);
    }

    mTransceiverStateTopTextView = rootView.findViewById(R.id.transceiver_state_top_textview);
    if (mTransceiverStateTopTextView != null) {
      mTransceiverStateTopTextView.setText("");
      mTransceiverStateTopTextView.setVisibility(View.INVISIBLE);
    }

    mTransceiverStateMiddleTextView = rootView.findViewById(R.id.transceiver_state_middle_textview);
    if (mTransceiverStateMiddleTextView != null) {
      mTransceiverStateMiddleTextView.setText("");
      mTransceiverStateMiddleTextView.setVisibility(View.GONE);
    }
  }

  /**
   * Assumes the host activity is a BaseActivity; the popup is shown on the UI thread.
   */
  private void showSdkResultErrorPopupDialog(int sdkResult) {
    final BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          activity.showSdkResultErrorPopupDialog(sdkResult);
        }
      });
    }
  }

  private void updateDisplay(View rootView) {
    // Guards against running before the view exists or after the fragment has left its activity,
    // since getResources needs an attached fragment.
    if (rootView != null && getActivity() != null && isAdded()) {
      SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
      final TransceiverStateInfo transceiverStateInfo = cache.getTransceiverStateInfo(getResources());
      // Any lock or block, or PTT not OFF, disables the channels fragment.
      boolean shouldDisableView =
              (cache.getIsSystemLocked()
                      || cache.getIsCallingLocked()
                      || cache.getIsSystemBlocked()
                      || (cache.getPttState() != Ptt.OFF));
      int tcvrMode = cache.getTcvrMode();
      boolean channelsPresent = cache.getChannelsPresent();

      if (transceiverStateInfo.transceiverStateReceived) {
        // A TcvrState event has been received.
        if (mStatusToolbarFragmentView != null) {
          mStatusToolbarFragmentView.setVisibility(View.VISIBLE);
        }
        if (mPttButtonFragmentView != null) {
          mPttButtonFragmentView.setVisibility(View.VISIBLE);
        }

        // FREQ always shows channel info; other modes need channels present and
        // displayCurrentChan. For example, CHAN with channels but displayCurrentChan false hides
        // the channels and shows the middle text.
        boolean showChannelInfo = (((channelsPresent && transceiverStateInfo.displayCurrentChan) || (tcvrMode == TcvrMode.FREQ)));

        if (mTransceiverStateTopTextView != null) {
          // FREQ blanks the top text even though it stays visible.
          mTransceiverStateTopTextView.setText((tcvrMode == TcvrMode.FREQ) ? "" : transceiverStateInfo.transceiverState);
          mTransceiverStateTopTextView.setVisibility(showChannelInfo ? View.VISIBLE : View.INVISIBLE);
        }

        if (mTransceiverStateMiddleTextView != null) {
          mTransceiverStateMiddleTextView.setText(channelsPresent ? transceiverStateInfo.transceiverState : "No Channels");
          // The middle text always takes the opposite visibility to the top text, so only one
          // status line shows.
          mTransceiverStateMiddleTextView.setVisibility(showChannelInfo ? View.INVISIBLE : View.VISIBLE);
        }

        if (mChannelsFragment != null) {
          mChannelsFragment.setEnabled(!shouldDisableView);
          if (mChannelsFragmentView != null) {
            mChannelsFragmentView.setVisibility(showChannelInfo ? View.VISIBLE : View.GONE);
          }
        }

        // The channels view is required because the button's position is computed from it.
        if (mScanButton != null && mChannelsFragmentView != null) {
          if (channelsPresent) {
            if (transceiverStateInfo.scanToggleAllowed) {
              RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScanButton.getLayoutParams();
              // Both rules are removed before one is added, so the previous placement does not
              // carry over.
              layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
              layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

              // The scan button icon reflects the current scanning state of the RFU.
              if (transceiverStateInfo.scanning) {
                // The icon shows the action a tap will take: while scanning it offers scan off.
                mScanButton.setImageResource(R.drawable.ic_scan_off_white_24dp);
              } else {
                mScanButton.setImageResource(R.drawable.ic_scan_on_white_24dp);
              }

              if (transceiverStateInfo.activeScanning) {
                // The RFU is actively scanning, so move the FAB to the bottom of the Layout.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Only the end margin is kept; the others are zeroed so no earlier top margin
                // remains.
                layoutParams.setMargins(0, 0, layoutParams.getMarginEnd(), 0);
              } else {
                // Move the FAB so that it aligns with the bottom-right corner of the visible ChannelsFragment.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.fragments_layout);
                int topMargin = 0;
                View channelsRelativeLayout = mChannelsFragmentView.findViewById(R.id.channels_relativelayout);
                if (channelsRelativeLayout != null) {
                  // fabWidth is the FAB size plus its margin on both sides. For example, 56 + 2×16
                  // = 88, and a channels layout top of 300 gives topMargin 300 − 44 = 256. That
                  // sets the button half of that width above the channels layout's top edge within
                  // its parent.
                  int fabWidth = getResources().getDimensionPixelSize(R.dimen.fab_size_normal) + 2 * getResources().getDimensionPixelSize(R.dimen.fab_margin);
                  topMargin = channelsRelativeLayout.getTop() - (fabWidth / 2);
                }
                layoutParams.setMargins(0, topMargin, layoutParams.getMarginEnd(), 0);
              }
              mScanButton.setLayoutParams(layoutParams);

              mScanButton.setEnabled(true);
              mScanButton.setVisibility(View.VISIBLE);
            } else {
              // Scan toggling is not allowed.
              mScanButton.setVisibility(View.GONE);
            }
          } else {
            mScanButton.setVisibility(View.GONE);
          }
        }
      } else {
        // No TcvrState has been received yet, so everything is hidden, including the PTT view.
        if (mStatusToolbarFragmentView != null) {
          // The toolbar goes INVISIBLE so its space is kept, while the other views collapse with
          // GONE.
          mStatusToolbarFragmentView.setVisibility(View.INVISIBLE);
        }
        if (mChannelsFragmentView != null) {
          mChannelsFragmentView.setVisibility(View.GONE);
        }
        if (mPttButtonFragmentView != null) {
          mPttButtonFragmentView.setVisibility(View.GONE);
        }
        if (mTransceiverStateTopTextView != null) {
          mTransceiverStateTopTextView.setVisibility(View.INVISIBLE);
        }
        if (mTransceiverStateMiddleTextView != null) {
          mTransceiverStateMiddleTextView.setVisibility(View.GONE);
        }
        if (mScanButton != null) {
          mScanButton.setVisibility(View.GONE);
        }
      }
    }
  }

}
