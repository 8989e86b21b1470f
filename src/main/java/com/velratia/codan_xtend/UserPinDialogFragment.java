package com.velratia.codan_xtend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Popup dialog to request that the user enter a security PIN.
 */
public class UserPinDialogFragment extends PopupDialogFragment {

    /**
     * Max. length for the PIN code.
     */
    private static final int USER_PIN_MAX_LENGTH = 8;

    interface OnFragmentInteractionListener {

        /**
         * Notifies the registered listener that the user has entered a new PIN
         * code for security.
         *
         * @param newUserPin The new PIN code.
         */
        void onUserPinEntered(String newUserPin);
    }
    private UserPinDialogFragment.OnFragmentInteractionListener mListener;

    /** Regex for PIN code. */
    private final String USER_PIN_REGEX = "[0-9]";

    /** Object that matches the member regex. */
    private final Pattern mUserPinPattern = Pattern.compile(USER_PIN_REGEX);

    public UserPinDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Show the soft input keypad when the dialog opens.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        return dialog;
    }

    @Override
    protected void onDialogShow() {
        super.onDialogShow();

        // Replace default listener so that the entered PIN is passed to the
        // listener.
        Button okButton = getOkButton();
        if (okButton != null) {
            okButton.setEnabled(false);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            EditText et = dialog.findViewById(R.id.user_pin_edittext);
                            if (et != null) {
                                String userPin = et.getText().toString();
                                et.setText("");
                                mListener.onUserPinEntered(userPin);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Specify the custom view for this popup dialog.
     *
     * @return The custom view to show to the user.
     */
    @Override
    View getCustomView() {
        if (getActivity() != null) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_user_pin, null);
            EditText et = v.findViewById(R.id.user_pin_edittext);
            if (et != null) {
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Button okButton = getOkButton();
                        if (okButton != null) {
                            okButton.setEnabled(!s.toString().isEmpty());
                        }
                    }
                });

                et.setFilters(new InputFilter[] {
                        new UserPinNumberInputFilter(), new InputFilter.LengthFilter(USER_PIN_MAX_LENGTH)
                });
            }
            return v;
        } else {
            return null;
        }
    }

    void addListener(Context context) {
        super.addListener(context);

        if (context instanceof UserPinDialogFragment.OnFragmentInteractionListener) {
            mListener = (UserPinDialogFragment.OnFragmentInteractionListener) context;
        }
    }

    void removeListener() {
        super.removeListener();
        mListener = null;
    }

    private class UserPinNumberInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int pos = start; pos < end; pos++) {
                char ch = source.charAt(pos);
                if (!isValidUserPinChar(ch)) {
                    // return empty String,
                    // meaning to discard the character in source
                    // and don't insert into dest
                    return "";
                }
            }
            return null;
        }
    }

    private boolean isValidUserPinChar(char ch) {
        return mUserPinPattern.matcher(String.valueOf(ch)).matches();
    }

    // The OK button click is handled in the onDialogShow method.
    @Override
    protected DialogInterface.OnClickListener getOnOkButtonClickListener() {
        return null;
    }

    public static class Builder extends PopupDialogFragment.AbstractBuilder<UserPinDialogFragment.Builder> {
        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new UserPinDialogFragment();
        }

        @Override
        protected UserPinDialogFragment.Builder getThis() {
            return this;
        }
    }
}
