/*
 * Integer error and status codes, grouped loosely by numeric range: a success band in the 200s,
 * call and tuning failures in the 300s, system and access refusals in the 400s and 500s, PTT
 * rejections in the 600s, and attribute, configuration, application and transceiver refusals from
 * 700 upward. Declaration order does not follow numeric order, so scan the whole class before
 * adding a code; at present every value is distinct.
 */
package com.velratia.envoysi;

public class Errors
{
    /**
     * None is zero and separate from Ok, so a zero code and the success code 250 are different
     * values to test for.
     */
    public static final int None = 0;
    public static final int PartialResponse = 233;
    public static final int Ok = 250;

    /**
     * Syntax and unknown-command codes take 500, 502 and 503, leaving 501 unused.
     */
    public static final int SyntaxError = 500;
    public static final int CommandNotImplemented = 502;
    public static final int CommandUnknown = 503;

    /**
     * This run covers 312 to 339 without gaps; the two related codes 310 and 311 are declared
     * after it, and GenericError, 249, sits just below Ok.
     */
    public static final int InvalidSelfId = 312;
    public static final int InvalidAddress = 313;
    public static final int InvalidAddress2 = 314;
    public static final int InvalidCallType = 315;
    public static final int DataTooLong = 316;
    public static final int InvalidCSP = 317;
    public static final int InvalidNetwork = 318;
    public static final int InvalidMessage = 319;
    public static final int InScan = 320;
    public static final int Untuned = 321;
    public static final int BufferFull = 322;
    public static final int CommandFailed = 323;
    public static final int CallManagerIsDown = 324;
    public static final int InvalidCallParams = 325;
    public static final int InvalidNetworkSetting = 326;
    public static final int InvalidCallChannelList = 327;
    public static final int InvalidCallPort = 328;
    public static final int CallRejectedByAgent = 329;
    public static final int LqaBestIdReject = 330;
    public static final int SiteDataFail = 331;
    public static final int CallRegistrationFailed = 332;
    public static final int NoGpsInfo = 333;
    public static final int InvalidGpsPosition = 334;
    public static final int OtherError = 335;
    public static final int Unknown = 336;
    public static final int CallAgentNotFound = 337;
    public static final int CallDisconnectReceived = 338;
    public static final int InvalidNetworkRecreating = 339;
    /**
     * Declared out of order: these take 310 and 311, below the run above, so every value from 310
     * through 339 is used.
     */
    public static final int TooManyChans = 310;
    public static final int TryLater = 311;
    /**
     * Its value 249 falls in the 200s beside PartialResponse and Ok, so any test that sorts codes
     * by hundreds places it with them.
     */
    public static final int GenericError = 249;

    /**
     * Tuning-control codes take 300 to 306 contiguously.
     */
    public static final int TuneCtrlCmdUnknown = 300;
    public static final int TuneCtrlRxOnlyChannel = 301;
    public static final int TuneCtrlTuneInProgress = 302;
    public static final int TuneCtrlStartFailed = 303;
    public static final int TuneCtrlStartRejected = 304;
    public static final int TuneCtrlStopFailed = 305;
    public static final int TuneCtrlAbortFailed = 306;

    /**
     * Codes 700 to 717 are contiguous; the next values jump to 1000 and then 900 below.
     */
    public static final int ResourceUnavailable = 700;
    public static final int ServiceNotSupported = 701;
    public static final int InvalidAttrValue = 702;
    public static final int AlreadyInState = 703;
    public static final int InvalidServiceForState = 704;
    public static final int ReadOnlyAttribute = 705;
    public static final int ProhibitedServiceForState = 706;
    public static final int NotEnoughMemoryForReply = 707;
    public static final int InsufficientData = 708;
    public static final int AttrUnsupported = 709;
    public static final int ExcessData = 710;
    public static final int ObjectNonexistent = 711;
    public static final int NoAttrData = 712;
    public static final int DataStoreFailure = 713;
    public static final int InvalidParameter = 714;
    public static final int Timeout = 715;
    public static final int QueueFull = 716;
    public static final int ConfigDataLocked = 717;
    /**
     * Transceiver-type refusals take 1000 to 1003.
     */
    public static final int VirtualCpNotAllowed = 1000;
    public static final int SentryTcvrTypeNotAllowed = 1001;
    public static final int EnvoyTcvrTypeNotAllowed = 1002;
    public static final int SentryMpTcvrTypeNotAllowed = 1003;
    /**
     * These three values equal 900 plus the matching AppType code, since SDK, STANDARD_APP and
     * TACTICAL_APP are 0, 1 and 2.
     */
    public static final int SDKNotAllowed = 900;
    public static final int StandardAppNotAllowed = 901;
    public static final int TacticalAppNotAllowed = 902;

