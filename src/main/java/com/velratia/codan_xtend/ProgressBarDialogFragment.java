package com.velratia.codan_xtend;

import android.view.View;
import android.widget.ProgressBar;

/**
 * A popup dialog that shows a spinning progress bar under its title and message, for work whose
 * end is not known (connecting, reconnecting, sending).
 */
public class ProgressBarDialogFragment extends PopupDialogFragment {

    public ProgressBarDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Specify the custom view for this popup dialog.
     *
     * @return An indeterminate progress bar, or null when not attached to an activity.
     */
    @Override
    View getCustomView() {
        if (getActivity() != null) {
            ProgressBar progressBar = new ProgressBar(getActivity());
            progressBar.setIndeterminate(true);
            return progressBar;
        } else {
            return null;
        }
    }

    public static class Builder extends PopupDialogFragment.AbstractBuilder<ProgressBarDialogFragment.Builder> {
        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new ProgressBarDialogFragment();
        }

        @Override
        protected ProgressBarDialogFragment.Builder getThis() {
            return this;
        }
    }
}
