/*
 * Constants shared across the app: numeric tags that identify popup dialogs, activity request
 * codes, notification channel and group identifiers, a link format string, a file name, and dialog
 * timeouts.
 */
package com.velratia.codan_xtend;

class Const {
    // Popup alert dialog identification tags
    static final int TAG_SDK_RESULT = 1001;
    /**
     * The tags run from 1001 to 1025 with no repeats, so each popup can be told apart by its tag;
     * a new tag needs a value not already used.
     */
    static final int TAG_NO_CHANNELS = 1002;
    static final int TAG_NO_EMERGENCY_CONTACTS = 1003;
    static final int TAG_CONNECT_TO_RFU = 1004;
    static final int TAG_DISCONNECTED = 1005;
    static final int TAG_RECONNECTING = 1006;
    static final int TAG_RECONNECTING_TIMEOUT = 1007;
    static final int TAG_ACCESS_DENIED = 1008;
    static final int TAG_RESETTING = 1009;
    static final int TAG_SEND_MESSAGE_POSITION = 1010;
    static final int TAG_PHONE_HANGUP = 1011;
    static final int TAG_ABANDONED = 1012;
    static final int TAG_CANNOT_OPEN_INLINK_MSG = 1013;
    static final int TAG_RECORD_DENIED = 1014;
    static final int TAG_OPTIMIZATION_NOT_SUPP = 1015;
    static final int TAG_CALL_IN_PROGRESS = 1016;
    static final int TAG_CALL_LOG_DELETE_ALL = 1017;
    static final int TAG_CALL_LOG_DELETE_CURRENT = 1018;
    static final int TAG_OPTIMIZATION_DENIED = 1019;
    static final int TAG_INTERNAL_ERROR = 1020;
    static final int TAG_CONVOY_STATUS = 1021;
    static final int TAG_CONVOY_TERMS = 1022;
    static final int TAG_USER_PIN = 1023;
    static final int TAG_CANNOT_OPEN_MAPS = 1024;
    static final int TAG_SELECT_SMS_ROUTE = 1025;

    // Select RFU
    static final int SELECT_RFU_REQUEST_CODE = 3421;

    // Messages
    static final int MESSAGES_REQUEST_CODE = 3542;

    /**
     * Identifier strings for notification channel groups and channels, each starting with the app
     * package name so they do not clash with other apps' identifiers.
     */
    static final String CALLS_NOTIFICATION_CHANNEL_GROUP_ID =
            "com.velratia.codan_xtend.CALLS_NOTIFICATION_CHANNEL_GROUP_ID";
    static final String CONNECTIVITY_NOTIFICATION_CHANNEL_GROUP_ID =
            "com.velratia.codan_xtend.CONNECTIVITY_NOTIFICATION_CHANNEL_GROUP_ID";
    static final String MISSED_CALLS_NOTIFICATION_CHANNEL_ID =
            "com.velratia.codan_xtend.MISSED_CALLS_NOTIFICATION_CHANNEL_ID";
    static final String CONNECTED_NOTIFICATION_CHANNEL_ID =
            "com.velratia.codan_xtend.CONNECTED_NOTIFICATION_CHANNEL_ID";
    static final String DISCONNECTED_NOTIFICATION_CHANNEL_ID =
            "com.velratia.codan_xtend.DISCONNECTED_NOTIFICATION_CHANNEL_ID";
    /**
     * HTML anchor format with three positional arguments: the first two are placed in the link
     * target, and the third becomes the visible link text.
     */
    static final String GPS_LAT_LONG_URL =
            "<a href=\"com.velratia.codan_xtend://launch-maps/position?latLong=%1$s&label=%2$s\">%3$s</a>";

    // File names
    static final String UNREAD_CALLS_FILE_NAME = "unread.ini";

    /**
     * Durations in milliseconds: 2000 is two seconds for the tuning dialog, and 6000 is six
     * seconds for popups.
     */
    static final int TUNING_DIALOG_TIMEOUT_MS = 2000;
    static final int POPUP_DIALOG_TIMEOUT_MS = 6000;
}
