package com.velratia.codan_xtend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.velratia.envoysi.SmartphoneInterface;

import java.util.ArrayList;
import java.util.List;

public class AppInfoActivity extends BaseActivity {

    /**
     * Each holds the list index of its row, or -1 when the row was never added; list positions
     * start at 0, so -1 never matches a click.
     */
    private int mConvoyTermsPosition = -1;
    private int mCopyrightInfoPosition = -1;
    private int mWebsitePosition = -1;
    private int mPrivacyPolicyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_info);

        Toolbar toolBar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolBar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ListView listView = findViewById(R.id.app_info_listview);
        listView.setAdapter(new AppInfoListAdapter());
        listView.setOnItemClickListener(new AppInfoListOnItemClickListener());
        // The adapter is read back from the ListView so rows go into the exact instance that is
        // being displayed.
        AppInfoListAdapter listAdapter = (AppInfoListAdapter) listView.getAdapter();
        if (listAdapter != null) {
            // The version row always sits at index 0 and its index is not kept, so tapping it does
            // nothing.
            listAdapter.add(getString(R.string.app_info_version), BuildConfig.VERSION_NAME);
            mCopyrightInfoPosition =
                    listAdapter.add(getString(R.string.app_info_copyright_info), "");
            // Checked once, at creation. Without this row, privacy policy is at 2 and website at
            // 3; with it, convoy terms is 2, privacy policy 3 and website 4.
            if ((SmartphoneInterface.getInstance().isConnectedToRfu()) &&
                    (SmartphoneInterface.getInstance().isCellSatModemAvailable())) {
                mConvoyTermsPosition = listAdapter.add(getString(R.string.app_info_convoy_terms), "");
            }
            mPrivacyPolicyPosition = listAdapter.add(getString(R.string.app_info_privacy_policy), "");
            mWebsitePosition = listAdapter.add(getString(R.string.app_info_website_privacy), "");
        }
    }


    /**
     * Holds rows as (title, subtitle) pairs in insertion order, and each row's position doubles as
     * its id.
     */
    private class AppInfoListAdapter extends BaseAdapter {

        private final List<Pair<String, String>> mList = new ArrayList<>();

        /**
         * Returns the new row's index. Pair compares by content, so for a row equal to an earlier
         * one indexOf returns the earlier index.
         */
        int add(String lineOne, String lineTwo) {
            Pair<String, String> row;
            row = new Pair<>(lineOne, lineTwo);
            if (mList.add(row)) {
                return mList.indexOf(row);
            }
            return -1;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(final int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pair<String, String> pair = mList.get(position);
            // A recycled view is reused as is, which is why both lines' text and the subtitle
            // visibility are set on every call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(AppInfoActivity.this);
                convertView = inflater.inflate(R.layout.two_line_list_item, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.two_line_list_item_line_one_textview);
            Util.setTextView(textView, pair.first);
            textView = convertView.findViewById(R.id.two_line_list_item_line_two_textview);
            Util.setTextView(textView, pair.second);
            // Rows with no second line hide that TextView so only the title shows. A recycled row
            // shows it again.
            if (pair.second.isEmpty()) {
                if ((textView != null) && (textView.getVisibility() != View.GONE)) {
                    textView.setVisibility(View.GONE);
                }
            } else if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }


    private class AppInfoListOnItemClickListener
            implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long rowID) {
            // The checks are separate ifs. A row whose stored index is still -1 can never trigger
            // its action.
            if (position == mCopyrightInfoPosition) {
                showCopyrightInformation();
            }
            if (position == mConvoyTermsPosition) {
                showConvoyTermsDialog();
            }
            if (position == mWebsitePosition) {
                showWebsite(getString(R.string.app_info_website_privacy));
            }
            if (position == mPrivacyPolicyPosition) {
                showWebsite(getString(R.string.app_info_website_privacy));
            }
        }
    }


    /**
     * The dialog's message is the text from Util.getLicenseInfo, and its title reuses the list
     * row's label.
     */
    private void showCopyrightInformation() {
        PopupDialogFragment.Builder builder;
        builder = new PopupDialogFragment.Builder();
        builder.setTitle(getString(R.string.app_info_copyright_info));
        builder.setMessage(Util.getLicenseInfo(this));
        PopupDialogFragment fragment = builder.create();
        showPopupDialog(fragment);
    }


    private void showWebsite(String website) {
        final String SCHEME = "https://";

        String address = SCHEME + website;
        Uri uri = Uri.parse(address);
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can handle the view intent, nothing happens; without this check,
        // startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
