package com.velratia.codan_xtend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A simple {@link DialogFragment} subclass that asks the user for a phone number.
 * Use the {@link PhoneNumberDialogFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class PhoneNumberDialogFragment extends DialogFragment {

    private OnFragmentInteractionListener mListener = null;

    public PhoneNumberDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment PhoneNumberDialogFragment.
     */
    public static PhoneNumberDialogFragment newInstance() {
        PhoneNumberDialogFragment fragment = new PhoneNumberDialogFragment();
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.phone_number_entry_view, null);

        final EditText phoneNumberTextView = view.findViewById(R.id.phone_number_edittext);

        // Cancel keeps the default handler, so it just dismisses.
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity())
                        .setTitle("Enter phone number")
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The text is passed as typed, which may be empty.
                                        // Without an attached listener the dialog just closes.
                                        if (mListener != null) {
                                            if (phoneNumberTextView != null) {
                                                mListener.onPhoneNumberEntered(
                                                        phoneNumberTextView.getText().toString());
                                            }
                                        }
                                    }
                                })
                        .create();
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
         * Receives the text exactly as typed, after the user pressed OK.
         */
        void onPhoneNumberEntered(String phoneNumber);
    }
}
