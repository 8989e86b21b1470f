/*
 * Keeps one process-wide copy of the status reported by the SmartphoneInterface singleton and
 * passes changes on to listeners in the app. Once setEnabled(true) registers the single instance
 * as the interface's event listener, each interface callback stores its values through a private
 * setter, and the setter calls a notify method that sends the matching callback to every
 * registered listener of that kind. Most setters notify only when the value changes. The cache
 * also works out a connectivity state from the connect, reconnect, reset and mode callbacks, and
 * keeps an unread-call count. It pauses or resumes the interface as activities start and stop, and
 * it saves and loads the call log on background threads using the application context given to
 * initialise.
 */
package com.velratia.codan_xtend;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallLogUpdate;
import com.velratia.envoysi.Contact;
import com.velratia.envoysi.Mute;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.PttAnn;
import com.velratia.envoysi.PttType;
import com.velratia.envoysi.ScanFlags;
import com.velratia.envoysi.SecureRate;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;
import com.velratia.envoysi.TcvrBusyInfo;
import com.velratia.envoysi.TcvrMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

//*****************************************************************************
//  Holds status information cached from the SmartphoneInterface.
//*****************************************************************************

public class SmartphoneInterfaceCache extends SmartphoneInterfaceListener {
    // ===== Types =====
    static final int MUTE_STATE_OFF = 0;
    /**
     * The three MUTE_STATE values are what setMuteState stores and getMuteState returns: OFF when
     * not muted, ON when muted with mode Mute.SELCALL, and VOICE when muted with any other mode.
     */
    static final int MUTE_STATE_ON = 1;
    static final int MUTE_STATE_VOICE = 2;
    /**
     * Marker type, so that one list can hold every kind of listener. The notify methods pick
     * receivers with instanceof, so an object that implements several sub-interfaces gets each
     * matching callback.
     */
    interface Listener {}
    interface CachedValuesListener extends Listener {
        /**
         * Carries no arguments, so receivers read whichever getters they need. It fires for
         * channel, mode, mute, tune, PTT, lock, secure-state and similar changes.
         */
        void onCachedValuesChanged();
    }
    interface ContactsListener extends Listener {
        /**
         * Receives the array just cached, which is null after clearContacts.
         */
        void onContactsChanged(Contact[] contacts);
    }
    interface CallLogListener extends Listener {
        void onCallLogChanged(CallInfo[] callLog);
    }
    interface UserLoginListener extends Listener {
        void onUserLoginStateChanged();
    }
    interface ConnectivityStateListener extends Listener {
        void onConnectivityStateChanged();
    }
    interface UnreadCallsListener extends Listener {
        /**
         * Fires each time the call log is recached and on every onUnreadCallsUpdated, even when
         * the count has not changed.
         */
        void onUnreadCallsChanged();
    }

    // ===== Fields =====

    private static final int MAX_RECONNECT_RETRY_COUNT = 30;

    /**
     * Created eagerly when the class loads. The context is supplied later through initialise.
     */
    private static final SmartphoneInterfaceCache mInstance = new SmartphoneInterfaceCache();

    /**
     * Holds the application context weakly. getContext returns null before initialise, or once the
     * referent has been collected.
     */
    private WeakReference<Context> mContext = null;

    private boolean mInitialised = false;
    /**
     * Changed only under the instance lock, by addEventListener, removeEventListener and
     * setEnabled. The list's own lock also guards the copies that the notify methods take.
     */
    private final List<Listener> mListeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * Counts started activities that have not yet stopped. It is changed only under the instance
     * lock. A value of zero tells activateStandbyModeOnConnected that no activity is showing.
     */
    private int mStartedActivitiesCount = 0;

    // Cached status values
    private volatile String mCurrentChannelName = "";    // "" when not known
    private volatile int mCurrentChannelTxFreq = 0;
    private volatile int mCurrentChannelRxFreq = 0;
    private volatile boolean mCurrentChannelHidden = false;
    private volatile String mCurrentModeName = "";    // "" when not known
    private volatile int mMuteState = MUTE_STATE_OFF;
    /**
     * Starts at -1, so the first tune update notifies listeners unless that update also reports
     * -1.
     */
    private volatile int mTuneState = -1;
    private volatile int mTuneStyle = -1;
    private volatile int mVoiceEncryptor = 0;
    private volatile int mVoiceEncryptorKey = 0;
    private volatile int mCIVSCode = 0;
    private volatile String mVoiceKeyPrefix = "";
    private volatile int mDigVoiceTxRate = SecureRate.RATE_UNKNOWN;
    private volatile int mDigVoiceRxRate = SecureRate.RATE_UNKNOWN;
    /**
     * Replaced as a whole by setSecureState. The getter returns this same array, not a copy.
     */
    private volatile int[] mEnabledDigVoiceRates = new int[]{};
    private volatile boolean mCESStandbyMode = false;
    private volatile boolean mCESGlobalMode = false;
    private volatile boolean mCESGlobalPinInUse = false;
    private volatile boolean mSecureVoice = false;
    private volatile boolean mDVP200KeyValid = false;
    private volatile int mTcvrMode = TcvrMode.UNKNOWN;
    private volatile int mScanFlags = 0;
    private volatile int mPttState = Ptt.OFF;
    private volatile int mPttType = PttType.Unknown;
    private volatile boolean mIsSystemLocked = false;
    private volatile boolean mIsCallingLocked = false;
    private volatile boolean mIsSystemBlocked = false;
    private volatile double mTxPower = 0.0f;
    private volatile int mRxFreq = 0;
    private volatile boolean mShowChannelFrequency = false;
    private volatile boolean mChannelsPresent = false;
    private volatile boolean mScanAllowed = false;
    private volatile boolean mPTTAfterMuteOff = false;
    private boolean mPendingInlinkMessage = false;
    /**
     * The chain-call fields are changed only through their setters. No interface callback in this
     * class touches them.
     */
    private volatile int mChainCallCount = -1;
    private volatile String mChainContactKey = "";
    private volatile String[] mChainCallDescriptions;
    private volatile String mChainCallNextDescription = "";
    private volatile boolean mInitChainCallRequired = false;
    private volatile Contact[] mContacts = null;
    private volatile Contact[] mEmergencyContacts = null;
    /**
     * Stays null until the first call-log update that arrives while the connectivity state is
     * SDK_IS_READY. Until then updateUnreadCallsCount leaves the count alone.
     */
    private volatile CallInfo[] mCallLog = null;

