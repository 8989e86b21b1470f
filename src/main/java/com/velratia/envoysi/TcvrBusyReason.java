/*
 * Busy reason codes run from 0 to 17 with no gaps, and COUNT is 18, one past the last. This lets
 * COUNT size a table indexed by reason or bound a range check such as reason >= 0 && reason <
 * COUNT.
 */
package com.velratia.envoysi;

/**
  * This holds the TCVR Busy reason codes that are passed to the
  * {@link SmartphoneInterfaceListener#onTCVRBusy onTCVRBusy()} callback.
  */
public class TcvrBusyReason {
    /**
     * These codes arrive in the mReason field of the TcvrBusyInfo handed to onTCVRBusy.
     */
    public static final int FIRMWARE_PROGRAMMING    = 0;
    public static final int RM50_PROGRAMMING        = 1;
    public static final int PROFILE_READING         = 2;
    public static final int PROFILE_PROGRAMMING     = 3;
    public static final int SELF_TEST               = 4;
    public static final int SECUREKEY               = 5;
    public static final int RM50_QUERY              = 6;
    public static final int TUNE_CHANNELS           = 7;
    public static final int BLOCKING_SEPARATOR      = 8;
    public static final int WIZARD                  = 9;
    public static final int LOGFILE_RETRIEVAL       = 10;
    public static final int LOGFILE_STORAGE         = 11;
    public static final int CHAIN_CALL              = 12;
    public static final int VOICE_MSG_REC           = 13;
    public static final int VOICE_MSG_REP           = 14;
    public static final int CALLING_SEPARATOR       = 15;
    public static final int INCOMING_CALL           = 16;
    public static final int OUTGOING_CALL           = 17;
    public static final int COUNT                   = 18;   // number of these values
};
