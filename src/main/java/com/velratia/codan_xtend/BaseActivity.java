/*
 * Base activity for screens that work with the radio through the SmartphoneInterface singleton.
 * While the activity is started it registers a listener, turns SDK events into popup dialogs on
 * the UI thread, and closes the screen when the link drops or a login is required. Convoy and SMS
 * calls are checked first (modem availability, accepted terms, phone number, selectable routes)
 * and then passed to do* hooks that subclasses override. Emergency calls store chain-call data in
 * the shared SmartphoneInterfaceCache before asking the SDK to hang up current calls. All fragment
 * work goes through getActiveFragmentManager, which returns null once state is saved or the
 * activity is finishing, so dialogs requested in that window are dropped.
 */
package com.velratia.codan_xtend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velratia.envoysi.BusyState;
import com.velratia.envoysi.CallDirection;
import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ChanSelectInfo;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.Errors;
import com.velratia.envoysi.Messages;
import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.SmsRoutes;
import com.velratia.envoysi.Tag;
import com.velratia.envoysi.TcvrBusyInfo;
import com.velratia.envoysi.Timeout;
import com.velratia.envoysi.TuneState;
import com.velratia.envoysi.TuneStyle;

import java.util.Arrays;
import java.util.List;

/**
 * Implements the dialog listener interfaces with mostly empty defaults. Subclasses override the
 * hooks they need, while the popup callbacks here handle the cross-screen cases: tuning, convoy
 * terms and the no-channels popup.
 */