    // User Login
    private volatile boolean mAutoLogin = true;
    /**
     * Cleared by onConnecting. Auto-login therefore uses only a PIN set through setUserPin after
     * the latest connect attempt began.
     */
    private volatile String mUserPin = null;
    private volatile int mUserLoginState = UserLoginState.UNKNOWN;

    // Connectivity State
    private volatile int mConnectivityState = ConnectivityState.UNKNOWN;
    /**
     * The attempt number that getConnectivityStateDetails shows while RECONNECTING. onConnected
     * resets it to zero.
     */
    private volatile int mReconnectCount = 0;
    /**
     * Counts onReconnecting calls made while RESETTING or CONNECTING. It is reset only by
     * onConnected, so the switch at 3 happens once per connection.
     */
    private volatile int mResettingCount = 0;

    // Unread calls
    private volatile int mUnreadCallsCount = 0;

    /**
     * Guards against registering twice: repeated setEnabled(true) calls add the cache to the
     * interface only once.
     */
    private boolean mIsListenerRegistered = false;

    // ===== Constructors =====

    private SmartphoneInterfaceCache() { }

    // ===== Methods =====

    public static SmartphoneInterfaceCache getInstance() { return mInstance; }
    /**
     * Only the first call stores a context. Later calls, even with a different context, change
     * nothing.
     */
    void initialise(Context _context) {
        // Use double-checked locking so the lock is only taken before initialisation.
        if (!mInitialised) {
            synchronized(SmartphoneInterfaceCache.class) {
                if (!mInitialised) {
                    // Use getApplicationContext() to avoid leaking any Activity.
                    mContext = new WeakReference<>(_context.getApplicationContext());
                    mInitialised = true;
                }
            }
        }
    }
    /**
     * The list accepts duplicates, so a listener added twice gets each callback twice. remove
     * drops only one occurrence.
     */
    synchronized void addEventListener(Listener _listener) { mListeners.add(_listener); }
    synchronized void removeEventListener(Listener _listener) { mListeners.remove(_listener); }

    /**
     * Enabling registers the cache with the interface. Disabling unregisters it and also empties
     * the listener list, so every listener must add itself again after a later setEnabled(true).
     * The cached values themselves are kept.
     */
    synchronized void setEnabled(boolean enabled) {
        if (enabled) {
            if (!mIsListenerRegistered) {
                SmartphoneInterface.getInstance().addEventListener(getInstance());
                mIsListenerRegistered = true;
            }
        } else {
            if (mIsListenerRegistered) {
                SmartphoneInterface.getInstance().removeEventListener(getInstance());
                mIsListenerRegistered = false;
            }
            // Discard all existing listeners.
            while (mListeners.size() > 0)
                mListeners.remove(0);
        }
    }

    /**
     * Logs an error and returns null if initialise has not run. Callers skip file work when the
     * result is null.
     */
    private Context getContext() {
        if (!mInitialised) {
            Log.e("Error", "SmartphoneInterfaceCache object has not been initialised.");
            return null;
        }
        return mContext.get();
    }

