package com.velratia.codan_xtend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.regex.Pattern;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link IpAddressDialogFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class IpAddressDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the prefill address and onShow reads it back.
     */
    private static final String ARG_RECENT_IP_ADDRESS = "recentIpAddress";

    // Regular expression to validate an entry for an IP address.
    // Allows a partial entry of blank -> x.x.x.x.
    private final String PARTIAL_IP_ADDRESS_REGEX =
            "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){0,3}" +
                    "(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?){0,1}$";

    /**
     * Compiled once per fragment and used on every keystroke. It accepts any prefix of a dotted
     * IPv4 address, including the empty string. For example "", "192.", "10.0.1" and "192.168.1."
     * pass, while "256", "01" and "1.2.3.4.5" fail. Each octet is limited to 0-255 with no leading
     * zero, and there are at most three dots.
     */
    private final Pattern mIpAddressPattern = Pattern.compile(PARTIAL_IP_ADDRESS_REGEX);

    private OnFragmentInteractionListener mListener = null;

    private Button mConnectButton = null;
    private Button mClearButton = null;

    public IpAddressDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param recentIpAddress  Most recently used IP address.
     * @return A new instance of fragment IpAddressDialogFragment.
     */
    public static IpAddressDialogFragment newInstance(String recentIpAddress) {
        IpAddressDialogFragment fragment = new IpAddressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RECENT_IP_ADDRESS, recentIpAddress);
        fragment.setArguments(args);
        // The back key and touches outside the dialog do not dismiss it. Only the dialog buttons
        // close it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The view is inflated with no parent because the AlertDialog supplies the container
        // through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.ip_address_entry_view, null);

        final EditText ipAddressTextView = view.findViewById(R.id.ip_address_edittext);
        if (ipAddressTextView != null) {
            ipAddressTextView.addTextChangedListener(new TextWatcher() {
                // Last text that passed the partial pattern. It starts empty, so a rejected first
                // entry or paste resets the field to blank.
                private String mLastValidText = "";

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Replace the current text if it doesn't match the required pattern.
                    if (mIpAddressPattern.matcher(editable).matches()) {
                        mLastValidText = editable.toString();
                    } else {
                        // Replacing the text calls afterTextChanged again. The restored text
                        // matched before, so the nested call takes the match branch and stops
                        // there. It also updates the buttons for the restored text.
                        editable.replace(0, editable.length(), mLastValidText);
                    }

                    // Enable or disable the connect button depending on whether we have
                    // a valid IP address.
                    if (mConnectButton != null) {
                        // A partial entry such as "10.0.1" passes the pattern above but not this
                        // full-address check, so Connect stays disabled until all four octets are
                        // present.
                        mConnectButton.setEnabled(Patterns.IP_ADDRESS.matcher(editable).matches());
                    }

                    // Enable or disable the clear button depending on whether we have any text.
                    if (mClearButton != null) {
                        mClearButton.setEnabled(editable.length() > 0);
                    }
                }
            });
        }

        // Cancel keeps the default handler, so it always dismisses. The neutral button's handler
        // is replaced in onShow.
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.connect_to_rfu)
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.connect,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Connect is enabled only for a full address, so the
                                        // listener normally receives a complete dotted IPv4
                                        // string. Without an attached listener the dialog just
                                        // closes.
                                        if (mListener != null) {
                                            if (ipAddressTextView != null) {
                                                mListener.onIpAddressEntered(
                                                        ipAddressTextView.getText().toString());
                                            }
                                        }
                                    }
                                })
                        .setNeutralButton(R.string.ip_address_dialog_clear_button_text, null)
                        .create();
        // Get the buttons on the dialog once it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Buttons exist only once the dialog is shown. The watcher null-checks these
                // fields for text changes that happen before this point.
                mConnectButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Disable the connect button until we have a valid IP address.
                if (mConnectButton != null) {
                    mConnectButton.setEnabled(false);
                }
                // Set the clear button.
                mClearButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                if (mClearButton != null) {
                    mClearButton.setText(R.string.ip_address_dialog_clear_button_text);
                    // Disable the clear button until we have any text in the text field.
                    mClearButton.setEnabled(false);
                    // Setting the button's own click listener replaces the AlertDialog handler, so
                    // Clear empties the field without closing the dialog.
                    mClearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ipAddressTextView != null) {
                                // Clear the text.
                                ipAddressTextView.getText().clear();
                            }
                            // Clear is disabled while the field is empty, so this fires only when
                            // there was text to clear.
                            if (mListener != null) {
                                mListener.onIpAddressCleared();
                            }
                        }
                    });
                }

                // Set the text in the IP address field.
                if (ipAddressTextView != null) {
                    // This runs after both buttons are fetched and disabled. The append then goes
                    // through the watcher, which enables them for the prefilled text. In the other
                    // order they would stay disabled. A stored value that fails the partial
                    // pattern is rejected whole and the field stays blank.
                    if (getArguments() != null) {
                        String recentIpAddress = getArguments().getString(ARG_RECENT_IP_ADDRESS, "");
                        if (!recentIpAddress.isEmpty()) {
                            ipAddressTextView.append(recentIpAddress);
                        }
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Always show the soft keyboard when the dialog is displayed.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the interface, Connect and Clear still work on the
        // field but report nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks are not delivered to an activity the fragment has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        /**
         * Receives the text exactly as typed, already checked against Patterns.IP_ADDRESS.
         */
        void onIpAddressEntered(String ipAddress);
        /**
         * Called after the field has been emptied by the Clear button.
         */
        void onIpAddressCleared();
    }
}
