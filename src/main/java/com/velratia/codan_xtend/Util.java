/*
 * Collects static helpers shared by the app's screens and services. They turn SDK call info,
 * result codes, tune states, transceiver busy reasons and popup types into display text or
 * drawable resource ids, format timestamps and embedded GPS positions, fill list item views, read
 * preferences, write and read private text files, and register notification channels. The GPS
 * helpers get their pattern and conversions from SmartphoneInterface, and formatGpsLatLong calls
 * formatGpsPositions on each match it rewrites. populateContactOrCallItem picks its icon through
 * getCallTypeResId, and getFirstMessageOrPosition reuses formatGpsPositions for message text. The
 * only shared state is the fixed array of notification call types.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velratia.envoysi.CallInfo;
import com.velratia.envoysi.CallType;
import com.velratia.envoysi.ContactCall;
import com.velratia.envoysi.Mute;
import com.velratia.envoysi.PopupType;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.TcvrBusyReason;
import com.velratia.envoysi.TuneState;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and no per-instance state, so callers use it through the class name.
 */
public class Util {

    public static final String AudioLogTag = "SIAudio";
    /**
     * Call types that raise a notification, read through getNotificationCallTypes and
     * isNotificationCallType. HF_SMS is not listed here, although createContactCall and several
     * switches below treat it like SMS.
     */
    private static final Integer[] mNotificationCallTypes = {CallType.MESSAGE, CallType.SEND_POSITION, CallType.SMS, CallType.WEB_MESSAGE};

    /**
     * Any exception from building or showing the toast is swallowed, so a failed toast never
     * reaches the caller and no message is shown.
     */
    static void displayToast(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Silently does nothing when the view is not a TextView (including null, since isInstance is
     * false for null), so callers can pass the result of findViewById without casting.
     */
    static void setTextView(View view, String text) {
        if (TextView.class.isInstance(view)) {
            TextView textView = (TextView) view;
            textView.setText(text);
        }
    }

    /**
     * Returns null when callInfo is null. Fields the call info does not carry (message, preferred
     * channel key and name, preferred mode key and name) are passed as empty strings.
     */
    static ContactCall createContactCall(CallInfo callInfo) {
        ContactCall contactCall = null;
        if (callInfo != null) {
            String contactNameOrDescription = callInfo.getIdentityCallDescription();
            String address = callInfo.getOtherAddress();
            String phoneNumber = callInfo.getPhoneNumber();
            int callType = callInfo.getCallType();
            // Mapping HF_SMS to SMS here means every ContactCall built from a call info carries
            // only the SMS type, so code that reads the contact call's type never has to handle
            // HF_SMS.
            if (callType == CallType.HF_SMS) { // call type 19 is handled as call type 6
                callType = CallType.SMS;
            }
            // Every contact call built here has its call type set, whatever the source call.
            boolean hasCallType = true;

            // Network and phone link keys and names are copied straight from the call info, unlike
            // the preferred channel and mode fields, which are left empty.
            String hfNetworkKey = callInfo.getHfNetworkKey();
            String hfNetworkName = callInfo.getHfNetworkName();
            String phoneLinkKey = callInfo.getPhoneLinkKey();
            String phoneLinkName = callInfo.getPhoneLinkName();
            String message = "";
            String preferredChannelKey = "";
            String preferredModeKey = "";
            String preferredModeName = "";
            String preferredChannelName = "";
            // The constructor takes fourteen arguments by position, so the order here (message
            // sits between the HF network name and the phone link key) must match ContactCall's
            // parameter list exactly.
            contactCall = new ContactCall(contactNameOrDescription, address, phoneNumber, callType,
                    hasCallType, hfNetworkKey, hfNetworkName, message,phoneLinkKey, phoneLinkName, preferredChannelKey,
                    preferredChannelName, preferredModeKey, preferredModeName);
        }
        return contactCall;
    }

    /**
     * Formats an epoch-millisecond value with the default locale and time zone, showing both date
     * and time at MEDIUM length. A value of 0 is treated as "no timestamp" and gives an empty
     * string, so the epoch instant itself can never be shown.
     */
    static String getDetailedTimeStamp(long timeStamp) {
        if (timeStamp != 0) {
            DateFormat formatter = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM, DateFormat.MEDIUM);
            Date date = new Date(timeStamp);
            return formatter.format(date);
        } else {
            return "";
        }
    }

