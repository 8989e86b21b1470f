/*
 * Assigns an integer identifier to each tone sequence or alarm. The identifiers run contiguously
 * from 0 to 50, with ToneSeqLast one past the final entry.
 */
package com.velratia.envoysi;

@SuppressWarnings("unused")
public class ToneSeq {

    /**
     * Zero is the "off" sequence, so a cleared or default int field selects no tone.
     */
    public static final int ToneSeqOff                   =  0;
    public static final int ToneSeqKey1                  =  1;
    public static final int ToneSeqKey2                  =  2;
    public static final int ToneSeqBlat                  =  3;
    public static final int ToneSeqWelcome               =  4;
    /**
     * Selective calls, group calls and message calls each get a plain entry followed by timing
     * variants. Selcall and groupcall have Never, Immediate and Quick variants in that order,
     * while msgcall has only Immediate and Never, in reversed order.
     */
    public static final int ToneSeqSelcall               =  5;
    public static final int ToneSeqNeverSelcall          =  6;
    public static final int ToneSeqImmediateSelcall      =  7;
    public static final int ToneSeqQuickSelcall          =  8;
    public static final int ToneSeqGroupcall             =  9;
    public static final int ToneSeqNeverGrpcall          = 10;
    public static final int ToneSeqImmediateGrpcall      = 11;
    public static final int ToneSeqQuickGrpcall          = 12;
    public static final int ToneSeqMsgcall               = 13;
    public static final int ToneSeqImmediateMsgcall      = 14;
    public static final int ToneSeqNeverMsgcall          = 15;
    public static final int ToneSeqCallUnanswered        = 16;
    public static final int ToneSeqTuneSuccess           = 17;
    public static final int ToneSeqTuneFast              = 18;
    public static final int ToneSeqTuneCont              = 19;
    public static final int ToneSeqTuning                = 20;
    public static final int ToneSeqCallSuccess           = 21;
    public static final int ToneSeqSecureOn              = 22;
    public static final int ToneSeqSecureOff             = 23;
    public static final int ToneSeqTuneFail              = 24;
    public static final int ToneSeqTuneAbort             = 25;
    /**
     * Soft and loud tones each come as single, doubled (X2) and tripled (X3) entries with
     * consecutive values, so a variant can be reached by adding 1 or 2 to the base.
     */
    public static final int ToneSeqSoft                  = 26;
    public static final int ToneSeqSoftX2                = 27;
    public static final int ToneSeqSoftX3                = 28;
    public static final int ToneSeqLoud                  = 29;
    public static final int ToneSeqLoudX2                = 30;
    public static final int ToneSeqLoudX3                = 31;
    public static final int ToneSeqLowBattery            = 32;
    public static final int ToneSeqEmergSelcall          = 33;
    public static final int ToneSeqNeverEmSel            = 34;
    public static final int ToneSeqEmergMarine           = 35;
    /**
     * The alarm identifiers share this same numbering space rather than a separate range, so any
     * code indexing by these values must cover them too.
     */
    public static final int ToneAlarmOff                 = 36;
    public static final int ToneAlarmCall                = 37;
    public static final int ToneAlarmMsg                 = 38;
    public static final int ToneAlarmEmergCall           = 39;
    /**
     * Key2X2 sits here at 40, apart from Key1 and Key2 at 1 and 2, so its value cannot be derived
     * from Key2 by an offset.
     */
    public static final int ToneSeqKey2X2                = 40;
    public static final int ToneSeqError                 = 41;
    public static final int ToneSeqAstro                 = 42;
    public static final int ToneSeqGPPortAstro           = 43;
    public static final int ToneSeqGrant                 = 44;
    public static final int ToneSeqGPPortGrant           = 45;
    public static final int ToneSeqEmergMsg              = 46;
    public static final int ToneSeqPriorityMsg           = 47;
    public static final int ToneAlarmEmergMsg            = 48;
    public static final int ToneAlarmPriorityMsg         = 49;
    public static final int ToneSeqVoiceMsg              = 50;
    /**
     * ToneSeqLast equals the number of defined sequences and works as an exclusive upper bound for
     * arrays or range checks.
     */
    public static final int ToneSeqLast                  = 51;
}
