package com.velratia.codan_xtend;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.velratia.envoysi.SmartphoneInterface;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.MailSenderConfigurationBuilder;
import org.acra.data.StringFormat;

/**
 * Class subclassing the default Application to initialise the Crash and Error
 * Reporting library (ACRA) with the configuration options we need.
 */
public class MyApplication extends Application {

    /**
     * Runs on every start. Below API 26 nothing is registered.
     */
    private void createNotificationChannels() {
        // The notification channel APIs were introduced with Android API level 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Add notification channel group for connectivity related notifications.
            final String connectivityGroupId =
                    Const.CONNECTIVITY_NOTIFICATION_CHANNEL_GROUP_ID;
            // Each group is registered before the channels that name it.
            Util.registerNotificationChannelGroup(
                    this, connectivityGroupId, getString(R.string.connectivity_notification_channel_group_name));

            // Add notification channels for connectivity related notifications.
            final String connectedCallNotificationChannelId =
                    Const.CONNECTED_NOTIFICATION_CHANNEL_ID;
            String channelName = getString(R.string.connected_call_notification_channel_name);
            String channelDescription = getString(R.string.connected_call_notification_channel_desc);
            // Connected-call notifications use low importance, while disconnected and missed calls
            // use the default importance.
            Util.registerNotificationChannel(
                    this,
                    connectivityGroupId,
                    connectedCallNotificationChannelId,
                    channelName,
                    channelDescription,
                    NotificationManager.IMPORTANCE_LOW, false);

            final String disconnectedCallNotificationChannelId =
                    Const.DISCONNECTED_NOTIFICATION_CHANNEL_ID;
            channelName = getString(R.string.disconnected_call_notification_channel_name);
            channelDescription = getString(R.string.disconnected_call_notification_channel_desc);
            Util.registerNotificationChannel(
                    this,
                    connectivityGroupId,
                    disconnectedCallNotificationChannelId,
                    channelName,
                    channelDescription,
                    NotificationManager.IMPORTANCE_DEFAULT, false);

            // Add notification channel group for call related notifications.
            final String callsGroupId = Const.CALLS_NOTIFICATION_CHANNEL_GROUP_ID;
            Util.registerNotificationChannelGroup(
                    this, callsGroupId, getString(R.string.calls_notification_channel_group_name));

            // Add notification channels for call related notifications.
            final String missedCallNotificationChannelId =
                    Const.MISSED_CALLS_NOTIFICATION_CHANNEL_ID;
            channelName = getString(R.string.missed_call_notification_channel_name);
            channelDescription = getString(R.string.missed_call_notification_channel_desc);
            Util.registerNotificationChannel(
                    this,
                    callsGroupId,
                    missedCallNotificationChannelId,
                    channelName,
                    channelDescription,
                    NotificationManager.IMPORTANCE_DEFAULT, true);
        }
    }

    /**
     * Initialise the PTT button type preference to the default which is to use
     * a software PTT button unless the phone contains a hardware PTT button.
     */
    private void initPttButtonTypePreference() {
        // Uses the default preferences file, the one PreferenceManager-based settings read.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Only written when the key is absent, so a user's later choice is never overwritten. The
        // hardware check runs only on a first start or after the preferences are cleared.
        if (!sharedPreferences.contains(getString(R.string.preference_ptt_button_type_key))) {

            final String pttButtonTypeValue;
            if (Util.isHardwarePttButtonPresent()) {
                pttButtonTypeValue = getString(R.string.ptt_button_type_hardware_value);
            } else {
                pttButtonTypeValue = getString(R.string.ptt_button_type_software_value);
            }
            // apply() writes to disk asynchronously. The in-memory value is visible at once.
            sharedPreferences.edit()
                    .putString(getString(R.string.preference_ptt_button_type_key),
                            pttButtonTypeValue)
                    .apply();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so crash reporting is active before anything
        // below can fail.
        super.attachBaseContext(base);

        // Initialise ACRA.
        ACRA.init(this,
                new CoreConfigurationBuilder()
                        // Set the build config class (so ACRA can tell if we're running
                        // in a debug build or not).
                        .withBuildConfigClass(BuildConfig.class)
                        // Use JSON format when building report.
                        .withReportFormat(StringFormat.JSON)
                        // Set what information is included in the report.
                        .withReportContent(ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME,
                                ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA,
                                ReportField.STACK_TRACE, ReportField.LOGCAT)

                        .withPluginConfigurations(
                                // Configure the MailSender plugin to send the crash report by email.
                                new MailSenderConfigurationBuilder()
                                        .withMailTo("crash-reports@example.com")
                                        .build()
                        ));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels are registered before any other start-up work.
        createNotificationChannels();

        // The default PTT button type is stored before the smartphone interface is set up.
        initPttButtonTypePreference();

        // Tell the SmartphoneInterface class the current context.  Must be done before
        // any other interactions with the SmartphoneInterface class.
        SmartphoneInterface.getInstance().initialise(this);
        // Set the logging to false for this class.
        SmartphoneInterface.getInstance().setLoggingEnabled(false);

        // Initialise the smartphone interface cache.
        SmartphoneInterfaceCache.getInstance().initialise(this);
    }
}