    /**
     * Shows only the time when the timestamp falls on the current calendar day, otherwise only the
     * date. Both year and day-of-year must match, so a timestamp from the same day number last
     * year still shows as a date. Example: a timestamp from earlier today gives something like the
     * time alone, while one from yesterday gives the medium date; 0 gives an empty string.
     */
    static String getTimeStamp(long timeStamp) {
        if (timeStamp != 0) {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTimeInMillis(timeStamp);
            // A second Calendar holds the current moment in the same default time zone, so "today"
            // is judged in the device's local time.
            Calendar today = Calendar.getInstance();
            if (aCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                if (aCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    final java.text.DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                    return timeFormat.format(aCalendar.getTime());
                }
            }
            final java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            return dateFormat.format(aCalendar.getTime());
        } else {
            return "";
        }
    }

    /**
     * The view must contain both the call type image and the name or description text view;
     * findViewById returns null otherwise and the calls below would throw. The text view is set
     * visible every time, so a view that was hidden earlier still shows the text.
     */
    static void populateContactOrCallItem(View view, String contactNameOrDescriptionStr, ContactCall contactCall) {
        ImageView imageView = view.findViewById(R.id.call_type_imageview);
        View contactNameorDetailsView = view.findViewById(R.id.contact_name_or_call_description_textview);
        contactNameorDetailsView.setVisibility(View.VISIBLE);
        Util.setTextView(contactNameorDetailsView, contactNameOrDescriptionStr);
        if (contactCall == null) { // no call: show a chevron instead of a call type image
            imageView.setImageResource(R.drawable.ic_chevron_right_white_24dp);
        } else {
            // The white icon set is chosen here (second argument false).
            int typeImageResId = Util.getCallTypeResId(contactCall.getCallType(), false);
            imageView.setImageResource(typeImageResId);
        }
    }

    /**
     * Replaces every internal-format GPS position in the text with readable position text. Each
     * pass recompiles the pattern, finds the first match from the start of the current string,
     * replaces it, and repeats until a pass finds nothing. Example: text holding two positions
     * takes two replacing passes and a third pass that finds none. The loop ends only when the
     * rewritten string holds no match, so the readable text must never itself match the GPS regex.
     */
    static String formatGpsPositions(String position) {
        boolean found = false;
        do {
            Pattern p = Pattern.compile(SmartphoneInterface.getInternalGpsRegex()); // pattern to search for
            Matcher m = p.matcher(position);  // search in this string
            if (m.find()) {  // If we find next matching
                // The converted text is passed to replaceFirst as a replacement string, so any
                // dollar sign or backslash in it is read as a group reference or escape rather
                // than literal text.
                position = m.replaceFirst(SmartphoneInterface.getPositionTextFromInternalGpsFormat(m.group()));
                found = true;
            } else {
                // no more matches
                found = false;
            }
        } while (found);
        return position;
    }

    /**
     * Like formatGpsPositions, but each position becomes the Const.GPS_LAT_LONG_URL format filled
     * with the lat/long string, the URI-encoded contact name and the readable position text. As
     * there, the loop repeats until no match remains, so the formatted result must not itself
     * match the GPS regex.
     */
    static String formatGpsLatLong(String position, String contactName) {
        boolean found = false;
        do {
            Pattern p = Pattern.compile(SmartphoneInterface.getInternalGpsRegex()); // pattern to search for
            Matcher m = p.matcher(position);  // search in this string
            if (m.find()) {  // If we find next matching
                String latLongStr = SmartphoneInterface.getLatLongStringFromInternalGpsFormat(m.group());
                // Locale.ENGLISH fixes the locale used by String.format, so the built link does
                // not vary with the device language. Uri.encode keeps spaces and reserved
                // characters in the contact name from breaking the link.
                String latLongStrFormatted = String.format(Locale.ENGLISH,
                        Const.GPS_LAT_LONG_URL,
                        latLongStr, Uri.encode(contactName), formatGpsPositions(m.group())) ;
                // quoteReplacement makes the formatted link literal, so dollar signs or
                // backslashes from the encoded name or the format are not read as group
                // references.
                position = m.replaceFirst(Matcher.quoteReplacement(latLongStrFormatted));
                found = true;
            } else {
                // no more matches
                found = false;
            }
        } while (found);
        return position;
    }

