package com.velratia.codan_xtend;

/**
 * Holds values which specify which parts of the UI are shown for the
 * transceiver.
 *
 */
final class TransceiverStateInfo {
    /** True if transceiver state has been received. */
    boolean transceiverStateReceived = false;

    String transceiverState = "";

    /** Show which channel is currently active. */
    boolean displayCurrentChan = false;

    /** Show the currently active receive frequency. */
    boolean displayRxFreq = false;

    /** Show the current mode. */
    boolean displayCurrentMode = false;

    /** Mute/Unmute button is allowed. */
    boolean displayMute = false;
    boolean muteReadOnly = false;

    /** Show Secure button. */
    boolean displaySecure = false;

    /** Easitalk button visible. */
    boolean displayEasitalk = false;
    boolean scanning = false;
    boolean activeScanning = false;
    boolean scanToggleAllowed = false;
}
