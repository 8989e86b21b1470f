package com.velratia.envoysi;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the radio unit (RFU) and its native SDK, which can't be had here. Registered in
 * robolectric.properties, so under Robolectric the native methods of SmartphoneInterface run the
 * methods below, on a small simulated radio; natives without a method here return 0, false or
 * null. No sockets and no protocol: it simulates the unit, it does not rebuild one.
 * <p>
 * The setup (units on the network, channels, contacts, emergency contacts, remote stations, tones)
 * comes from a data file on the class path, radio-unit.json unless load() is given another. What
 * the app sends changes the state, and the callbacks are posted to the main thread, so they come
 * after the call that causes them returns: on connecting onConnecting, onConnected, the
 * transceiver mode first and then channel, mode, mute and secure state, onSdkIsReady and
 * onUserLoginRequired; for a call onCallLogUpdated before its status callbacks; at its end the
 * cause, onActiveCallRemoved, then onAllCallsEnded. What a remote station would start is done by
 * the public static methods incomingCall, incomingMessage, positionReply, inLinkMessage,
 * remoteHangup, dropLink and restoreLink. State is static and outlives a test in the same sandbox: tests call
 * reset() (or load()) first.
 */
@Implements(SmartphoneInterface.class)
public class ShadowSmartphoneInterface {

    /** A unit found on the network. A test may change the fields; an empty pin means no login. */
    public static class Unit {
        public String alias;
        public String ip;
        public String pin;
        public String esn;
        public String mac;
    }

    /** How a remote station, known by its address or phone number, behaves when called. */
    public static class Station {
        public boolean answers;
        public boolean acknowledges;
        /** Latitude and longitude it reports when asked, or null for none. */
        public double[] position;
    }

    private static class Channel {
        String name;
        int rx;
        int tx;
        String[] modes;
    }

    /** One call: an entry of the call log, and an active call while it lasts. */
    private static class Call {
        final String key;
        String name = "", description = "", netKey = "", netName = "", address = "", phone = "";
        String phoneLink = "", channel = "", mode = "", position = "", latLong = "";
        int direction, type, system, time, count = 1;
        boolean missed, inLink, connected, chain;
        final List<CallInfoMsg> msgs = new ArrayList<>();

        Call(String key) {
            this.key = key;
        }

        CallInfo info() {
            return new CallInfo(name, description, key, direction, type, netKey, netName, system, address, time,
                    "", phoneLink, channel, mode, phone, position, latLong, missed,
                    msgs.toArray(new CallInfoMsg[0]), count, inLink, true, inLink);
        }

        JSONObject json() throws JSONException {
            JSONArray m = new JSONArray();
            for (CallInfoMsg msg : msgs) {
                m.put(new JSONArray().put(msg.getTimestamp()).put(msg.getDirection()).put(msg.getData()));
            }
            return new JSONObject().put("key", key).put("name", name).put("description", description)
                    .put("network", netKey).put("networkName", netName).put("address", address)
                    .put("phone", phone).put("phoneLink", phoneLink).put("channel", channel).put("mode", mode)
                    .put("position", position).put("latLong", latLong).put("direction", direction)
                    .put("type", type).put("system", system).put("time", time).put("missed", missed)
                    .put("inLink", inLink).put("count", count).put("messages", m);
        }

        static Call parse(JSONObject o) throws JSONException {
            Call c = new Call(o.getString("key"));
            c.name = o.optString("name");
            c.description = o.optString("description");
            c.netKey = o.optString("network");
            c.netName = o.optString("networkName");
            c.address = o.optString("address");
            c.phone = o.optString("phone");
            c.phoneLink = o.optString("phoneLink");
            c.channel = o.optString("channel");
            c.mode = o.optString("mode");
            c.position = o.optString("position");
            c.latLong = o.optString("latLong");
            c.direction = o.optInt("direction");
            c.type = o.optInt("type");
            c.system = o.optInt("system");
            c.time = o.optInt("time");
            c.missed = o.optBoolean("missed");
            c.inLink = o.optBoolean("inLink");
            c.count = o.optInt("count", 1);
            JSONArray m = o.optJSONArray("messages");
            for (int i = 0; m != null && i < m.length(); i++) {
                JSONArray msg = m.getJSONArray(i);
                c.msgs.add(new CallInfoMsg(msg.getInt(0), msg.getInt(1), msg.getString(2)));
            }
            return c;
        }
    }

    private static final String GPS_REGEX = "\\{GPS:(-?[0-9]+\\.[0-9]+),(-?[0-9]+\\.[0-9]+)\\}";
    private static final String[] CALL_TYPE_NAMES = {"Selective", "Channel test", "Message", "Get position",
            "Send position", "Phone", "SMS", "Email", "Get status", "Emergency", "RFDS emergency",
            "Marine emergency", "ALE sounding", "Phone hangup", "Site info", "Web message", "Global message",
            "Time broadcast", "Time request", "HF SMS", "Voice message"};
    private static final AtomicLong sKeys = new AtomicLong(System.currentTimeMillis());

    // Setup, from the data file.
    private static JSONObject sData;
    private static final List<Unit> sUnits = new ArrayList<>();
    private static final List<Channel> sChannels = new ArrayList<>();
    private static final Map<String, Station> sStations = new HashMap<>();
    private static Contact[] sContacts;
    private static Contact[] sEmergencyContacts;
    private static long sDelayMs;

    // State of the unit.
    private static Unit sConnected;
    private static String sConnectingIp;
    /** The unit whose link dropLink dropped, until restoreLink brings it back. */
    private static Unit sDropped;
    private static boolean sLoggedIn;
    private static int sTcvrMode;
    private static int sScanFlags;
    private static int sChannel;
    private static String sMode;
    private static boolean sMuted;
    private static int sMuteMode;
    private static int sPtt;
    private static boolean sSecureVoice;
    private static int sTxRate;
    private static boolean sEasitalk;
    private static boolean sTuning;
    private static boolean sTermsAccepted;
    private static boolean sSystemBlocked;
    /** 0, or the result (20 or 21) with which placed calls ask for a channel first; see askForChannel. */
    private static int sChannelAsk;
    private static boolean sChanTest;
    /** The call that waits for a channel choice, and its contact key. */
    private static ContactCall sPendingCall;
    private static String sPendingKey;
    /** Newest first. Also read and replaced by the app's background threads (save / load). */
    private static final List<Call> sLog = new CopyOnWriteArrayList<>();
    private static final List<Call> sActive = new ArrayList<>();
    private static final Set<String> sUnread = new LinkedHashSet<>();
    private static final Set<String> sMissed = new LinkedHashSet<>();
    private static boolean sChain;
    private static String sChainKey = "";
    private static String[] sChainPlans = new String[0];
    private static int sChainNext;
    /** Callbacks posted before the last reset or load are dropped. */
    private static int sGeneration;