    /**
     * Maps a TuneState code to its label; any code not listed gives an empty string.
     */
    static String getTuneStateText(int tuneState) {
        String tuneStateText = "";
        switch (tuneState) {
            case TuneState.UNTUNED:
                tuneStateText = "Untuned";
                break;
            case TuneState.TUNING:
                tuneStateText = "In progress";
                break;
            case TuneState.TUNED:
                tuneStateText = "Tuned";
                break;
            case TuneState.TUNED_FAST:
                tuneStateText = "Tuned fast";
                break;
            case TuneState.FAILED:
                tuneStateText = "Failed";
                break;
            case TuneState.NO_TUNER:
                tuneStateText = "No tuner";
                break;
            case TuneState.TIMEOUT:
                tuneStateText = "Timeout";
                break;
            case TuneState.ABORT:
                tuneStateText = "Aborted";
                break;
        }
        return tuneStateText;
    }

    /**
     * Maps an SDK Result code to a short title for error display. Codes not listed, including
     * success or unknown values, give an empty string, so callers can test for empty to decide
     * whether there is anything to show.
     */
    static String getSdkResultTitleText(int resultCode){
        String description = "";
        switch(resultCode) {
            case Result.NOT_SUPPORTED:
                description = "Command or parameters not supported";
                break;
            case Result.NOT_CONNECTED:
                description = "Not connected to RF unit";
                break;
            case Result.PROFILE_LOCKED:
                description = "Profile is locked due to an update";
                break;
            case Result.NOT_ALLOWED:
                description = "Operation not allowed";
                break;
            case Result.MUTE_READ_ONLY:
                description = "Mute is read-only in current transceiver mode";
                break;
            case Result.RX_ONLY:
                description = "Channel is rx-only";
                break;
            case Result.WAITING_FOR_REG:
                description = "Waiting for self-address registration";
                break;
            case Result.SETUP_IN_PROGRESS:
                description = "System locked";
                break;
            case Result.CALL_IN_LINK:
                description = "A call is in-link";
                break;
            case Result.SYSTEM_LOCKED:
                description = "System is locked";
                break;
            case Result.SYSTEM_BLOCKED:
                description = "System is blocked";
                break;
            case Result.CALLING_LOCKED:
                description = "Calling is locked";
                break;
            case Result.NO_CALL_IN_LINK:
                description = "No call in link";
                break;
            case Result.NO_ALE_CALL_IN_LINK:
                description = "No 2G ALE call in link";
                break;
            case Result.ITEM_LOCKED:
                description = "Item, or item type, is factory locked or hidden";
                break;
            case Result.INVALID_CALL_TYPE:
                description = "Invalid call type specified";
                break;
            case Result.CALL_ACTIVE:
                description = "Another call is already active";
                break;
            case Result.TERMS_NOT_ACCEPTED:
                description = "The Cell/Sat Modem terms and conditions have not been accepted";
                break;
            case Result.CANT_TX:
                description = "Cannot Tx on the required/requested channel";
                break;
            case Result.CHAN_SELECT_REQUIRED:
                description = "Channel selection is required";
                break;
            case Result.WAITING_FOR_LQA_INFO:
                description = "Channel selection is required, waiting for LQA information";
                break;
            case Result.NETWORK_CALL_SYS_DISABLED:
                description = "Call system disabled for HF network";
                break;
            case Result.NETWORK_RX_ONLY:
                description = "HF network is 'Rx Only'";
                break;
            case Result.NETWORK_NO_CHAN_FOR_CALL:
                description = "No channel for call on HF network";
                break;
            case Result.NETWORK_NO_REGISTERED_ADDRESS:
                description = "No self address registered for HF network";
                break;
            case Result.NETWORK_UNAVAILABLE:
                description = "HF network is unavailable";
                break;
        }
        return description;
    }

    /**
     * Supplies an extra message line for result codes that need one; only SETUP_IN_PROGRESS has
     * one, and every other code gives an empty string.
     */
    static String getSdkResultMessageText(int resultCode){
        String description = "";
        switch(resultCode) {
            case Result.SETUP_IN_PROGRESS: // system locked, but trying to establish a link
                description = "Call setup in progress.";
                break;
        }
        return description;
    }