public class BaseActivity extends AppCompatActivity implements ChannelsDialogFragment.OnFragmentInteractionListener,
                                                               EmergencyContactsDialogFragment.OnFragmentInteractionListener,
                                                               PopupDialogFragment.OnFragmentInteractionListener,
                                                               PhoneNumberDialogFragment.OnFragmentInteractionListener,
                                                               SelectSmsRouteDialogFragment.OnFragmentInteractionListener
{
    /**
     * Read once in onCreate. When true, canCloseWhenDisconnected returns false, so the screen
     * stays open without an RFU connection instead of navigating up.
     */
    public static final String EXTRA_KEEP_OPEN = "com.com.velratia.codan_xtend.KEEP_OPEN";
    /**
     * Non-null only between addEventListener and removeEventListener, so repeated onStart/onStop
     * calls register at most one listener with the SDK.
     */
    private BaseActivityListener mBaseActivityListener = null;
    private boolean mKeepOpen = false;
    /**
     * Set in onSaveInstanceState and cleared in onCreate and onResumeFragments. While it is true,
     * dialogs are not committed and navigateUp only finishes, because committing fragment
     * transactions after state is saved throws IllegalStateException.
     */
    private boolean mIsInstanceStateSaved;
    /**
     * Set by handlePlaceCallResult when the SDK reports WAITING_FOR_LQA_INFO. This class only
     * reads it through the getter and never clears it itself.
     */
    private boolean mWaitingForLqaInfo = false;
    /**
     * Set by exitApplication and reset only when a new instance is created, so subclasses can tell
     * an intentional shutdown from a normal close.
     */
    private boolean mIsExiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mKeepOpen = intent.getBooleanExtra(EXTRA_KEEP_OPEN, false);
        mIsInstanceStateSaved = false;
        mIsExiting = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Raised before the superclass saves fragment state, so any dialog requested from here on
        // is skipped instead of being committed into saved state.
        mIsInstanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        addEventListener();
        SmartphoneInterfaceCache.getInstance().onActivityStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SmartphoneInterfaceCache.getInstance().onActivityStop();
        removeEventListener();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mIsInstanceStateSaved = false;
        if (!SmartphoneInterface.getInstance().isConnectedToRfu() &&
                canCloseWhenDisconnected())
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    navigateUp();
                }
            });
        }
    }

    /**
     * Package-private hook that subclasses may override. By default it closes unless the launching
     * intent asked to keep the screen open.
     */
    boolean canCloseWhenDisconnected() {
        return !mKeepOpen;
    }

    /**
     * Subclasses return false to stay open when the SDK reports that a user login is required.
     */
    protected boolean canCloseWhenUserLoginRequired() {
        return true;
    }

    /**
     * Idempotent: a second call while already registered does nothing, which avoids duplicate
     * event delivery.
     */
    protected void addEventListener() {
        if (mBaseActivityListener == null) {
            mBaseActivityListener = new BaseActivityListener();
            SmartphoneInterface.getInstance().addEventListener(mBaseActivityListener);
        }
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    protected void removeEventListener() {
        if (mBaseActivityListener != null) {
            SmartphoneInterface.getInstance().removeEventListener(mBaseActivityListener);
            mBaseActivityListener = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow, where the activity does not handle android.R.id.home itself.
        navigateUp();
        return true;
    }

    /**
     * Goes to the declared parent activity when there is one and falls back to back-press
     * behaviour otherwise. Once state is saved, it only calls finish(), so no navigation or
     * fragment work runs after onSaveInstanceState.
     */
    void navigateUp() {
        if (!mIsInstanceStateSaved) {
            Intent upIntent = getSupportParentActivityIntent();
            if (upIntent != null) {
                supportNavigateUpTo(upIntent);
            } else {
                onBackPressed();
            }
        } else {
            finish();
        }
    }

    /**
     * Tears down in a fixed order: the SDK forgets the connection, disconnects, drops every
     * listener (including this activity's), the cache is cleared and disabled, and the task is
     * removed. Only then is CallsService told to stop through a local, in-process broadcast. When
     * isAppClosing is true, the broadcast also carries EXTRA_TERMINATE_JVM.
     */
    void exitApplication(boolean isAppClosing) {
        mIsExiting = true;
        // Remove all traces of the RFU connection and cached data
        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        smartphoneInterface.forget();
        smartphoneInterface.disconnectFromRfu();
        smartphoneInterface.removeAllEventListeners();
        SmartphoneInterfaceCache.getInstance().clearContacts();
        SmartphoneInterfaceCache.getInstance().setEnabled(false);

        finishAndRemoveTask();

        Intent intent = new Intent(CallsService.STOP_SERVICE_ACTION_INTENT);
        if (isAppClosing) {
            intent.putExtra(CallsService.EXTRA_TERMINATE_JVM, true);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * True after a place-call attempt returned WAITING_FOR_LQA_INFO; subclasses decide when to
     * reset it.
     */
    boolean getWaitingForLqaInfo() {
        return mWaitingForLqaInfo;
    }

    void setWaitingForLqaInfo(boolean value) {
        mWaitingForLqaInfo = value;
    }

    boolean isExiting() {
        return mIsExiting;
    }

    /**
     * Called by placeConvoyCall only when the cell-sat modem is available and the convoy terms
     * were accepted or the check was skipped.
     */
    void doPlaceConvoyCall(ContactCall contactCall, String contactKey) {
        // Override this method to perform the actual work of placing a convoy call
    }

    /**
     * Called by placeSmsCall when the SDK reports the convoy route as the only selectable SMS
     * route.
     */
    void doPlaceSmsCallConvoyRoute(ContactCall contactCall, String contactKey) {
        // Override this method to perform the actual work of placing a convoy route sms call
    }

    /**
     * Called by placeSmsCall when the SDK reports the 3G route as the only selectable SMS route.
     */
    void doPlaceSmsCall3GRoute(ContactCall contactCall, String contactKey) {
        // Override this method to perform the actual work of placing a 3G sms call
    }

    @Override
    public void onPhoneNumberEntered(String value) {
        // Override this method to perform the necessary work after a phone number was entered
    }

    @Override
    public void onEmergencyContactSelected(Contact contact) {
        // Hands the chosen contact to the private overload, which caches the chain data and starts
        // the hangup.
        placeEmergencyCall(contact);
    }

    @Override
    public void on3GAleSelected() {
        // Override this method to perform the necessary work after the selection of 3G option
    }

    @Override
    public void onConvoySelected() {
        // Override this method to perform the necessary work after the selection of convoy option
    }

    /**
     * Also reached from onPopupCancelClick when the 'No channels found' popup is cancelled, so
     * subclasses handle both cancel paths in one place.
     */
    @Override
    public void onChannelDialogCancel() {
        // Override this method to perform the necessary work after the selection of cancel option
    }

    @Override
    public void onChannelDialogBest() {
        // Override this method to perform the necessary work after the selection of best option
    }

    @Override
    public void onChannelDialogTest() {
        // Override this method to perform the necessary work after the selection of test option
    }

    @Override
    public void onChannelDialogCall() {
        // Override this method to perform the necessary work after the selection of call option
    }

    /**
     * Returns null while state is saved, while the activity is finishing or after the manager is
     * destroyed. Every caller treats null as "do nothing", so dialog requests in those states are
     * dropped silently.
     */
    private FragmentManager getActiveFragmentManager() {
        if (!mIsInstanceStateSaved &&
                !isFinishing())
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null &&
                    !fragmentManager.isDestroyed())
            {
                return fragmentManager;
            }
        }
        return null;
    }

    /**
     * The int tag is turned into a string by Util.getDialogFragmentTag. findPopupDialogByTag uses
     * the same conversion, so a popup shown with tag N can later be found and closed by N.
     */
    private void showDialog(DialogFragment dialogFragment, int dialogTag) {
        FragmentManager fragmentManager = getActiveFragmentManager();
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, Util.getDialogFragmentTag(dialogTag));
        }
    }

    /**
     * Uses NO_TAG, which showPopupDialog never uses to close an earlier dialog, so untagged
     * dialogs can stack on top of each other.
     */
    void showDialog(DialogFragment dialogFragment) {
        showDialog(dialogFragment, Tag.NO_TAG);
    }

    /**
     * A null ChanSelectInfo shows nothing at all. An empty channel list shows an error popup with
     * only a cancel button instead of the chooser, and that popup's cancel is routed to
     * onChannelDialogCancel.
     */
    void showChannelsDialog() {
        // Get the channel select info
        ChanSelectInfo chanSelectInfo = SmartphoneInterface.getInstance().getChanSelectInfo();
        if (chanSelectInfo != null) {
            if (chanSelectInfo.getChanInfos().length > 0) {
                showDialog(ChannelsDialogFragment.newInstance(chanSelectInfo));
            } else {
                showPopupDialog(new PopupDialogFragment.Builder()
                        .setTitle("No channels found")
                        .setPopupType(PopupType.ERROR) // Error
                        .setTag(Const.TAG_NO_CHANNELS)
                        .setOkButtonEnabled(false)
                        .setCancelButtonEnabled(true)
                        .create());
            }
        }
    }

    void showConvoyTermsDialog() {
        // The dialog gets the stored acceptance state, so it can reflect whether the user has
        // already agreed.
        showPopupDialog(ConvoyTermsDialogFragment.newInstance(this, getConvoyTermsAccepted()));
    }

    boolean getConvoyTermsAccepted() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference counts as not accepted, so new installs always see the terms before
        // the first convoy call.
        return sharedPreferences.getBoolean(getString(R.string.preference_convoy_terms_key), false);
    }

    void acceptConvoyTerms() {
        // The SDK's own terms are accepted first. The preference is then written with apply(),
        // which updates memory at once and writes to disk in the background, so
        // getConvoyTermsAccepted returns true right away.
        acceptSdkCellSatModemTerms();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean(getString(R.string.preference_convoy_terms_key), true).apply();
    }

    void acceptSdkCellSatModemTerms() {
        // Only asks the SDK to accept when it reports the terms as not yet accepted, so repeated
        // acceptance causes no extra SDK call.
        if (!SmartphoneInterface.getInstance().areCellSatModemTermsAccepted()) {
            SmartphoneInterface.getInstance().acceptCellSatModemTerms();
        }
    }

    void onCellSatModemUnavailable() {
        // Posted with runOnUiThread because placeConvoyCall, which calls this, can run off the UI
        // thread. The popup has an empty message and closes after the standard timeout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = getString(R.string.convoy_unavailable_dialog_title);
                String message = "";
                int tag = Const.TAG_CONVOY_STATUS;
                int popupType = PopupType.INFO; // Info
                int timeout = Const.POPUP_DIALOG_TIMEOUT_MS;
                showPopupDialog(tag, popupType, title, message, timeout);
            }
        });
    }

    void onSmsRouteNotExists() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Untagged, so it is never replaced by a later tagged popup and can appear
                // alongside other dialogs.
                PopupDialogFragment popupDialogFragment = new PopupDialogFragment.Builder()
                        .setTitle(getString(R.string.no_route_for_sms_dialog_title))
                        .setPopupType(PopupType.INFO) // Info
                        .setTimeout(Const.POPUP_DIALOG_TIMEOUT_MS)
                        .create();
                showPopupDialog(popupDialogFragment);
            }
        });
    }

    final void placeConvoyCall(ContactCall contactCall, String contactKey) {
        // Checks convoy terms by default; use the three-argument form with false when the terms
        // were already handled by the caller.
        placeConvoyCall(contactCall, contactKey, true);
    }

    /**
     * Checks run in a fixed order: modem availability first, then terms. For example, with the
     * modem available, terms not accepted and acceptTermsIfRequired true, only the terms dialog is
     * shown and no call is placed. Accepting it in onPopupOkClick only stores the acceptance, so
     * the caller must place the call again. A null contactCall is only logged.
     */
    final void placeConvoyCall(ContactCall contactCall, String contactKey, boolean acceptTermsIfRequired) {
        if (contactCall != null) {
            boolean isCellSatModemAvailable = SmartphoneInterface.getInstance().isCellSatModemAvailable();
            if (!isCellSatModemAvailable) {
                onCellSatModemUnavailable();
            } else if (!acceptTermsIfRequired ||
                    getConvoyTermsAccepted())
            {
                doPlaceConvoyCall(contactCall, contactKey);
            } else {
                showConvoyTermsDialog();
            }
        } else {
            Log.i("BaseActivity", String.format("placeConvoyCall(null, %s, %s)", contactKey, String.valueOf(acceptTermsIfRequired)));
        }
    }

    void promptForPhoneNumber() {
        showDialog(PhoneNumberDialogFragment.newInstance());
    }

    final void placeSmsCall(ContactCall contactCall, String contactKey) {
        // Prompts for a phone number by default when the contact call has none.
        placeSmsCall(contactCall, contactKey, true);
    }

    /**
     * An empty number, with prompting enabled, opens the number dialog and stops here. Otherwise
     * the SDK's selectable routes decide the path: no route shows a popup, a single route goes
     * straight to its do* hook on the calling thread, and both routes open a chooser on the UI
     * thread. Any other route value does nothing.
     */
    final void placeSmsCall(ContactCall contactCall, String contactKey, boolean promptForNumberIfRequired) {
        if (contactCall != null) {
            if (promptForNumberIfRequired &&
                    contactCall.getPhoneNumber().isEmpty())
            {
                promptForPhoneNumber();
            } else {
                final int selectableSmsRoutes = SmartphoneInterface.getInstance().getSelectableSmsRoutes(contactCall, false);
                switch (selectableSmsRoutes) {
                    case SmsRoutes.NONE:
                        onSmsRouteNotExists();
                        break;

                    case SmsRoutes.THREEG_ONLY:
                        doPlaceSmsCall3GRoute(contactCall, contactKey);
                        break;

                    case SmsRoutes.CONVOY_ONLY:
                        doPlaceSmsCallConvoyRoute(contactCall, contactKey);
                        break;

                    // With both routes possible, the user picks one in the chooser, and the choice
                    // comes back through the on3GAleSelected or onConvoySelected callbacks.
                    case SmsRoutes.THREEG_OR_CONVOY:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SelectSmsRouteDialogFragment dialogFragment = new SelectSmsRouteDialogFragment.Builder()
                                        .setTitle(getString(R.string.select_sms_route_dialog_title))
                                        .setOkButtonText(getString(R.string.select_sms_route_dialog_ok_button_text))
                                        .setTag(Const.TAG_SELECT_SMS_ROUTE)
                                        .create();
                                showPopupDialog(dialogFragment);
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        } else {
            Log.i("BaseActivity", String.format("placeSmsCall(null, %s, %s)", contactKey, String.valueOf(promptForNumberIfRequired)));
        }
    }

    /**
     * Stores the chain state before touching the SDK, so later chain steps can find the contact
     * and its calls. For a contact with calls A, B and C, the cache holds count 3, the contact key
     * and descriptions ["A","B","C"] in that order.
     */
    private void placeEmergencyCall(Contact contact) {
        // Cache the ordered list of call descriptions for the chain call
        ContactCall[] contactCalls = contact.getCalls();
        String[] callDescriptions = new String[contactCalls.length];
        for (int i = 0; i < contactCalls.length; i++) {
            callDescriptions[i] = contactCalls[i].getDescription();
        }

        SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
        smartphoneInterfaceCache.setChainCallCount(contact.getCalls().length);
        smartphoneInterfaceCache.setChainContactKey(contact.getKey());
        smartphoneInterfaceCache.setChainCallDescriptions(callDescriptions);

        // A blocked system shows the SYSTEM_BLOCKED error, and the init-required flag stays
        // untouched, so the chain is not started.
        if (SmartphoneInterface.getInstance().isSystemBlocked()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSdkResultErrorPopupDialog(Result.SYSTEM_BLOCKED);
                }
            });
        } else {
            // The flag is raised before the hangup request and lowered only if the request fails.
            // On success it stays set for the code that later starts the chain.
            smartphoneInterfaceCache.setInitChainCallRequired(true);
            final int result = SmartphoneInterface.getInstance().forceHangupCalls();
            if (result != Result.OK) {
                smartphoneInterfaceCache.setInitChainCallRequired(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSdkResultErrorPopupDialog(result);
                    }
                });
            }
        }
    }

    void placeEmergencyCall() {
        // The result is stored in the cache even when it is null or empty, so getChainContact
        // always searches the list from the latest emergency request.
        Contact[] contacts = SmartphoneInterface.getInstance().getEmergencyContacts();

        SmartphoneInterfaceCache.getInstance().setEmergencyContacts(contacts);

        if (contacts != null &&
                contacts.length != 0)
        {
            showDialog(EmergencyContactsDialogFragment.newInstance(contacts));
        } else {
            int tag = Const.TAG_NO_EMERGENCY_CONTACTS;
            int popupType = PopupType.WARNING; // Warning
            String title = "Unable to make emergency call";
            String message = "No emergency contacts available";
            // The no-contacts warning never times out, so it stays until the user closes it.
            int timeout = Timeout.TIMEOUT_FOREVER;
            showPopupDialog(tag, popupType, title, message, timeout);
        }
    }

    /**
     * OK needs no action. CHAN_SELECT_REQUIRED opens the channel chooser, and WAITING_FOR_LQA_INFO
     * raises the LQA flag. Any other result stops the emergency chain call, whether or not a chain
     * is running, and shows the SDK error popup.
     */
    private void handlePlaceCallResult(final int result) {
        switch (result) {
            case Result.OK:
                // Nothing to do
                break;

            case Result.CHAN_SELECT_REQUIRED:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showChannelsDialog();
                    }
                });
                break;

            case Result.WAITING_FOR_LQA_INFO:
                setWaitingForLqaInfo(true);
                break;

            default:
                // If an error occurred then stop the emergency chain calls
                SmartphoneInterface.getInstance().stopEmergencyChainCall();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSdkResultErrorPopupDialog(result);
                    }
                });
                break;
        }
    }

    /**
     * The raw SDK result is returned after the shared handling, so callers can add their own
     * reaction, for example to CHAN_SELECT_REQUIRED.
     */
    int placeCellSatModemCallUsingContactCall(ContactCall contactCall, String contactKey) {
        final int result = SmartphoneInterface.getInstance().placeCellSatModemCallUsingContactCall(contactCall, contactKey);
        handlePlaceCallResult(result);
        return result;
    }

    /**
     * Same flow as the cell-sat variant but with the SDK's general place-call request.
     */
    int placeCallUsingContactCall(ContactCall contactCall, String contactKey) {
        final int result = SmartphoneInterface.getInstance().placeCallUsingContactCall(contactCall, contactKey);
        handlePlaceCallResult(result);
        return result;
    }

    /**
     * Matches the cached chain key against the cached emergency contacts and returns the first
     * contact with that key. It returns null when there is no list or no match; null entries are
     * skipped.
     */
    Contact getChainContact() {
        SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
        Contact[] contacts = smartphoneInterfaceCache.getEmergencyContacts();
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact != null &&
                        contact.getKey().equals(smartphoneInterfaceCache.getChainContactKey()))
                {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first call whose description equals the cached next description. With duplicate
     * descriptions, the earlier call in the contact's order always wins. A null contact gives
     * null.
     */
    ContactCall getNextChainCall(Contact contact) {
        SmartphoneInterfaceCache smartphoneInterfaceCache = SmartphoneInterfaceCache.getInstance();
        if (contact != null) {
            ContactCall[] calls = contact.getCalls();
            for (ContactCall call : calls) {
                if (call != null &&
                        call.getDescription().equals(smartphoneInterfaceCache.getChainCallNextDescription()))
                {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * Only the contact name, the call description, the outgoing direction and the call type come
     * from the inputs. Every other field is filled with an empty string, zero, false or null.
     */
    CallInfo getBasicCallInfo(Contact contact, ContactCall contactCall) {
        return new CallInfo(contact.getName(),
                contactCall.getDescription(),
                "",
                CallDirection.OUTGOING,
                contactCall.getCallType(),
                "",
                "",
                0,
                "",
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                false,
                null,
                0,
                false,
                false,
                false);

    }

    /**
     * Resets the count to -1 and the key and next description to empty strings. The cached
     * description list and the init-required flag are left as they are.
     */
    void clearChainCallInfo() {
        SmartphoneInterfaceCache.getInstance().setChainCallCount(-1);
        SmartphoneInterfaceCache.getInstance().setChainContactKey("");
        SmartphoneInterfaceCache.getInstance().setChainCallNextDescription("");
    }


    /**
     * Returns null when no fragment has the tag, when the fragment with that tag is not a
     * PopupDialogFragment, or when no fragment manager is active.
     */
    PopupDialogFragment findPopupDialogByTag(int tag) {
        FragmentManager fragmentManager = getActiveFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(Util.getDialogFragmentTag(tag));
            if (fragment instanceof PopupDialogFragment) {
                return (PopupDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Fragments already being removed are left alone, so closing the same tag twice does not queue
     * a second removal.
     */
    void closePopupDialogByTag(int tag) {
        PopupDialogFragment popupDialogFragment = findPopupDialogByTag(tag);
        if (popupDialogFragment != null &&
                !popupDialogFragment.isRemoving())
        {
            FragmentManager fragmentManager = getActiveFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(popupDialogFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Removes every popup except the optimization-not-supported, convoy-terms and user-PIN
     * dialogs, which must stay until the user answers them. Each removal is committed as its own
     * transaction.
     */
    void closeAllPopupDialogs() {
        FragmentManager fragmentManager = getActiveFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof PopupDialogFragment &&
                            !fragment.isRemoving())
                    {
                        int tag = ((PopupDialogFragment) fragment).getDialogTag();
                        if (tag != Const.TAG_OPTIMIZATION_NOT_SUPP &&
                                tag != Const.TAG_CONVOY_TERMS && // Convoy terms
                                tag != Const.TAG_USER_PIN)
                        {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.remove(fragment);
                            transaction.commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * A tagged popup replaces any open popup with the same tag. The removal is committed before
     * show() commits the new dialog on the same manager, so the two transactions run in that
     * order.
     */
    void showPopupDialog(PopupDialogFragment popupDialogFragment) {
        if (popupDialogFragment != null) {
            int tag = popupDialogFragment.getDialogTag();
            if (tag != Tag.NO_TAG) {
                closePopupDialogByTag(tag);
            }
            showDialog(popupDialogFragment, tag);
        }
    }

    /**
     * Convenience form that builds a popup from the five given values and then follows the same
     * replace-by-tag rule.
     */
    void showPopupDialog(int tag, int popupType, String title, String message, int timeout) {
        PopupDialogFragment dialogFragment = new PopupDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setPopupType(popupType)
                .setTimeout(timeout)
                .setTag(tag)
                .create();
        showPopupDialog(dialogFragment);
    }

    /**
     * Any open tuning popup is closed first. States TUNED, NO_TUNER and TUNED_FAST then leave no
     * popup on screen. FAILED shows an error, ABORT shows a warning, and every other state shows
     * an info popup.
     */
    private void showTuneStatePopupDialog(int state) {
        int tag = Tag.TAG_TUNE;
        closePopupDialogByTag(tag);

        if (state != TuneState.TUNED && state != TuneState.NO_TUNER && state != TuneState.TUNED_FAST) {
            String message = Util.getTuneStateText(state);
            int popupType = PopupType.INFO; // Info
            if (state == TuneState.FAILED) {
                popupType = PopupType.ERROR; // Error
            } else if (state == TuneState.ABORT) {
                popupType = PopupType.WARNING; // Warning
            }
            // State 1 stays open until closed or aborted
            int timeout = state == TuneState.TUNING ? Timeout.TIMEOUT_FOREVER : Const.TUNING_DIALOG_TIMEOUT_MS;

            PopupDialogFragment.Builder builder = new PopupDialogFragment.Builder()
                    .setTitle("Tuning...")
                    .setMessage(message)
                    .setPopupType(popupType)
                    .setTimeout(timeout)
                    .setTag(tag);
            // Only the tuning state gets an Abort button; its click arrives in onPopupCancelClick
            // with TAG_TUNE.
            if (state == TuneState.TUNING) {
                builder.setCancelButtonEnabled(true);
                builder.setCancelButtonText("Abort");
            }
            showPopupDialog(builder.create());
        }
    }

    /**
     * OK is ignored. All SDK errors share one tag, so a newer error replaces the one on screen
     * instead of stacking.
     */
    void showSdkResultErrorPopupDialog(int result) {
        if (result != Result.OK) {
            int tag = Const.TAG_SDK_RESULT;
            int popupType = PopupType.ERROR; // Error
            String title = Util.getSdkResultTitleText(result);
            String message = Util.getSdkResultMessageText(result);
            int timeout = Const.POPUP_DIALOG_TIMEOUT_MS;
            showPopupDialog(tag, popupType, title, message, timeout);
        }
    }

    void showMessageSentPopupDialog(int callType) {
        String title = getString(R.string.message_sent_dialog_title);
        // Call types other than the three listed keep the generic "message sent" title.
        switch (callType) {
            case CallType.SEND_POSITION: // Position
                title = getString(R.string.position_sent_dialog_title);
                break;
                
            case CallType.SMS: // SMS
                title = getString(R.string.sms_sent_dialog_title);
                break;
                
            case CallType.WEB_MESSAGE: // Web message
                title = getString(R.string.web_message_sent_dialog_tilte);
                break;
        }

        PopupDialogFragment dialogFragment = new PopupDialogFragment.Builder()
                .setTitle(title)
                .setPopupType(PopupType.INFO) // Info
                .setTimeout(Const.POPUP_DIALOG_TIMEOUT_MS)
                .create();
        showPopupDialog(dialogFragment);
    }

    /**
     * The tuning popup can appear after tuning has already finished, because the cached state is
     * read only when the dialog shows. In that case it is closed at once.
     */
    @Override
    public void onPopupShow(int tag) {
        switch(tag) {
            case Tag.TAG_TUNE: // Tuning...
                int tuneState = SmartphoneInterfaceCache.getInstance().getTuneState();
                switch(tuneState) {
                    case TuneState.TUNED:
                    case TuneState.NO_TUNER:
                    case TuneState.TUNED_FAST:
                        closePopupDialogByTag(Tag.TAG_TUNE); // Close 'Tuning...' popup immediately
                        break;
                }
                break;
        }
    }

    @Override
    public void onPopupTimeout(int tag) {
        // Timed-out popups are closed here by tag; the dialog does not remove itself.
        closePopupDialogByTag(tag);
    }

    @Override
    public void onPopupOkClick(int tag) {
        // Only the convoy terms popup is handled; storing acceptance does not re-place the convoy
        // call.
        switch (tag) {
            case Const.TAG_CONVOY_TERMS: // Convoy terms
                if (!getConvoyTermsAccepted()) {
                    // Save the user accepting terms & conditions
                    acceptConvoyTerms();
                }
                break;
        }
    }

    @Override
    public void onPopupNeutralClick(int tag) {
    }

    @Override
    public void onPopupCancelClick(int tag) {
        // Abort on the tuning popup calls pttOn whenever the cached PTT state is not OFF, and
        // shows an error popup if that call fails. Cancelling the no-channels popup goes to
        // onChannelDialogCancel.
        switch (tag) {
            case Tag.TAG_TUNE: // Tuning...
                if (SmartphoneInterfaceCache.getInstance().getPttState() != Ptt.OFF) {
                    final int result = SmartphoneInterface.getInstance().pttOn();
                    if (result != Result.OK) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSdkResultErrorPopupDialog(result);
                            }
                        });
                    }
                }
                break;

            case Const.TAG_NO_CHANNELS: // 'No channels found' popup
                onChannelDialogCancel();
                break;
        }
    }

    /**
     * Every UI action is posted with runOnUiThread, so these SDK callbacks may arrive on any
     * thread. Most popups are shown only while a user is logged in.
     */
    private class BaseActivityListener extends SmartphoneInterfaceListener {
        /**
         * Volatile because onCallPlaced writes it and onAllCallsEnded reads it, possibly on
         * different threads.
         */
        private volatile boolean mSendPositionCallPlaced = false;

        BaseActivityListener() {
            super();
        }

        /**
         * dialogType is not used. The text is split by DialogDetails into a one-line title and a
         * message, and the SDK's tag, type and timeout are passed through unchanged.
         */
        @Override
        public void onRegistrationNotification(int dialogType,
                                               final int dialogTag,
                                               final int popupType,
                                               final int timeout,
                                               final String text) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final DialogDetails dialogDetails = new DialogDetails(text);
                        showPopupDialog(dialogTag, popupType, dialogDetails.getTitle(), dialogDetails.getMessage(), timeout);
                    }
                });
            }
        }

        /**
         * Handled like registration notifications: shown only while logged in, with the text split
         * into title and message.
         */
        @Override
        public void onSecureNotification(int dialogType,
                                         final int dialogTag,
                                         final int popupType,
                                         final int timeout,
                                         final String text) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final DialogDetails dialogDetails = new DialogDetails(text);
                        showPopupDialog(dialogTag, popupType, dialogDetails.getTitle(), dialogDetails.getMessage(), timeout);
                    }
                });
            }
        }

        /**
         * Invalid-credential errors pass the login check even when logged out. If a PIN is cached,
         * it is cleared and no popup appears, so only a failure without a cached PIN is shown. The
         * two PTT rejection types are never shown.
         */
        @Override
        public void onNetworkError(int dialogType,
                                   final int dialogTag,
                                   final int popupType,
                                   final int timeout,
                                   final String text) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn || dialogType == Errors.InvalidUserCredentials) {
                if (dialogType == Errors.InvalidUserCredentials &&
                        SmartphoneInterfaceCache.getInstance().getUserPin() != null)
                {
                    // Clear the cached PIN instead of showing the error
                    SmartphoneInterfaceCache.getInstance().setUserPin(null);
                    return;
                }

                if (dialogType != Errors.PTTRejTuneAborted &&
                        dialogType != Errors.PTTRejOffRqst)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final DialogDetails dialogDetails = new DialogDetails(text);
                            showPopupDialog(dialogTag, popupType, dialogDetails.getTitle(), dialogDetails.getMessage(), timeout);
                        }
                    });
                }
            }
        }

        /**
         * An UNLOCK_RECOVERY message closes the synth-unlock popup instead of showing its own
         * text. Every other message becomes a popup.
         */
        @Override
        public void onSystemMessage(int dialogType,
                                    final int dialogTag,
                                    final int popupType,
                                    final int timeout,
                                    final String messageText) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn) {
                if (dialogType == Messages.UNLOCK_RECOVERY) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closePopupDialogByTag(Tag.TAG_SYNTH_UNLOCK);
                        }
                    });
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final DialogDetails dialogDetails = new DialogDetails(messageText);
                        showPopupDialog(dialogTag, popupType, dialogDetails.getTitle(), dialogDetails.getMessage(), timeout);
                    }
                });
            }
        }

        /**
         * Tuning updates from scanning are ignored, so scans never open the 'Tuning...' popup.
         */
        @Override
        public void onTuneStateUpdate(final int tuneState, final int tuneStyle) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn &&
                    tuneStyle != TuneStyle.SCAN)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTuneStatePopupDialog(tuneState);
                    }
                });
            }
        }

        @Override
        public void onDisconnected(boolean manualDisconnect) {
            if (canCloseWhenDisconnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateUp();
                    }
                });
            }
        }

        @Override
        public void onUserLoginRequired(boolean required) {
            // Closes only when a login is required, and only if the subclass allows it.
            if (required &&
                    canCloseWhenUserLoginRequired())
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateUp();
                    }
                });
            }
        }

        @Override
        public void onMessageSent(final CallInfo callInfo) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn &&
                    callInfo.getCompleteControl())
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageSentPopupDialog(callInfo.getCallType());
                    }
                });
            }
        }

        @Override
        public void onCellSatModemCallSent(String callId, String number, final CallInfo callInfo) {
            final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
            if (userLoggedIn &&
                    callInfo != null &&
                    callInfo.getCompleteControl())
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageSentPopupDialog(callInfo.getCallType());
                    }
                });
            }
        }

        @Override
        public void onCallPlaced(CallInfo callInfo) {
            if (callInfo.getCompleteControl() &&
                    callInfo.getCallType() == CallType.SEND_POSITION) // Position call
            {
                mSendPositionCallPlaced = true;
            }
        }

        @Override
        public void onAllCallsEnded() {
            // The flag is cleared before the login check, so a confirmation missed while logged
            // out is not shown later.
            if (mSendPositionCallPlaced) {
                mSendPositionCallPlaced = false;
                final boolean userLoggedIn = SmartphoneInterface.getInstance().isUserLoggedIn();
                if (userLoggedIn) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessageSentPopupDialog(CallType.SEND_POSITION);
                        }
                    });
                }
            }
        }

        @Override
        public void onTCVRBusy(TcvrBusyInfo tcvrBusyInfo) {
            // Busy reports whose controlling point id equals this handset's ESN are ignored, so
            // only other stations' use of the transceiver is announced.
            if (!SmartphoneInterface.getInstance().getVersionInfo().mHandsetESN.equals(tcvrBusyInfo.mCtrlPtId)) {
                final boolean isBusy = tcvrBusyInfo.mState == BusyState.BUSY;
                final String message = Util.getTcvrBusyStateText(tcvrBusyInfo.mReason, isBusy);
                // An empty text from Util.getTcvrBusyStateText means nothing should be shown for
                // that reason and state.
                if (!message.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String title = isBusy ? "System busy" : "Completed";
                            showPopupDialog(Tag.TAG_TCVR_BUSY,
                                    PopupType.INFO, // Info
                                    title,
                                    message,
                                    Const.POPUP_DIALOG_TIMEOUT_MS);
                        }
                    });
                }
            }
        }
    }

    /**
     * Splits SDK text into a title and a one-line message. For example, "\nLink lost\n  Retry
     * later \nNow" loses its leading newline, splits into three lines, and gives title "Link lost"
     * and message "Retry later Now". Text with a single line becomes the title, with an empty
     * message.
     */
    private final class DialogDetails {
        private String mTitle = "";
        private String mMessage = "";

        DialogDetails(String text) {
            mTitle = text.replaceFirst("^\n+(?!$)", "");
            final String[] splitString = TextUtils.split(mTitle, "\n");
            if (splitString.length > 1) {
                mTitle = splitString[0];
                // Each following line is trimmed and joined with single spaces; the trailing space
                // is removed later by getMessage.
                for (String line : Arrays.asList(splitString).subList(1, splitString.length)) {
                    mMessage += line.trim() + " ";
                }
            }
        }

        String getTitle() {
            return mTitle.trim();
        }

        String getMessage() {
            return mMessage.trim();
        }
    }
}
