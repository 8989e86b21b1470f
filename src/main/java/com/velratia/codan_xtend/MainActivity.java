/*
 * Runs the main screen once an RFU has been chosen: a toolbar, a navigation drawer and a tabbed
 * pager of contacts, call log and status pages, plus the popup dialogs that follow connection and
 * login state. A connection is started by connectToRfu from the RfuInfo extra of the launching
 * intent, a new intent, or the result of SelectRfuActivity. SmartphoneInterface events reach the
 * inner listener for the whole life of the activity, while SmartphoneInterfaceCache connectivity,
 * login and unread-call callbacks are registered only between onStart and onStop and are replayed
 * in onResumeFragments. Each cache callback moves its work onto the UI thread. Dialogs carry tags,
 * and the OK, Cancel and neutral click handlers route on those tags to reselect an RFU, exit the
 * app or clear the call log.
 */
package com.velratia.codan_xtend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.ChainCallInfo;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.RfuInfo;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.Timeout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the activity role, it receives cache connectivity, unread-call and login callbacks and
 * the PIN from UserPinDialogFragment, so most of its state changes arrive through those interfaces
 * rather than through user taps.
 */
public class MainActivity
    extends BaseActivity
    implements  SmartphoneInterfaceCache.ConnectivityStateListener,
                SmartphoneInterfaceCache.UnreadCallsListener,
                SmartphoneInterfaceCache.UserLoginListener,
                UserPinDialogFragment.OnFragmentInteractionListener {

    /**
     * The same key is read from the launching intent, from a new intent, and from the result data
     * that SelectRfuActivity returns.
     */
    public static final String EXTRA_RFU = "com.velratia.codan_xtend.RFU";

    /**
     * Registered in onCreate and removed in onDestroy, so it hears SDK events even while the
     * activity is stopped, unlike the cache listeners.
     */
    private class MainActivityListener extends SmartphoneInterfaceListener {

        @Override
        public void onSdkIsReady() {
            // If the cellsat modem is available and its terms have already been
            // accepted, pass the acceptance on to the SDK.
            if (SmartphoneInterface.getInstance().isCellSatModemAvailable()) {
                // The flag set in either branch is read later in onUserLoginStateChanged, which
                // shows the terms dialog at most once after LOGGED_IN.
                if (getConvoyTermsAccepted()) {
                    // Cleared so that a prompt left pending from an earlier SDK-ready event is not
                    // shown after the terms were already accepted.
                    mPromptAcceptConvoyTerms = false;
                    acceptSdkCellSatModemTerms();
                } else {
                    // The user is prompted to accept the terms once logged in.
                    mPromptAcceptConvoyTerms = true;
                }
            }
        }

        /**
         * A chain call waits in the cache until the current call has hung up; only then is the
         * chain handed to the SDK and its first call started.
         */
        @Override
        public void onCallHangupComplete(boolean success) {
            SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
            if (cache.getInitChainCallRequired()) {
                // The flag is cleared before anything else so a later hangup does not start the
                // same chain a second time.
                cache.setInitChainCallRequired(false);
                SmartphoneInterface.getInstance().initChainCall(
                        cache.getChainContactKey(), cache.getChainCallDescriptions());
                // Asks the SDK for the first entry of the chain just set up; getPresent false
                // means the chain holds no call to place.
                ChainCallInfo chainCallInfo = SmartphoneInterface.getInstance().getNextChainCall();
                if (chainCallInfo.getPresent()) {
                    cache.setChainCallNextDescription(chainCallInfo.getCallDescription());
                    // The contact, its next chain call and the basic call info are built in that
                    // order because each step needs the one before it.
                    Contact contact = getChainContact();
                    ContactCall contactCall = getNextChainCall(contact);
                    CallInfo callInfo = getBasicCallInfo(contact, contactCall);
                    startEmergencyCallActivity(contactCall, callInfo);
                } else {
                    // Drops the cached chain state so a failed chain leaves nothing behind for the
                    // next hangup.
                    clearChainCallInfo();
                    Util.displayToast(MainActivity.this, "ERROR: No chain calls");
                }
            }
        }

        @Override
        public void onLqaInfoReceived() {
            // The SDK callback is moved to the UI thread because it may open a dialog.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The channels dialog opens only if something earlier set the waiting flag;
                    // clearing it afterwards keeps later LQA updates from reopening the dialog.
                    if (getWaitingForLqaInfo()) {
                        showChannelsDialog();
                        setWaitingForLqaInfo(false);
                    }
                }
            });
        }
    }

    private class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            return selectItem(item);
        }
    }

    /**
     * Keeps two parallel lists, so index i of each describes page i; all pages are added before
     * the adapter is attached to the pager.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        int addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            // indexOf gives the first match, which for a new distinct fragment is the last index;
            // the third call, for example, returns 2.
            return mFragmentList.indexOf(fragment);
        }
    }

    private MainActivityListener mMainActivityListener = null;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ViewPager mViewPager;
    /**
     * Kept as a field because the hardware PTT key is forwarded straight to this page.
     */
    private StatusPageFragment mStatusPageFragment = null;
    /**
     * Stays null if the drawer or its header is missing; every later use checks for null.
     */
    private TextView mNavigationDrawerRfuAlias = null;
    private TextView mCallLogTabTitle = null;
    private ImageView mUnreadCallsIndicator = null;
    /**
     * These positions stay -1 until setupViewPager assigns them, which onCreate does before any of
     * them is read.
     */
    private int mContactsPageFragmentPosition = -1;
    private int mCallLogPageFragmentPosition = -1;
    private int mStatusPageFragmentPosition = -1;
    /**
     * The PIN typed into the dialog, held only until the next login-state update; it is saved to
     * the cache only if that update is LOGGED_IN.
     */
    private String mUserPin = null;
    /**
     * Set by onSdkIsReady when the modem terms are not yet accepted, and consumed once the user is
     * logged in.
     */
    private boolean mPromptAcceptConvoyTerms = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mMainActivityListener = new MainActivityListener();
        // Paired with removeEventListener in onDestroy; the listener field is how that method
        // finds it again.
        SmartphoneInterface.getInstance().addEventListener(mMainActivityListener);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        NavigationView navigationView = findViewById(R.id.app_navigationview);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener());
            // The first header view holds the text view that shows the connected RFU alias.
            View header = navigationView.getHeaderView(0);
            if (header != null) {
                mNavigationDrawerRfuAlias = header.findViewById(
                        R.id.navigation_drawer_rfu_alias_textview);
            }
        }

        mDrawerLayout = findViewById(R.id.app_drawerlayout);
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar toggle icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();

        mViewPager = findViewById(R.id.app_viewpager);
        // Must run before the tab setup below, because it fills mCallLogPageFragmentPosition used
        // by getTabAt.
        setupViewPager(mViewPager);

        TabLayout tabLayout = findViewById(R.id.app_tablayout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(mViewPager);
            TabLayout.Tab tab = tabLayout.getTabAt(mCallLogPageFragmentPosition);
            if (tab != null) {
                // The call log tab gets a custom view holding a title and an unread-calls icon;
                // the page-change listener recolors the title and resetUnreadCallsIndicator shows
                // or hides the icon.
                View tabView = getLayoutInflater().inflate(
                        R.layout.call_log_tab_view, tabLayout, false);
                if (tabView != null) {
                    mCallLogTabTitle = tabView.findViewById(R.id.call_log_tab_title_textview);
                    mUnreadCallsIndicator = tabView.findViewById(R.id.icon);
                    tab.setCustomView(tabView);
                }
            }
        }
        // forceConnect is false, so if an RFU is already available the existing connection is kept
        // and no new connect is started.
        connectToRfu((RfuInfo) getIntent().getSerializableExtra(EXTRA_RFU), false);
    }

    @Override
    protected void onNewIntent(Intent intent)  {
        super.onNewIntent(intent);
        // An intent delivered to the running instance follows the same non-forcing connect as
        // onCreate.
        connectToRfu((RfuInfo) intent.getSerializableExtra(EXTRA_RFU), false);
    }

    @Override
    protected void onDestroy() {
        if (mMainActivityListener != null) {
            SmartphoneInterface.getInstance().removeEventListener(mMainActivityListener);
            mMainActivityListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cache listener is attached only while the activity is started; events that arrive
        // while it is stopped are missed and recovered in onResumeFragments.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);
        // The PTT key receiver is registered only when the hardware PTT button type is chosen;
        // onStop repeats the same check to decide whether to unregister it.
        if (Util.isHardwarePttButtonTypeSelected(this)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN);
            filter.addAction(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP);
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.isHardwarePttButtonTypeSelected(this)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Refreshes the menu and drawer alias, then calls the two state handlers directly so the
        // screen reflects connectivity and login states that changed while the listener was
        // detached.
        invalidateOptionsMenu();
        resetNavigationDrawerRfuInfo();
        onConnectivityStateChanged();
        onUserLoginStateChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Recolor emergency contact call item.
        MenuItem mi = menu.findItem(R.id.mi_emergency_call);
        if (mi != null) {
            // mutate gives this menu its own drawable state, so the tint does not spread to other
            // users of the same icon resource.
            Drawable drawable = DrawableCompat.wrap(mi.getIcon()).mutate();
            DrawableCompat.setTint(
                    drawable, ContextCompat.getColor(this, R.color.buttonEmergencyCallColor));
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle has to be told about configuration changes to keep its icon correct.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The hardware PTT key is only acted on while the status page is the current pager item; it
     * returns false before setupViewPager has created that page.
     */
    private boolean canSetPttKeyPressed() {
        boolean ret = false;
        if (mStatusPageFragment != null ) {
            ret = mViewPager.getCurrentItem() == mStatusPageFragmentPosition;
        }
        return ret;
    }

    private void onBroadcastReceive(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Key down presses PTT on the status page and key up releases it; any other action is
            // ignored.
            if (action.equals(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_DOWN)) {
                if (canSetPttKeyPressed()) {
                    mStatusPageFragment.setPttKeyPressed(true);
                }
            } else if (action.equals(SonimKeyReceiver.INTENT_ACTION_PTT_KEY_UP)) {
                if (canSetPttKeyPressed()) {
                    mStatusPageFragment.setPttKeyPressed(false);
                }
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(intent);
        }
    };

    @Override
    public void onPopupOkClick(int tag) {
        // These connection-state dialogs use OK as "select RFU", so it reopens the RFU picker with
        // keepOpen set to true.
        if ((tag == Const.TAG_DISCONNECTED) ||
            (tag == Const.TAG_ACCESS_DENIED) ||
            (tag == Const.TAG_CONNECT_TO_RFU) ||
            (tag == Const.TAG_RECONNECTING) ||
            (tag == Const.TAG_RECONNECTING_TIMEOUT) ||
            (tag == Const.TAG_RESETTING) ||
            (tag == Const.TAG_ABANDONED)) {
            // OK button on dialog was clicked.
            startSelectRfuActivity(true);
        } else if (tag == Const.TAG_CALL_LOG_DELETE_ALL) {
            // Clears the call log only after the user confirmed the delete-all dialog; the menu is
            // refreshed whether or not the SDK reports success.
            int result = SmartphoneInterface.getInstance().clearCallLog();
            if (result != Result.OK) {
                showSdkResultErrorPopupDialog(result);
            }
            invalidateOptionsMenu();
        } else {
            // Tags not handled here fall through to BaseActivity.
            super.onPopupOkClick(tag);
        }
    }

    @Override
    public void onPopupCancelClick(int tag) {
        // On the connection-state dialogs Cancel is labelled as exit, so it closes the app; the
        // internal-error dialog is included because Cancel is its only enabled button.
        if ((tag == Const.TAG_DISCONNECTED) ||
            (tag == Const.TAG_ACCESS_DENIED) ||
            (tag == Const.TAG_CONNECT_TO_RFU) ||
            (tag == Const.TAG_RECONNECTING) ||
            (tag == Const.TAG_RECONNECTING_TIMEOUT) ||
            (tag == Const.TAG_RESETTING) ||
            (tag == Const.TAG_ABANDONED) ||
            (tag == Const.TAG_INTERNAL_ERROR)) {
            // Cancel button on dialog was clicked.
            exitApplication(true);
        } else if (tag == Const.TAG_USER_PIN) {
            // Cancel button on dialog was clicked.
            // Go back to the SelectRfuActivity.
            startSelectRfuActivity(true);
        } else {
            // Any other tag is left to BaseActivity.
            super.onPopupCancelClick(tag);
        }
    }

    @Override
    public void onPopupNeutralClick(int tag) {
        // The PIN dialog's neutral button is its exit button.
        if (tag == Const.TAG_USER_PIN) {
            // Exit app button on dialog was clicked.
            exitApplication(true);
        } else {
            super.onPopupNeutralClick(tag);
        }
    }

    /**
     * The add order fixes the tab order: contacts at 0, call log at 1, status at 2, and the
     * returned indexes are stored for later lookups.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainPagerAdapter adapter = new MainPagerAdapter(
                getSupportFragmentManager());

        mContactsPageFragmentPosition = adapter.addFragment(
                ContactsPageFragment.newInstance(),
                getString(R.string.contacts_fragment_title));

        mCallLogPageFragmentPosition = adapter.addFragment(
                CallLogPageFragment.newInstance(),
                getString(R.string.call_log_fragment_title));

        mStatusPageFragment = StatusPageFragment.newInstance();
        mStatusPageFragmentPosition = adapter.addFragment(
                mStatusPageFragment, getString(R.string.status_fragment_title));

        // The listener is attached before setAdapter, so page selections made once the adapter is
        // in place are seen.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turn PTT off when switching pages.
                if (SmartphoneInterface.getInstance().getPttState() == Ptt.OWN) {
                    SmartphoneInterface.getInstance().pttOff();
                }
                if (mCallLogTabTitle != null) {
                    int colorId;
                    // The call log tab title lives in a custom view, so its color is set here:
                    // white when that tab is selected, dark grey otherwise.
                    if (position == mCallLogPageFragmentPosition) {
                        colorId = R.color.white;
                    } else {
                        colorId = R.color.darker_grey;
                    }
                    mCallLogTabTitle.setTextColor(ContextCompat.getColor(
                            MainActivity.this, colorId));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps this activity open when a login is needed; onUserLoginStateChanged shows the PIN
     * dialog instead.
     */
    @Override
    protected boolean canCloseWhenUserLoginRequired() {
        return false;
    }

    /**
     * A null RfuInfo does nothing. With forceConnect true, an existing connection is dropped
     * first; the connect call is then made only if no RFU is reported available.
     */
    private void connectToRfu(RfuInfo rfuInfo, boolean forceConnect) {
        if (rfuInfo != null) {
            // There might be a current connection to close.
            if (forceConnect) {
                disconnectFromRfu();
            }
            // Ignore a duplicate connect attempt on an already connected RFU.
            if (!SmartphoneInterface.getInstance().isRfuAvailable()) {
                SmartphoneInterface.getInstance().connectToSelectedRfu(
                        rfuInfo.getIpAddress(), rfuInfo.getAlias());
            }
        }
    }

    private void disconnectFromRfu() {
        // Forgets the current RFU and then disconnects, in that order.
        SmartphoneInterface.getInstance().forget();
        SmartphoneInterface.getInstance().disconnectFromRfu();
    }

    /**
     * Progress dialog with OK disabled, so while connecting the only way out is the exit button;
     * it never times out.
     */
    private void showConnectToRfuDialog(String title) {
        closeAllPopupDialogs();
        ProgressBarDialogFragment dialog = new ProgressBarDialogFragment.Builder()
                .setTitle(title)
                .setOkButtonEnabled(false)
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_CONNECT_TO_RFU)
                .create();
        showPopupDialog(dialog);
    }

    /**
     * Replaces every open dialog; OK goes to the RFU picker and Cancel exits, both routed on
     * TAG_DISCONNECTED.
     */
    private void showDisconnectedDialog(String title, String message) {
        closeAllPopupDialogs();
        ProgressBarDialogFragment dialog = new ProgressBarDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setOkButtonEnabled(true)
                .setOkButtonText(getString(R.string.popup_dialog_button_select_rfu))
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_DISCONNECTED)
                .create();
        showPopupDialog(dialog);
    }

    private void showReconnectingDialog(String title, String message) {
        // Only the disconnected dialog is closed here, not every dialog, so an existing
        // reconnecting dialog can be reused.
        closePopupDialogByTag(Const.TAG_DISCONNECTED);

        boolean updateDialog = false;
        PopupDialogFragment existingDialogFragment = findPopupDialogByTag(Const.TAG_RECONNECTING);

        // An existing reconnecting dialog is updated in place so repeated retries do not stack new
        // dialogs; one that is already being removed is not reused.
        if ((existingDialogFragment != null) && (existingDialogFragment instanceof ProgressBarDialogFragment) &&
            (!existingDialogFragment.isRemoving())) {
            AlertDialog existingDialog = (AlertDialog) existingDialogFragment.getDialog();

            if (existingDialog != null) {
                existingDialog.setTitle(title);
                existingDialog.setMessage(message);
            }
            updateDialog = true;
        }

        if (!updateDialog) {
            ProgressBarDialogFragment dialog = new ProgressBarDialogFragment.Builder()
                    .setTitle(title)
                    .setMessage(message)
                    .setOkButtonEnabled(true)
                    .setOkButtonText(getString(R.string.popup_dialog_button_select_rfu))
                    .setCancelButtonEnabled(true)
                    .setCancelButtonText(getString(R.string.exit_app))
                    .setTimeout(Timeout.TIMEOUT_FOREVER)
                    .setTag(Const.TAG_RECONNECTING)
                    .create();
            showPopupDialog(dialog);
        }
    }

    /**
     * Error-styled dialog shown after the access-denied states, once the connection has been
     * dropped.
     */
    private void showAccessDeniedDialog(String title) {
        closeAllPopupDialogs();
        PopupDialogFragment dialog = new PopupDialogFragment.Builder()
                .setTitle(title)
                .setPopupType(PopupType.ERROR)
                .setOkButtonEnabled(true)
                .setOkButtonText(getString(R.string.popup_dialog_button_select_rfu))
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_ACCESS_DENIED)
                .create();
        showPopupDialog(dialog);
    }

    /**
     * Shown while the RFU resets; the user may still pick another RFU or exit.
     */
    private void showResettingDialog(String title) {
        closeAllPopupDialogs();
        ProgressBarDialogFragment dialog = new ProgressBarDialogFragment.Builder()
                .setTitle(title)
                .setOkButtonEnabled(true)
                .setOkButtonText(getString(R.string.popup_dialog_button_select_rfu))
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_RESETTING)
                .create();
        showPopupDialog(dialog);
    }

    /**
     * Info-styled dialog with the same select-RFU and exit choices as the other connection-state
     * dialogs.
     */
    private void showTransceiverAbandonedDialog(String title) {
        closeAllPopupDialogs();
        PopupDialogFragment dialog = new PopupDialogFragment.Builder()
                .setTitle(title)
                .setOkButtonEnabled(true)
                .setPopupType(PopupType.INFO)
                .setOkButtonText(getString(R.string.popup_dialog_button_select_rfu))
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_ABANDONED)
                .create();
        showPopupDialog(dialog);
    }

    /**
     * OK is disabled, so exiting through Cancel is the only way out, which is why
     * onPopupCancelClick lists TAG_INTERNAL_ERROR.
     */
    private void showInternalErrorDialog(String title, String message) {
        closeAllPopupDialogs();
        PopupDialogFragment dialog = new PopupDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setOkButtonEnabled(false)
                .setPopupType(PopupType.ERROR)
                .setCancelButtonEnabled(true)
                .setCancelButtonText(getString(R.string.exit_app))
                .setTimeout(Timeout.TIMEOUT_FOREVER)
                .setTag(Const.TAG_INTERNAL_ERROR)
                .create();
        showPopupDialog(dialog);
    }

    /**
     * Any PIN dialog already showing and not being removed is kept; otherwise a new one is built
     * with OK, Cancel (back to RFU selection) and neutral (exit) buttons.
     */
    private void showUserPinDialog() {
        closeAllPopupDialogs();
        PopupDialogFragment existingDialogFragment = findPopupDialogByTag(Const.TAG_USER_PIN);
        if ((existingDialogFragment instanceof UserPinDialogFragment) && (!existingDialogFragment.isRemoving())) {
            // Keep the PIN dialog that is already showing.
        } else {
            UserPinDialogFragment dialog = new UserPinDialogFragment.Builder()
                    .setTitle(getString(R.string.user_pin_dialog_title))
                    .setOkButtonEnabled(true)
                    .setOkButtonText(getString(R.string.user_pin_dialog_ok_button_text))
                    .setCancelButtonEnabled(true)
                    .setCancelButtonText(getString(R.string.user_pin_dialog_cancel_button_text))
                    .setNeutralButtonEnabled(true)
                    .setNeutralButtonText(getString(R.string.exit_app))
                    .setTag(Const.TAG_USER_PIN)
                    .create();
            showPopupDialog(dialog);
        }
    }

    /**
     * Shows the connected RFU alias, or the disconnected text when no RFU is connected.
     */
    private void resetNavigationDrawerRfuInfo() {
        if (mNavigationDrawerRfuAlias != null) {
            final String notConnected = getString(R.string.state_disconnected);
            String text;
            boolean connected = SmartphoneInterface.getInstance().isConnectedToRfu();
            if (connected) {
                text = SmartphoneInterface.getInstance().connectedRfuAlias();
            } else {
                text = notConnected;
            }
            mNavigationDrawerRfuAlias.setText(text);
        }
    }

    /**
     * setVisible false always hides the icon; true shows it only when the unread count is above
     * zero, for example 3 shows it and 0 hides it. INVISIBLE keeps the tab layout's space.
     */
    private void resetUnreadCallsIndicator(boolean setVisible) {
        if (mUnreadCallsIndicator != null) {
            boolean unreadCalls = false;
            if (setVisible) {
                unreadCalls = (SmartphoneInterfaceCache.getInstance().getUnreadCallsCount() > 0);
            }
            mUnreadCallsIndicator.setVisibility(unreadCalls ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * true closes the PIN dialog, false shows it or keeps the one already open.
     */
    private void resetUserPinDialog(boolean dismiss) {
        if (dismiss) {
            closePopupDialogByTag(Const.TAG_USER_PIN);
        } else {
            showUserPinDialog();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The emergency call item is set visible every time the menu is prepared.
        MenuItem item = menu.findItem(R.id.mi_emergency_call);
        if (item != null) {
            item.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mi_call_log_delete_all:
                // Only asks for confirmation; the actual clearing happens in onPopupOkClick for
                // TAG_CALL_LOG_DELETE_ALL.
                showPopupDialog(new PopupDialogFragment.Builder()
                        .setTitle(getString(R.string.call_log_delete_all_dialog_title))
                        .setMessage(getString(R.string.call_log_delete_dialog_message))
                        .setPopupType(PopupType.WARNING)
                        .setOkButtonEnabled(true)
                        .setOkButtonText(getString(R.string.delete_all))
                        .setCancelButtonEnabled(true)
                        .setCancelButtonText(getString(R.string.cancel))
                        .setTag(Const.TAG_CALL_LOG_DELETE_ALL)
                        .create());
                return true;
            case R.id.mi_mark_all_read:
                // Marks calls read in the cache and clears the SDK's missed-call list too, so the
                // two stay in step.
                SmartphoneInterfaceCache.getInstance().markAllCallsAsRead();
                SmartphoneInterface.getInstance().clearMissedCallList();
                return true;
            case R.id.mi_emergency_call:
                placeEmergencyCall();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The activity closes on disconnect only when an exit is already under way; otherwise it stays
     * and shows the disconnected dialog.
     */
    @Override
    boolean canCloseWhenDisconnected() {
        return isExiting();
    }

    @Override
    public void onUserLoginStateChanged() {
        runOnUiThread(new Runnable() {
            public void run() {
                SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
                switch (cache.getUserLoginState()) {
                    // UNKNOWN only hides the unread icon and leaves any dialog as it is.
                    case UserLoginState.UNKNOWN:
                        resetUnreadCallsIndicator(false);
                        break;
                    case UserLoginState.REQUIRES_LOGIN:
                        // The user has to enter the PIN.
                        resetUserPinDialog(false);
                        resetUnreadCallsIndicator(false);
                        // While a login is required the pager goes back to the contacts page.
                        mViewPager.setCurrentItem(mContactsPageFragmentPosition);
                        break;
                    case UserLoginState.LOGGED_IN:
                        // The user is logged in.
                        if (mPromptAcceptConvoyTerms) {
                            mPromptAcceptConvoyTerms = false;
                            showConvoyTermsDialog();
                        }
                        // Stores the PIN only when one was entered on this screen since the last
                        // login-state update.
                        if (mUserPin != null) {
                            cache.setUserPin(mUserPin);
                        }
                        resetUserPinDialog(true);
                        resetUnreadCallsIndicator(true);
                        break;
                }
                // Cleared after every state, so if the first update after the PIN is entered is
                // not LOGGED_IN, that PIN is dropped and never stored.
                mUserPin = null;
            }
        });
    }

    @Override
    public void onConnectivityStateChanged() {
        runOnUiThread(new Runnable() {
            public void run() {
                SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();
                switch (cache.getConnectivityState()) {
                    // Once the SDK is ready, every connection dialog is closed and the drawer
                    // alias is refreshed.
                    case ConnectivityState.SDK_IS_READY:
                        resetNavigationDrawerRfuInfo();
                        closeAllPopupDialogs();
                        break;
                    case ConnectivityState.DISCONNECTED:
                        resetNavigationDrawerRfuInfo();
                        mViewPager.setCurrentItem(mContactsPageFragmentPosition);
                        showDisconnectedDialog(cache.getConnectivityStateText(), cache.getConnectivityStateDetails());
                        break;
                    case ConnectivityState.RESETTING:
                        showResettingDialog(cache.getConnectivityStateText());
                        break;
                    case ConnectivityState.POWERED_OFF:
                    case ConnectivityState.TOO_MANY_RETRIES:
                    case ConnectivityState.TOO_MANY_CONNECTIONS:
                    case ConnectivityState.SDK_NOT_ALLOWED:
                    case ConnectivityState.STANDARD_APP_NOT_ALLOWED:
                    case ConnectivityState.TACTICAL_APP_NOT_ALLOWED:
                        // For each of these refusal states the RFU is disconnected before the
                        // access-denied dialog is shown.
                        disconnectFromRfu();
                        showAccessDeniedDialog(cache.getConnectivityStateText());
                        break;
                    case ConnectivityState.CONNECTING:
                        // Connecting, disconnecting and internal errors all return the pager to
                        // the contacts page; states not listed in this switch change nothing.
                        mViewPager.setCurrentItem(mContactsPageFragmentPosition);
                        showConnectToRfuDialog(cache.getConnectivityStateText());
                        break;
                    case ConnectivityState.RECONNECTING:
                        // Uses the in-place update path so details change on the same dialog
                        // during repeated reconnect attempts.
                        showReconnectingDialog(cache.getConnectivityStateText(), cache.getConnectivityStateDetails());
                        break;
                    case ConnectivityState.TRANSCEIVER_ABANDONED:
                        showTransceiverAbandonedDialog(cache.getConnectivityStateText());
                        break;
                    case ConnectivityState.INTERNAL_ERROR:
                        resetNavigationDrawerRfuInfo();
                        mViewPager.setCurrentItem(mContactsPageFragmentPosition);
                        showInternalErrorDialog(cache.getConnectivityStateText(), cache.getConnectivityStateDetails());
                        break;
                }
            }
        });
    }

    @Override
    public void onUnreadCallsChanged() {
        runOnUiThread(new Runnable() {
            public void run() {
                SmartphoneInterfaceCache cache = SmartphoneInterfaceCache.getInstance();

                // The unread icon can show only while the user is logged in, matching the
                // LOGGED_IN branch of onUserLoginStateChanged.
                boolean loginSuccess = (cache.getUserLoginState() == UserLoginState.LOGGED_IN);
                resetUnreadCallsIndicator(loginSuccess);

            }
        });
    }

    @Override
    public void onUserPinEntered(String userPin) {
        // Save the user's PIN so it can be stored once the user is logged in.
        mUserPin = userPin;
        // The login outcome comes back through onUserLoginStateChanged, which decides whether the
        // saved PIN is kept.
        SmartphoneInterface.getInstance().userLoginRequest(mUserPin);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Check which request we're responding to
        if (request == Const.SELECT_RFU_REQUEST_CODE) {
            // Make sure the request was successful
            if (result == RESULT_OK) {
                // A new RFU was selected, so clear the cached contacts.
                SmartphoneInterfaceCache.getInstance().clearContacts();
                // The user selected an RFU.
                RfuInfo rfuInfo = (RfuInfo) data.getSerializableExtra(EXTRA_RFU);
                connectToRfu(rfuInfo, true);
            }
        }
    }

    private void startSelectRfuActivity(boolean keepOpen) {
        Intent intent = new Intent(getBaseContext(), SelectRfuActivity.class);
        // Passes an empty RFU array, and keepOpen is true from the dialog handlers and false from
        // the drawer.
        intent.putExtra(SelectRfuActivity.EXTRA_RFUS, new RfuInfo[] { });
        intent.putExtra(BaseActivity.EXTRA_KEEP_OPEN, keepOpen);
        startActivityForResult(intent, Const.SELECT_RFU_REQUEST_CODE);
    }

    /**
     * Marks the item checked and closes the drawer before acting, then always reports the
     * selection as handled, including unknown items.
     */
    private boolean selectItem(MenuItem menuItem)  {
        menuItem.setChecked(true);
        mDrawerLayout.closeDrawers();

        switch(menuItem.getItemId()) {
            case R.id.navigation_select_rfu_menu_item:
                startSelectRfuActivity(false);
                break;
            case R.id.navigation_rfu_details_menu_item:
                startActivity(new Intent(getApplicationContext(), RfuInfoActivity.class));
                break;
            case R.id.navigation_settings_menu_item:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
            case R.id.navigation_info_menu_item:
                startActivity(new Intent(getApplicationContext(), AppInfoActivity.class));
                break;
            case R.id.navigation_exit_menu_item:
                exitApplication(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the emergency call screen with the first chain call and its call info as extras.
     */
    private void startEmergencyCallActivity(ContactCall contactCall, CallInfo callInfo) {
        Intent intent = new Intent(getApplicationContext(), EmergencyCallActivity.class);
        intent.putExtra(EmergencyCallActivity.EXTRA_FIRST_CHAIN_CALL, contactCall);
        intent.putExtra(CallActivity.EXTRA_CALL_INFO, callInfo);
        startActivity(intent);
    }
}
