/*
 * Lets the user pick an RFU from a list and passes the choice on to MainActivity. Units come from
 * the EXTRA_RFUS intent extra or from searches on the SmartphoneInterface singleton. Its
 * onAvailableRfus callback replaces mRfus on the UI thread, redraws the screen and, while none are
 * found, schedules another search after mDelayMillis. The search runnable is posted in onStart
 * only when the list is empty, and it is removed in onStop and before leaving, so no search is
 * left pending. Subclasses change the layout, single-result auto-opening and how MainActivity is
 * reached through getLayoutResID, isStartedForResult and doStartMainActivity.
 */
package com.velratia.codan_xtend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.velratia.envoysi.RfuInfo;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SelectRfuActivity extends BaseActivity implements IpAddressDialogFragment.OnFragmentInteractionListener {
    private ListView mRfuListView;
    private RelativeLayout mNoRfusRelativeLayout;
    private LinearLayout mRefreshingLayout;

    public static final String EXTRA_RFUS = "com.velratia.codan_xtend.RFUS";
    /**
     * Never null; it starts empty so that onStart searches unless the launching intent supplied
     * units. RfuListAdapter sorts this array in place, so its indices always match the list rows.
     */
    private RfuInfo[] mRfus = new RfuInfo[0];

    /**
     * Set by the refresh menu item; once true, a lone search result is listed instead of being
     * opened automatically.
     */
    private boolean mManualRefreshPerformed = false;

    private final Handler mHandler = new Handler();
    /**
     * Delay before retrying a search that found nothing, so an empty result polls every 10000 ms
     * while the activity is started.
     */
    private final int mDelayMillis = 10000;

    /**
     * Registered with SmartphoneInterface in onCreate and removed in onDestroy; it is nulled there
     * so the removal happens once.
     */
    private SelectRfuActivityListener mSelectRfuActivityListener = null;

    private final Runnable mSearchForRfusRunnable = new Runnable() {
        @Override
        public void run() {
            searchForRfus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        Intent intent = getIntent();

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mRfuListView = findViewById(R.id.rfuList);
        mNoRfusRelativeLayout = findViewById(R.id.noRfusRelativeLayout);
        mRefreshingLayout = findViewById(R.id.refreshingLayout);

        mSelectRfuActivityListener = new SelectRfuActivityListener();
        SmartphoneInterface.getInstance().addEventListener(mSelectRfuActivityListener);

        // Populate the list of RFUs
        if (intent.getSerializableExtra(SelectRfuActivity.EXTRA_RFUS) instanceof Object[]) {
            ArrayList<RfuInfo> rfuInfo = new ArrayList<>();
            for (Object rfu : (Object[]) intent.getSerializableExtra(SelectRfuActivity.EXTRA_RFUS)) {
                if (rfu instanceof RfuInfo)
                    rfuInfo.add((RfuInfo) rfu);
            }

            if (rfuInfo.size() > 0)
                mRfus = rfuInfo.toArray(new RfuInfo[rfuInfo.size()]);
        }

        // This also hides the refreshing layout, which must be INVISIBLE before searchForRfus will
        // start a search.
        displayRfus();
    }

    @Override
    protected void onDestroy() {
        if (null != mSelectRfuActivityListener) {
            SmartphoneInterface.getInstance().removeEventListener(mSelectRfuActivityListener);
            mSelectRfuActivityListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Searches only when no units were handed in; a non-empty extra is shown as it is, without
        // searching.
        if (0 == mRfus.length) {
            mHandler.post(mSearchForRfusRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mSearchForRfusRunnable); //stop runnable
    }

    /**
     * Cancels any pending retry before leaving so that a late search cannot redraw the list; a
     * null rfuInfo gives an intent without EXTRA_RFU.
     */
    private void startMainActivity(RfuInfo rfuInfo) {
        final Intent mainIntent;
        mHandler.removeCallbacks(mSearchForRfusRunnable); //kill runnable

        mainIntent = new Intent(getBaseContext(), MainActivity.class);
        if (rfuInfo != null)
            mainIntent.putExtra(MainActivity.EXTRA_RFU, rfuInfo);

        doStartMainActivity(mainIntent);
    }

    /**
     * Returns the intent as this activity's result with RESULT_OK, so the caller reads the chosen
     * unit from EXTRA_RFU; SelectRfuNavViewActivity overrides this to start MainActivity itself.
     */
    void doStartMainActivity(Intent mainIntent) {
        setResult(RESULT_OK, mainIntent);
        navigateUp();
    }

    private void displayRfus() {
        mRefreshingLayout.setVisibility(View.INVISIBLE);

        // There are three outcomes. With no units an explanatory message is shown. With exactly
        // one unit, when not started for a result and no manual refresh happened, that unit is
        // opened at once. Otherwise the sorted list is shown. For example, a search that returns
        // one unit opens it in the nav-view subclass, but the same result after pressing refresh
        // is listed.
        if (0 == mRfus.length) {
            displayNoRfus();
        } else if (1 == mRfus.length && isStartedForResult() == false && mManualRefreshPerformed == false) {
            // If we found just one then always use it.
            startMainActivity(mRfus[0]);
        } else {
            mNoRfusRelativeLayout.setVisibility(View.INVISIBLE);
            mRfuListView.setVisibility(View.VISIBLE);
            // The adapter sorts mRfus in place by alias, so the position given to the click
            // listener indexes mRfus directly.
            mRfuListView.setAdapter(new RfuListAdapter(mRfus));
            mRfuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RfuInfo rfuInfo = mRfus[position];

                    if (rfuInfo != null)
                        startMainActivity(rfuInfo);
                }
            });
        }
    }

    private void displayNoRfus() {
        mRfuListView.setVisibility(View.INVISIBLE);

        final boolean wifiConnected = SmartphoneInterface.getInstance().isWifiConnected();
        final boolean wifiEnabled = SmartphoneInterface.getInstance().isWifiEnabled();
        final boolean nonWifiDataActive = SmartphoneInterface.getInstance().isNonWifiDataActive();

        final TextView noRfusTextView = findViewById(R.id.noRfusFound);
        final TextView extraInfoTextView = findViewById(R.id.extraInfo);

        // Checked in order of precedence: Wi-Fi disabled comes before disconnected, and "no RFUs
        // found" appears only while Wi-Fi is connected. The extra info line shows only when Wi-Fi
        // is disconnected and non-Wi-Fi data is active.
        if (!wifiEnabled) {
            noRfusTextView.setText(R.string.wifi_disabled);
            extraInfoTextView.setVisibility(View.GONE);
        } else if (!wifiConnected) {
            noRfusTextView.setText(R.string.wifi_disconnected);
            if (nonWifiDataActive)
                extraInfoTextView.setVisibility(View.VISIBLE);
            else
                extraInfoTextView.setVisibility(View.GONE);
        } else {
            noRfusTextView.setText(R.string.no_rfus_found);
            extraInfoTextView.setVisibility(View.GONE);
        }

        mNoRfusRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void searchForRfus() {
        // Initiate a search for RFUs if there's not a search in progress and the activity is not in the process of finishing.
        if (!isFinishing() && mRefreshingLayout.getVisibility() == View.INVISIBLE) {
            mRfuListView.setVisibility(View.INVISIBLE);
            mNoRfusRelativeLayout.setVisibility(View.INVISIBLE);
            mRefreshingLayout.setVisibility(View.VISIBLE);

            SmartphoneInterface.getInstance().searchForRfus();
        }
    }

    private class SelectRfuActivityListener extends SmartphoneInterfaceListener {
        @Override
        public void onAvailableRfus(final RfuInfo[] rfus) {
            // Posted with runOnUiThread because it swaps mRfus and touches views, which
            // displayRfus and the click listener use on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRfus = rfus;
                    displayRfus();
                    // Only an empty result schedules a retry; a non-empty one stops polling until
                    // the user chooses refresh.
                    if (0 == rfus.length)
                        mHandler.postDelayed(mSearchForRfusRunnable, mDelayMillis);
                }
            });
        }

        @Override
        public void onConnected() {
            // When picking for a caller, a connection made in the meantime closes this screen.
            if (isStartedForResult()) {
                navigateUp();
            }
        }
    }

    @Override
    public void onIpAddressEntered(String ipAddress) {
        saveIpAddress(ipAddress);

        // The typed address becomes an RfuInfo with an empty alias, skipping both the search and
        // the list.
        startMainActivity(new RfuInfo(ipAddress, ""));
    }

    @Override
    public void onIpAddressCleared() {
        // A null value makes SharedPreferences.Editor remove the key, so the dialog is later
        // prefilled with the empty default.
        saveIpAddress(null);
    }

    private void saveIpAddress(String ipAddress) {
        // Save the parameter to the default shared preferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putString(getString(R.string.preference_recent_ip_address_key), ipAddress).apply();
    }

    private class RfuListAdapter extends BaseAdapter {
        private final RfuInfo[] rfuList;

        private RfuListAdapter(RfuInfo[] rfus) {
            rfuList = rfus;
            // Sorts the caller's array (here mRfus) in place rather than a copy, which keeps list
            // positions and mRfus indices in step.
            Arrays.sort(rfus, new Comparator<RfuInfo>() {
                public int compare(RfuInfo r1, RfuInfo r2) {
                    return r1.getAlias().compareTo(r2.getAlias());
                }
            });
        }

        @Override
        public int getCount() {
            return rfuList.length;
        }

        @Override
        public Object getItem(int i) {
            return rfuList[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = view;

            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if (rowView == null) {
                LayoutInflater vi = getLayoutInflater();
                rowView = vi.inflate(R.layout.select_rfu_item, viewGroup, false);
            }

            RfuInfo rfuInfo = (RfuInfo) getItem(i);

            setTextView(rowView.findViewById(R.id.rfuAlias), rfuInfo.getAlias());
            setTextView(rowView.findViewById(R.id.rfuIpAddress), rfuInfo.getIpAddress());

            return rowView;
        }
    }

    private static void setTextView(View item, String text) {
        // Views that are not TextViews are silently ignored, and so is a missing view, since
        // isInstance(null) is false.
        if (TextView.class.isInstance(item)) {
            TextView textView = (TextView) item;
            textView.setText(text);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_rfu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mi_action_refresh) {
            // Marks the refresh as manual so a single result is listed rather than auto-opened,
            // and cancels any pending retry before searching now; searchForRfus still skips if a
            // search is running.
            mManualRefreshPerformed = true;
            mHandler.removeCallbacks(mSearchForRfusRunnable); //kill runnable
            searchForRfus();
        } else if (id == R.id.mi_action_enter_rfu_address) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Prefills the dialog with the last saved address, or with an empty string if none is
            // stored.
            showDialog(IpAddressDialogFragment.
                    newInstance(sharedPreferences.getString(getString(R.string.preference_recent_ip_address_key), "")));
        }

        return super.onOptionsItemSelected(item);
    }

    int getLayoutResID() {
        return R.layout.activity_select_rfu;
    }

    /**
     * True here, so this activity reports its choice as a result and never auto-opens a lone unit;
     * subclasses return false to change both.
     */
    boolean isStartedForResult() {
        return true;
    }
}
