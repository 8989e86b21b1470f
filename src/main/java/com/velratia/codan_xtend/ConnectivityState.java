/*
 * Integer codes for connectivity states, grouped as normal states, access refusals and failure
 * conditions; the values 0 to 14 are all distinct.
 */
package com.velratia.codan_xtend;

class ConnectivityState {
    static final int CONNECTED = 0;
    static final int SDK_IS_READY = 1;
    static final int DISCONNECTED = 2;
    static final int RESETTING = 3;
    static final int POWERED_OFF = 4;
    static final int CONNECTING = 5;
    static final int RECONNECTING = 6;

    static final int TOO_MANY_RETRIES = 7;
    static final int TOO_MANY_CONNECTIONS = 8;
    static final int SDK_NOT_ALLOWED = 9;
    static final int STANDARD_APP_NOT_ALLOWED = 10;
    static final int TACTICAL_APP_NOT_ALLOWED = 11;

    static final int TRANSCEIVER_ABANDONED = 12;
    static final int UNKNOWN = 13;
    static final int INTERNAL_ERROR = 14;

    /**
     * The constructor is private, so this holder class is never instantiated.
     */
    private ConnectivityState() {}
}
