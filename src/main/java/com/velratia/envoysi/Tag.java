/*
 * Names the int tag identifiers as constants from 1 to 80, plus NO_TAG for none. The numbering has
 * gaps: no constant uses 0, 5, 7, 9, 42, 44, 45 or 46. Code that sizes or indexes an array by tag
 * must therefore allow for unused slots. The five-argument message callbacks in
 * SmartphoneInterfaceListener each take an int tag parameter.
 */
package com.velratia.envoysi;

/**
  * Tag identifiers.
  */
public class Tag {
    /**
     * NO_TAG is -1, below every real tag, so it cannot collide with any of the defined
     * identifiers.
     */
    public static final int NO_TAG = -1;

    public static final int TAG_TPS = 1;
    public static final int TAG_PTT_REJECT_FREQ = 2;
    public static final int TAG_TUNE = 3;
    public static final int TAG_CHARSELECT = 4;
    /**
     * Value 5 is skipped here, and 7 and 9 are skipped in the next two lines as well.
     */
    public static final int TAG_CONTROLS_UPDATED = 6;
    public static final int TAG_USER_DATA_UPDATED = 8;
    public static final int TAG_CALL_IN = 10;
    public static final int TAG_CALL_OUT = 11;
    public static final int TAG_CALL_OUT_FORCE_CLOSE = 12;
    public static final int TAG_TCVR_MANAGER = 13;
    public static final int TAG_USE_DEFAULT = 14;
    public static final int TAG_CROSSPATCH = 15;
    public static final int TAG_CALL_INFO = 16;
    public static final int TAG_BATTERY = 17;
    public static final int TAG_SYNTH_UNLOCK = 18;
    public static final int TAG_ERRORS = 19;
    public static final int TAG_SECURE = 20;
    public static final int TAG_FATAL = 21;
    public static final int TAG_CIB_POWER = 22;
    public static final int TAG_SS_EQU = 23;
    public static final int TAG_USER = 24;
    public static final int TAG_MUTE_ON_OFF = 25;
    public static final int TAG_SCAN_ON_OFF = 26;
    public static final int TAG_CAT_CHANGES = 27;
    public static final int TAG_HIGH_POWER = 28;
    public static final int TAG_NRI = 29;
    public static final int TAG_GPS = 30;
    public static final int TAG_NSP = 31;
    public static final int TAG_CALL_REPLY = 32;
    public static final int TAG_HOP = 33;
    public static final int TAG_CALL_MEMBER = 34;
    public static final int TAG_DEBUG = 35;
    public static final int TAG_WARNINGS = 36;
    public static final int TAG_RFU_CONNECTION = 37;
    public static final int TAG_CALL_LOG = 38;
    public static final int TAG_CALL_PROXY = 39;
    public static final int TAG_CLOSE_RESTART = 40;
    public static final int TAG_RFU_POWEROFF = 41;
    /**
     * 43 follows 41, and no constant takes 42.
     */
    public static final int TAG_TASKING = 43;
    /**
     * The numbering jumps from 43 to 47, leaving 44 to 46 unused.
     */
    public static final int TAG_UPGRADE = 47;
    public static final int TAG_OPERATION = 48;
    public static final int TAG_USB = 49;
    public static final int TAG_LOCK_ERRORS = 50;
    public static final int TAG_POWER_OFF = 51;
    public static final int TAG_RESTART = 52;
    public static final int TAG_LQAINFO = 53;
    public static final int TAG_UNKNOWN_POPUP = 54;
    public static final int TAG_SECURE_CHANGE = 55;
    public static final int TAG_CALL_IN_FAIL = 56;
    public static final int TAG_CALL_OUT_FAIL = 57;
    public static final int TAG_ALE_SOUNDING = 58;
    public static final int TAG_SECURE_NO_ERASE = 59;
    public static final int TAG_LOADING = 60;
    /**
     * TAG_TCVR_BUSY is 61, while the busy reasons themselves are separate codes in TcvrBusyReason
     * that restart at 0.
     */
    public static final int TAG_TCVR_BUSY = 61;
    public static final int TAG_REGISTRATION = 62;
    public static final int TAG_EXIT_REGISTRATION = 63;
    public static final int TAG_WAIT_REGISTERING = 64;
    public static final int TAG_PTT_ARBITRATION_WARNING = 65;
    public static final int TAG_CICS_POLLING_RFU6WAY = 66;
    public static final int TAG_CICS_POLLING_RFU15WAY = 67;
    public static final int TAG_VCOM_15WAY = 68;
    public static final int TAG_VCICS_15WAY = 69;
    public static final int TAG_HPAC_FAULT = 70;
    public static final int TAG_NOIP = 71;
    public static final int TAG_SECURE_PKE = 72;
    public static final int TAG_FREQ_HOP = 73;
    public static final int TAG_CONNECTING = 74;
    public static final int TAG_CRADLE_MOUNT = 75;
    public static final int TAG_ZEROISE_SWITCH = 76;
    public static final int TAG_IP_RESET = 77;
    public static final int TAG_ANTENNA_DETECT = 78;
    public static final int TAG_H250_PTT_REJ = 79;
    /**
     * 80 is the highest tag defined.
     */
    public static final int TAG_RM50i_POWERING = 80;
}
