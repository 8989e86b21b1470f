/*
 * Defines a set of named int codes as public static final fields of a single class, with no
 * methods, instances or mutable state. The names describe messages, prompts, confirmations and
 * progress notices, and the values fall into numeric bands: 0 through 337 without gaps, 349 to 423
 * with one hole at 399, then 500 to 550, 600 to 644, 700 to 901, and several bands from 1000 up to
 * 2001. Below 338 declaration order and numeric order agree. Above that they often do not, so a
 * constant's position in the class is no guide to its value.
 */
package com.velratia.envoysi;

/**
 * Only constant fields are declared here. Each is a static final int with a literal initializer,
 * so Java treats it as a compile-time constant: it copies the value into every class that refers
 * to it when that class is compiled, and allows it as a switch case label. A changed value
 * therefore reaches other classes only after they are recompiled. Giving two constants the same
 * value would make any switch that names both fail to compile. As declared, no two fields share a
 * value.
 */
public class Popups {
		/**
		 * Zero is the value Java gives int fields and array elements by default, so a code that
		 * was never assigned compares equal to this constant. Every other constant here is above
		 * zero, which keeps that default apart from all named cases.
		 */
		public static final int Unknown=                                     0;
		/**
		 * From here through 337 each constant is exactly one higher than the one declared above
		 * it; for example, this line holds 1 and the next holds 2. Inserting an entry in the
		 * middle of this run would mean shifting every later value, whereas 338 through 348 are
		 * unused.
		 */
		public static final int RfuDisconnected=                             1;
		public static final int PttRejected=                                 2;
		public static final int RfuResetting=                                3;
		public static final int ConfirmResetRFU=                             4;
		/**
		 * The two directions of a bad frequency get adjacent codes, 5 for too low and 6 for too
		 * high, so each direction has its own code.
		 */
		public static final int InvalidFrequencyLow=                         5;
		public static final int InvalidFrequencyHigh=                        6;
		public static final int NoHFNetworks=                                7;
		/**
		 * The 15Way suffix recurs at 9, 168 and 169, and as 15way with a lower-case w at 1401.
		 * Identifiers are case-sensitive, so a search for one spelling will miss the other.
		 */
		public static final int SettingsPrevented15Way=                      8;
		public static final int RfuResettingConsole15Way=                    9;
		public static final int AddChanPermDenied=                           10;
		public static final int EditChanNoChan=                              11;
		public static final int SecureKeyIndexOutOfRange=                    12;
		public static final int EditChanPermDenied=                          13;
		/**
		 * This code and the next, 14 and 15, pair an encryptor case with a FreqHop case. The rest
		 * of the FreqHop codes are far away, at 1350 through 1364.
		 */
		public static final int EncryptorNotAllowedReset=                    14;
		public static final int FreqHopNotAllowedReset=                      15;
		/**
		 * Tuning codes do not form one numeric block. They appear at 16 and 17, at 44 through 49,
		 * at 111, and at 381 through 384, so a single numeric range cannot cover every
		 * tune-related name.
		 */
		public static final int TuneTimeout=                                 16;
		public static final int CantTuneRx=                                  17;
		public static final int ServiceSettingSavedByOther=                  18;
		public static final int ControlsUpdated=                             19;
		public static final int UserDataUpdated=                             20;
		public static final int ServiceSettingOperationFailed=               21;
		public static final int ClosingScreen=                               22;
		/**
		 * Time and date errors are adjacent, at 23 and 24.
		 */
		public static final int TimeError=                                   23;
		public static final int DateError=                                   24;
		/**
		 * This broadcast question at 25 has a plainer sibling, AskPerformBroadcast, at 238. The
		 * two are separate codes, not one code with a variant.
		 */
		public static final int AskPerformBroadcastTODRequest=               25;
		public static final int CallNotTODMaster=                            26;
		public static final int ScreenInaccessible=                          27;
		public static final int ServiceSettingSaved=                         28;
		public static final int CallInvalidCallTypeForCallSys=               29;
		/**
		 * Both the Rfu and the RFU capitalisations appear among these names, for example
		 * RfuDisconnected at 1 and ReconnectLastRFU at 30. Each constant must be referenced with
		 * its exact case.
		 */
		public static final int ReconnectLastRFU=                            30;
		public static final int RFUDiscoverReconnect=                        31;
		public static final int ReadOnly=                                    32;
		/**
		 * The input-limit and character codes from here to MinValueExceeded form one contiguous
		 * run, 33 through 39. The related field checks (NameIsBlank at 218, FieldIsEmpty through
		 * FieldIncomplete at 229 to 231) sit elsewhere.
		 */
		public static final int MaxLengthReached=                            33;
		public static final int MaxBlockLengthReached=                       34;
		public static final int MaxBlockCountReached=                        35;
		public static final int InvalidCharacter=                            36;
		public static final int NoValidCharacters=                           37;
		public static final int MaxValueExceeded=                            38;
		public static final int MinValueExceeded=                            39;
		public static final int PowerStatus=                                 40;
		/**
		 * Single and group address limits are 41 and 42. The third address-limit variant,
		 * _3GAleAddrExceeded, is 349.
		 */
		public static final int SingleAleAddrExceeded=                       41;
		public static final int GroupAleAddrExceeded=                        42;
		public static final int CantTx=                                      43;
		public static final int TuneAbort=                                   44;
		public static final int TuneFail=                                    45;
		public static final int TuneInProgress=                              46;
		public static final int TuneNoTuner=                                 47;
		public static final int TuneSuccess=                                 48;
		public static final int TuneUntuned=                                 49;
		/**
		 * The call-outcome names from CallIncoming to CallStopped occupy 50 through 58
		 * contiguously. Other Call-prefixed constants are scattered, for example
		 * CallNoGlobalHFNetwork at 68 and CallEnded at 367, so a numeric range check does not
		 * capture every Call name.
		 */
		public static final int CallIncoming=                                50;
		public static final int CallMissed=                                  51;
		public static final int CallFailed=                                  52;
		public static final int CallFailedBusy=                              53;
		public static final int CallRejected=                                54;
		public static final int CallFailedTimeout=                           55;
		public static final int CallFailedRxOnly=                            56;
		public static final int CallFailedChannelBusy=                       57;
		public static final int CallStopped=                                 58;
		public static final int NoFreetune=                                  59;
		public static final int EmptySet=                                    60;
		/**
		 * The password trio holds 61 to 63. The matching PIN codes are PinIncorrect at 232 and
		 * PinsDoNotMatch at 233, with no PIN counterpart to PasswordExceed.
		 */
		public static final int PasswordIncorrect=                           61;
		public static final int PasswordsDoNotMatch=                         62;
		public static final int PasswordExceed=                              63;
		public static final int NoPhoneLink=                                 64;
		/**
		 * ScanOff is 65, but its opposite, ScanOn, is 1250, in a different band. Paired on and off
		 * names cannot be found by adding a fixed offset.
		 */
		public static final int ScanOff=                                     65;
		public static final int MuteOff=                                     66;
		/**
		 * The call-progress names from CallGroupRequest to CallAborted run 67 through 73.
		 */
		public static final int CallGroupRequest=                            67;
		public static final int CallNoGlobalHFNetwork=                       68;
		public static final int CallStart=                                   69;
		public static final int CallCantSendMsg=                             70;
		public static final int CallTrying=                                  71;
		public static final int CallInProgress=                              72;
		public static final int CallAborted=                                 73;
		public static final int PreambleLengthWarning=                       74;
		public static final int NoScanTableWarning=                          75;
		public static final int CantTxOnChannel=                             76;
		public static final int CallSendMessage=                             77;
		public static final int TestCallResult=                              78;
		public static final int WarnPCTime=                                  79;
		public static final int MaxCountReachedMessage=                      80;
		public static final int CallSysDisabled=                             81;
		public static final int CallIncomingNoGps=                           82;
		public static final int CallChanTestListen=                          83;
		/**
		 * This delete confirmation at 84 is separate from the later delete confirmations at 209 to
		 * 213 and 350 to 356.
		 */
		public static final int ConfirmDeleteChannel=                        84;
		public static final int SettingsChanged=                             85;
		public static final int RFUTimeout=                                  86;
		public static final int VafChanged=                                  87;
		public static final int AddressDataRequired=                         88;
		public static final int CallNoValidTypes=                            89;
		public static final int CallConfirmNetwork=                          90;
		public static final int CallEmergCantStart=                          91;
		/**
		 * The macro maximum error is 92, while MacroErrorMin is 239 and
		 * MacroErrorCannotSelectPeripheral is 274. Related macro errors are not adjacent.
		 */
		public static final int MacroErrorMax=                               92;
		public static final int CallDiscardEntry=                            93;
		public static final int AddCallToContact=                             94;
		public static final int CallExistsInContact=                          95;
		public static final int CreateNewContact=                             96;
		public static final int MultipleContactsFound=                        97;
		public static final int NoSuitableHFNetwork=                          98;
		public static final int ProgramProfile=                              99;
		public static final int PerformTask=                                  100;
		public static final int ConfirmCancel=                                101;
		public static final int ProfilePinFailed=                            102;
		public static final int SosVafsWarning=                              103;
		public static final int NewAdminPinSet=                               104;
		public static final int DeviceUnavailable=                            105;
		public static final int CantClar=                                     106;
		public static final int CallTODData=                                  107;
		public static final int SaveServiceSettings=                          108;
		public static final int OtherTcvrEndedCall=                           109;
		public static final int AbortingMacro=                                110;
		public static final int CantTuneScanning=                             111;
		public static final int CantRequestPoweroff=                          112;
		public static final int CallWaitForConfirmation=                      113;
		public static final int CallMsgSent=                                  114;
		public static final int OverwriteFile=                                115;
		public static final int NoDeviceConnected=                            116;
		public static final int NoPrivilegeToChangeLang=                      117;
		public static final int SecureFailedNonExportRM50Misconfigured=       118;
		public static final int CallAttachMessage=                            119;
		public static final int NoChansAvailable=                             120;
		public static final int ProfileUpdateStarted=                         121;
		public static final int NoRegisteredAddress=                          122;
		public static final int CantModeScanning=                             123;
		/**
		 * Upgrade notices for the handset, console and front panel follow a shared naming scheme
		 * but not shared offsets. The plain upgrade codes are 124, 145 and 375, the downgrade
		 * warnings 276, 277 and 377, and the call warnings 326, 327 and 376.
		 */
		public static final int UpgradeHandset=                               124;
		public static final int UpgradeControlPointFinished=                  125;
		public static final int UpgradeControlPointFailed=                    126;
		public static final int CallChainEnded=                               127;
		public static final int SettingModified=                              128;
		public static final int GPSUnavailable=                               129;
		public static final int MaxScanChanExceeded=                          130;
		public static final int CallInvalidNetwork=                           131;
		public static final int CallInvalidCallType=                          132;
		public static final int CallInvalidSelcallAddr=                       133;
		public static final int USBReading=                                   134;
		public static final int USBFailed=                                    135;
		public static final int SecureGoClearDual=                            136;
		public static final int ConfirmRM50Query=                             137;
		public static final int ContactNotValid=                              138;
		public static final int CallNotValid=                                 139;
		public static final int NoContactsPresent=                            140;
		public static final int ContactDoesNotExist=                          141;
		public static final int CallDoesNotExist=                             142;
		public static final int TxInhibitedItems=                             143;
		public static final int CallWaitForResponse=                          144;
		public static final int UpgradeConsole=                               145;
		public static final int CallRfdsCalled=                               146;
		/**
		 * The Secure-prefixed codes are spread over 147 to 151, 153 to 154, 300 to 325, 366 and
		 * 1700 to 1706. Grouping them requires listing names, not one range.
		 */
		public static final int SecureUnavailable=                            147;
		public static final int SecureChangeSingleInitial=                    148;
		public static final int SecureFailed=                                 149;
		public static final int SecureGoClear=                                150;
		public static final int SecureGoClearFailed=                          151;
		public static final int InvalidInput=                                 152;
		public static final int SecureKeys=                                   153;
		public static final int SecureStandby=                                154;
		public static final int RM50LPESNMismatch=                            155;
		public static final int CallFailedNoResponse=                         156;
		public static final int NoEncryptorActive=                            157;
		public static final int EncryptorDisabled=                            158;
		public static final int CallMemberLeft=                               159;
		public static final int NOValidGPSPosition=                           160;
		/**
		 * Wizard codes are scattered too: 161 here, 173 and 174 for start and exit, 254 and 259
		 * for closing cases, and 500 for the unavailable case.
		 */
		public static final int WizardComplete=                               161;
		public static final int ConsoleLocation=                              162;
		public static final int CallMemberJoined=                             163;
		public static final int AddScanTable=                                 164;
		public static final int ScanAllUsbChannels=                           165;
		public static final int AddContact=                                   166;
		public static final int AddAnotherContact=                            167;
		public static final int ConnectRfu15Way=                              168;
		public static final int ConnectConsole15Way=                          169;
		public static final int CreatedContactWithCall=                       170;
		public static final int AddedCallToContact=                           171;
		public static final int AddAnotherCallToContact=                      172;
		public static final int StartWizard=                                  173;
		public static final int ExitWizard=                                   174;
		public static final int EditScanTable=                                175;
		public static final int AddAnotherChannel=                            176;
		public static final int AskResetCPSettings=                           177;
		public static final int ContWithNoSelfAddress=                        178;
		/**
		 * Cancel codes for new items start at 179 and run to 186. Cancel codes for modified items
		 * follow from 187.
		 */
		public static final int CancelNewChannel=                             179;
		public static final int CancelNewContact=                             180;
		public static final int CancelNewEmergContact=                        181;
		public static final int CancelNewMacro=                               182;
		public static final int CancelNewNet=                                 183;
		public static final int CancelNewPhoneLink=                           184;
		public static final int CancelNewScanTable=                           185;
		public static final int CancelNewHfNetwork=                           186;
		public static final int CancelModifiedChannel=                        187;
		public static final int CancelModifiedContact=                        188;
		public static final int CancelModifiedEmergContact=                   189;
		public static final int CancelModifiedMacro=                          190;
		public static final int CancelModifiedNet=                            191;
		public static final int CancelModifiedPhoneLink=                      192;
		public static final int CancelModifiedScanTable=                      193;
		public static final int CancelModifiedHfNetwork=                      194;
		public static final int CancelModifiedMessage=                        195;
		/**
		 * The New and Modified cancel names interleave here. CancelNewContactCall is 196, which is
		 * higher than CancelModifiedMessage at 195, so New codes are not all below Modified ones.
		 */
		public static final int CancelNewContactCall=                         196;
		public static final int CancelNewMacroStep=                           197;
		public static final int CancelModifiedContactCall=                    198;
		public static final int CancelModifiedMacroStep=                      199;
		public static final int CancelModifiedCallMessage=                    200;
		public static final int CancelModifiedChannelList=                    201;
		public static final int CancelModifiedMultiLineText=                  202;
		public static final int CancelModifiedList=                           203;
		public static final int CancelModifiedSelectChannel=                  204;
		public static final int CancelModified3gAleDetails=                   205;
		public static final int CancelModifiedNetMembers=                     206;
		public static final int CancelModifiedSelfAddress=                    207;
		public static final int CancelModifiedSettings=                       208;
		/**
		 * Delete confirmations for scan tables through all secure keys take 209 to 213,
		 * immediately after the cancel band ends at 208.
		 */
		public static final int ConfirmDeleteScanTable=                       209;
		public static final int ConfirmDeleteHfNetwork=                       210;
		public static final int ConfirmDeletePhoneLink=                       211;
		public static final int ConfirmDeleteSecureKey=                       212;
		public static final int ConfirmDeleteAllSecureKey=                    213;
		public static final int ConfirmFirmUpgrade=                           214;
		public static final int ConfirmProgramProfile=                        215;
		public static final int ConfirmProgramKeyPlan=                        216;
		public static final int NameNotUnique=                                217;
		public static final int NameIsBlank=                                  218;
		public static final int RxFreqOutOfRange=                             219;
		/**
		 * CancelModifiedSecureKey at 220 sits between the receive-range code 219 and the
		 * transmit-frequency codes 221 to 223. The frequency checks are therefore not one
		 * contiguous block.
		 */
		public static final int CancelModifiedSecureKey=                      220;
		public static final int TxFreqOutOfRange=                             221;
		public static final int TxFreqNotAmateurBand=                         222;
		public static final int TxFreqPermissionDenied=                       223;
		public static final int CallListEmpty=                                224;
		public static final int StepListEmpty=                                225;
		public static final int NoContactSelected=                            226;
		public static final int NoSettingSelected=                            227;
		public static final int NoScreenSelected=                             228;
		public static final int FieldIsEmpty=                                 229;
		public static final int FieldTooShort=                                230;
		public static final int FieldIncomplete=                              231;
		public static final int PinIncorrect=                                 232;
		public static final int PinsDoNotMatch=                               233;
		public static final int ConfirmProgramKey=                            234;
		public static final int ConfirmProgramPlan=                           235;
		public static final int MessageDataRequired=                          236;
		public static final int PhoneNumberDataRequired=                      237;
		public static final int AskPerformBroadcast=                          238;
		public static final int MacroErrorMin=                                239;
		/**
		 * Each scan-channel case comes in a plain form followed by a Data form: 240 and 241 to
		 * add, 242 and 243 for duplicates, and the plural add forms at 260 and 261.
		 */
		public static final int AddScanChannel=                               240;
		public static final int AddDataScanChannel=                           241;
		public static final int DuplicateScanChannels=                        242;
		public static final int DuplicateDataScanChannels=                    243;
		public static final int LQACleared=                                   244;
		public static final int DescriptionNotUnique=                         245;
		public static final int NoPowerDownProgram=                           246;
		public static final int NoPowerDownRead=                              247;
		public static final int RemoveUsb=                                    248;
		public static final int EjectUsb=                                     249;
		public static final int AddChannel=                                   250;
		/**
		 * The transmit-power codes list high, medium and low at 251, 252 and 253, so higher power
		 * gets the lower number.
		 */
		public static final int HighTxPowerNotEnabled=                        251;
		public static final int MediumTxPowerNotEnabled=                      252;
		public static final int LowTxPowerNotEnabled=                         253;
		public static final int NoChansClosingWizard=                         254;
		public static final int ContWithEmptyScanTable=                       255;
		public static final int LQAInfo=                                      256;
		public static final int BestChannel=                                  257;
		public static final int CallIncomingError=                            258;
		public static final int CannotAddChansClosingWizard=                  259;
		/**
		 * AddScanChannels differs from AddScanChannel at 240 by one letter but holds 260, so a
		 * typo between them selects a different code.
		 */
		public static final int AddScanChannels=                              260;
		public static final int AddDataScanChannels=                          261;
		public static final int CallingReliabilityReduced=                    262;
		public static final int CancelModifiedPIN=                            263;
		public static final int CancelModifiedPassword=                       264;
		public static final int NameNotUniqueForKey=                          265;
		public static final int PowerDownTimeout=                             266;
		public static final int WelcomeText=                                  267;
		public static final int CancelModifiedSelectedPeripheral=             268;
		public static final int USBMountFailed=								  269;
		public static final int CancelModifiedSelectedLanguage=               270;
		public static final int CancelReplaceSecureKey=                       271;
		public static final int NoPeripheralSelected=                         272;
		public static final int PeripheralSelected=                           273;
		public static final int MacroErrorCannotSelectPeripheral=             274;
		public static final int RfuFinishingUpgrade=                          275;
		public static final int UpgradeHandset_DowngradeWarning=              276;
		public static final int UpgradeConsole_DowngradeWarning=              277;
		public static final int ALESounding=                                  278;
		public static final int CancelNewWaypoint=                            279;
		public static final int CancelModifiedWaypoint=                       280;
		public static final int PositionIsEmpty=                              281;
		public static final int ConfirmUseGpsPosition=                        282;
		public static final int NoChannelSelected=                            283;
		public static final int ChannelNotValid=                              284;
		public static final int NoChannelsPresent=                            285;
		public static final int ChannelDoesNotExist=                          286;
		public static final int CancelModifiedGpsPosition=                    287;
		public static final int NetMembersIsEmtpy=                            288;
		/**
		 * The channel-test refusals take 289 to 292. Two further variants using the 3G spelling
		 * are 415 and 416.
		 */
		public static final int UnableToTestChannel=                          289;
		public static final int UnableToTestChannelEmptyAddress=              290;
		public static final int UnableToTestChannelALE=                       291;
		public static final int UnableToTestChannelALEGroup=                  292;
		public static final int ConfirmEnableDHCP=                            293;
		public static final int NoDigitalVoiceEncryptor=                      294;
		public static final int CommsHardwareIssue=                           295;
		public static final int CommsNoMacAddress=                            296;
		public static final int CancelModifiedAddAddresses=                   297;
		public static final int MaxConnections=                               298;
		public static final int NoIp=                                         299;
		public static final int SecureAlways=                                 300;
		public static final int SecureNoVoiceKeys=                            301;
		public static final int SecureCantChange=                             302;
		public static final int InvalidFile=                                  303;
		public static final int ReadingFile=                                  304;
		public static final int SecureKeyErasureNotPermitted=                 305;
		public static final int SecureNoDataKeys=                             306;
		public static final int SecureStateUpdated=                           307;
		/**
		 * Change-state codes come as single and dual, initial and update. Single-initial is far
		 * earlier at 148, while single-update, dual-initial and dual-update are 308, 309 and 310.
		 */
		public static final int SecureChangeSingleUpdate=                     308;
		public static final int SecureChangeDualInitial=                      309;
		public static final int SecureChangeDualUpdate=                       310;
		public static final int SecureKeyErasureNoCapability=                 311;
		public static final int SecureEasitalkNotAllowed=                     312;
		public static final int SecureCESStandbyNotAllowed=                   313;
		public static final int SecureChangeToRM50iVoice=                     314;
		public static final int SecureGoClearNoTone=                          315;
		public static final int SecureNoVoiceOrDataKeys=                      316;
		public static final int SecureNoVoiceAndDataKeys=                     317;
		/**
		 * The key-set codes at 318 to 321 run voice, data, or, and. The close variants at 322 to
		 * 325 run or, and, voice, data. For example, SecureNoVoiceKeySet is 318, but its close
		 * counterpart is 324, not 318 plus 4.
		 */
		public static final int SecureNoVoiceKeySet=                          318;
		public static final int SecureNoDataKeySet=                           319;
		public static final int SecureNoVoiceOrDataKeySet=                    320;
		public static final int SecureNoVoiceAndDataKeySet=                   321;
		public static final int SecureCloseNoVoiceOrDataKeySet=               322;
		public static final int SecureCloseNoVoiceAndDataKeySet=              323;
		public static final int SecureCloseNoVoiceKeySet=                     324;
		public static final int SecureCloseNoDataKeySet=                      325;
		public static final int UpgradeHandsetCallWarning=                    326;
		public static final int UpgradeConsoleCallWarning=                    327;
		/**
		 * This variant of the control-point reset question is 328. The plain form,
		 * AskResetCPSettings, is 177.
		 */
		public static final int AskResetCPSettingsVH=                         328;
		public static final int CantScanCalling=                              329;
		public static final int WarnGPSTimeSync=                              330;
		public static final int ConfirmRM50FirmUpgrade=                       331;
		public static final int SetSelfAddresses=                             332;
		public static final int KeepExistingSelfAddresses=                    333;
		public static final int CancelProfileProgramming=                     334;
		public static final int ContinueProfileProgramming=                   335;
		public static final int ForceRM50FirmUpgrade=                         336;
		/**
		 * This is the last value of the gap-free run, 337. The next declared value is 349, so 338
		 * through 348 are free.
		 */
		public static final int DataRateSelectionNotPermitted=				  337;
		/**
		 * Java identifiers cannot begin with a digit, hence the leading underscore. The same
		 * prefix is spelled Threeg in the names at 357 to 362 and 3g inside names such as
		 * Empty3gAleGroupWarning, so searches must try each spelling.
		 */
		public static final int _3GAleAddrExceeded=                           349;
		/**
		 * The four member-delete confirmations take 350 to 353 in the order: plain, with TOD
		 * reset, with group reset, with both.
		 */
		public static final int ConfirmDeleteNtwkMember=					  350;
		public static final int ConfirmDeleteNtwkMemberResetTOD=			  351;
		public static final int ConfirmDeleteNtwkMemberResetGroups=			  352;
		public static final int ConfirmDeleteNtwkMemberResetTODAndGroups=	  353;
		public static final int ConfirmDeleteAllNtwkMembers=				  354;
		public static final int Empty3gAleGroupWarning=					  	  355;
		public static final int ConfirmDeleteAllGroups=						  356;
		/**
		 * The uniqueness and validity checks for members and groups run 357 through 363, with
		 * member and group alternating for the address and name checks.
		 */
		public static final int ThreegAleNwkMemberAddrNotUnique=            357;
		public static final int ThreegAleNwkMemberNameNotUnique=            358;
		public static final int ThreegAleGroupAddrNotUnique=         		359;
		public static final int ThreegAleGroupNameNotUnique=           		360;
		public static final int ThreegAleNwkMemberNameInvalid=              361;
		public static final int ThreegAleGroupNameInvalid=                  362;
		public static final int ThreegAleGroupCannotBeEmpty=                363;
		public static final int Empty3gAleMembersWarning=                   364;
		public static final int NonWidebandWarning=							365;
		public static final int SecureDataLockedOn=                         366;
		public static final int CallEnded=                                  367;
		public static final int NoRouteForSms=                              368;
		public static final int NoRM50iAES256Encryptor=                     369;
		public static final int UnencryptedModeNotAllowed=                  370;
		public static final int ToggleRM50iAES256Failed=                    371;
		/**
		 * The enable-failed, enabled and disabled results of this toggle are consecutive, 371 to
		 * 373.
		 */
		public static final int ToggleRM50iAES256EncryptionEnabled=         372;
		public static final int ToggleRM50iAES256EncryptionDisabled=        373;
		public static final int HFNetworkRxOnly=                            374;
		public static final int UpgradeFrontPanel=                          375;
		public static final int UpgradeFrontPanelCallWarning=               376;
		public static final int UpgradeFrontPanel_DowngradeWarning=         377;
		public static final int CantToggleBacklight=                        378;
		public static final int ConfirmChangeVocoderRate=                   379;
		public static final int ConfirmClearRecordedAudio=                  380;
		/**
		 * The scanned-channel tuning refusals occupy 381 to 384.
		 */
		public static final int NoScannedChansToTune=                       381;
		public static final int CannotTuneInCurrentMode=                    382;
		public static final int TuneChannelsAlreadyInUse=                   383;
		public static final int CannotTuneChannels=                         384;
		/**
		 * The IP reset flow uses consecutive codes: the question at 385, progress at 386, failure
		 * at 387 and success at 388.
		 */
		public static final int AskResetIpSettings=                         385;
		public static final int ResettingIp=                                386;
		public static final int IpResetFailure=                             387;
		public static final int IpResetSuccess=                             388;
		public static final int CallProgessReport=                          389;
		public static final int Bad3GNetwork=                               390;
		/**
		 * The three power-on codes for progress, failure and timeout are 391 to 393.
		 */
		public static final int RM50iPoweringOn=                            391;
		public static final int RM50iPowerOnFailed=                         392;
		public static final int RM50iPowerOnTimeout=                        393;
		public static final int NotPermittedAsNotSecure=                    394;
		public static final int RM50ExpCtrlPackageNotAllowed=               395;
		public static final int PttRejectH250Scanning=                      396;
		/**
		 * Audio warnings exist for the handset at 397 and the console at 398. No front panel audio
		 * warning is declared in this class.
		 */
		public static final int UpgradeHandsetAudioWarning=                 397;
		public static final int UpgradeConsoleAudioWarning=                 398;
		/**
		 * Value 399 is skipped, so this band resumes at 400.
		 */
		public static final int GrabLock=                                   400;
		public static final int CallIncomingGetResult=                      401;
		public static final int CallSiteBroadcastStart=                     402;
		public static final int PerfRegNoRegAddr=                           403;
		public static final int CannotHangup=                               404;
		public static final int NoSelfAddresses=                            405;
		public static final int HandsetLocation=                            406;
		public static final int CallContactAddrNotValid=                    407;
		public static final int CallTypeNotSupported=                       408;
		public static final int GlobalMsgQueued=                            409;
		/**
		 * The connection sequence takes consecutive codes: connecting at 410, name-resolution
		 * failure at 411 and connect failure at 412.
		 */
		public static final int Connecting=                                 410;
		public static final int DnsResolvFailed=                            411;
		public static final int ConnectFailed=                              412;
		public static final int AskAbandonMode=                             413;
		public static final int CallContact3GAddrNotValid=                  414;
		public static final int UnableToTestChannel3GALE=                   415;
		public static final int UnableToTestChannel3GALEBroadcast=     		416;
		public static final int Ask3gAsyncCall=                				417;
		public static final int VirtualCpNotAllowed=                   		418;
		/**
		 * The three transceiver-type refusals are consecutive, 419 to 421.
		 */
		public static final int SentryTcvrTypeNotAllowed=      		  		419;
		public static final int EnvoyTcvrTypeNotAllowed=       		  		420;
		public static final int SentryMpTcvrTypeNotAllowed=           		421;
		public static final int ConfirmRFUConnectivityChange=				422;
		/**
		 * This is the highest value in the 349 band at 423. Values 424 through 499 are unused.
		 */
		public static final int AbandonModeAdminPinEmpty=					423;
		/**
		 * Each list kind gets its own unavailable code, from 500 to 512.
		 */
		public static final int WizardUnavailable=                          500;
		public static final int ChannelsUnavailable=                        501;
		public static final int ScanTablesUnavailable=                      502;
		public static final int HFNetworksUnavailable=                      503;
		public static final int ContactsUnavailable=                        504;
		public static final int PhoneLinksUnavailable=                      505;
		public static final int NETsUnavailable=                            506;
		public static final int MessagesUnavailable=                        507;
		public static final int ModesUnavailable=                           508;
		public static final int MacrosUnavailable=                          509;
		public static final int PeripheralsUnavailable=                     510;
		public static final int SettingsUnavailable=                        511;
		public static final int WaypointsUnavailable=                       512;
		/**
		 * SettingUnavailable at 550 and SettingsUnavailable at 511 differ by one letter. They are
		 * distinct values.
		 */
		public static final int SettingUnavailable=                         550;
		/**
		 * Item operations come in groups of four, in the order updating, deleting, adding, moving.
		 * Channel uses 600 to 603, contact 604 to 607 and emergency contact 608 to 611, so in
		 * these groups adding is the base plus 2.
		 */
		public static final int UpdatingChannel=                            600;
		public static final int DeletingChannel=                            601;
		public static final int AddingChannel=                              602;
		public static final int MovingChannel=                              603;
		public static final int UpdatingContact=                            604;
		public static final int DeletingContact=                            605;
		public static final int AddingContact=                              606;
		public static final int MovingContact=                              607;
		public static final int UpdatingEmergContact=                       608;
		public static final int DeletingEmergContact=                       609;
		public static final int AddingEmergContact=                         610;
		public static final int MovingEmergContact=                         611;
		/**
		 * Macro has only updating at 612 and moving at 613. The groups of four therefore shift:
		 * Net starts at 614, not 616, and the plus-4 pattern from channel does not carry past this
		 * point.
		 */
		public static final int UpdatingMacro=                              612;
		public static final int MovingMacro=                              	613;
		public static final int UpdatingNet=                                614;
		public static final int DeletingNet=                                615;
		public static final int AddingNet=                              	616;
		public static final int MovingNet=                                  617;
		public static final int UpdatingPhoneLink=                          618;
		public static final int DeletingPhoneLink=                          619;
		public static final int AddingPhoneLink=                            620;
		public static final int MovingPhoneLink=                            621;
		public static final int UpdatingScanTable=                          622;
		public static final int DeletingScanTable=                          623;
		public static final int AddingScanTable=                            624;
		public static final int MovingScanTable=                            625;
		public static final int UpdatingHfNetwork=                          626;
		public static final int DeletingHfNetwork=                          627;
		public static final int AddingHfNetwork=                            628;
		public static final int MovingHfNetwork=                            629;
		/**
		 * User macros have all four operations, at 630 to 633, unlike the two-code macro group at
		 * 612.
		 */
		public static final int UpdatingUserMacro=                          630;
		public static final int DeletingUserMacro=                          631;
		public static final int AddingUserMacro=                            632;
		public static final int MovingUserMacro=                            633;
		/**
		 * Value 635 is unused. The single operations from executing a macro to logging out follow
		 * at 636 to 640.
		 */
		public static final int UpdatingMessage=                            634;
		public static final int ExecutingMacro=                             636;
		public static final int SelectingPeripheral=                        637;
		public static final int SavingSettings=                             638;
		public static final int LoggingIn=                                  639;
		public static final int LoggingOut=                                 640;
		/**
		 * The waypoint operations restore the four-step order at 641 to 644.
		 */
		public static final int UpdatingWaypoint=                           641;
		public static final int DeletingWaypoint=                           642;
		public static final int AddingWaypoint=                             643;
		public static final int MovingWaypoint=                             644;
		/**
		 * The on and off pair here uses 700 and 701.
		 */
		public static final int EasitalkOn=                                 700;
		public static final int EasitalkOff=                                701;
		/**
		 * These six are declared in the order 802, 801, 800, 803, 804, 805. Anything that relies
		 * on declaration order to sort them gets the wrong sequence.
		 */
		public static final int UseNewWaypoint=                             802;
		public static final int WaypointAdded=                              801;
		public static final int UtmError=                                   800;
		public static final int MgrsError=                                  803;
		public static final int GpsError=                                   804;
		public static final int UpsError=                                   805;
		/**
		 * These two are 900 and 901, the last values below the 1000 bands.
		 */
		public static final int GameOver=                                   900;
		public static final int Loading=                                    901;
		/**
		 * From here the bands are declared out of value order. This 1500 pair comes before 1400,
		 * 1450, 1300, 1350, 1600, 1650, 1200, 1250 and 1000 in the text.
		 */
		public static final int VCOMMIL2GDataRefused=                       1500;
		public static final int VCOM2400kpbsDataRefused=                    1501;
		/**
		 * The text codes take 1400 to 1402.
		 */
		public static final int SendTextToConsNotSup=                       1400;
		public static final int SendTextToRfu15wayNotAvail=                 1401;
		public static final int DiscardText=                                1402;
		public static final int AnnShowPopup=                               1450;
		/**
		 * Push-to-talk codes sit in three separate bands: PttRejected at 2, PttRejectH250Scanning
		 * at 396 and this one at 1300.
		 */
		public static final int AnotherPttActive=                           1300;
		/**
		 * Each FreqHop on or off state comes as an adjacent pair, with the WithTone value one
		 * below its WithoutTone partner; for example, 1350 and 1351.
		 */
		public static final int FreqHopOnWithTone=                          1350;
		public static final int FreqHopOnWithoutTone=                       1351;
		public static final int FreqHopOnNoSyncWithTone=                    1352;
		public static final int FreqHopOnNoSyncWithoutTone=                 1353;
		public static final int FreqHopOffWithTone=                         1354;
		public static final int FreqHopOffWithoutTone=                      1355;
		public static final int FreqHopNotEnabled=                          1356;
		public static final int FreqHopCantChange=                          1357;
		public static final int FreqHopStateUpdated=                        1358;
		public static final int FreqHopOnFailed=                            1359;
		public static final int FreqHopOffFailed=                           1360;
		/**
		 * These erase refusals, 1361 and 1362, mirror the secure-key ones at 305 and 311, which
		 * are not adjacent.
		 */
		public static final int FreqHopEraseNotPermitted=                   1361;
		public static final int FreqHopEraseNoCapability=                   1362;
		/**
		 * This pair keeps the WithTone-first order, but at 1363 and 1364 the WithTone value is
		 * odd, unlike the 1350 to 1355 pairs.
		 */
		public static final int FreqHopOnNoSyncScanPausedWithTone=          1363;
		public static final int FreqHopOnNoSyncScanPausedWithoutTone=       1364;
		/**
		 * The connection failure at 1600 and the docking code at 1650 each stand alone in their
		 * band.
		 */
		public static final int VCICSConnectionFailed=                      1600;
		public static final int HandsetDocked=                              1650;
		/**
		 * Power-down and fault codes take 1200 to 1204. The fault codes run confirm-clear,
		 * cleared, detected at 1202 to 1204.
		 */
		public static final int PowerDownConsole=                           1200;
		public static final int PowerDownHandset=                           1201;
		public static final int HPACConfirmFaultClear=                      1202;
		public static final int HPACFaultCleared=                           1203;
		public static final int HPACFaultDetected=                          1204;
		/**
		 * ScanOn at 1250 is the opposite of ScanOff at 65.
		 */
		public static final int ScanOn=                                     1250;
		/**
		 * From 1000 to 1015, each condition is followed by its cleared, reset, truncated or
		 * removed result at the next value. For example, 1000 is followed by 1001, and
		 * MessageTooLong at 1008 by its truncated form at 1009.
		 */
		public static final int SelAddrTooLong=                             1000;
		public static final int SelAddrTooLongCleared=                      1001;
		public static final int SelAddrInvChars=                            1002;
		public static final int SelAddrInvCharsCleared=                     1003;
		public static final int CallTypeNotAllowed=                        	1004;
		public static final int CallTypeNotAllowedReset=                   	1005;
		public static final int CallSystemNotAllowed=                       1006;
		public static final int CallSystemNotAllowedReset=                  1007;
		public static final int MessageTooLong=                   			1008;
		public static final int MessageTooLongTrunc=               			1009;
		public static final int MessageInvChars=            				1010;
		public static final int MessageInvCharsRemoved=             		1011;
		public static final int SelSelfAddrTooLong=                      	1012;
		public static final int SelSelfAddrTooLongCleared=               	1013;
		public static final int SelSelfAddrInvChars=                     	1014;
		public static final int SelSelfAddrInvCharsCleared=              	1015;
		/**
		 * From 1016 the pattern changes: single and multiple forms alternate, so each deleted
		 * result is the condition plus 2. For example, 1016 pairs with 1018, and 1017 with 1019.
		 */
		public static final int AddSelfAddrTooLong=				            1016;
		public static final int MultiAddSelfAddrsTooLong=                 	1017;
		public static final int AddSelfAddrTooLongDeleted=                     1018;
		public static final int MultiAddSelfAddrsTooLongDeleted=          	1019;
		public static final int AddSelfAddrInvChars=           				1020;
		public static final int MultiAddSelfAddrsInvChars=              	1021;
		public static final int AddSelfAddrInvCharsDeleted=               	1022;
		public static final int MultiAddSelfAddrsInvCharsDeleted=          	1023;
		/**
		 * This is declared among the 1000 codes but holds 1908, which falls in the 1900 band
		 * alongside 1907 and 1909.
		 */
		public static final int CantToggleRm50Data=                         1908;
		/**
		 * These three, 1024 to 1026, continue directly after 1023.
		 */
		public static final int TcvrBusy=                                 	1024;
		public static final int TcvrIdle=                                 	1025;
		public static final int CallingLock=                               	1026;
		/**
		 * Registration and call-possibility codes take 1100 to 1106.
		 */
		public static final int PerfReg=                                   	1100;
		public static final int PerfRegCallNotPoss=                       	1101;
		public static final int CallNotPoss=                             	1102;
		/**
		 * This code, 1103, is distinct from NoHFNetworks at 7.
		 */
		public static final int CallNotPossNoHFNetworks=                    1103;
		public static final int PersAlias=											1104;
		public static final int PersAliasAdminReq=                          1105;
		public static final int ContWithDefAlias=            				1106;