    /**
     * The 400s are sparse: 421, 430 to 432, 434, 436, 444 and 445 are used, and nothing else.
     */
    public static final int ProfileInUse = 434;

    public static final int FreqSetInScan = 436;
    public static final int SystemLocked = 430;
    public static final int TooManyConnections = 431;
    public static final int SystemInTx = 432;
    public static final int NotAvailable = 421;

    public static final int FailedToSetEthSpeed = 444;
    public static final int TcvrBusy = 445;

    /**
     * Access, storage and credential codes take 530 and 532 to 539; 531 is unused.
     */
    public static final int AccessDenied = 530;
    public static final int FileSystemError = 532;
    public static final int RfifError = 533;
    public static final int MallocError = 534;
    public static final int InvalidCredentials = 535;
    public static final int PackageError = 536;
    public static final int RM50PackageError = 537;
    public static final int RM50InternalError = 538;
    public static final int InvalidUserCredentials = 539;

    public static final int ProtocolVersion = 555;

    /**
     * Codes from 555 to 591 are scattered, so check this block and the one after the crypto codes
     * for a free number.
     */
    public static final int CantChangeModeScanning = 562;
    public static final int ProfileLoadError = 581;
    public static final int XmlConflict = 584;
    public static final int GlobalMsgUnavailable = 585;

    public static final int CryptoFail = 575;
    public static final int OptionPwIncorrect = 570;


    /**
     * XmlValidation 580 and the 582 and 583 codes sit numerically with ProfileLoadError 581 and
     * XmlConflict 584, though they are declared here apart from them.
     */
    public static final int InvalidChannel = 590;
    public static final int InvalidMode = 591;
    public static final int TxPowerRejAnotherCP = 582;
    public static final int SecureChangeRejAnotherCP = 583;
    public static final int XmlValidation = 580;

    /**
     * PTT rejections run from 600 to 645, skipping 601, 612 and 614 to 619.
     */
    public static final int PTTRejRxOnly = 600;
    public static final int PTTRejIllegalCBFreq = 602;
    public static final int PTTRejTxDWithTPELink = 603;
    public static final int PTTRejLockReqFail = 604;
    public static final int PTTRejScanning = 605;
    public static final int PTTRejLowBattery = 606;
    public static final int PTTRejVCOUnlock = 607;
    public static final int PTTRejTuneInProgress = 608;
    public static final int PTTRejCutoutTimer = 609;
    public static final int PTTRejNoResponse = 610;
    public static final int PTTRejTuneAborted = 611;
    public static final int PTTRejCWMode = 613;

    /**
     * From 620 the PTT codes are contiguous up to 645.
     */
    public static final int PTTRejNotAllowedAM = 620;
    public static final int PTTRejNotAllowedLSB = 621;
    public static final int PTTRejNotAllowedUSB = 622;
    public static final int PTTRejNotAllowedISB = 623;
    public static final int PTTRejIllegalCBBw = 624;
    public static final int PTTRejIllegalCBMode = 625;
    public static final int PTTRejLockOverrideNever = 626;
    public static final int PTTRejLockOverridePrompt = 627;
    public static final int PTTRejLockCantStopScan = 628;
    public static final int PTTRejLockCantChangeChan = 629;
    public static final int PTTRejLockCantChangeMode = 630;
    public static final int PTTRejLockCantPlaceCall = 631;
    public static final int PTTRejAnotherCP = 632;
    public static final int PTTRejLockCantFreetune = 633;
    public static final int PTTRejLockPromptScan = 634;
    public static final int PTTRejLockPromptChangeChan = 635;
    public static final int PTTRejLockPromptChangeMode = 636;
    public static final int PTTRejLockPromptPlaceCall = 637;
    public static final int PTTRejLockCantGeneric = 638;
    public static final int PTTRejLockCantChannel = 639;
    public static final int PTTRejLockCantScan = 640;
    public static final int PTTRejCPGpio = 641;
    public static final int PTTRejOffRqst = 642;
    public static final int PTTRejNoHopSync = 643;
    public static final int PTTRejSecureInteropInProgress = 644;    // secure interop in progress and access to remove Tx disabled
    public static final int PTTRejRM50PoweringUp = 645;

    /**
     * Codes 800 to 802 are the highest block below the 900 application and 1000 transceiver
     * refusals.
     */
    public static final int VcicsCfgChanged = 800;
    public static final int VcicsCfgCantReuse = 801;
    public static final int VcicsTooManyConnections = 802;
}
