/*
 * A popup dialog that lists two SMS routes, convoy and 3G ALE, and reports the tapped one to the
 * hosting activity. onCreate builds the adapter and records the row position each label received.
 * getCustomView later inflates the list and attaches that adapter, so it relies on onCreate having
 * run. The click listener maps the position back to a route, calls the host's
 * OnFragmentInteractionListener when the host implements it, and always dismisses the dialog.
 */
package com.velratia.codan_xtend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SelectSmsRouteDialogFragment extends PopupDialogFragment {
    private SelectSmsRouteListAdapter mSelectSmsRouteListAdapter = null;
    /**
     * Row index of each route, -1 until onCreate adds it; convoy is added first and gets 0, and 3G
     * ALE gets 1.
     */
    private int mConvoyPosition = -1;
    private int m3GAlePosition = -1;

    @Override
    View getCustomView() {
        // Returns null when no activity is attached, since nothing can be inflated without one.
        if (null != getActivity()) {
            View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_sms_route_list, null);
            final ListView smsRouteListView = rootView.findViewById(R.id.select_sms_route_listview);
            if (null != smsRouteListView) {
                smsRouteListView.setAdapter(mSelectSmsRouteListAdapter);
                smsRouteListView.setOnItemClickListener(new SelectSmsRouteListOnItemClickListener());
            }
            return rootView;
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectSmsRouteListAdapter = new SelectSmsRouteListAdapter();
        mConvoyPosition = mSelectSmsRouteListAdapter.add(getString(R.string.select_sms_route_dialog_convoy));
        m3GAlePosition = mSelectSmsRouteListAdapter.add(getString(R.string.select_sms_route_dialog_3g_ale));
    }

    private class SelectSmsRouteListAdapter extends BaseAdapter {
        private final List<String> mList = new ArrayList<>();

        SelectSmsRouteListAdapter() { }

        /**
         * Returns the new item's index (size minus one after adding), which the click listener
         * compares with the tapped position.
         */
        int add(String item) {
            if (mList.add(item))
                return mList.size() - 1;
            else
                return -1;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (position < 0 || position >= mList.size())
                return null;
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            String routeName = mList.get(position);

            View rowView = convertView;

            if (null == rowView)
                rowView = getActivity().getLayoutInflater().inflate(R.layout.select_sms_route_item, viewGroup, false);

            Util.setTextView(rowView.findViewById(R.id.sms_route_textview), routeName);

            return rowView;
        }
    }

    interface OnFragmentInteractionListener {
        void onConvoySelected();
        void on3GAleSelected();
    }

    private class SelectSmsRouteListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Without a host that implements the interface, a tap only closes the dialog; a
            // position matching neither route is handled the same way.
            if (null != mListener) {
                if (position == mConvoyPosition)
                    mListener.onConvoySelected();
                if (position == m3GAlePosition)
                    mListener.on3GAleSelected();
            }

            dismissDialog();
        }
    }

    private OnFragmentInteractionListener mListener = null;

    @Override
    void addListener(Context context) {
        super.addListener(context);
        // Set only when the context implements the interface; removeListener clears it before the
        // base cleanup runs.
        if (context instanceof OnFragmentInteractionListener)
            mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    void removeListener() {
        mListener = null;
        super.removeListener();
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * createDialogFragment supplies this concrete fragment type, and getThis returns this typed as
     * Builder, the usual self-type pattern for a generic builder.
     */
    public static class Builder extends PopupDialogFragment.AbstractBuilder<Builder> {
        @Override
        protected PopupDialogFragment createDialogFragment() {
            return new SelectSmsRouteDialogFragment();
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
