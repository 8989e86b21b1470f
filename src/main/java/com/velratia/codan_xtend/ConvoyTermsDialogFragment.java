/*
 * Shows the cellular/satellite modem terms text as a list with one line per row inside a popup
 * dialog. newInstance sets up a shared Builder with the title and tag, and adds OK and cancel
 * buttons only when the dialog is not accept-only. When the dialog asks for its content,
 * getCustomView inflates the list layout and attaches ConvoyTermsListAdapter. The adapter fetches
 * the terms from SmartphoneInterface once, when it is built, and never refreshes them.
 */
package com.velratia.codan_xtend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.velratia.envoysi.SmartphoneInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvoyTermsDialogFragment extends PopupDialogFragment {
    public static PopupDialogFragment newInstance(Context context, boolean isAcceptOnly) {
        Builder builder = new Builder()
                .setTitle(context.getString(R.string.app_info_convoy_terms))
                .setTag(Const.TAG_CONVOY_TERMS);
        // An accept-only dialog sets no OK text and does not enable the cancel button here.
        if (!isAcceptOnly) {
            builder.setOkButtonText(context.getString(R.string.convoy_terms_dialog_ok_button_text))
                    .setCancelButtonEnabled(true)
                    .setCancelButtonText(context.getString(R.string.convoy_terms_dialog_cancel_button_text));
        }
        return builder.create();
    }

    @Override
    View getCustomView() {
        // With no attached activity there is no inflater to use, so the method returns null
        // instead of a view.
        if (null != getActivity()) {
            final View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_convoy_terms_list, null);

            final ListView listView = view.findViewById(R.id.convoy_terms_listview);
            if (null != listView) {
                // A null divider removes the separator lines, so the rows read as one continuous
                // block of text.
                listView.setDivider(null);
                listView.setAdapter(new ConvoyTermsListAdapter());
            }
            return view;
        } else {
            return null;
        }
    }

    /**
     * createDialogFragment lets the shared builder settings produce a ConvoyTermsDialogFragment.
     * getThis lets chained setters keep returning this Builder type.
     */
    private static class Builder extends AbstractBuilder<Builder> {

        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new ConvoyTermsDialogFragment();
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }

    private class ConvoyTermsListAdapter extends BaseAdapter {
        private final List<String> mList;

        ConvoyTermsListAdapter() {
            final String info = SmartphoneInterface.getInstance().getCellSatModemTerms();
            // The terms text is split on newlines, one row per line. For example "\n\nA\n\nB"
            // gives ["", "", "A", "", "B"], and the loop below trims it to ["A", "", "B"]. Blank
            // lines in the middle stay as rows, and split already drops trailing empty strings.
            final String[] parts = info.split("\\n");
            mList = new ArrayList<>(Arrays.asList(parts));

            // drop leading blank lines
            while (!mList.isEmpty() && mList.get(0).isEmpty()) {
                mList.remove(0);
            }
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(final int position) {
            Object result = null;
            if ((position >= 0) && (position < mList.size()))
                result = mList.get(position);
            return result;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public boolean isEnabled(final int position) {
            // Every row is disabled, so the terms are read-only text that cannot be clicked or
            // selected.
            return false;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // The position is not range-checked here; the list view only asks for positions below
            // getCount.
            final String info = mList.get(position);
            View view = convertView;
            if (null == view) {
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.fragment_convoy_terms_item, parent, false);
            }

            Util.setTextView(view, info);
            return view;
        }
    }
}