    /**
     * Enables the mute and picks its kind from the voice detect preference, which defaults to
     * analog-and-digital when unset. Digital mute is used only when the preference is digital-only
     * and the interface cache reports digital mute as available; otherwise voice mute is used.
     * Returns whatever code setMuteMode gives.
     */
    static int setVoiceOrDigitalMuteMode(Activity activity) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String voiceDetectMode = sharedPref.getString(activity.getString(R.string.preference_voice_detect_mode_key),
                activity.getString(R.string.voice_detect_mode_analog_and_digital_value));
        int result;
        if (voiceDetectMode.equals(activity.getString(R.string.voice_detect_mode_digital_only_value)) &&
                SmartphoneInterfaceCache.getInstance().isDigitalMuteAvailable()) {
            result = SmartphoneInterface.getInstance().setMuteMode(true,Mute.DIGITAL);
        } else {
            result = SmartphoneInterface.getInstance().setMuteMode(true,Mute.VOICE);
        }
        return result;
    }

    /**
     * Compares the device model string with one fixed model name, so it is true only on that exact
     * model.
     */
    static boolean isHardwarePttButtonPresent() {
        return (android.os.Build.MODEL.equals("XP7700"));
    }

    /**
     * An unset preference reads as an empty string, which is then compared with the hardware value
     * from resources.
     */
    static boolean isHardwarePttButtonTypeSelected(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String pttButtonType = sharedPref.getString(context.getString(R.string.preference_ptt_button_type_key), "");
        return pttButtonType.equals(context.getString(R.string.ptt_button_type_hardware_value));
    }

    /**
     * Builds a fragment tag from the dialog id, for example 42 gives "dialogFragment_42", so the
     * same id always maps to the same tag.
     */
    static String getDialogFragmentTag(int id) {
        return String.format("dialogFragment_%s", String.valueOf(id));
    }

    /**
     * callInfo must not be null. Text message types return the first message's data with any GPS
     * positions made readable, or an empty string when there are no messages. Position types
     * return the raw position string without that formatting, and every other type returns an
     * empty string.
     */
    static String getFirstMessageOrPosition(CallInfo callInfo) {
        String firstMessage = "";
        switch (callInfo.getCallType()) {
            case CallType.MESSAGE:
            case CallType.SMS:
            case CallType.WEB_MESSAGE:
            case CallType.HF_SMS:
                if (callInfo.getMessages().length > 0) {
                    firstMessage = formatGpsPositions(callInfo.getMessages()[0].getData());
                }
                break;
            case CallType.GET_POSITION:
            case CallType.SEND_POSITION:
                firstMessage = callInfo.getPosition();
                break;
        }
        return firstMessage;
    }

    static boolean isPositionMessage(CallInfo callInfo) {
        return (callInfo.getCallType() == CallType.GET_POSITION  ||
                callInfo.getCallType() == CallType.SEND_POSITION);
    }

    /**
     * SEND_POSITION ignores the plural flag and always uses the single position string. The
     * default branch covers MESSAGE and any other type, so an unexpected type still gets a generic
     * message title.
     */
    static int getNotificationTitleResId(CallInfo callInfo, boolean plural) {
        int resId;
        switch(callInfo.getCallType()) {
            case CallType.SMS:
            case CallType.HF_SMS:
                resId = plural ? R.string.sms_messages_recevied : R.string.sms_message_recevied;
                break;
            case CallType.WEB_MESSAGE:
                resId = plural ? R.string.web_messages_recevied : R.string.web_message_recevied;
                break;
            case CallType.SEND_POSITION:
                resId = R.string.position_received;
                break;
            default:
                resId = plural ? R.string.messages_recevied : R.string.message_recevied;
                break;
        }
        return resId;
    }

    /**
     * Writes the text to a private app file, replacing any existing contents. The writer uses the
     * platform default charset, which readStringFromFile also relies on. Returns SAVED on success,
     * or IO_EXCEPTION after logging; the initial 0 is always overwritten before return.
     */
    static int saveStringToFile(Context context, String filename, String text) {
        int result = 0;
        try (FileOutputStream outputStream =
                    context.openFileOutput(filename, Context.MODE_PRIVATE);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream)) {
            outputStreamWriter.write(text);
            result = FileIoResult.SAVED;
        } catch (IOException e) {
            Log.e("Exception", e.getMessage());
            result = FileIoResult.IO_EXCEPTION;
        }
        return result;
    }

    /**
     * Appends the file's lines to the caller's builder, adding a newline after every line,
     * including the last. For example, a file holding "a\nb" with no final newline leaves "a\nb\n"
     * in the builder. A missing file gives NOT_FOUND without logging.
     */
    static int readStringFromFile(Context context, String filename, StringBuilder text) {
        int result = 0;
        try (FileInputStream inputStream = context.openFileInput(filename);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String receiveString = "";
            while ((receiveString = bufferedReader.readLine()) != null) {
                // On an IOException partway through, lines already read stay appended in the
                // builder even though the result is IO_EXCEPTION.
                text.append(receiveString).append("\n");
            }
            result = FileIoResult.READ;
        } catch (FileNotFoundException e) {
            result = FileIoResult.NOT_FOUND;
        } catch (IOException e) {
            Log.e("Exception", e.getMessage());
            result = FileIoResult.IO_EXCEPTION;
        }
        return result;
    }

    /**
     * Returns the shared array itself rather than a copy, so a caller that changes an element
     * changes what isNotificationCallType sees.
     */
    static Integer[] getNotificationCallTypes() {
        return mNotificationCallTypes;
    }

    static boolean isNotificationCallType(int callType) {
        boolean result = false;
        Integer[] types = Util.getNotificationCallTypes();
        for (Integer aType : types) {
            // The Integer element is unboxed before comparison, so this compares numeric values
            // rather than object identity.
            if (aType == callType) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The busy flag picks the in-progress wording when true and the finished wording when false.
     * Any code not listed gives an empty string whichever way the flag is set.
     */
    static String getTcvrBusyStateText(int tcvrBusyCode, boolean busy) {
        String msg = "";
        switch (tcvrBusyCode) {
            case TcvrBusyReason.FIRMWARE_PROGRAMMING:
                msg = busy?"Upgrading firmware":"Firmware upgraded";
                break;
            case TcvrBusyReason.RM50_PROGRAMMING:
                msg = busy?"Programming RM50 firmware":"RM50 firmware programmed";
                break;
            case TcvrBusyReason.PROFILE_READING:
                msg = busy?"Reading profile":"Profile read";
                break;
            case TcvrBusyReason.PROFILE_PROGRAMMING:
                msg = busy?"Programming profile":"Profile programmed";
                break;
            case TcvrBusyReason.SELF_TEST:
                msg = busy?"Running self tests":"Self tests complete";
                break;
            case TcvrBusyReason.SECUREKEY:
                msg = busy?"Programming secure keys":"Secure keys programmed";
                break;
            case TcvrBusyReason.RM50_QUERY:
                msg = busy?"Running RM50 query":"RM50 query complete";
                break;
            case TcvrBusyReason.TUNE_CHANNELS:
                msg = busy?"Tune channels screen in use at another Control Point":
                        "Tune channels screen closed at another Control Point";
                break;
            case TcvrBusyReason.WIZARD:
                msg = busy?"Another Control Point is using the wizard":"Wizard no longer in use";
                break;
            case TcvrBusyReason.LOGFILE_RETRIEVAL:
                msg = busy?"Retrieving log file":"Log file retrieved";
                break;
            case TcvrBusyReason.LOGFILE_STORAGE:
                msg = busy?"Storing log file":"Log file stored";
                break;
            case TcvrBusyReason.CHAIN_CALL:
                msg = busy?"Chain call in progress at another Control Point":
                        "Chain call finished at another Control Point";
                break;
            case TcvrBusyReason.VOICE_MSG_REC:
                msg = busy?"Another Control Point is recording voice message":
                        "Another Control Point finished recording voice message";
                break;
            case TcvrBusyReason.VOICE_MSG_REP:
                msg = busy?"Another Control Point is replaying voice message":
                        "Another Control Point finished replaying voice message";
                break;
            case TcvrBusyReason.INCOMING_CALL:
                msg = busy?"Incoming call in progress at another Control Point":
                        "Incoming call finished at another Control Point";
                break;
            case TcvrBusyReason.OUTGOING_CALL:
                msg = busy?"Outgoing call in progress at another Control Point":
                        "Outgoing call finished at another Control Point";
                break;
        }
        return msg;
    }

    /**
     * Does nothing below API 26, where notification channel groups do not exist, or when the
     * notification manager is unavailable. Creating a group whose id already exists updates its
     * name rather than adding a second group.
     */
    static void registerNotificationChannelGroup(Context context, String id, CharSequence name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannelGroup
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannelGroup group = new
                        NotificationChannelGroup(id, name);
                notificationManager.createNotificationChannelGroup(group);
            }
        }
    }

    /**
     * groupId must not be null, since isEmpty is called on it; an empty id leaves the channel
     * outside any group. As with the group, this does nothing below API 26 or without a
     * notification manager.
     */
    static void registerNotificationChannel(Context context, String groupId, String id, CharSequence name,
                                                 String description, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setDescription(description);
                channel.setShowBadge(showBadge);
                if (!groupId.isEmpty()) {
                    channel.setGroup(groupId);
                }
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The licence_info string must hold nine format placeholders in the order of the arguments
     * below (component list first, then each library's license text), or the formatted text will
     * be misaligned or String.format will throw.
     */
    static String getLicenseInfo(Context context) {
        String formattedStr = context.getString(R.string.licence_info);
        String componentsStr = context.getString(R.string.license_open_source_components);
        String xmlStr= context.getString(R.string.license_lib_xml_2);
        String lzoStr = context.getString(R.string.license_lzo);
        String melpeStr = context.getString(R.string.license_melpe);
        String acraStr = context.getString(R.string.license_acra);
        String aospStr = context.getString(R.string.license_aosp);
        String gnuStr = context.getString(R.string.license_gnu);
        String apacheStr = context.getString(R.string.license_apache);
        String geoStr = context.getString(R.string.license_geographic_lib);

        return String.format(formattedStr, componentsStr, xmlStr, lzoStr, melpeStr, acraStr, aospStr, gnuStr,
                apacheStr, geoStr);
    }

    /**
     * A true flag selects the black icon variant and false selects the white one. HF_SMS shares
     * the SMS icon, and any type not listed falls back to the "not interested" icon, so a valid
     * drawable is always returned.
     */
    static int getCallTypeResId(int callType, boolean blackVsWhiteTheme) {
        int resId;
        switch (callType) {
            case CallType.MESSAGE:
                resId = blackVsWhiteTheme ? R.drawable.ic_message_black_24dp : R.drawable.ic_message_white_24dp;
                break;
            case CallType.SEND_POSITION:
                resId = blackVsWhiteTheme ? R.drawable.ic_location_on_black_24dp : R.drawable.ic_location_on_white_24dp;
                break;
            case CallType.SMS:
            case CallType.HF_SMS:
                resId = blackVsWhiteTheme ? R.drawable.ic_textsms_black_24dp : R.drawable.ic_textsms_white_24dp;
                break;
            case CallType.GET_POSITION:
                resId = blackVsWhiteTheme ? R.drawable.ic_get_position_black_24dp : R.drawable.ic_get_position_white_24dp;
                break;
            case CallType.SELECTIVE:
                resId = blackVsWhiteTheme ? R.drawable.ic_handset_black_24dp : R.drawable.ic_handset_white_24dp;
                break;
            case CallType.WEB_MESSAGE:
                resId = blackVsWhiteTheme ? R.drawable.ic_web_black_24dp : R.drawable.ic_web_white_24dp;
                break;
            case CallType.PHONE:
                resId = blackVsWhiteTheme ? R.drawable.ic_local_phone_black_24dp :
                        R.drawable.ic_local_phone_white_24dp;
                break;
            case CallType.EMERGENCY:
                resId = blackVsWhiteTheme ? R.drawable.ic_warning_black_24dp : R.drawable.ic_warning_white_24dp;
                break;
            case CallType.CHANNEL_TEST:
                resId = blackVsWhiteTheme ? R.drawable.ic_help_black_24dp : R.drawable.ic_help_white_24dp;
                break;
            default:
                resId = blackVsWhiteTheme ? R.drawable.ic_not_interested_black_24dp : R.drawable.ic_not_interested_white_24dp;
                break;
        }
        return resId;
    }

    /**
     * All popup types map to black outline icons. Any type not listed leaves the result at 0,
     * which is not a drawable id, so callers must handle 0 before using it as an image resource.
     */
    static int getPopupTypeResId(int popupType) {
        int resId = 0;
        switch (popupType) {
            case PopupType.CRITICAL:
            case PopupType.ERROR:
            case PopupType.ERROR_RECOVERY:
            case PopupType.FATAL:
                resId = R.drawable.ic_error_outline_black_24dp;
                break;
            case PopupType.WARNING:
                resId = R.drawable.ic_warning_outline_black_24dp;
                break;
            case PopupType.INFO:
            case PopupType.LOG:
            case PopupType.WAIT:
                resId = R.drawable.ic_info_outline_black_24dp;
                break;
            case PopupType.QUESTION:
                resId = R.drawable.ic_help_outline_black_24dp;
                break;
        }
        return resId;
    }

}