    String getCurrentChannelName() { return mCurrentChannelName; }
    int getCurrentChannelTxFreq() { return mCurrentChannelTxFreq; }
    int getCurrentChannelRxFreq() { return mCurrentChannelRxFreq; }
    boolean getCurrentChannelHidden() { return mCurrentChannelHidden; }
    String getCurrentModeName() { return mCurrentModeName; }
    int getMuteState() { return mMuteState; }
    int getTuneState() { return mTuneState; }
    int getTuneStyle() { return mTuneStyle; }
    boolean getSecureVoice() { return mSecureVoice; }
    /**
     * Not cached: this asks the interface afresh on every call.
     */
    boolean getEasitalk() { return SmartphoneInterface.getInstance().getEasitalk(); }
    int getTcvrMode() { return mTcvrMode; }
    int getScanFlags() { return mScanFlags; }
    int getPttState() { return mPttState; }
    int getPttType() {return mPttType; }
    boolean getIsSystemLocked() { return mIsSystemLocked; }
    boolean getIsCallingLocked() { return mIsCallingLocked; }
    boolean getIsSystemBlocked() { return mIsSystemBlocked; }
    double getTxPower() { return mTxPower; }
    int getRxFreq() { return mRxFreq; }
    boolean getShowChannelFrequency() { return mShowChannelFrequency; }
    boolean getChannelsPresent() { return mChannelsPresent; }
    /**
     * Private. Only getTransceiverStateInfo reads it, through isScanAllowed.
     */
    private boolean getScanAllowed() { return mScanAllowed; }
    int getVoiceEncryptor() { return mVoiceEncryptor; }
    int getVoiceEncryptorKey() { return mVoiceEncryptorKey; }
    int getCIVSCode() { return mCIVSCode; }
    String getVoiceKeyPrefix() { return mVoiceKeyPrefix; }
    int getDigVoiceTxRate() { return mDigVoiceTxRate; }
    int getDigVoiceRxRate() { return mDigVoiceRxRate; }
    int[] getEnabledDigVoiceRates() { return mEnabledDigVoiceRates; }
    boolean getCESStandbyMode() { return mCESStandbyMode; }
    boolean getCESGlobalMode() { return mCESGlobalMode; }
    boolean getCESGlobalPinInUse() { return mCESGlobalPinInUse; }
    boolean getDVP200KeyValid() { return mDVP200KeyValid; }
    void setPTTAfterMuteOff(boolean value) { mPTTAfterMuteOff = value; }
    boolean isPendingInlinkMessage() { return mPendingInlinkMessage; }
    int getChainCallCount() { return mChainCallCount; }
    void setChainCallCount(int value) { mChainCallCount = value; }
    String getChainContactKey() { return mChainContactKey; }
    void setChainContactKey(String value) { mChainContactKey = value; }
    String[] getChainCallDescriptions() { return mChainCallDescriptions; }
    void setChainCallDescriptions(String[] value) { mChainCallDescriptions = value; }
    String getChainCallNextDescription() { return mChainCallNextDescription; }
    void setChainCallNextDescription(String value) { mChainCallNextDescription = value; }
    boolean getInitChainCallRequired() { return mInitChainCallRequired; }
    void setInitChainCallRequired(boolean value) { mInitChainCallRequired = value; }

    int getUnreadCallsCount() { return mUnreadCallsCount; }

    /**
     * Recounts from scratch by asking the interface, key by key, whether each cached call is
     * unread. For example, a log of three calls with two unread keys gives 2. A null log leaves
     * the previous count in place.
     */
    private void updateUnreadCallsCount() {
        if (mCallLog == null)
            return;
        mUnreadCallsCount = 0;
        for (CallInfo call : mCallLog) {
            if (SmartphoneInterface.getInstance().isUnread(call.getKey()))
                mUnreadCallsCount++;
        }
    }

    /**
     * Lowers the local count by one without checking whether this key was unread, stopping at
     * zero. The next updateUnreadCallsCount replaces it with a recount. No listener is notified
     * here.
     */
    void markCallAsRead(String key) {
        if (mUnreadCallsCount > 0)
            mUnreadCallsCount--;
        SmartphoneInterface.getInstance().markCallAsRead(key);
    }

    /**
     * Sets the local count to zero straight away, then asks the interface to clear its own unread
     * marks.
     */
    void markAllCallsAsRead() {
        mUnreadCallsCount = 0;
        SmartphoneInterface.getInstance().markAllCallsAsRead();
    }

    void setPendingInlinkMessage(boolean value) { mPendingInlinkMessage = value; }
    boolean isDigitalMuteAvailable() {
        return SmartphoneInterface.getInstance().isDigitalMuteAvailable();
    }

    /**
     * Fetches contacts from the interface and goes through setContacts, so ContactsListeners are
     * notified.
     */
    private void reloadContacts() {
        setContacts(SmartphoneInterface.getInstance().getContacts());
    }
    Contact[] getContacts() {
       return mContacts;
    }

    Contact[] getEmergencyContacts() {
        return mEmergencyContacts;
    }

    void setEmergencyContacts(Contact[] value) {
        mEmergencyContacts = value;
    }

    CallInfo[] getCallLog() { return mCallLog; }
    int getUserLoginState() { return mUserLoginState; }
    int getConnectivityState() { return mConnectivityState; }

    /**
     * Maps the connectivity state to a one-line status. CONNECTING and RECONNECTING share a text.
     * States with no case, such as CONNECTED, SDK_IS_READY and UNKNOWN, give an empty string.
     */
    String getConnectivityStateText() {
        String text = "";
        switch (mConnectivityState) {
            case ConnectivityState.DISCONNECTED:
                text = "RF unit disconnected";
                break;
            case ConnectivityState.CONNECTING:
            case ConnectivityState.RECONNECTING:
                text = "Connecting to RF unit...";
                break;
            case ConnectivityState.RESETTING:
                text = "RF unit is restarting...";
                break;
            case ConnectivityState.POWERED_OFF:
                text = "RF unit off";
                break;
            case ConnectivityState.TOO_MANY_RETRIES:
                text = "Unable to connect to RF unit";
                break;
            case ConnectivityState.TOO_MANY_CONNECTIONS:
                text = "Too many connections";
                break;
            case ConnectivityState.SDK_NOT_ALLOWED:
                text = "SDK not allowed";
                break;
            case ConnectivityState.STANDARD_APP_NOT_ALLOWED:
                text = "Smartphone App not allowed";
                break;
            case ConnectivityState.TACTICAL_APP_NOT_ALLOWED:
                text = "Tactical Smartphone App not allowed";
                break;
            case ConnectivityState.TRANSCEIVER_ABANDONED:
                text = "RF unit is abandoned";
                break;
            case ConnectivityState.INTERNAL_ERROR: {
                text = "Disconnected from RF unit";
                break;
            }
        }
        return text;
    }

