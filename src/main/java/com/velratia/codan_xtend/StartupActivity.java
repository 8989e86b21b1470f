/*
 * Acts as the launch gate: on creation it requests notification permission and starts
 * CallsService, and on each resume it runs the record-audio permission flow. Once audio is
 * granted, it loads saved unread calls into SmartphoneInterface and routes on. If RFUs are already
 * known, it opens MainActivity or SelectRfuNavViewActivity straight away. Otherwise it registers a
 * listener and starts a search whose result reaches proceed, which picks the next screen. Results
 * from onRequestPermissionsResult only set flags, which onResumeFragments acts on when the
 * activity resumes after the system dialog closes. Denial popups retry on OK and exit on Cancel.
 */
package com.velratia.codan_xtend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.RfuInfo;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.Timeout;

public class StartupActivity extends BaseActivity {

    /**
     * Request code that lets onRequestPermissionsResult tell the audio result apart from the
     * notification request.
     */
    private final static int PERMISSIONS_REQUEST_RECORD_AUDIO = 0;
    private SmartphoneInterfaceListener mStartupActivityListener = null;
    private RfuInfo[] mRfus;
    /**
     * One-shot flag set by the permission callback and cleared in onResumeFragments, so the RFU
     * step runs once per grant.
     */
    private boolean mRecordPermissionGranted = false;
    private final int PERMISSION_REQUEST_POST_NOTIFICATIONS = 112;