    // ------------------------------------------------- Set-up for runs and tests ----------------

    /** Forgets all state and reads radio-unit.json again. */
    public static void reset() {
        load("radio-unit.json");
    }

    /** Forgets all state and reads the setup from the named data file on the class path. */
    public static synchronized void load(String resourceName) {
        try (InputStream in = ShadowSmartphoneInterface.class.getClassLoader().getResourceAsStream(resourceName)) {
            if (in == null) {
                throw new IllegalArgumentException("No data file " + resourceName + " on the class path");
            }
            sData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            sGeneration++;
            sUnits.clear();
            JSONArray units = sData.getJSONArray("units");
            for (int i = 0; i < units.length(); i++) {
                JSONObject u = units.getJSONObject(i);
                addUnit(u.getString("alias"), u.getString("ip"), u.optString("pin"));
                unit(i).esn = u.optString("esn", unit(i).esn);
                unit(i).mac = u.optString("mac");
            }
            sChannels.clear();
            JSONArray channels = sData.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject o = channels.getJSONObject(i);
                Channel ch = new Channel();
                ch.name = o.getString("name");
                ch.rx = o.getInt("rx");
                ch.tx = o.getInt("tx");
                JSONArray modes = o.getJSONArray("modes");
                ch.modes = new String[modes.length()];
                for (int m = 0; m < modes.length(); m++) {
                    ch.modes[m] = modes.getString(m);
                }
                sChannels.add(ch);
            }
            sContacts = readContacts(sData.getJSONArray("contacts"));
            sEmergencyContacts = readContacts(sData.getJSONArray("emergencyContacts"));
            sStations.clear();
            JSONObject stations = sData.getJSONObject("stations");
            for (String address : iterable(stations.keys())) {
                JSONObject o = stations.getJSONObject(address);
                Station s = station(address);
                s.answers = o.optBoolean("answers");
                s.acknowledges = o.optBoolean("acknowledges");
                s.position = latLong(o.optJSONArray("position"));
            }
            sDelayMs = sData.optLong("delayMs", 2000);
            sConnected = null;
            sConnectingIp = null;
            sDropped = null;
            sLoggedIn = false;
            sTcvrMode = TcvrMode.CHAN;
            sScanFlags = 0;
            sChannel = 0;
            sMode = sChannels.get(0).modes[0];
            sMuted = sData.optBoolean("muted");
            sMuteMode = sData.optInt("muteMode");
            sPtt = Ptt.OFF;
            sSecureVoice = false;
            sTxRate = sData.getJSONObject("secure").optInt("txRate");
            sEasitalk = false;
            sTuning = false;
            sTermsAccepted = false;
            sSystemBlocked = false;
            sChannelAsk = Result.OK;
            sChanTest = true;
            sPendingCall = null;
            sLog.clear();
            sActive.clear();
            sUnread.clear();
            sMissed.clear();
            sChain = false;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + resourceName, e);
        }
    }

    /** Adds a unit that searches find, e.g. a second one. An empty pin means no login. */
    public static Unit addUnit(String alias, String ip, String pin) {
        data();
        Unit u = new Unit();
        u.alias = alias;
        u.ip = ip;
        u.pin = pin;
        u.esn = String.format(Locale.ENGLISH, "0D%06d", sUnits.size() + 1);
        u.mac = "";
        sUnits.add(u);
        return u;
    }

    /** The unit at this index of the setup, to change its alias, address or PIN. */
    public static Unit unit(int index) {
        data();
        return sUnits.get(index);
    }

    /** Takes the unit at this index off the network, so that searches no longer find it. */
    public static void removeUnit(int index) {
        sUnits().remove(index);
    }

    /** The behaviour of the remote station at this address or phone number; unknown ones stay silent. */
    public static Station station(String address) {
        data();
        Station s = sStations.get(address);
        if (s == null) {
            s = new Station();
            sStations.put(address, s);
        }
        return s;
    }

    /** How long remote stations take to answer, acknowledge or report, in milliseconds. */
    public static void setDelay(long delayMs) {
        data();
        sDelayMs = delayMs;
    }

    /** The unit has no emergency contacts. */
    public static void noEmergencyContacts() {
        data();
        sEmergencyContacts = new Contact[0];
    }

    /** The unit's system is blocked (or free again), as isSystemBlocked reports. */
    public static void systemBlocked(boolean blocked) {
        data();
        sSystemBlocked = blocked;
    }

    /**
     * Makes the unit ask for a channel before each call placed with placeCallUsingContactCall:
     * result 20 (choose one), or 21 (wait for LQA info, which onLqaInfoReceived announces after the
     * delay); 0 for never, as at the start. The call waits until a select...ForCall places it on
     * the channel chosen. allowTest: whether the channel choice offers Test (else Best).
     */
    public static void askForChannel(int result, boolean allowTest) {
        data();
        sChannelAsk = result;
        sChanTest = allowTest;
    }

    /** Whether the unit's cell/sat modem (Convoy) is there, and the SMS routes (an SmsRoutes mask) it offers. */
    public static void setCellSatModem(boolean available, int smsRoutes) {
        try {
            data().put("cellSatModem", available).put("smsRoutes", smsRoutes);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------- What remote stations start -------------------

    /** A remote station calls (a voice call, or an emergency call with its position). Returns the call key. */
    public static String incomingCall(String address, int callType) {
        Call c = received(address, callType);
        c.missed = true;
        if (callType == CallType.EMERGENCY) {
            setPosition(c, station(address).position);
        }
        sActive.add(c);
        announceReceived(c);
        // The unit rings with tone 1 of its tone table until the call is answered.
        post(0, () -> si().onPlayTone(1, ToneClass.ToneClassRing, 0));
        return c.key;
    }

    /** A remote station sends a message (message, SMS, web message, ...). Returns the call-log key. */
    public static String incomingMessage(String address, int callType, String text) {
        Call c = received(address, callType);
        c.msgs.add(new CallInfoMsg(c.time, CallDirection.INCOMING, text));
        announceReceived(c);
        return c.key;
    }

    /**
     * A remote station reports its position: the answer to a position request to it that is still
     * waiting, or else a position sent on its own. Returns the call-log key.
     */
    public static String positionReply(String address, double latitude, double longitude) {
        for (Call c : sActive) {
            if (c.type == CallType.GET_POSITION && c.address.equals(address)) {
                receivePosition(c, new double[] {latitude, longitude});
                return c.key;
            }
        }
        Call c = received(address, CallType.SEND_POSITION);
        setPosition(c, new double[] {latitude, longitude});
        announceReceived(c);
        return c.key;
    }

    /** The other end of the call in link sends a message within it. Returns false when no call is in link. */
    public static boolean inLinkMessage(String text) {
        Call c = linkedCall();
        if (c == null) {
            return false;
        }
        c.msgs.add(new CallInfoMsg(now(), CallDirection.INCOMING, text));
        toFront(c);
        post(0, () -> {
            si().onCallLogUpdated(CallLogUpdate.OTHER);
            si().onInlinkMessageReceived(c.info(), text);
        });
        return true;
    }

    /** The other end hangs up every connected call. */
    public static void remoteHangup() {
        for (Call c : new ArrayList<>(sActive)) {
            if (c.connected) {
                end(Arrays.asList(c), () -> si().onOtherTransceiverEndedCall(c.key));
            }
        }
    }

    /** The link to the connected unit drops, as when it goes out of reach. */
    public static void dropLink() {
        Unit u = sConnected;
        if (u != null) {
            sConnected = null;
            sDropped = u;
            sLoggedIn = false;
            sActive.clear();
            post(0, () -> si().onReconnecting(u.ip, u.alias));
        }
    }

    /**
     * The unit whose link dropped comes back in reach, and the SDK reconnects to it by itself: the
     * connecting sequence from onConnected on, without onConnecting.
     */
    public static void restoreLink() {
        Unit u = sDropped;
        if (u != null) {
            sDropped = null;
            sConnected = u;
            post(0, () -> answer(u));
        }
    }

    /**
     * The unit changes its own mode, as from its front panel or when a scan stops on a signal:
     * e.g. (SCAN, SCANNING | PAUSE) for a paused scan, FREQ for free tune, SERVMODE for service.
     */
    public static void unitMode(int tcvrMode, int scanFlags) {
        sTcvrMode = tcvrMode;
        sScanFlags = scanFlags;
        post(0, () -> {
            announceMode();
            announceChannel();
        });
    }

    /**
     * The unit tunes its antenna, as when its Tune key is pressed: it transmits while tuning and
     * is tuned after the delay; a pttOn meanwhile aborts the tune.
     */
    public static void tune() {
        sTuning = true;
        setPtt(Ptt.OWN);
        post(0, () -> si().onTuneStateUpdate(TuneState.TUNING, TuneStyle.AUTOMATIC));
        post(sDelayMs, () -> {
            if (sTuning) {
                endTune(TuneState.TUNED);
            }
        });
    }

    private static void endTune(int tuneState) {
        sTuning = false;
        setPtt(Ptt.OFF);
        post(0, () -> si().onTuneStateUpdate(tuneState, TuneStyle.AUTOMATIC));
    }

    // ------------------------------------------------- Connection and login -------------------------

    @Implementation
    protected void searchForRfus(String broadcastAddress) {
        List<RfuInfo> rfus = new ArrayList<>();
        for (Unit u : sUnits()) {
            rfus.add(new RfuInfo(u.ip, u.alias));
        }
        post(0, () -> si().onAvailableRfus(rfus.toArray(new RfuInfo[0])));
    }

    @Implementation
    protected void connectToRfu(String ipAddress, String alias) {
        Unit u = null;
        for (Unit unit : sUnits()) {
            if (unit.ip.equals(ipAddress)) {
                u = unit;
            }
        }
        sConnectingIp = ipAddress;
        // onConnecting comes at once, as from the SDK's own thread, so the Cache is connecting
        // before the caller resumes (MainActivity replays the Cache's state on resume).
        if (u == null) {
            // Nothing answers there: the Cache counts the retries until it gives up.
            si().onConnecting(ipAddress, alias);
            retryConnect(ipAddress, alias, 1);
            return;
        }
        final Unit unit = u;
        sConnected = u;
        sLoggedIn = false;
        si().onConnecting(unit.ip, alias.isEmpty() ? unit.alias : alias);
        // The unit takes half a second to answer.
        post(500, () -> answer(unit));
    }

    /** The unit answers: connected, its state, SDK ready, then whether it needs a login. */
    private static void answer(Unit unit) {
        if (sConnected != unit) {
            return;     // disconnected again before the unit answered
        }
        SmartphoneInterface si = si();
        si.onConnected();
        announceMode();
        si.onChannelsPresentChanged(!sChannels.isEmpty());
        si.onShowChannelFrequencyChanged(true);
        si.onScanAllowedChanged(true);
        announceChannel();
        si.onMuteChanged(sMuted, sMuteMode);
        si.onPttChanged(pttAnn());
        si.onSecureStateChanged();
        si.onDisableAudio(false);
        si.onSdkIsReady();
        si.onUserLoginRequired(!unit.pin.isEmpty());
    }

    private static void retryConnect(String ip, String alias, int attempt) {
        post(1000, () -> {
            if (ip.equals(sConnectingIp) && sConnected == null) {
                si().onReconnecting(ip, alias);
                if (attempt < 33) {
                    retryConnect(ip, alias, attempt + 1);
                }
            }
        });
    }

    @Implementation
    protected void disconnectFromRfu() {
        sConnectingIp = null;
        if (sConnected != null) {
            sConnected = null;
            sLoggedIn = false;
            sActive.clear();
            post(0, () -> si().onDisconnected(true));
        }
    }

    @Implementation
    protected String connectedRfuAlias() {
        return sConnected != null ? sConnected.alias : "";
    }

    @Implementation
    protected String connectedRfuIpAddress() {
        return sConnected != null ? sConnected.ip : "";
    }

    @Implementation
    protected String connectedRfuEsn() {
        Unit u = sConnected;
        return u != null ? u.esn : "";
    }

    @Implementation
    protected boolean isConnectedToRfu() {
        return sConnected != null;
    }

    @Implementation
    protected int setStandby(boolean standby) {
        return sConnected != null ? Result.OK : Result.NOT_CONNECTED;
    }

    @Implementation
    protected boolean isUserLoggedIn() {
        return sConnected != null && (sConnected.pin.isEmpty() || sLoggedIn);
    }

    @Implementation
    protected void userLoginRequest(String password) {
        if (sConnected == null) {
            return;
        }
        if (sConnected.pin.isEmpty() || sConnected.pin.equals(password)) {
            sLoggedIn = true;
            post(0, () -> si().onUserLoginRequired(false));
        } else {
            post(0, () -> si().onNetworkError(Errors.InvalidUserCredentials, Errors.InvalidUserCredentials,
                    1, 6000, "Invalid user PIN\nEnter the PIN again."));
        }
    }

    @Implementation
    protected VersionData getVersionInfo() {
        Unit u = sConnected;
        return new VersionData("1.0", "", "HANDSET-1", "1.0", "", data().optString("type"),
                data().optString("version"), "", u != null ? u.esn : "", u != null ? u.mac : "", "1.0",
                "1", "", "1", "");
    }

    // ------------------------------------------------- Channels, modes, scan ------------------------

    @Implementation
    protected ChanSelectInfo getChanSelectInfo() {
        List<ChanInfo> infos = new ArrayList<>();
        for (Channel ch : sChannels) {
            for (String mode : ch.modes) {
                infos.add(new ChanInfo(ch.name, ch.name, mode, mode, ch.rx, -1));
            }
        }
        return new ChanSelectInfo(true, true, sChanTest, infos.toArray(new ChanInfo[0]));
    }

    @Implementation
    protected int getRxFreq() {
        return sChannels.get(sChannel).rx;
    }

    @Implementation
    protected int getTCVRMode() {
        return sTcvrMode;
    }

    @Implementation
    protected int setTCVRMode(int modeMask) {
        if (modeMask != TcvrMode.CHAN && modeMask != TcvrMode.FREQ && modeMask != TcvrMode.SCAN) {
            return Result.NOT_SUPPORTED;
        }
        sTcvrMode = modeMask;
        sScanFlags = (modeMask == TcvrMode.SCAN) ? ScanFlags.SCANNING : 0;
        post(0, () -> {
            announceMode();
            if (modeMask != TcvrMode.SCAN) {
                announceChannel();
            }
        });
        return Result.OK;
    }

    @Implementation
    protected int getScanFlags() {
        return sScanFlags;
    }

    @Implementation
    protected int selectChannelAndMode(String channelName, String modeName) {
        for (int i = 0; i < sChannels.size(); i++) {
            if (sChannels.get(i).name.equals(channelName)) {
                return selectChannel(i, modeName);
            }
        }
        return Result.NOT_SUPPORTED;
    }

    @Implementation
    protected int selectChannelAndModeForCall(String channelName, String modeName) {
        int result = selectChannelAndMode(channelName, modeName);
        return result != Result.OK ? result : placePending();
    }

    @Implementation
    protected int testChannelAndModeForCall(String channelName, String modeName) {
        return selectChannelAndMode(channelName, modeName);
    }

    @Implementation
    protected int selectBestChannelAndModeForCall() {
        return placePending();
    }

    @Implementation
    protected int selectAutoChannelAndModeForCall() {
        return placePending();
    }

    /** Places the call that waits for a channel choice, on the channel now selected. */
    private static int placePending() {
        ContactCall cc = sPendingCall;
        sPendingCall = null;
        return cc == null ? Result.OK : place(cc, sPendingKey, false);
    }

    @Implementation
    protected int nextChannel() {
        return selectChannel((sChannel + 1) % sChannels.size(), sMode);
    }

    @Implementation
    protected int prevChannel() {
        return selectChannel((sChannel + sChannels.size() - 1) % sChannels.size(), sMode);
    }

    private static int selectChannel(int index, String mode) {
        Channel ch = sChannels.get(index);
        sChannel = index;
        sMode = Arrays.asList(ch.modes).contains(mode) ? mode : ch.modes[0];
        boolean modeChanged = sTcvrMode != TcvrMode.CHAN;
        sTcvrMode = TcvrMode.CHAN;
        sScanFlags = 0;
        post(0, () -> {
            if (modeChanged) {
                announceMode();
            }
            announceChannel();
        });
        return Result.OK;
    }

    // ------------------------------------------------- PTT, mute, secure, easitalk ------------------

    @Implementation
    protected int getPttState() {
        return sPtt;
    }

    @Implementation
    protected int pttOn() {
        if (sConnected == null) {
            return Result.NOT_CONNECTED;
        }
        if (sChannels.get(sChannel).tx == 0) {
            return Result.RX_ONLY;
        }
        if (sTuning) {
            endTune(TuneState.ABORT);
            return Result.OK;
        }
        return setPtt(Ptt.OWN);
    }

    @Implementation
    protected int pttOff() {
        return setPtt(Ptt.OFF);
    }

    private static int setPtt(int ptt) {
        sPtt = ptt;
        PttAnn ann = pttAnn();
        double watts = ptt == Ptt.OWN ? data().optDouble("txPowerWatts") : 0;
        post(0, () -> {
            si().onPttChanged(ann);
            si().onTxPowerWattsChanged(watts);
        });
        return Result.OK;
    }

    @Implementation
    protected int muteOff() {
        return setMuteMode(false, sMuteMode);
    }

    @Implementation
    protected int setMuteMode(boolean isMuted, int muteMode) {
        sMuted = isMuted;
        sMuteMode = muteMode;
        post(0, () -> si().onMuteChanged(isMuted, muteMode));
        return Result.OK;
    }

    @Implementation
    protected boolean isDigitalMuteAvailable() {
        return data().optBoolean("digitalMute");
    }

    @Implementation
    protected boolean isSecureVoice() {
        return sSecureVoice;
    }

    @Implementation
    protected int toggleSecure() {
        if (getVoiceEncryptor() == 0) {
            return Result.NOT_SUPPORTED;
        }
        sSecureVoice = !sSecureVoice;
        post(0, () -> si().onSecureStateChanged());
        return Result.OK;
    }

    @Implementation
    protected boolean isVoiceEncryptionEnabled() {
        return sSecureVoice;
    }

    @Implementation
    protected int getVoiceEncryptor() {
        return data().optJSONObject("secure").optInt("encryptor");
    }

    @Implementation
    protected String getVoiceKeyPrefix() {
        return data().optJSONObject("secure").optString("keyPrefix");
    }

    @Implementation
    protected int getVoiceEncryptorKey() {
        return data().optJSONObject("secure").optInt("key");
    }

    @Implementation
    protected int[] getEnabledDigVoiceRates() {
        JSONArray rates = data().optJSONObject("secure").optJSONArray("rates");
        int[] result = new int[rates.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = rates.optInt(i);
        }
        return result;
    }

    @Implementation
    protected int nextDigVoiceRate() {
        int[] rates = getEnabledDigVoiceRates();
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sTxRate) {
                sTxRate = rates[(i + 1) % rates.length];
                post(0, () -> si().onSecureStateChanged());
                return Result.OK;
            }
        }
        return Result.NOT_SUPPORTED;
    }

    @Implementation
    protected int getDigVoiceTxRate() {
        return sTxRate;
    }

    @Implementation
    protected int getDigVoiceRxRate() {
        // 6: nothing is being received, so the rate shown is the transmit rate.
        return 6;
    }

    @Implementation
    protected boolean getEasitalk() {
        return sEasitalk;
    }

    @Implementation
    protected void setEasitalk(boolean enable) {
        sEasitalk = enable;
    }

    // ------------------------------------------------- Contacts and calls ---------------------------

    @Implementation
    protected Contact[] getContacts() {
        data();
        return sContacts.clone();
    }

    @Implementation
    protected boolean isSystemBlocked() {
        return sSystemBlocked;
    }

    @Implementation
    protected Contact[] getEmergencyContacts() {
        data();
        return sEmergencyContacts.clone();
    }

    @Implementation
    protected int placeCallUsingContactCall(ContactCall contactCall, String message) {
        if (sChannelAsk != Result.OK && sConnected != null) {
            sPendingCall = contactCall;
            sPendingKey = message;
            if (sChannelAsk == Result.WAITING_FOR_LQA_INFO) {
                post(sDelayMs, () -> si().onLqaInfoReceived());
            }
            return sChannelAsk;
        }
        return place(contactCall, message, false);
    }

    @Implementation
    protected int placeCellSatModemCallUsingContactCall(ContactCall contactCall, String message) {
        if (!isCellSatModemAvailable()) {
            return Result.CONVOY_UNAVAILABLE;
        }
        if (!sTermsAccepted) {
            return Result.TERMS_NOT_ACCEPTED;
        }
        return place(contactCall, message, true);
    }

    /**
     * Places a call to a contact call; contactKey names the contact (the text travels in the
     * contact call). The call becomes an active call and the newest call-log entry, and the
     * station answers after the delay.
     */
    private static int place(ContactCall cc, String contactKey, boolean cellSat) {
        if (sConnected == null) {
            return Result.NOT_CONNECTED;
        }
        if (!(sConnected.pin.isEmpty() || sLoggedIn)) {
            return Result.NOT_ALLOWED;
        }
        if (!sActive.isEmpty()) {
            return Result.CALL_ACTIVE;
        }
        Call c = newCall(CallDirection.OUTGOING, cc.getCallType(), cc.getAddress(), cc.getPhoneNumber());
        c.name = contactName(contactKey, cc);
        c.description = cc.getDescription();
        c.netKey = cc.getHfNetworkKey();
        c.netName = cc.getHfNetworkName();
        c.phoneLink = cc.getPhoneLinkName();
        c.chain = sChain;
        double[] own = latLong(data().optJSONArray("position"));
        if (!cc.getMessage().isEmpty()) {
            c.msgs.add(new CallInfoMsg(c.time, CallDirection.OUTGOING, cc.getMessage().replace("$(GPS)", gpsToken(own))));
        }
        if (c.type == CallType.SEND_POSITION) {
            setPosition(c, own);
        }
        sActive.add(c);
        Station s = station(stationKey(c));
        post(0, () -> {
            SmartphoneInterface si = si();
            si.onCallLogUpdated(CallLogUpdate.ITEM_ADDDED);
            si.onCallPlaced(c.info());
            if (!cellSat) {
                if (c.type == CallType.GET_POSITION) {
                    si.onWaitingForResponse(c.info());
                } else if (isMessage(c.type) || c.type == CallType.SEND_POSITION) {
                    si.onWaitingForConfirmation(c.info());
                }
            }
        });
        // The unit tries the channel a moment later, once the call screen is up.
        post(sDelayMs / 4, () -> {
            if (!cellSat && sActive.contains(c)) {
                si().onTryingChannel(c.channel, c.mode);
            }
        });
        post(sDelayMs, () -> {
            if (sActive.contains(c)) {
                outcome(c, s, cellSat);
            }
        });
        return Result.OK;
    }

    /** What the called station does after the delay. */
    private static void outcome(Call c, Station s, boolean cellSat) {
        SmartphoneInterface si = si();
        if (c.type == CallType.GET_POSITION) {
            if (s.position != null) {
                receivePosition(c, s.position);
            } else {
                c.missed = true;
                si.onCallLogUpdated(CallLogUpdate.OTHER);
                si.onNoPositionReceived(c.info());
                end(Arrays.asList(c), null);
            }
        } else if (c.type == CallType.CHANNEL_TEST) {
            end(Arrays.asList(c), null);
        } else if (cellSat) {
            c.missed = !s.acknowledges;
            si.onCallLogUpdated(CallLogUpdate.OTHER);
            if (s.acknowledges) {
                si.onCellSatModemCallSent(c.key, c.phone, c.info());
            } else {
                si.onCellSatModemCallQueued(c.info());
            }
            end(Arrays.asList(c), null);
        } else if (isMessage(c.type) || c.type == CallType.SEND_POSITION) {
            c.missed = !s.acknowledges;
            si.onCallLogUpdated(CallLogUpdate.OTHER);
            if (!s.acknowledges) {
                si.onOutgoingCallError(c.info(), Errors.Timeout);
            } else if (c.type != CallType.SEND_POSITION) {
                // A sent position is reported by onAllCallsEnded alone (BaseActivity).
                si.onMessageSent(c.info());
            }
            end(Arrays.asList(c), null);
        } else if (s.answers) {
            c.connected = true;
            si.onCallConnected(c.info());
        } else {
            c.missed = true;
            si.onCallLogUpdated(CallLogUpdate.OTHER);
            si.onOutgoingCallError(c.info(), Errors.Timeout);
            end(Arrays.asList(c), null);
        }
    }

    private static void receivePosition(Call c, double[] position) {
        setPosition(c, position);
        post(0, () -> {
            si().onCallLogUpdated(CallLogUpdate.OTHER);
            si().onPositionReceived(c.info(), c.position);
        });
        end(Arrays.asList(c), null);
    }

    /**
     * Ends the calls now, and posts their end: the cause, each onActiveCallRemoved, then
     * onAllCallsEnded once none is left, and onCompletedChainCall for a call of a running chain.
     */
    private static void end(List<Call> calls, Runnable cause) {
        sActive.removeAll(calls);
        boolean allEnded = sActive.isEmpty() && !calls.isEmpty();
        boolean chainItem = false;
        for (Call c : calls) {
            c.connected = false;
            chainItem |= c.chain;
        }
        final boolean completed = chainItem;
        post(0, () -> {
            if (cause != null) {
                cause.run();
            }
            for (Call c : calls) {
                si().onActiveCallRemoved(c.key);
            }
            if (allEnded) {
                si().onAllCallsEnded();
            }
            if (completed && sChain) {
                si().onCompletedChainCall();
            }
        });
    }

    @Implementation
    protected CallInfo[] getActiveCalls() {
        List<CallInfo> infos = new ArrayList<>();
        for (Call c : sActive) {
            infos.add(c.info());
        }
        return infos.toArray(new CallInfo[0]);
    }

    @Implementation
    protected int acknowledgeCall(String callKey) {
        for (Call c : sActive) {
            if (c.key.equals(callKey) && c.direction == CallDirection.INCOMING && !c.connected) {
                c.connected = true;
                c.missed = false;
                sMissed.remove(callKey);
                post(0, () -> {
                    si().onCallLogUpdated(CallLogUpdate.OTHER);
                    si().onMissedCallsUpdated();
                    si().onPlayTone(ToneSeq.ToneSeqOff, ToneClass.ToneClassRing, 0);
                });
            }
        }
        return Result.OK;
    }

    @Implementation
    protected int abortOrHangupCalls() {
        if (sActive.isEmpty()) {
            return Result.NO_CALL_IN_LINK;
        }
        if (phoneCall() != null) {
            // A connected phone call is hung up in steps: the unit asks to send the hangup.
            post(0, () -> {
                si().onPhoneHangupStarted();
                si().onPhoneHangupState(2);
            });
            return Result.OK;
        }
        boolean answered = false;
        for (Call c : sActive) {
            answered |= c.connected || c.direction == CallDirection.INCOMING;
        }
        end(new ArrayList<>(sActive), answered ? () -> si().onCallHangupComplete(true) : () -> si().onCallAborted());
        return Result.OK;
    }

    /** Sends the hangup of the connected phone call: complete if its station acknowledges, else state 3 (retry). */
    @Implementation
    protected void placePhoneHangupCall() {
        Call c = phoneCall();
        if (c == null) {
            return;
        }
        Station s = station(c.phone);
        post(0, () -> si().onPhoneHangupState(1));
        post(sDelayMs, () -> {
            if (!sActive.contains(c)) {
                return;
            }
            if (s.acknowledges) {
                si().onPhoneHangupComplete();
                end(Arrays.asList(c), null);
            } else {
                si().onPhoneHangupState(3);
            }
        });
    }

    /** Gives up the phone hangup and ends the call. */
    @Implementation
    protected void resetPhoneHangup() {
        Call c = phoneCall();
        if (c != null) {
            end(Arrays.asList(c), () -> si().onCallAborted());
        }
    }

    private static Call phoneCall() {
        for (Call c : sActive) {
            if (c.connected && c.type == CallType.PHONE) {
                return c;
            }
        }
        return null;
    }

    @Implementation
    protected int forceHangupCalls() {
        end(new ArrayList<>(sActive), () -> si().onCallHangupComplete(true));
        return Result.OK;
    }

    @Implementation
    protected boolean isCallInLink() {
        return linkedCall() != null;
    }

    @Implementation
    protected int sendInLinkMessage(String message) {
        Call c = linkedCall();
        if (c == null) {
            return Result.NO_CALL_IN_LINK;
        }
        c.msgs.add(new CallInfoMsg(now(), CallDirection.OUTGOING, message));
        toFront(c);
        post(0, () -> si().onCallLogUpdated(CallLogUpdate.OTHER));
        return Result.OK;
    }

    @Implementation
    protected int getSelectableSmsRoutes(ContactCall contactCall, boolean isPhoneMessage) {
        return data().optInt("smsRoutes") & (isCellSatModemAvailable() ? SmsRoutes.THREEG_OR_CONVOY : SmsRoutes.THREEG_ONLY);
    }

    @Implementation
    protected boolean isAttachedMessageAllowed(ContactCall contactCall) {
        return contactCall.getCallType() == CallType.SELECTIVE || contactCall.getCallType() == CallType.EMERGENCY;
    }

    @Implementation
    protected MessageValidity getMessageValidity(ContactCall contactCall, String message) {
        int type = contactCall.getCallType();
        int max = (type == CallType.SMS || type == CallType.HF_SMS) ? 160 : (type == CallType.WEB_MESSAGE) ? 1000 : 90;
        boolean aleOnly = type == CallType.SELECTIVE || type == CallType.MESSAGE || type == CallType.EMERGENCY;
        int state = message.isEmpty() ? ValidityState.INTERMEDIATE
                : (message.length() > max) ? ValidityState.INVALID : ValidityState.ACCEPTABLE;
        int pos = message.length();
        for (int i = 0; aleOnly && i < message.length(); i++) {
            if (message.charAt(i) < ' ' || message.charAt(i) > '_') {
                state = ValidityState.INVALID;
                pos = i;
                break;
            }
        }
        return new MessageValidity(state, aleOnly, type != CallType.WEB_MESSAGE, max, message.length(), pos);
    }

    // ------------------------------------------------- Cell/sat modem (Convoy) ----------------------

    @Implementation
    protected boolean isCellSatModemAvailable() {
        return data().optBoolean("cellSatModem");
    }

    @Implementation
    protected boolean areCellSatModemTermsAccepted() {
        return sTermsAccepted;
    }

    @Implementation
    protected void acceptCellSatModemTerms() {
        sTermsAccepted = true;
    }

    @Implementation
    protected String getCellSatModemTerms() {
        return data().optString("convoyTerms");
    }

    // ------------------------------------------------- Call log, unread and missed lists ------------

    @Implementation
    protected CallInfo[] getCallLog() {
        List<CallInfo> infos = new ArrayList<>();
        for (Call c : sLog) {
            infos.add(c.info());
        }
        return infos.toArray(new CallInfo[0]);
    }

    @Implementation
    protected String getCallLogItemKey(String xmlItem) {
        return findInLog(xmlItem) != null ? xmlItem : "";
    }

    /** The call log as a JSON array, one line; setCallLogXml reads it back. */
    @Implementation
    protected String getCallLogXml() {
        JSONArray log = new JSONArray();
        try {
            for (Call c : sLog) {
                log.put(c.json());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return log.toString();
    }

    @Implementation
    protected int setCallLogXml(String xmlItems) {
        List<Call> calls = new ArrayList<>();
        try {
            JSONArray log = new JSONArray(xmlItems.trim().isEmpty() ? "[]" : xmlItems.trim());
            for (int i = 0; i < log.length(); i++) {
                calls.add(Call.parse(log.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return Result.NOT_SUPPORTED;
        }
        sLog.clear();
        sLog.addAll(calls);
        post(0, () -> si().onCallLogUpdated(CallLogUpdate.LOAD_FROM_XML));
        return Result.OK;
    }

    @Implementation
    protected int deleteCallLogItem(String xmlItemKey) {
        Call c = findInLog(xmlItemKey);
        if (c == null) {
            return Result.NOT_SUPPORTED;
        }
        sLog.remove(c);
        boolean unread = sUnread.remove(xmlItemKey);
        boolean missed = sMissed.remove(xmlItemKey);
        post(0, () -> {
            si().onCallLogUpdated(CallLogUpdate.OTHER);
            if (unread) {
                si().onUnreadCallsUpdated();
            }
            if (missed) {
                si().onMissedCallsUpdated();
            }
        });
        return Result.OK;
    }

    @Implementation
    protected int clearCallLog() {
        sLog.clear();
        sUnread.clear();
        sMissed.clear();
        post(0, () -> {
            si().onCallLogUpdated(CallLogUpdate.OTHER);
            si().onUnreadCallsUpdated();
            si().onMissedCallsUpdated();
        });
        return Result.OK;
    }

    @Implementation
    protected int markCallAsRead(String key) {
        if (sUnread.remove(key)) {
            post(0, () -> si().onUnreadCallsUpdated());
        }
        return Result.OK;
    }

    @Implementation
    protected int markAllCallsAsRead() {
        sUnread.clear();
        post(0, () -> si().onUnreadCallsUpdated());
        return Result.OK;
    }

    @Implementation
    protected boolean isUnread(String callKey) {
        return sUnread.contains(callKey);
    }

    /** The unread call keys, one a line. */
    @Implementation
    protected String getUnreadCallsString() {
        return String.join("\n", sUnread);
    }

    @Implementation
    protected int setUnreadCallsString(String unreadCallsString) {
        sUnread.clear();
        for (String key : unreadCallsString.split("\\s+")) {
            if (!key.isEmpty()) {
                sUnread.add(key);
            }
        }
        return Result.OK;
    }

    @Implementation
    protected CallInfo[] getMissedCallList() {
        List<CallInfo> infos = new ArrayList<>();
        for (Call c : sLog) {
            if (sMissed.contains(c.key)) {
                infos.add(c.info());
            }
        }
        return infos.toArray(new CallInfo[0]);
    }

    @Implementation
    protected int deleteMissedCall(String callKey) {
        if (sMissed.remove(callKey)) {
            post(0, () -> si().onMissedCallsUpdated());
        }
        return Result.OK;
    }

    @Implementation
    protected int clearMissedCallList() {
        sMissed.clear();
        post(0, () -> si().onMissedCallsUpdated());
        return Result.OK;
    }

    // ------------------------------------------------- Emergency chain calls ------------------------

    @Implementation
    protected int initChainCall(String EmergencyName, String[] CallPlans) {
        sChain = true;
        sChainKey = EmergencyName;
        sChainPlans = CallPlans;
        sChainNext = 0;
        return Result.OK;
    }

    @Implementation
    protected ChainCallInfo getNextChainCall() {
        if (sChain && sChainNext < sChainPlans.length) {
            return new ChainCallInfo(true, sChainKey, sChainPlans[sChainNext++]);
        }
        return new ChainCallInfo(false, "", "");
    }

    /** Counts down to the next chain call (taken by getNextChainCall), then announces it ready. */
    @Implementation
    protected void chainCallWait() {
        final int done = sChainNext - 2;
        final int seconds = (int) Math.max(1, sDelayMs / 1000);
        post(0, () -> si().onChainUpdate(new CallProgress(done, sChainPlans.length), done, sChainKey,
                sChainPlans[done], sChainPlans[done + 1], sChainPlans[done], true, seconds));
        post(sDelayMs, () -> {
            if (sChain) {
                if (sChainNext == sChainPlans.length) {
                    si().onLastChainCall();
                }
                si().onChainCallReady();
            }
        });
    }

    @Implementation
    protected void stopEmergencyChainCall() {
        sChain = false;
    }

    // ------------------------------------------------- Positions, tones, texts ----------------------

    @Implementation
    protected static String getInternalGpsRegex() {
        return GPS_REGEX;
    }

    @Implementation
    protected static String getPositionTextFromInternalGpsFormat(String str) {
        Matcher m = Pattern.compile(GPS_REGEX).matcher(str);
        return m.find() ? positionText(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))) : "";
    }

    @Implementation
    protected static String getLatLongStringFromInternalGpsFormat(String str) {
        Matcher m = Pattern.compile(GPS_REGEX).matcher(str);
        return m.find() ? m.group(1) + "," + m.group(2) : "";
    }

    @Implementation
    protected static String getDirectionString(int directionCode) {
        return directionCode == CallDirection.INCOMING ? "Incoming" : "Outgoing";
    }

    @Implementation
    protected static String getCallTypeString(int callType) {
        return (callType >= 0 && callType < CALL_TYPE_NAMES.length) ? CALL_TYPE_NAMES[callType] : "Unknown";
    }

    @Implementation
    protected ToneSegVol[] getSeqTable() {
        JSONArray tones = data().optJSONArray("tones");
        ToneSegVol[] table = new ToneSegVol[tones.length()];
        for (int i = 0; i < table.length; i++) {
            JSONObject tone = tones.optJSONObject(i);
            JSONArray segments = tone.optJSONArray("segments");
            ToneSeg[] sequence = new ToneSeg[segments.length()];
            for (int s = 0; s < sequence.length; s++) {
                sequence[s] = new ToneSeg(segments.optJSONArray(s).optInt(0), segments.optJSONArray(s).optInt(1));
            }
            table[i] = new ToneSegVol(tone.optInt("volume"), sequence);
        }
        return table;
    }

    // ------------------------------------------------- Helpers --------------------------------------

    private static SmartphoneInterface si() {
        return SmartphoneInterface.getInstance();
    }

    private static synchronized JSONObject data() {
        if (sData == null) {
            reset();
        }
        return sData;
    }

    private static List<Unit> sUnits() {
        data();
        return sUnits;
    }

    /** Runs r on the main thread after delayMs, unless the state was reset or reloaded meanwhile. */
    private static void post(long delayMs, Runnable r) {
        final int generation = sGeneration;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (generation == sGeneration) {
                r.run();
            }
        }, delayMs);
    }

    private static void announceMode() {
        si().onTCVRModeChanged(sTcvrMode);
        si().onScanFlagsChanged(sScanFlags);
    }

    private static void announceChannel() {
        Channel ch = sChannels.get(sChannel);
        si().onCurrentChannelChanged(ch.name, ch.rx, ch.tx, false);
        si().onCurrentModeChanged(sMode);
        si().onRxFreqChanged(ch.rx);
    }

    private static PttAnn pttAnn() {
        return new PttAnn(sPtt, sTuning ? PttTuning.ON : PttTuning.OFF, PttLock.CASUAL, PttType.Voice);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static boolean isMessage(int type) {
        return type == CallType.MESSAGE || type == CallType.SMS || type == CallType.EMAIL
                || type == CallType.WEB_MESSAGE || type == CallType.GLOBAL_MESSAGE || type == CallType.HF_SMS;
    }

    /** A new call-log entry, newest first, on the current channel. */
    private static Call newCall(int direction, int type, String address, String phone) {
        Call c = new Call("K" + sKeys.incrementAndGet());
        c.direction = direction;
        c.type = type;
        c.address = address;
        c.phone = phone;
        c.time = now();
        c.system = data().optJSONObject("network").optInt("callSystem");
        c.channel = sChannels.get(sChannel).name;
        c.mode = sMode;
        c.inLink = (type == CallType.SELECTIVE || type == CallType.EMERGENCY);
        sLog.add(0, c);
        return c;
    }

    /** A call from a remote station: unread and missed until the app says otherwise. */
    private static Call received(String address, int type) {
        boolean byPhone = type == CallType.PHONE || type == CallType.SMS || type == CallType.HF_SMS;
        Call c = newCall(CallDirection.INCOMING, type, byPhone ? "" : address, byPhone ? address : "");
        ContactCall cc = null;
        for (Contact contact : allContacts()) {
            for (ContactCall call : contact.getCalls()) {
                if (cc == null && address.equals(call.getAddressOrPhoneNumber())) {
                    c.name = contact.getName();
                    cc = call;
                }
            }
        }
        c.name = c.name.isEmpty() ? address : c.name;
        c.description = (cc != null && cc.getCallType() == type) ? cc.getDescription() : "";
        JSONObject network = data().optJSONObject("network");
        c.netKey = cc != null ? cc.getHfNetworkKey() : network.optString("key");
        c.netName = cc != null ? cc.getHfNetworkName() : network.optString("name");
        sUnread.add(c.key);
        sMissed.add(c.key);
        return c;
    }

    private static void announceReceived(Call c) {
        post(0, () -> {
            SmartphoneInterface si = si();
            si.onCallLogUpdated(CallLogUpdate.ITEM_ADDDED);
            si.onCallReceived(c.info());
            si.onUnreadCallsUpdated();
            si.onMissedCallsUpdated();
        });
    }

    private static Call linkedCall() {
        for (Call c : sActive) {
            if (c.connected && c.inLink) {
                return c;
            }
        }
        return null;
    }

    private static Call findInLog(String key) {
        for (Call c : sLog) {
            if (c.key.equals(key)) {
                return c;
            }
        }
        return null;
    }

    /** A call with new messages becomes the newest entry of the log. */
    private static void toFront(Call c) {
        sLog.remove(c);
        sLog.add(0, c);
    }

    private static String stationKey(Call c) {
        return (c.type == CallType.PHONE || c.type == CallType.SMS || c.type == CallType.HF_SMS) ? c.phone : c.address;
    }

    private static String contactName(String contactKey, ContactCall cc) {
        for (Contact contact : allContacts()) {
            if (contact.getKey().equals(contactKey)) {
                return contact.getName();
            }
        }
        for (Contact contact : allContacts()) {
            for (ContactCall call : contact.getCalls()) {
                if (call.getAddressOrPhoneNumber().equals(cc.getAddressOrPhoneNumber())) {
                    return contact.getName();
                }
            }
        }
        return cc.getAddressOrPhoneNumber();
    }

    private static List<Contact> allContacts() {
        List<Contact> all = new ArrayList<>(Arrays.asList(sContacts));
        all.addAll(Arrays.asList(sEmergencyContacts));
        return all;
    }

    private static Contact[] readContacts(JSONArray list) throws JSONException {
        JSONObject network = sData.getJSONObject("network");
        JSONObject phoneLink = sData.getJSONObject("phoneLink");
        Contact[] contacts = new Contact[list.length()];
        for (int i = 0; i < contacts.length; i++) {
            JSONObject o = list.getJSONObject(i);
            JSONArray calls = o.getJSONArray("calls");
            ContactCall[] contactCalls = new ContactCall[calls.length()];
            for (int k = 0; k < contactCalls.length; k++) {
                JSONObject call = calls.getJSONObject(k);
                int type = call.getInt("type");
                boolean byPhone = type == CallType.PHONE || type == CallType.SMS || type == CallType.HF_SMS;
                contactCalls[k] = new ContactCall(call.getString("description"),
                        call.optString("address", o.optString("address")), call.optString("phone", o.optString("phone")),
                        type, true, network.getString("key"), network.getString("name"), call.optString("message"),
                        byPhone ? phoneLink.getString("key") : "", byPhone ? phoneLink.getString("name") : "",
                        "", "", "", "");
            }
            contacts[i] = new Contact(o.getString("key"), o.getString("name"), contactCalls);
        }
        return contacts;
    }

    private static double[] latLong(JSONArray position) {
        return position == null ? null : new double[] {position.optDouble(0), position.optDouble(1)};
    }

    private static void setPosition(Call c, double[] position) {
        if (position != null) {
            c.position = positionText(position[0], position[1]);
            c.latLong = String.format(Locale.ENGLISH, "%.6f,%.6f", position[0], position[1]);
        }
    }

    /** The internal GPS form of a position, as the unit puts it into message text for "$(GPS)". */
    private static String gpsToken(double[] position) {
        return position == null ? "" : String.format(Locale.ENGLISH, "{GPS:%.6f,%.6f}", position[0], position[1]);
    }

    /** For example 27°28.188'S 153°01.506'E; it never matches the GPS regex. */
    private static String positionText(double lat, double lon) {
        return degreesMinutes(lat, 2, 'N', 'S') + " " + degreesMinutes(lon, 3, 'E', 'W');
    }

    private static String degreesMinutes(double value, int width, char positive, char negative) {
        double a = Math.abs(value);
        int degrees = (int) a;
        return String.format(Locale.ENGLISH, "%0" + width + "d°%06.3f'%c", degrees, (a - degrees) * 60,
                value < 0 ? negative : positive);
    }

    private static <T> Iterable<T> iterable(java.util.Iterator<T> iterator) {
        return () -> iterator;
    }
}