    /**
     * Gives a second line for only three states. For example, RECONNECTING with mReconnectCount 4
     * gives "Attempt 4". Every other state gives an empty string.
     */
    String getConnectivityStateDetails() {
        String text = "";
        switch (mConnectivityState) {
            case ConnectivityState.DISCONNECTED:
                text = "Trying to reconnect...";
                break;
            case ConnectivityState.RECONNECTING:
                text = String.format(Locale.ENGLISH, "Attempt %d", mReconnectCount);
                break;
            case ConnectivityState.INTERNAL_ERROR:
                text = "Please restart app to continue";
                break;
        }
        return text;
    }

    /**
     * Builds a new TransceiverStateInfo from the cached mode, scan flags, lock and PTT values. For
     * each transceiver mode it sets which parts of the display are shown, the state text taken
     * from resources, and whether scan may be toggled. Modes without a case come back with none of
     * these fields set here.
     */
    TransceiverStateInfo getTransceiverStateInfo(Resources _resources) {
        // Evaluate flags which enable various elements depending on state.
        boolean isPTTLocked = getIsSystemLocked() || getIsCallingLocked() ||
                ((getIsSystemBlocked() || getPttState() != Ptt.OFF));
        // isPTTLocked is true if the system or calling is locked, the system is blocked, or PTT is
        // not OFF. For example, PTT ON with every lock clear still gives true, which turns off
        // scanToggleAllowed in CHAN, FREQ and paused-scan modes.
        boolean isScanAllowed = getScanAllowed();

        TransceiverStateInfo stateInfo = new TransceiverStateInfo();

        switch (mTcvrMode) {
            case TcvrMode.CHAN:
                // Channel
                stateInfo.transceiverStateReceived = true;
                // CHAN has no state text, since the channel name and mode are shown instead.
                stateInfo.transceiverState = "";
                stateInfo.displayCurrentChan = true;
                stateInfo.displayCurrentMode = true;
                stateInfo.displayMute = true;
                stateInfo.displaySecure = true;
                stateInfo.displayEasitalk = true;
                stateInfo.scanToggleAllowed = isScanAllowed && !isPTTLocked;
                break;
            case TcvrMode.SCAN:
                stateInfo.transceiverStateReceived = true;
                stateInfo.scanning = true;
                // The PAUSE scan flag marks a paused scan. isChanOrScanPauseMode uses the same
                // test.
                if ((mScanFlags & ScanFlags.PAUSE) != 0) {
                    // Scan paused
                    stateInfo.transceiverState = _resources.getString(R.string.scanPaused);
                    stateInfo.displayCurrentChan = true;
                    stateInfo.displayCurrentMode = true;
                    stateInfo.scanToggleAllowed = isScanAllowed && !isPTTLocked;
                } else {
                    // Scanning
                    stateInfo.transceiverState = _resources.getString(R.string.scanning);
                    stateInfo.muteReadOnly = true;    // Mute is read-only while actually scanning
                    stateInfo.activeScanning = true;
                    // While a scan is actually running, toggling is allowed regardless of
                    // isPTTLocked and of the scan-allowed flag, so a running scan can always be
                    // stopped.
                    stateInfo.scanToggleAllowed = true;
                }
                stateInfo.displayMute = true;
                stateInfo.displaySecure = true;
                stateInfo.displayEasitalk = true;
                break;
            case TcvrMode.ABANDON:
                // Abandon
                stateInfo.transceiverStateReceived = true;
                // ABANDON and SERVMODE only mark the state as received and set a text. Every
                // display flag is left unset by this method.
                stateInfo.transceiverState = _resources.getString(R.string.abandon);
                break;
            case TcvrMode.FREQ:
                // Freq
                stateInfo.transceiverStateReceived = true;
                stateInfo.transceiverState = _resources.getString(R.string.freeTune);
                stateInfo.displayRxFreq = true;
                stateInfo.displayCurrentMode = true;
                stateInfo.displayMute = true;
                stateInfo.displaySecure = true;
                stateInfo.displayEasitalk = true;
                stateInfo.scanToggleAllowed = isScanAllowed && !isPTTLocked;
                break;
            case TcvrMode.SERVMODE:
                // Service
                stateInfo.transceiverStateReceived = true;
                stateInfo.transceiverState = _resources.getString(R.string.service);
                break;
            default:
                break;
        }

        return stateInfo;
    }

    /**
     * True in channel mode, or in scan mode with the PAUSE flag set. An active scan or any other
     * mode gives false.
     */
    boolean isChanOrScanPauseMode() {
        return (mTcvrMode == TcvrMode.CHAN ||
                (mTcvrMode == TcvrMode.SCAN &&
                        ((mScanFlags & ScanFlags.PAUSE) != 0)));
    }

    String getUserPin() { return mUserPin; }

    void setUserPin(String _userPin) { mUserPin = _userPin; }

