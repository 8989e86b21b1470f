package com.velratia.codan_xtend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A popup alert dialog with a title, an optional message, an icon for its popup type, up to three
 * buttons (OK, cancel and neutral) and an optional timeout. Build it with {@link Builder}, or with
 * the Builder of a subclass, which adds its own view through {@link #getCustomView()}.
 * The host activity is told through {@link OnFragmentInteractionListener} when the popup shows,
 * when a button is clicked and when the timeout expires, each time with the popup's tag.
 */
public class PopupDialogFragment extends DialogFragment {

    /**
     * Keys under which the builder stores the popup's settings in the arguments bundle.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POPUP_TYPE = "popupType";
    private static final String ARG_TIMEOUT = "timeout";
    private static final String ARG_TAG = "tag";
    private static final String ARG_OK_BUTTON_ENABLED = "okButtonEnabled";
    private static final String ARG_OK_BUTTON_TEXT = "okButtonText";
    private static final String ARG_CANCEL_BUTTON_ENABLED = "cancelButtonEnabled";
    private static final String ARG_CANCEL_BUTTON_TEXT = "cancelButtonText";
    private static final String ARG_NEUTRAL_BUTTON_ENABLED = "neutralButtonEnabled";
    private static final String ARG_NEUTRAL_BUTTON_TEXT = "neutralButtonText";

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity. Every method gets the tag the popup was built with
     * (-1 when none was set).
     */
    interface OnFragmentInteractionListener {
        /**
         * Called each time the popup's dialog is shown.
         */
        void onPopupShow(int tag);
        /**
         * Called when the popup's timeout expires. The popup is not closed here; the listener
         * closes it.
         */
        void onPopupTimeout(int tag);
        void onPopupOkClick(int tag);
        void onPopupNeutralClick(int tag);
        void onPopupCancelClick(int tag);
    }

    private OnFragmentInteractionListener mListener = null;

    /**
     * Runs the timeout on the main thread, whichever thread built the popup.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onPopupTimeout(getDialogTag());
            }
        }
    };

    public PopupDialogFragment() {
        // Required empty public constructor
    }

    /**
     * @return The tag given to the builder, or -1 when none was set.
     */
    int getDialogTag() {
        Bundle args = getArguments();
        return args != null ? args.getInt(ARG_TAG, -1) : -1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setIcon(Util.getPopupTypeResId(args.getInt(ARG_POPUP_TYPE, -1)));

        // An empty message is left out so that no blank line is shown under the title.
        String message = args.getString(ARG_MESSAGE, "");
        if (!message.isEmpty()) {
            builder.setMessage(message);
        }

        View customView = getCustomView();
        if (customView != null) {
            builder.setView(customView);
        }

        if (args.getBoolean(ARG_OK_BUTTON_ENABLED, true)) {
            builder.setPositiveButton(args.getString(ARG_OK_BUTTON_TEXT, getString(android.R.string.ok)),
                    getOnOkButtonClickListener());
        }

        if (args.getBoolean(ARG_CANCEL_BUTTON_ENABLED, false)) {
            builder.setNegativeButton(args.getString(ARG_CANCEL_BUTTON_TEXT, getString(R.string.cancel)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onPopupCancelClick(getDialogTag());
                            }
                        }
                    });
        }

        if (args.getBoolean(ARG_NEUTRAL_BUTTON_ENABLED, false)) {
            builder.setNeutralButton(args.getString(ARG_NEUTRAL_BUTTON_TEXT),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onPopupNeutralClick(getDialogTag());
                            }
                        }
                    });
        }

        AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                onDialogShow();
            }
        });
        return dialog;
    }

    /**
     * Called once the dialog is shown. Tells the listener and starts the timeout, if any.
     * Subclasses that override this must call through to it.
     */
    protected void onDialogShow() {
        if (mListener != null) {
            mListener.onPopupShow(getDialogTag());
        }

        // A timeout of -1 (or any value not above 0) keeps the popup up until it is closed.
        int timeout = getArguments().getInt(ARG_TIMEOUT, -1);
        if (timeout > 0) {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mHandler.postDelayed(mTimeoutRunnable, timeout);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // No timeout is reported for a popup that has gone.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Subclasses override this to show their own view in the popup.
     *
     * @return The custom view to show to the user, or null for none.
     */
    View getCustomView() {
        return null;
    }

    /**
     * @return The OK button, or null when the dialog is not there or has no OK button yet.
     */
    Button getOkButton() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        }
        return null;
    }

    /**
     * The OK button's click handler. The dialog closes after it runs. Subclasses return null to
     * handle the click themselves.
     */
    protected DialogInterface.OnClickListener getOnOkButtonClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onPopupOkClick(getDialogTag());
                }
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addListener(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeListener();
    }

    /**
     * Keeps the host as listener if it implements {@link OnFragmentInteractionListener}.
     * Subclasses extend this for their own listener interfaces.
     */
    void addListener(Context context) {
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    /**
     * Cleared so callbacks are not delivered to an activity the fragment has left.
     */
    void removeListener() {
        mListener = null;
    }

    /**
     * Collects the popup's settings in an arguments bundle and creates the fragment with them.
     * Setters return the concrete builder (via getThis), so a subclass builder's own setters can
     * follow them in a chain.
     *
     * @param <T> The concrete builder type.
     */
    public static abstract class AbstractBuilder<T extends AbstractBuilder<T>> {
        private final Bundle mArguments = new Bundle();
        /**
         * By default the back key and touches outside do not close the popup, only its buttons
         * (and the host, by tag) do.
         */
        private boolean mCancelable = false;

        /**
         * @return A new, empty instance of the fragment class this builder makes.
         */
        protected abstract PopupDialogFragment createDialogFragment();

        protected abstract T getThis();

        /**
         * The bundle that becomes the fragment's arguments. Subclass builders add their own
         * values to it.
         */
        protected Bundle getArguments() {
            return mArguments;
        }

        public T setTitle(String title) {
            mArguments.putString(ARG_TITLE, title);
            return getThis();
        }

        public T setMessage(String message) {
            mArguments.putString(ARG_MESSAGE, message);
            return getThis();
        }

        /**
         * @param popupType Selects the icon, see {@link Util#getPopupTypeResId(int)}.
         */
        public T setPopupType(int popupType) {
            mArguments.putInt(ARG_POPUP_TYPE, popupType);
            return getThis();
        }

        /**
         * @param timeout In milliseconds; -1 (the default) for no timeout.
         */
        public T setTimeout(int timeout) {
            mArguments.putInt(ARG_TIMEOUT, timeout);
            return getThis();
        }

        /**
         * @param tag Passed back in every listener call, and used by the host to find the popup.
         */
        public T setTag(int tag) {
            mArguments.putInt(ARG_TAG, tag);
            return getThis();
        }

        /**
         * The OK button is enabled by default.
         */
        public T setOkButtonEnabled(boolean enabled) {
            mArguments.putBoolean(ARG_OK_BUTTON_ENABLED, enabled);
            return getThis();
        }

        public T setOkButtonText(String text) {
            mArguments.putString(ARG_OK_BUTTON_TEXT, text);
            return getThis();
        }

        /**
         * The cancel button is disabled by default.
         */
        public T setCancelButtonEnabled(boolean enabled) {
            mArguments.putBoolean(ARG_CANCEL_BUTTON_ENABLED, enabled);
            return getThis();
        }

        public T setCancelButtonText(String text) {
            mArguments.putString(ARG_CANCEL_BUTTON_TEXT, text);
            return getThis();
        }

        /**
         * The neutral button is disabled by default, and it needs a text to show.
         */
        public T setNeutralButtonEnabled(boolean enabled) {
            mArguments.putBoolean(ARG_NEUTRAL_BUTTON_ENABLED, enabled);
            return getThis();
        }

        public T setNeutralButtonText(String text) {
            mArguments.putString(ARG_NEUTRAL_BUTTON_TEXT, text);
            return getThis();
        }

        public T setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return getThis();
        }

        /**
         * The result type is inferred from the assignment, so a subclass builder's result can be
         * assigned to the subclass type without a cast.
         *
         * @return The new fragment, ready to be shown.
         */
        @SuppressWarnings("unchecked")
        public <F extends PopupDialogFragment> F create() {
            PopupDialogFragment fragment = createDialogFragment();
            fragment.setArguments(mArguments);
            fragment.setCancelable(mCancelable);
            return (F) fragment;
        }
    }

    public static class Builder extends AbstractBuilder<Builder> {
        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new PopupDialogFragment();
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
