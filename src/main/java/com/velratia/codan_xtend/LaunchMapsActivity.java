package com.velratia.codan_xtend;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Expects the launching intent's data Uri to carry "latLong" and "label" query parameters. It
 * opens the location in the maps app, falls back to the web map when online, and otherwise shows a
 * popup.
 */
public class LaunchMapsActivity extends BaseActivity {

    /**
     * Identifies this activity's popup in onPopupOkClick. Other tags go to the base class.
     */
    private static final int CANNOT_OPEN_MAPS_DIALOG_TAG = Const.TAG_CANNOT_OPEN_MAPS;

    private CheckInternetAccessTask mCheckInternetAccessTask = null;

    private String mLatLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_maps);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        // Set up the back button in the action bar, for navigation.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only a fresh launch starts the maps app or the connectivity check. Recreation does not
        // repeat either.
        if (savedInstanceState == null) {
            Uri data = getIntent().getData();
            mLatLong = data.getQueryParameter("latLong");
            String label = data.getQueryParameter("label");
            // Pass the latitude and longitude with a label to the maps app.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(mLatLong + String.format("(%s)", label)));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricts the intent to the maps app, so resolveActivity returns null when that app
            // is absent.
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                // Maps app is installed.  Launch it and finish this activity.
                startActivity(mapIntent);
                finish();
            } else {
                // Maps app is not installed.  Test if we have Internet access.
                String address = PreferenceManager.getDefaultSharedPreferences(this).getString(
                        getString(R.string.preference_internet_check_address_key),
                        getString(R.string.internet_check_address_default));
                mCheckInternetAccessTask = new CheckInternetAccessTask(this);
                mCheckInternetAccessTask.execute(address);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the check so a late result cannot open the browser or the popup after the user
        // has left.
        cancelCheckInternetAccessTask();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Handle the back button in the action bar.
                cancelCheckInternetAccessTask();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPopupOkClick(int tag) {
        if (tag == CANNOT_OPEN_MAPS_DIALOG_TAG) {
            // User acknowledges message on dialog, so finish this activity.
            finish();
        } else {
            super.onPopupOkClick(tag);
        }
    }

    private void cancelCheckInternetAccessTask() {
        // The field is cleared after cancelling, so a repeated call does nothing.
        if (mCheckInternetAccessTask != null && !mCheckInternetAccessTask.isCancelled()) {
            mCheckInternetAccessTask.cancel(true);
            mCheckInternetAccessTask = null;
        }
    }

    private void showMaps(boolean internetAccessAvailable) {
        if (internetAccessAvailable) {
            // Open the location in the browser version of the maps.
            Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(mLatLong));
            startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
            finish();
        } else {
            showCannotOpenMapsPopupDialog();
        }
    }

    private void showCannotOpenMapsPopupDialog() {
        PopupDialogFragment.Builder builderPopup = new PopupDialogFragment.Builder();
        builderPopup.setTitle(getString(R.string.cannot_open_maps_dialog_title))
                .setMessage(getString(R.string.cannot_open_maps_dialog_message))
                .setTag(CANNOT_OPEN_MAPS_DIALOG_TAG);
        showPopupDialog(builderPopup.create());
    }

    /**
     * Static and holding a weak reference, so the pending check does not keep a finished activity
     * alive.
     */
    private static class CheckInternetAccessTask extends AsyncTask<String, Integer, Boolean> {

        private WeakReference<LaunchMapsActivity> mActivity;

        // Only retain a weak reference to the activity.
        CheckInternetAccessTask(LaunchMapsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        // Check for a connection to the "host:port" given, by default Google's DNS server.
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String[] address = strings[0].split(":");
                Socket socket = new Socket();
                // TCP connect with a 3000 ms timeout. Any IOException, including a timeout,
                // counts as no Internet access.
                socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 3000);
                socket.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Null when the activity has already been collected. The result is then dropped.
            LaunchMapsActivity activity = mActivity.get();
            if (activity != null) {
                activity.showMaps(success);
            }
        }
    }
}