    private void notifyCachedValuesChanged() {
        // Iterating over a copy lets a callback add or remove listeners without disturbing this
        // loop. A listener removed during the loop still gets this one callback.
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof CachedValuesListener) {
                ((CachedValuesListener)listener).onCachedValuesChanged();
            }
        }
    }

    private void notifyContactsChanged() {
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof ContactsListener) {
                // Read once for each matching listener, so each one receives the array cached at
                // the moment it is called.
                Contact[] contacts = getContacts();
                ((ContactsListener)listener).onContactsChanged(contacts);
            }
        }
    }

    private void notifyCallLogChanged() {
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof CallLogListener) {
                CallInfo[] callLog = getCallLog();
                ((CallLogListener)listener).onCallLogChanged(callLog);
            }
        }
    }

    private void notifyUserLoginStateChanged() {
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof UserLoginListener) {
                ((UserLoginListener)listener).onUserLoginStateChanged();
            }
        }
    }

    private void notifyConnectivityStateChanged() {
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof ConnectivityStateListener) {
                ((ConnectivityStateListener)listener).onConnectivityStateChanged();
            }
        }
    }

    private void notifyUnreadCallsChanged() {
        ArrayList<Listener> listeners = new ArrayList<Listener>(mListeners);
        for (Object listener : listeners) {
            if (listener instanceof UnreadCallsListener) {
                ((UnreadCallsListener)listener).onUnreadCallsChanged();
            }
        }
    }

    /**
     * Listeners are notified with null. onSdkIsReady reloads contacts when the array is null or
     * empty.
     */
    void clearContacts() {
        setContacts(null);    // Cause a reload next time we need contacts
    }

    /**
     * Notifies on every call, even when the same array or null is set again.
     */
    private void setContacts(Contact[] _contacts) {
        mContacts = _contacts;
        notifyContactsChanged();
    }

    private void setShowChannelFrequency(boolean value) {
        if (mShowChannelFrequency != value) {
            mShowChannelFrequency = value;
            notifyCachedValuesChanged();
        }
    }

    private void setChannelsPresent(boolean value) {
        if (mChannelsPresent != value) {
            mChannelsPresent = value;
            notifyCachedValuesChanged();
        }
    }

    private void setScanAllowed(boolean value) {
        if (mScanAllowed != value) {
            mScanAllowed = value;
            notifyCachedValuesChanged();
        }
    }

    /**
     * Sets all four channel fields before a single notification, so listeners see them together.
     * It notifies even when nothing changed.
     */
    private void setCurrentChannel(String _channelName, int _rxFreq, int _txFreq, boolean _hidden) {
        mCurrentChannelName = _channelName;
        mCurrentChannelRxFreq = _rxFreq;
        mCurrentChannelTxFreq = _txFreq;
        mCurrentChannelHidden = _hidden;
        notifyCachedValuesChanged();
    }

    /**
     * Compares with equals, so a new name string with the same text does not notify.
     */
    private void setCurrentMode(String _modeName) {
        if (!mCurrentModeName.equals(_modeName)) {
            mCurrentModeName = _modeName;
            notifyCachedValuesChanged();
        }
    }

    private void setRxFreq(int _rxFreq) {
        if (mRxFreq != _rxFreq) {
            mRxFreq = _rxFreq;
            notifyCachedValuesChanged();
        }
    }

    /**
     * The connectivity check must come before mTcvrMode is overwritten, because leaving ABANDON is
     * detected from the old value. ABANDON resets the connectivity state and notifies on every
     * call, even when the mode was already ABANDON.
     */
    private void setTCVRMode(int _tcvrMode) {
        // Entering abandon mode is reported as a connectivity state; leaving it (other than to
        // mode 5) marks the connection as ready again.
        if (_tcvrMode == TcvrMode.ABANDON)
            setConnectivityState(ConnectivityState.TRANSCEIVER_ABANDONED);
        else if (mTcvrMode == TcvrMode.ABANDON && _tcvrMode != TcvrMode.UNKNOWN)
            setConnectivityState(ConnectivityState.SDK_IS_READY);

        if (mTcvrMode != _tcvrMode) {
            mTcvrMode = _tcvrMode;
            notifyCachedValuesChanged();
        }
    }

    private void setScanFlags(int _scanFlags) {
        if (mScanFlags != _scanFlags) {
            mScanFlags = _scanFlags;
            notifyCachedValuesChanged();
        }
    }

    /**
     * Notifies when either the PTT state or the PTT type differs, and stores both.
     */
    private void setPttChanged(PttAnn ptt) {
        if (mPttState != ptt.mPtt || mPttType != ptt.mPttType) {
            mPttState = ptt.mPtt;
            mPttType = ptt.mPttType;
            notifyCachedValuesChanged();
        }
    }

    private void setSystemLocked(boolean isLocked) {
        if (mIsSystemLocked != isLocked) {
            mIsSystemLocked = isLocked;
            notifyCachedValuesChanged();
        }
    }

    private void setCallingLocked(boolean isLocked) {
        if (mIsCallingLocked != isLocked) {
            mIsCallingLocked = isLocked;
            notifyCachedValuesChanged();
        }
    }

    private void setSystemBlocked(boolean isBlocked) {
        if (mIsSystemBlocked != isBlocked) {
            mIsSystemBlocked = isBlocked;
            notifyCachedValuesChanged();
        }
    }

    /**
     * Stores all twelve secure-state values and only then sends one notification, so listeners
     * reading the getters see the whole new set. It notifies even when nothing changed.
     */
    private void setSecureState(int _voiceEncryptor, int _voiceEncryptorKey, int _CIVSCode,
            String _keyPrefix, int _digVoiceTxRate, int _digVoiceRxRate, int[] _enabledDigVoiceRates,
            boolean _CESStandbyMode, boolean _CESGlobalMode, boolean _CESGlobalPinInUse,
            boolean _secureVoice, boolean _DVP200KeyValid) {
        mVoiceEncryptor = _voiceEncryptor;
        mVoiceEncryptorKey = _voiceEncryptorKey;
        mCIVSCode = _CIVSCode;
        mVoiceKeyPrefix = _keyPrefix;
        mDigVoiceTxRate = _digVoiceTxRate;
        mDigVoiceRxRate = _digVoiceRxRate;
        mEnabledDigVoiceRates = _enabledDigVoiceRates;
        mCESStandbyMode = _CESStandbyMode;
        mCESGlobalMode = _CESGlobalMode;
        mCESGlobalPinInUse = _CESGlobalPinInUse;
        mSecureVoice = _secureVoice;
        mDVP200KeyValid = _DVP200KeyValid;
        notifyCachedValuesChanged();
    }

    /**
     * Uses an exact double comparison, so any difference in watts notifies.
     */
    private void setTxPower(double _txPower) {
        if (mTxPower != _txPower) {
            mTxPower = _txPower;
            notifyCachedValuesChanged();
        }
    }

    /**
     * false maps to OFF whatever the mute mode is. true with a mute mode of 1 maps to ON. true
     * with any other mute mode maps to VOICE. Listeners are notified on every call, even when
     * the state is unchanged.
     */
    private void setMuteState(boolean _isMuted, int _muteMode) {
        if (!_isMuted) {
            mMuteState = MUTE_STATE_OFF;
        } else if (_muteMode == Mute.SELCALL) {
            mMuteState = MUTE_STATE_ON;
        } else {
            mMuteState = MUTE_STATE_VOICE;
        }
        notifyCachedValuesChanged();
    }

    /**
     * Sends at most one notification, even when both the tune state and the tune style change.
     */
    private void setTuneState(int _coreTuneStatus, int _tuneStyle) {
        boolean notify = false;

        if (mTuneState != _coreTuneStatus) {
            mTuneState = _coreTuneStatus;
            notify = true;
        }
        if (mTuneStyle != _tuneStyle) {
            mTuneStyle = _tuneStyle;
            notify = true;
        }
        if (notify) notifyCachedValuesChanged();
    }

    /**
     * The unread count is recomputed before either notification, so CallLogListeners that read
     * getUnreadCallsCount already see the new value.
     */
    private void setCallLog(CallInfo[] _callsList) {
        mCallLog = _callsList;
        updateUnreadCallsCount();
        notifyCallLogChanged();
        notifyUnreadCallsChanged();
    }

    /**
     * Notifies on every call. onUserLoginRequired avoids repeats by comparing before it calls
     * this.
     */
    private void setUserLoginState(int userLoginState) {
        mUserLoginState = userLoginState;
        notifyUserLoginStateChanged();
    }

    /**
     * Notifies on every call, even when the state is unchanged, so listeners also hear about each
     * new reconnect attempt.
     */
    private void setConnectivityState(int _connectionState) {
        mConnectivityState = _connectionState;
        notifyConnectivityStateChanged();
    }

    /**
     * Runs under the instance lock so that mStartedActivitiesCount cannot change during the check.
     * If no activity is started when the connection completes, the interface is put into standby.
     */
    private synchronized void activateStandbyModeOnConnected() {
        if (mStartedActivitiesCount == 0) {
            if (SmartphoneInterface.getInstance().isConnectedToRfu()) {
                SmartphoneInterface.getInstance().setStandby(true);
            }
        }
    }

    /**
     * Must be paired with onActivityStop. Only the change from 0 to 1 started activities resumes
     * the interface, and only when it is connected to the RF unit.
     */
    synchronized void onActivityStart() {
        if (++mStartedActivitiesCount == 1) {
            if (SmartphoneInterface.getInstance().isConnectedToRfu())
                SmartphoneInterface.getInstance().setPaused(false);
        }
    }
    /**
     * Only the change from 1 to 0 pauses the interface. An unpaired extra call would push the
     * count below zero, and the next start would then not resume it.
     */
    synchronized void onActivityStop() {
        if (--mStartedActivitiesCount == 0) {
            if (SmartphoneInterface.getInstance().isConnectedToRfu())
                SmartphoneInterface.getInstance().setPaused(true);
        }
    }

    @Override
    public void onTooManyConnections() {
        setConnectivityState(ConnectivityState.TOO_MANY_CONNECTIONS);
    }

    @Override
    public void onSdkNotAllowed() {
        setConnectivityState(ConnectivityState.SDK_NOT_ALLOWED);
    }

    @Override
    public void onStandardAppNotAllowed() {
        setConnectivityState(ConnectivityState.STANDARD_APP_NOT_ALLOWED);
    }

    @Override
    public void onTacticalAppNotAllowed() {
        setConnectivityState(ConnectivityState.TACTICAL_APP_NOT_ALLOWED);
    }

    @Override
    public void onConnected() {
        // The counters and the auto-login flag are reset before the state change is announced, so
        // listeners never see counts left from the previous connection.
        mAutoLogin = true;
        mReconnectCount = 0;
        mResettingCount = 0;
        activateStandbyModeOnConnected();
        setConnectivityState(ConnectivityState.CONNECTED);
    }

    @Override
    public void onDisconnected(boolean _clientRequested) {
        // The login state becomes UNKNOWN on every disconnect. The connectivity state drops to
        // DISCONNECTED only from CONNECTED or SDK_IS_READY, so error states such as INTERNAL_ERROR
        // or TOO_MANY_RETRIES stay visible.
        setUserLoginState(UserLoginState.UNKNOWN);

        if (mConnectivityState == ConnectivityState.CONNECTED ||
                mConnectivityState == ConnectivityState.SDK_IS_READY) {
            setConnectivityState(ConnectivityState.DISCONNECTED);
        }
    }

    @Override
    public void onContactsChanged() {
        // Unlike onSdkIsReady, this always replaces the cache, even in abandon mode.
        setContacts(SmartphoneInterface.getInstance().getContacts());
    }

    @Override
    public void onShowChannelFrequencyChanged(boolean _value) {
        setShowChannelFrequency(_value);
    }

    @Override
    public void onChannelsPresentChanged(boolean _value) {
        setChannelsPresent(_value);
    }

    @Override
    public void onScanAllowedChanged(boolean _value) {
        setScanAllowed(_value);
    }

    @Override
    public void onCurrentChannelChanged(String _channelName, int _rxFreq, int _txFreq,
            boolean _hidden) {
        setCurrentChannel(_channelName, _rxFreq, _txFreq, _hidden);
    }

    @Override
    public void onCurrentModeChanged(String _modeName) {
        setCurrentMode(_modeName);
    }

    @Override
    public void onRxFreqChanged(int _rxFreq) {
        setRxFreq(_rxFreq);
    }

    @Override
    public void onTCVRModeChanged(int _tcvrMode) {
        setTCVRMode(_tcvrMode);
    }

    @Override
    public void onScanFlagsChanged(int _scanFlags) {
        setScanFlags(_scanFlags);
    }

    @Override
    public void onPttChanged(PttAnn ptt) {
        setPttChanged(ptt);
    }

    @Override
    public void onSystemLocked(boolean _isLocked) {
        setSystemLocked(_isLocked);
    }

    @Override
    public void onTCVRBusy(TcvrBusyInfo info) {
        // Whenever there is a "busy" notification, also get required status from Core interface.
        setCallingLocked(SmartphoneInterface.getInstance().isCallingLocked());
        setSystemBlocked(SmartphoneInterface.getInstance().isSystemBlocked());
    }

    @Override
    public void onAllCallsEnded() {
        // Whenever there is an "all calls ended" notification, also get required status from Core
        // interface.
        setCallingLocked(SmartphoneInterface.getInstance().isCallingLocked());
    }

    @Override
    public void onActiveCallsUpdated() {
        // Whenever there is an "active calls updated" notification, also get required status from
        // Core interface.
        setCallingLocked(SmartphoneInterface.getInstance().isCallingLocked());
    }

    @Override
    public void onActiveCallRemoved(String _key) {
        // Whenever there is an "active call removed" notification, also get required status from
        // Core interface.
        setCallingLocked(SmartphoneInterface.getInstance().isCallingLocked());
    }

    @Override
    public void onMuteChanged(boolean _isMuted, int _muteMode) {
        // A one-shot request set through setPTTAfterMuteOff. When mute turns off, PTT is keyed
        // once and the flag is cleared, so later unmutes do not key it again. Mute-on events leave
        // the flag set.
        if (mPTTAfterMuteOff && !_isMuted) {
            SmartphoneInterface.getInstance().pttOn();
            mPTTAfterMuteOff = false;
        }

        // Update state etc.
        setMuteState(_isMuted, _muteMode);
    }

    @Override
    public void onTuneStateUpdate(int _tuneState, int _tuneStyle) {
        setTuneState(_tuneState, _tuneStyle);
    }

    @Override
    public void onTxPowerWattsChanged(double _watts) { setTxPower(_watts); }

    @Override
    public void onSecureStateChanged() {
        // Reads every secure value from the interface at the moment the event arrives, rather than
        // taking them from the callback.
        SmartphoneInterface core = SmartphoneInterface.getInstance();
        setSecureState(core.getVoiceEncryptor(), core.getVoiceEncryptorKey(), core.getCIVSCode(),
                core.getVoiceKeyPrefix(), core.getDigVoiceTxRate(), core.getDigVoiceRxRate(),
                core.getEnabledDigVoiceRates(), core.isCESStandbyMode(), core.isCESGlobalMode(),
                core.isCESGlobalPinInUse(), core.isSecureVoice(), core.isDVP200KeyValid());
    }

    @Override
    public void onCallLogUpdated(int _updateType) {
        // Call log updates are ignored unless the connectivity state is 1. The log is saved on a
        // background thread only when _updateType is not LOAD_FROM_XML, and only if a
        // context is still available. The cached copy is refreshed either way.
        if (getConnectivityState() == ConnectivityState.SDK_IS_READY) {
            // Save Call Log to device on a background thread.
            if (_updateType != CallLogUpdate.LOAD_FROM_XML) {
                Context context = getContext();
                if (context != null)
                    new Thread(new SaveCallLogRunnable(context)).start();
            }
            // Recaches the log, recounts unread calls, and notifies both call-log and unread
            // listeners.
            setCallLog(SmartphoneInterface.getInstance().getCallLog());
        }
    }

    @Override
    public void onUnreadCallsUpdated() {
        // Writes the interface's unread-calls string to the unread calls file when a context is
        // available, then recounts against the cached log. The recount keeps the old count while
        // the log is null, but listeners are notified either way.
        Context context = getContext();
        if (context != null)
            Util.saveStringToFile(context, Const.UNREAD_CALLS_FILE_NAME,
                    SmartphoneInterface.getInstance().getUnreadCallsString());

        updateUnreadCallsCount();
        notifyUnreadCallsChanged();
    }

    /**
     * Holds the context weakly and does nothing if it has been collected by the time the thread
     * runs. Each call-log update starts a new thread.
     */
    private static class SaveCallLogRunnable implements Runnable {
        private WeakReference<Context> mContext = null;

        SaveCallLogRunnable(Context _context) {
            mContext = new WeakReference<>(_context);
        }

        @Override
        public void run() {
            Context context = mContext.get();
            if (context != null) {
                String data = SmartphoneInterface.getInstance().getCallLogXml();
                // Each connected RF unit gets its own file, named after its ESN.
                // ReadCallLogRunnable builds the same name, so the two match only while the same
                // unit is connected.
                String path = SmartphoneInterface.getInstance().connectedRfuEsn() + ".xml";
                Util.saveStringToFile(context, path, data);
            }
        }
    }

    /**
     * Loads the saved log for the connected unit back into the interface.
     */
    private static class ReadCallLogRunnable implements Runnable {
        private WeakReference<Context> mContext = null;

        ReadCallLogRunnable(Context _context) { mContext = new WeakReference<>(_context); }

        @Override
        public void run() {
            Context context = mContext.get();
            if (context != null) {
                String path = SmartphoneInterface.getInstance().connectedRfuEsn() + ".xml";
                StringBuilder callLog = new StringBuilder();
                int fileResult = Util.readStringFromFile(context, path, callLog);
                // READ passes the file contents on, and NOT_FOUND passes an empty string. Any
                // other result leaves the interface's log as it was.
                if (fileResult == FileIoResult.READ) {
                    SmartphoneInterface.getInstance().setCallLogXml(callLog.toString());
                } else if (fileResult == FileIoResult.NOT_FOUND) {
                    SmartphoneInterface.getInstance().setCallLogXml("");
                }
            }
        }
    }

    @Override
    public void onRfuResetting(int _reason) {
        setConnectivityState(ConnectivityState.RESETTING);
    }

    @Override
    public void onConnecting(String _host, String _alias) {
        setUserPin(null);
        setConnectivityState(ConnectivityState.CONNECTING);
    }

    /**
     * Moves the connectivity state forward on each reconnect callback. For example, from RESETTING
     * the third call switches to RECONNECTING with attempt 1. Each later call raises the attempt
     * number, and the call that would make it 31 sets TOO_MANY_RETRIES. States without a case are
     * left alone.
     */
    @Override
    public void onReconnecting(String _host, String _alias) {
        // Update connection state.
        switch (mConnectivityState) {
            case ConnectivityState.CONNECTED:
            case ConnectivityState.SDK_IS_READY:
                // Connection dropped.  Report it as disconnected and force onDisconnected call.
                setConnectivityState(ConnectivityState.INTERNAL_ERROR);
                // INTERNAL_ERROR is set first. If this call reaches the cache's onDisconnected,
                // the state is then no longer CONNECTED or SDK_IS_READY, so it is not replaced by
                // DISCONNECTED, and the details text asks for a restart.
                SmartphoneInterface.getInstance().onDisconnected(false);
                break;

            case ConnectivityState.DISCONNECTED: {
                // Disconnected, but we haven't yet started trying to reconnect. Start
                // reconnecting with count of 1.
                mReconnectCount = 1;
                setConnectivityState(ConnectivityState.RECONNECTING);
                break;
            }

            case ConnectivityState.RESETTING:
            case ConnectivityState.CONNECTING: {
                // Still trying to reconnect.
                mResettingCount++;
                // The test is for exactly 3, so later calls in RESETTING or CONNECTING only raise
                // the counter until onConnected resets it.
                if (mResettingCount == 3) {
                    // Only start updating viewable reconnection count after 3 retries.
                    mReconnectCount = 1;
                    setConnectivityState(ConnectivityState.RECONNECTING);
                }
                break;
            }

            case ConnectivityState.RECONNECTING: {
                mReconnectCount++;
                // With MAX_RECONNECT_RETRY_COUNT at 30, attempts 2 to 30 keep RECONNECTING, and
                // the next call gives up.
                if (mReconnectCount > MAX_RECONNECT_RETRY_COUNT) {
                    // Not going to retry.
                    setConnectivityState(ConnectivityState.TOO_MANY_RETRIES);
                } else {
                    // Continue retrying.
                    setConnectivityState(ConnectivityState.RECONNECTING);
                }
                break;
            }
        }
    }

    @Override
    public void onRfuPoweredOff() {
        setConnectivityState(ConnectivityState.POWERED_OFF);
    }

    /**
     * The state is set to SDK_IS_READY first, because onCallLogUpdated ignores updates in any
     * other state, and the call-log read started below may lead to one. Contacts are reloaded only
     * if none are cached and the transceiver is not in abandon mode.
     */
    @Override
    public void onSdkIsReady() {
        setConnectivityState(ConnectivityState.SDK_IS_READY);

        // Read contacts when connected, unless in abandon mode.
        Contact[] contacts = getContacts();
        if ((contacts == null || contacts.length == 0)
                && SmartphoneInterface.getInstance().getTCVRMode() != TcvrMode.ABANDON)
            reloadContacts();

        // Load the call log cached on the device.
        Context context = getContext();
        if (context != null) {
            new Thread(new ReadCallLogRunnable(context)).start();
        }
    }

    /**
     * Just after onConnected, a required login with a stored PIN is answered automatically and the
     * login state is left unchanged. Any later request, such as after a rejected PIN, sets
     * REQUIRES_LOGIN instead. Otherwise the state changes only if it differs, which avoids
     * duplicate notifications.
     */
    @Override
    public void onUserLoginRequired(boolean _required) {
        if (_required && mAutoLogin && getUserPin() != null)
            SmartphoneInterface.getInstance().userLoginRequest(getUserPin());
        else if ((_required && mUserLoginState != UserLoginState.REQUIRES_LOGIN) ||
                (!_required && mUserLoginState != UserLoginState.LOGGED_IN))
            setUserLoginState((_required) ? UserLoginState.REQUIRES_LOGIN : UserLoginState.LOGGED_IN);

        // Cleared on every call, so at most one automatic login is tried per connection.
        mAutoLogin = false;
    }
}