		/**
		 * These are declared in the order 1107, 1108, 1112, 1109, 1110, 1111, 1113, so
		 * WaitRegistering's 1112 sits in the text before 1109.
		 */
		public static final int RegisteredControlPoints=              1107;
		public static final int ExitRegistration=                     1108;
		public static final int WaitRegistering=                      1112;
		public static final int CtrlPtDisconnected=                   1109;
		/**
		 * The version-mismatch codes are 1110 for handset, 1111 for console and 1113 for front
		 * panel. Value 1112 belongs to WaitRegistering.
		 */
		public static final int CallNotPossHandsetVerMismatch=        1110;
		public static final int CallNotPossConsoleVerMismatch=        1111;
		public static final int CallNotPossFrontPanelVerMismatch=     1113;

		/**
		 * The zeroise band uses 1900 to 1905, 1907, 1908 (declared elsewhere) and 1909. Value 1906
		 * is unused.
		 */
		public static final int ZeroiseFunctionNotSet=                        1900;
		public static final int AlreadyZeroised=                              1901;
		public static final int ZeroiseImminent=                              1902;
		public static final int ZeroiseChoose=                                1903;
		/**
		 * This brightness refusal at 1904 is separate from CantToggleBacklight at 378.
		 */
		public static final int DiscreetCantChangeBrightness=				  1904;
		/**
		 * The empty admin PIN case appears twice, here at 1905 and as AbandonModeAdminPinEmpty at
		 * 423.
		 */
		public static final int ZeroiseAdminPinEmpty=						  1905;

		public static final int Rm50DataSettingChangeConfirm=                 1907;
		/**
		 * Progress at 1909 is separate from the already-zeroised and imminent codes at 1901 and
		 * 1902.
		 */
		public static final int Zeroising=								      1909;

		/**
		 * The public-key codes take 1700 to 1706. The zeroise-all confirmation at 1706 is distinct
		 * from ConfirmDeleteAllSecureKey at 213.
		 */
		public static final int SecureRequestPublicKey=                     1700;
		public static final int SecurePublicKeyRequest=                     1701;
		public static final int SecurePublicKeyReady=                       1702;
		public static final int SecureRequestFailScanning=                  1703;
		public static final int SecureRequestFailRxOnly=                    1704;
		public static final int SecureDVP200KeysZeroised=                   1705;
		public static final int ConfirmZeroiseAllSecureKey=                 1706;

		/**
		 * These are declared as 1801 then 1800, the reverse of their value order.
		 */
		public static final int AntennaModified=							1801;
		public static final int CantToggleAntennaScanning=					1800;

		/**
		 * These two, 2000 and 2001, are the highest values in the class.
		 */
		public static final int VoiceMsgCannotBroadcast=                    2000;
		public static final int VoiceMsgRecordTimeout=                      2001;
}
