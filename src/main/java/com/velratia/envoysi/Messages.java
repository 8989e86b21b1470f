/*
 * Integer message codes for events, warnings and rejections, held as public static final ints so
 * other code can compare against them or use them as switch case labels. The class has no state
 * and no methods. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and changing a number here takes effect there only after those classes are
 * recompiled. Values run from 0 to 1450 and are declared in no numeric order, so a new code has to
 * be checked against the whole list before a number is picked.
 */
package com.velratia.envoysi;

public class Messages {
	/**
	 * Unknown is 0, the value Java gives an int field that was never assigned, so an unset message
	 * field compares equal to it. The same 0 is also Result.OK, Mute.VOICE and Ptt.OFF, and
	 * because all of these are plain ints the compiler will not flag one being passed where
	 * another is meant.
	 */
	public final static int Unknown = 0;
	/**
	 * Position does not follow value here: this block reads 501, 1421, 503, 502, 500 and then 504
	 * onward, so the order of declarations gives no numeric order.
	 */
	public final static int TpsConnected = 501;
	public final static int Zeroising = 1421;
	public final static int FirmwareUpgraded = 503;
	public final static int UsbTpsConnected = 502;
	/**
	 * RfuFirstSystemMessage (500) and RfuLastSystemMessage (1450) enclose many codes in this
	 * class, such as 501 to 521 and 1408 to 1421, but many others lie below 500, for example
	 * CALL_WARN_FORMAT = 7.
	 */
	public final static int RfuFirstSystemMessage = 500;
	public final static int SettingsChanged = 504;
	public final static int FirmwareUpgradeStart = 505;
	public final static int TpsDisconnected = 506;
	public final static int StartupCmdFailedRFUGPPort = 517;
	public final static int StartupCmdFailedRFU6wayPort = 518;
	public final static int StartupCmdFailedConsoleGPPort = 519;
	public final static int StartupCmdFailedVCOMCICS = 520;
	public final static int RM50FirmwareUpgraded = 516;
	public final static int RM50FirmwareUpgradeFailed = 521;
	/**
	 * PTT_REJECT_GPP_SCANNING, SELCALL_SCAN_MUTE_DISALLOWED, MORSE_REJECT_GPP_SCANNING and
	 * PTT_REJECT_MOD_SCANNING fill 512 to 515, between the crosspatch run 507 to 511 and
	 * RM50FirmwareUpgraded at 516.
	 */
	public final static int PTT_REJECT_GPP_SCANNING = 513;
	public final static int SELCALL_SCAN_MUTE_DISALLOWED = 512;
	public final static int MORSE_REJECT_GPP_SCANNING = 514;
	public final static int PTT_REJECT_MOD_SCANNING = 515;
	/**
	 * POWER_OFF_CANCELLED, SECURE_INTEROP_MISCONFIGURATION and THREEG_CONFIG_ERROR take 1295 to
	 * 1297, directly after EDIT_FREQ_DISALLOWED at 1294 further down.
	 */
	public final static int POWER_OFF_CANCELLED = 1295;
	public final static int SECURE_INTEROP_MISCONFIGURATION = 1296;
	public final static int THREEG_CONFIG_ERROR = 1297;
	/**
	 * The crosspatch state codes fill 507 to 511 but are declared as 507, 509, 508.
	 * CROSSPATCH_ERROR, CROSSPATCH_BRIEF and CROSSPATCH_LONG use 1004, 160 and 5, so a range test
	 * on 507 to 511 does not match them.
	 */
	public final static int CROSSPATCH_ACTIVE = 507;
	public final static int CROSSPATCH_STANDBY = 509;
	public final static int CROSSPATCH_OFF = 508;
	public final static int CROSSPATCH_CONNECTED = 510;
	public final static int CROSSPATCH_DISCONNECTED = 511;
	public final static int NETWORK_CHANNEL_NOT_FOUND = 1001;
	public final static int CROSSPATCH_ERROR = 1004;
	public final static int CROSSPATCH_BRIEF = 160;
	public final static int CROSSPATCH_LONG = 5;
	public final static int SS_RESTART = 121;
	public final static int AntennaDetectionDisabled = 1420;
	public final static int INCOMPATIBLE_HW_SW = 1029;
	/**
	 * At 1450, RfuLastSystemMessage is the largest value declared in this class.
	 */
	public final static int RfuLastSystemMessage = 1450;
	/**
	 * The Cics polling codes pair up: the timeouts are 1408 (6Way) and 1409 (15Way) and the
	 * reconnects are 1410 and 1411, so each reconnect code is its timeout code plus 2. The two
	 * SPRINT codes follow at 1412 and 1413.
	 */
	public final static int CicsPollingTimeout6Way = 1408;
	public final static int CicsPollingTimeout15Way = 1409;
	public final static int CicsPollingReconnected6Way = 1410;
	public final static int CicsPollingReconnected15Way = 1411;
	public final static int SPRINT_DATA_APP_DISCONNECTED = 1412;
	public final static int SPRINT_DATA_APP_CONNECTED = 1413;
	/**
	 * From here the low-numbered codes begin, again out of order: NOT_FOUND is 86, but
	 * BAD_RESPONSE and BAD_SCAN_RESPONSE after it are 84 and 85.
	 */
	public final static int NOT_FOUND = 86;
	public final static int BAD_RESPONSE = 84;
	public final static int BAD_SCAN_RESPONSE = 85;
	public final static int BOOK_CHANGED = 87;
	public final static int ALL_ITEMS_HIDDEN = 89;
	public final static int EDIT_DISALLOWED = 90;
	public final static int MODE_DISALLOWED = 91;
	public final static int CHANGE_DISALLOWED = 93;
	public final static int ADMIN_LOGIN = 94;
	public final static int HP_AMP_RECOVERY = 96;
	public final static int ACCESS_BAD_ADMIN = 97;
	public final static int TUNE_IN_PROGRESS = 98;
	public final static int CHANGE_BAUD_RATE = 127;
	public final static int SS_RESTART_OFF = 101;
	public final static int CHANNEL_LOCKED = 100;
	public final static int NUM_TOO_BIG = 102;
	public final static int NUM_TOO_SMALL = 103;
	public final static int TEXT_TOO_LONG = 104;
	public final static int HK_FULL = 105;
	public final static int HK_APPEND_SPECIAL = 106;
	public final static int NO_CALL_NETWORK = 135;
	public final static int INVALID_ADDRESS = 141;
	/**
	 * A shared CALL_WARN_ prefix does not mean a shared range. INVALID_ADDR 142, BAD_CSP 143 and
	 * IN_SCAN 144 sit together, but BUSY is 22, FORMAT is 7 and CALL_REJECTED is 50.
	 */
	public final static int CALL_WARN_INVALID_ADDR = 142;
	public final static int CALL_WARN_IN_SCAN = 144;
	public final static int CALL_WARN_BAD_CSP = 143;
	public final static int CALL_WARN_BUSY = 22;
	public final static int CALL_WARN_DATA_TOO_LONG = 68;
	public final static int CALL_WARN_OTHER_TIMEOUT = 58;
	public final static int CALL_WARN_FORMAT = 7;
	public final static int CALL_WARN_CALL_REJECTED = 50;
	public final static int CATALOGS_FULL = 71;
	public final static int BOOK_FULL = 70;
	public final static int OPTION_NOT_IMPLEMENTED = 119;
	public final static int CALL_ABORTED = 26;
	/**
	 * TUNE_FAIL 9, TUNE_SUCCESS 10 and TUNE_UNTUNED 11 are consecutive, while TUNE_ABORT is 19,
	 * TUNE_IN_PROGRESS 98, TUNE_NO_TUNER 99 and TUNE_TIMEOUT 139.
	 */
	public final static int TUNE_FAIL = 9;
	public final static int TUNE_NO_TUNER = 99;
	public final static int TUNE_SUCCESS = 10;
	public final static int TUNE_UNTUNED = 11;
	public final static int NO_CHANNELS_FITTED = 14;
	public final static int CHAIN_CALL_KEY_END = 110;
	public final static int CHAN_MODE_NOT_IN_NETWORK = 111;
	public final static int UNKNOWN_BOOK = 69;
	public final static int BIT_ERROR = 112;
	public final static int CALL_NETWORK_NOT_FOUND = 113;
	/**
	 * QD_FORMAT_BAD is 1047, and QD_FORMAT_BAD_QSP, declared much further down, is 1048.
	 */
	public final static int QD_FORMAT_BAD = 1047;
	public final static int PA_FAULT_PA_OFF = 1072;
	public final static int UNLOCK_RECOVERY = 1067;
	public final static int LOW_BATTERY_RECOVERY = 1023;
	public final static int LOW_BATTERY = 1028;
	public final static int BAD_VAF_CODE = 78;
	public final static int CLARIFIER_DURING_SCAN = 73;
	public final static int NRI_LINK_CONNECTED = 74;
	public final static int DATA_IN_CALL = 81;
	public final static int INTERNAL_SPEAKER = 79;
	public final static int SCAN_ON = 64;
	public final static int SCAN_OFF = 65;
	public final static int ADMIN_LOGOUT = 66;
	public final static int NO_RFDS_NETWORK = 134;
	public final static int MUTE_OFF = 63;
	public final static int MUTE_ON = 62;
	public final static int SS_FAIL = 59;
	public final static int SS_PTT_FAIL = 191;
	public final static int STUCK_KEYS = 76;
	public final static int SS_DEF = 57;
	public final static int SS_ERROR = 54;
	public final static int CALL_CLEAR = 56;
	public final static int SS_EQU = 55;
	public final static int SVC_LNK_STARTUP = 129;
	public final static int SVC_REJECT = 130;
	public final static int INCOMING_CALL = 131;
	public final static int UNKNOWN_ERROR = 133;
	public final static int UNKNOWN_CALL_TYPE = 122;
	public final static int CALL_WARN_CHANNEL_UNTUNED = 145;
	public final static int TUNE_TIMEOUT = 139;
	public final static int TICK_TO_EDIT = 146;
	public final static int SS_RESTART_OK = 190;
	public final static int CALL_NO_GPS_UNIT = 61;
	public final static int CALL_D_DATA_COMPLETE = 37;
	public final static int CALL_D_PORT_OPEN = 43;
	public final static int LIST_CORRUPTION = 156;
	/**
	 * TOD_UPDATED 1133 is grouped here with GPS_AQUIRED 1083, GPS_TIME_SYNCED 1128 and
	 * SHOW_HK_STATE 1132, while NO_GPS_INFO is 1120 and CALL_WARN_NO_GPS_INFO is 1126.
	 */
	public final static int TOD_UPDATED = 1133;
	public final static int GPS_AQUIRED = 1083;
	public final static int GPS_TIME_SYNCED = 1128;
	public final static int SHOW_HK_STATE = 1132;
	public final static int CALL_WARN_NO_ROOM = 24;
	public final static int CALL_WARN_OTHER_CALL_IN_PROGRESS = 28;
	public final static int CALL_WARN_UNEXPECTED = 27;
	public final static int CALL_SOUNDING_COMPLETE = 53;
	public final static int LOCK_BREAK_REQ = 198;
	public final static int LOCK_BREAK_CONFIRM = 199;
	public final static int CALL_HANGUP_PORT_OPEN = 172;
	public final static int CALL_V_PORT_OPEN = 42;
	public final static int CALL_SITE_BCST_START = 185;
	public final static int CALL_TRYING_CHANNEL = 34;
	public final static int CALL_OUT_START = 33;
	public final static int CALL_EXIT = 169;
	public final static int PA_WARNING = 195;
	public final static int CALL_Q_PORT_OPEN = 44;
	public final static int CALL_Q_PORT_CLOSED_NO_DATA = 48;
	public final static int CALL_Q_STATUS_RCVD = 41;
	public final static int CALL_V_PORT_CLOSED = 45;
	public final static int NRI_LINK_CONNECTING = 176;
	public final static int DV_INFO_INVALID_RM50_VERSION = 1211;
	public final static int PROFILE_LOAD_FAIL = 1212;
	public final static int NO_CHANNEL_MODES = 1017;
	public final static int BATTERY_CHARGE_LOW = 1158;
	/**
	 * The PTTRej codes lie between 602 and 645 and are split between this block and the one
	 * starting at PTTRejCWMode. ProfileProgComplete takes 646, next to PTTRejRM50PoweringUp at
	 * 645.
	 */
	public final static int PTTRejLowBattery = 606;
	public final static int PTTRejNoHopSync = 643;
	public final static int PTTRejSecureInteropInProgress = 644;
	public final static int PTTRejCutoutTimer = 609;
	public final static int PTTRejRM50PoweringUp = 645;
	public final static int ProfileProgComplete = 646;
	public final static int CANNOT_CHARGE = 116;
	public final static int SCAN_LIST_TOO_LONG = 1138;
	/**
	 * The MODEM_INFO codes put the BAD results at 1202 to 1204 and the OK results at 1206 to 1208,
	 * with the 3012 pair at 1406 (disconnected) and 1407 (connected). The MODEM_LINK codes use
	 * 1075, 1175 and 1178.
	 */
	public final static int MODEM_INFO_OK_DISCONNECTED = 1206;
	public final static int MODEM_INFO_OK_CONNECTED = 1207;
	public final static int MODEM_INFO_OK_REMOVED = 1208;
	public final static int PTTRejTxDWithTPELink = 603;
	public final static int ALE_SITE_INFO = 1200;
	/**
	 * The BAD_PCB family is BAD_PCB 1164, BAD_PCB_HW 1165, BAD_PCB_FW 1166 and
	 * BAD_PCB_FW_INCOMPATIBLE_EXT_PA 1169.
	 */
	public final static int BAD_PCB = 1164;
	public final static int ALE_SITE_INFO_ADDR_NW_LIST = 1201;
	public final static int CALL_WARN_NO_GPS_INFO = 1126;
	public final static int MODEM_INFO_BAD_NO_RESPONSE = 1204;
	public final static int CALL_Q_POSN_RCVD = 40;
	public final static int BOOK_WRITE_ERROR = 80;
	public final static int ACCESS_LOCKED = 109;
	public final static int MACRO_UPDATE_FAIL = 36;
	public final static int BAD_NET_ENTRY = 166;
	public final static int CALL_CT_PORT_OPEN = 148;
	public final static int CALL_CT_DATA_COMPLETE = 147;
	public final static int ACCESS_READ_ONLY = 108;
	public final static int CALL_RFDS_SENT = 35;
	public final static int CALL_MODE_IN_LIST_NOT_FOUND = 115;
	public final static int DUPLICATE_NAME = 150;
	public final static int DUPLICATE_ITEM = 151;
	public final static int HP_STATUS = 149;
	public final static int NRI_LINK_FAILED = 124;
	public final static int TX_POWER_PREF = 60;
	public final static int LQA_CLEARED = 125;
	public final static int VP116_PK_REQ = 21;
	public final static int PTT_INCOMPATIBLE = 1174;
	public final static int VP116_PK_READY = 25;
	public final static int BAD_PCB_HW = 1165;
	public final static int TUNE_ABORT = 19;
	public final static int ADMIN_PIN_ACCEPTED = 189;
	public final static int BAD_PCB_FW = 1166;
	public final static int BAD_PCB_FW_INCOMPATIBLE_EXT_PA = 1169;
	public final static int CALL_CHAN_BUSY = 165;
	public final static int CALL_CHAN_IN_LIST_NOT_FOUND = 114;
	public final static int CALL_MESSAGE_PORT_OPEN = 159;
	public final static int CALL_OUT_BEST = 196;
	public final static int CALL_OUT_BEST_COMPLETE = 197;
	public final static int CALL_OUT_REPLY = 157;
	public final static int CALL_RESPONSE = 168;
	public final static int CALL_SKIP_MSG = 184;
	public final static int CALL_V_PORT_OPEN_ALE = 171;
	public final static int CALL_WARN_BAD_MESSAGE = 167;
	public final static int CALL_WARN_CHANNEL_BUSY = 52;
	public final static int CALL_WARN_CHAN_RCV_ONLY = 51;
	public final static int CALL_WARN_GEN_FAIL = 49;
	public final static int CALL_WARN_MSG_TRUNCATED = 152;
	public final static int CALL_WARN_NET = 82;
	public final static int CALL_WARN_NO_RESPONSE = 39;
	public final static int CALL_WARN_TYPE_NOT_ALLOWED = 20;
	public final static int CHAN_TEST_NOT_ALLOWED = 137;
	public final static int DATA_IN_CALL_FAILED = 18;
	public final static int DEBUG_HIDE = 179;
	public final static int DEBUG_SHOW_EXP_IF_FILTER = 1098;
	public final static int DEVICE_ERROR_TOO_MANY_CALLSYS = 1155;
	public final static int EASITALK = 46;
	public final static int EDIT_FREQ_DISALLOWED = 1294;
	public final static int FATAL_SYSTEM_ERROR = 1032;
	public final static int GEN_USER_WARN_NORM = 201;
	public final static int GP_CALL_STARTED = 117;
	public final static int HANDSET_PTT_REJECT = 180;
	public final static int HOP_NO_SYNC = 163;
	/**
	 * HOP_ON 161, HOP_OFF 162 and HOP_NO_SYNC 163 are consecutive, even though they are declared
	 * in reverse.
	 */
	public final static int HOP_OFF = 162;
	public final static int HOP_ON = 161;
	/**
	 * The HP_AMP_ERROR codes form the unbroken run 1088 to 1093, with FAULT_DTETECTED 1088 and
	 * FAULT_RECOVERED 1089 first. HP_AMP_RECOVERY and HP_STATUS sit apart at 96 and 149.
	 */
	public final static int HP_AMP_ERROR_BAD_CONFIG = 1090;
	public final static int HP_AMP_ERROR_COMM_FAIL = 1091;
	public final static int HP_AMP_ERROR_FAULT_DTETECTED = 1088;
	public final static int HP_AMP_ERROR_FAULT_RECOVERED = 1089;
	public final static int HP_AMP_ERROR_NOT_CONNECT = 1092;
	public final static int HP_AMP_ERROR_WRONG_PIC_VER = 1093;
	public final static int INCOMPATIBLE_TCVR = 177;
	/**
	 * LOG_TONE_REVERTIVE is 194, while its three suffixed forms count down from BEACON at 1197 to
	 * SELECTIVE at 1195.
	 */
	public final static int LOG_TONE_REVERTIVE = 194;
	public final static int LOG_TONE_REVERTIVE_BEACON = 1197;
	public final static int LOG_TONE_REVERTIVE_EMERGENCY = 1196;
	public final static int LOG_TONE_REVERTIVE_SELECTIVE = 1195;
	public final static int MACRO_UPDATE_OK = 38;
	public final static int MANUAL_TUNE_DURING_SCAN = 153;
	public final static int MODEM_INFO_3012_OK_CONNECTED = 1407;
	public final static int MODEM_INFO_3012_OK_DISCONNECTED = 1406;
	public final static int MODEM_INFO_BAD = 1202;
	public final static int MODEM_INFO_BAD_TIMEOUT = 1203;
	public final static int MODEM_LINK_FAILED = 1175;
	public final static int MODEM_LINK_NOT_ESTABLISHED = 1075;
	public final static int MODEM_LINK_TOO_MANY = 1178;
	public final static int MODE_NOT_VALID = 1014;
	public final static int NO_CHANNELS_TO_SCAN = 1012;
	public final static int NO_CK_ACTIONS = 77;
	public final static int NO_GPS_INFO = 1120;
	public final static int NO_NETWORK_TO_SCAN = 1013;
	public final static int NRI_LINK_DEGRADED = 136;
	public final static int PA_FAULT_PTT_ABORT = 1073;
	public final static int POWER_OFF = 1118;
	public final static int POWER_OFF_WARNING = 1119;
	/**
	 * In this second part of the PTTRej run, the four PTTRejNotAllowed codes take 620 to 623 and
	 * PTTRejIllegalCBBw and PTTRejIllegalCBMode take 624 and 625. PTTRejIllegalCBFreq is 602.
	 */
	public final static int PTTRejCWMode = 613;
	public final static int PTTRejIllegalCBBw = 624;
	public final static int PTTRejIllegalCBFreq = 602;
	public final static int PTTRejIllegalCBMode = 625;
	public final static int PTTRejNoResponse = 610;
	public final static int PTTRejNotAllowedAM = 620;
	public final static int PTTRejNotAllowedISB = 623;
	public final static int PTTRejNotAllowedLSB = 621;
	public final static int PTTRejNotAllowedUSB = 622;
	public final static int PTTRejTuneAborted = 611;
	public final static int PTTRejTuneInProgress = 608;
	public final static int PTTRejVCOUnlock = 607;
	public final static int PTT_CUTOUT = 1015;
	public final static int PTT_REFRESH_TIMEOUT = 1170;
	public final static int PTT_REJECT_WITH_REASON = 123;
	public final static int QD_FORMAT_BAD_QSP = 1048;
	/**
	 * The SECURE_ERROR codes lie between 1183 (HW_FAULT) and 1194 (UNLK_PTT_ABORTED), but they are
	 * declared alphabetically, not by value.
	 */
	public final static int SECURE_ERROR_DISABLED = 1185;
	public final static int SECURE_ERROR_HW_FAULT = 1183;
	public final static int SECURE_ERROR_ILLEGAL_KEY = 1188;
	public final static int SECURE_ERROR_ILLEGAL_MODE = 1187;
	public final static int SECURE_ERROR_MASTER_PIC_FW = 1193;
	public final static int SECURE_ERROR_MODEM_KEY_NOT_SET = 1189;
	public final static int SECURE_ERROR_NO_KEY_SET = 1186;
	public final static int SECURE_ERROR_STICKY_SEC_NOT_ALLOWED = 1190;
	public final static int SECURE_ERROR_TRY_AGAIN = 1184;
	public final static int SECURE_ERROR_UNLK_PTT_ABORTED = 1194;
	/**
	 * SECURE_OFF is 1282, while SECURE_ON3 is 181, SECURE_ON_VD 203 and SECURE_OFF_VD 204.
	 * SECURE_WAIT_AFTR_HOP_OFF is 1198, just above the SECURE_ERROR run.
	 */
	public final static int SECURE_OFF = 1282;
	public final static int SECURE_OFF_VD = 204;
	public final static int SECURE_ON3 = 181;
	public final static int SECURE_ON_VD = 203;
	public final static int SECURE_WAIT_AFTR_HOP_OFF = 1198;
	public final static int SKIP_VALUES = 154;
	public final static int SYNTHESISER_UNLOCK = 1016;
	public final static int TEMPERATURE_HIGH = 1209;
	public final static int TEMPLATE_LOAD_FAIL = 1210;
	/**
	 * Each TESTING_FINISHED code is its TESTING_STARTED counterpart plus 5: ANOTHER_OBJ 205 to
	 * 210, SOME_OBJ 206 to 211, TONE 207 to 212, SINAD 208 to 213 and SELF_TEST 209 to 214.
	 */
	public final static int TESTING_FINISHED_ANOTHER_OBJ = 210;
	public final static int TESTING_FINISHED_SELF_TEST = 214;
	public final static int TESTING_FINISHED_SINAD = 213;
	public final static int TESTING_FINISHED_SOME_OBJ = 211;
	public final static int TESTING_FINISHED_TONE = 212;
	public final static int TESTING_STARTED_ANOTHER_OBJ = 205;
	public final static int TESTING_STARTED_SELF_TEST = 209;
	public final static int TESTING_STARTED_SINAD = 208;
	public final static int TESTING_STARTED_SOME_OBJ = 206;
	public final static int TESTING_STARTED_TONE = 207;
	public final static int TOO_MANY_ALE_CHANNELS = 173;
	public final static int TX_POWER_ONLY = 107;
	/**
	 * VAF_CHANGED at 1140 is the last declaration but not the largest value. BAD_VAF_CODE, the
	 * other VAF code, is 78.
	 */
	public final static int VAF_CHANGED = 1140;
}