    /**
     * Set on API 32 and below. On newer versions a denial leads to asking again on the next resume
     * instead of showing the popup, until the system no longer asks the user (denied for good).
     */
    private boolean mRecordPermissionDenied = false;
    /**
     * Counts every audio denial; above 1 the popup gets extra text, so the second denial onwards
     * shows the longer message.
     */
    private int mRecordPermissionDeniedCount = 0;
    /**
     * While true, onResumeFragments does not re-request the audio permission.
     */
    private boolean mRequestingWhitelisting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        requestNotificationPermission();
        startService(new Intent(this,CallsService.class));
    }

    /**
     * When already granted this goes straight on to the RFU step; otherwise the answer arrives in
     * onRequestPermissionsResult and is acted on at the next resume.
     */
    private void requestRecordIfNecessary(){
        // Check the record audio permission first.
        Log.i(Util.AudioLogTag, "Checking RECORD_AUDIO.");
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        Log.i(Util.AudioLogTag, "RECORD_AUDIO check returned " + permissionCheck);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            requestWhitelistingIfNecessary();
        } else {
            Log.i(Util.AudioLogTag, "Request RECORD_AUDIO.");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
            Log.i(Util.AudioLogTag, "Finished requesting RECORD_AUDIO.");
        }
    }
    /**
     * Also the target of the optimization popup's OK button, so both paths end in the RFU search.
     */
    private void requestWhitelistingIfNecessary(){
            searchForRfusIfNecessary();
    }

    /**
     * Unread calls are loaded before any routing so the next screen finds them in
     * SmartphoneInterface; the null check keeps repeated calls, such as from a popup OK, from
     * registering a second listener.
     */
    private void searchForRfusIfNecessary() {
        loadUnreadCallsFromFile();

        if (SmartphoneInterface.getInstance().isRfuAvailable()) {
            // We have already scanned for RFUs.
            if (SmartphoneInterface.getInstance().isConnectedToRfu()) {
                // Already connected to an RFU, so continue with MainActivity.
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else {
                // We have previously scanned for RFUs but have not yet connected to one.
                // Provide an empty RfuInfo[] extra here.
                Intent i = new Intent(getBaseContext(), SelectRfuNavViewActivity.class);
                // An empty array is passed rather than leaving the extra out, since no new scan
                // results exist on this path.
                i.putExtra(SelectRfuActivity.EXTRA_RFUS, new RfuInfo[0]);
                startActivity(i);
            }
            // Finishing in both branches removes the startup screen from the back stack.
            finish();
        } else {
            // Need to scan for RFUs.
            if (mStartupActivityListener == null) {
                mStartupActivityListener = new StartupActivityListener();
                SmartphoneInterface.getInstance().addEventListener(mStartupActivityListener);
            }
            SmartphoneInterface.getInstance().searchForRfus();
        }
    }

    /**
     * readStringFromFile fills the builder, and only a READ result updates SmartphoneInterface;
     * any other result leaves its current string untouched.
     */
    private void loadUnreadCallsFromFile() {
        StringBuilder unreadCalls = new StringBuilder();
        if (Util.readStringFromFile(this, Const.UNREAD_CALLS_FILE_NAME, unreadCalls) == FileIoResult.READ) {
            SmartphoneInterface.getInstance().setUnreadCallsString(unreadCalls.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the singleton from calling back into a destroyed activity while a
        // search is still pending.
        removeStartupActivityListener();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(Util.AudioLogTag, "Got request result RECORD_AUDIO.");
        switch (requestCode) {
            case PERMISSIONS_REQUEST_RECORD_AUDIO:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    mRecordPermissionGranted = true;
                } else {
                    // On API 32 and below every denial sets the flag; on newer versions only a
                    // denial with no rationale does, meaning the system will not ask again. For
                    // example, on API 33 a first denial with rationale true leaves the flag false,
                    // so the next resume asks again while the count becomes 1.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 || (grantResults.length > 0
                            && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))) {
                        mRecordPermissionDenied = true;
                    }
                    mRecordPermissionDeniedCount++;
                }
                break;

            case PERMISSION_REQUEST_POST_NOTIFICATIONS:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.i(Util.AudioLogTag, "Notifications Permission granted");
                } else {
                    Log.i(Util.AudioLogTag, "Notifications Permission denied");
                }
                break;
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // A grant is checked before a denial, and a new request is made only when neither flag is
        // set.
        if (mRecordPermissionGranted) {
            mRecordPermissionGranted = false;
            requestWhitelistingIfNecessary();
        } else if (mRecordPermissionDenied) {
            String info = getString(R.string.record_denied_info);
            if (mRecordPermissionDeniedCount > 1) {
                info += getString(R.string.record_denied_extra_info);
            }

            // No timeout, so the popup waits for the user: OK clears the flag and asks again, and
            // Cancel exits.
            showPopupDialog(
                    new PopupDialogFragment.Builder()
                            .setTitle(getString(R.string.permission_denied_title))
                            .setMessage(info)
                            .setPopupType(PopupType.ERROR)
                            .setOkButtonEnabled(true)
                            .setOkButtonText(getString(R.string.try_again))
                            .setCancelButtonEnabled(true)
                            .setCancelButtonText(getString(R.string.exit_app))
                            .setTimeout(Timeout.TIMEOUT_FOREVER)
                            .setTag(Const.TAG_RECORD_DENIED)
                            .create()
            );
        } else if (!mRequestingWhitelisting) {
            requestRecordIfNecessary();
        }
    }

    @Override
    protected boolean canCloseWhenDisconnected() {
        return false;
    }

    @Override
    public void onPopupOkClick(int tag) {
        if (tag == Const.TAG_RECORD_DENIED) {
            // The flag is cleared before retrying so the next resume does not show the popup
            // again.
            mRecordPermissionDenied = false;
            requestRecordIfNecessary();
        } else if (tag == Const.TAG_OPTIMIZATION_DENIED) {
            requestWhitelistingIfNecessary();
        } else if (tag == Const.TAG_OPTIMIZATION_NOT_SUPP) {
            searchForRfusIfNecessary();
        }
    }

    @Override
    public void onPopupTimeout(int tag) {
    }

    @Override
    public void onPopupCancelClick(int tag) {
        // Any popup's cancel exits, whatever its tag.
        exitApplication(true);
    }

    private class StartupActivityListener extends SmartphoneInterfaceListener {
        @Override
        public void onAvailableRfus(RfuInfo[] rfus) {
            // Unregistering first means a later search result cannot call proceed again after
            // finish.
            removeStartupActivityListener();

            // Save the RFU info and proceed.
            mRfus = rfus;
            proceed();
        }
    }

    private void removeStartupActivityListener() {
        if (mStartupActivityListener != null) {
            SmartphoneInterface.getInstance().removeEventListener(mStartupActivityListener);
            mStartupActivityListener = null;
        }
    }

    /**
     * Needs mRfus set by the listener first. Exactly one RFU opens MainActivity with that RFU;
     * zero or several open the selection screen with the whole array.
     */
    private void proceed() {
        // Start the audio interface with the base context.
        SmartphoneInterface.getInstance().InitialiseAudio(getBaseContext());

        // Start the Activity now that we have found RFUs.
        if (mRfus.length == 1) {
            Intent i = new Intent(getBaseContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(MainActivity.EXTRA_RFU, mRfus[0]);
            startActivity(i);
        } else {
            Intent i = new Intent(getBaseContext(), SelectRfuNavViewActivity.class);
            i.putExtra(SelectRfuActivity.EXTRA_RFUS, mRfus);
            startActivity(i);
        }
        finish();
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS exists only from API 33. A true rationale means the user has already
        // denied it, so no request is made then, and any exception from the request is dropped so
        // startup goes on.
        if (Build.VERSION.SDK_INT > 32) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                try {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_POST_NOTIFICATIONS);
                } catch (Exception e) {
                }
            }
        }
    }

}
