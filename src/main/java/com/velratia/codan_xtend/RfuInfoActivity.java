/*
 * Lists read-only details about the connected unit: onCreate fills an in-memory adapter with
 * label/value pairs from the SmartphoneInterface version data, adding the IP address row only
 * while connected to it. The adapter turns each pair into a two-line row and hides the second line
 * when the value is empty.
 */
package com.velratia.codan_xtend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.VersionData;

import java.util.ArrayList;
import java.util.List;

public class RfuInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rfu_info);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // To display Up button.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Add two-line list items to the "RFU info" ListView
        final ListView rfuInfoListView = findViewById(R.id.rfu_info_listview);
        // The adapter starts empty; rows are added after it is attached to the list, all within
        // onCreate.
        RfuInfoListAdapter adapter = new RfuInfoListAdapter();
        rfuInfoListView.setAdapter(adapter);

        // The adapter is read back from the list and cast; the cast holds because the list was
        // just given a RfuInfoListAdapter.
        adapter = (RfuInfoListAdapter) rfuInfoListView.getAdapter();
        if (adapter != null) {
            VersionData versionInfo = SmartphoneInterface.getInstance().getVersionInfo();
            adapter.add(getString(R.string.rfu_info_type), versionInfo.mTcvrType);
            adapter.add(getString(R.string.rfu_info_version), versionInfo.mPackageVersion);
            adapter.add(getString(R.string.rfu_info_esn), versionInfo.mRfuEsn);
            adapter.add(getString(R.string.rfu_info_mac_address), versionInfo.mRfuMacAddress);

            // Without a connection only four rows exist: type, version, ESN and MAC address.
            if (SmartphoneInterface.getInstance().isConnectedToRfu()) {
                adapter.add(getString(R.string.rfu_info_ip_address), SmartphoneInterface.getInstance().connectedRfuIpAddress());
            }
        }
    }

    private class RfuInfoListAdapter extends BaseAdapter {
        /**
         * Pairs are kept in the order they are added, which is the order they are shown; positions
         * in this list are the positions the ListView asks for.
         */
        private final List<Pair<String, String>> mList = new ArrayList<>();

        void add(String name, String value) {
            mList.add(new Pair<>(name, value));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // A row's id is its position, which is enough because rows are never removed or
            // reordered.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            Pair<String, String> item = mList.get(i);

            View view;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(RfuInfoActivity.this);
                // The parent is passed so the row gets its layout parameters, with false so the
                // ListView itself attaches the row.
                view = inflater.inflate(R.layout.two_line_list_item, parent, false);
            } else {
                // View was recycled for re-use as another list item.
                view = convertView;
            }

            // Set the layout's label
            TextView labelView = view.findViewById(R.id.two_line_list_item_line_one_textview);
            // The label comes from the pair's first element; the value line below uses the second.
            Util.setTextView(labelView, item.first); // Pair<First,Second> = <Label, Value>

            // Set the label's corresponding value (or make the TextView GONE if no value to display)
            TextView valueView = view.findViewById(R.id.two_line_list_item_line_two_textview);
            if (valueView != null) {
                // Hide the value view when the value is an empty string.
                if (item.second.isEmpty()) {
                    if (valueView.getVisibility() != View.GONE) {
                        valueView.setVisibility(View.GONE);
                    }
                } else {
                    // A recycled row may have hidden it.
                    valueView.setVisibility(View.VISIBLE);
                    valueView.setText(item.second);
                    // Making the value selectable lets the user copy values such as the ESN or an
                    // address.
                    valueView.setTextIsSelectable(true);
                }
            }

            return view;
        }
    }
}
