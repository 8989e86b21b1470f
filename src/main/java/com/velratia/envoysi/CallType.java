/*
 * Integer codes for the kind of call placed, numbered densely from 0 to 20.
 */
package com.velratia.envoysi;

public class CallType
{
	public static final int SELECTIVE = 0;
	public static final int CHANNEL_TEST = 1;
	public static final int MESSAGE = 2;
	public static final int GET_POSITION = 3;
	public static final int SEND_POSITION = 4;
	/**
	 * ContactCall.getAddressOrPhoneNumber returns the phone number rather than the address when a
	 * call is marked with this type or with SMS.
	 */
	public static final int PHONE = 5;
	public static final int SMS = 6;
	public static final int EMAIL = 7;
	public static final int GET_STATUS = 8;
	public static final int EMERGENCY = 9;
    public static final int RFDS_EMERGENCY = 10;
    public static final int MARINEEMERGENCY = 11;
    public static final int ALE_SOUNDING = 12;
    public static final int PHONE_HANGUP = 13;
    public static final int SITE_INFO = 14;
    public static final int WEB_MESSAGE = 15;
    public static final int GLOBAL_MESSAGE = 16;
    public static final int TOD_BROADCAST = 17;
    public static final int TOD_REQUEST = 18;
    public static final int HF_SMS = 19;
    public static final int VOICE_MESSAGE = 20;
}
