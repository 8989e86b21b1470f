/*
 * Drives the app end to end under Robolectric, first through whole user jobs and then through
 * single rules and branches. Each test builds an AppHost, often seeds or changes units through
 * ShadowSmartphoneInterface, calls start, and then acts through helpers that walk the view tree
 * and act as a tap, menu choice or button press would. Most helpers end with host.settle so that
 * queued work has run before the assertions. The tests share the SmartphoneInterface singleton in
 * SI and the app's default SharedPreferences. Popups are looked up by the fragment tag
 * Util.getDialogFragmentTag builds from a number, with -1 used for the address and licence
 * dialogs.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterfaceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The connection jobs of issue 4, each run from its start with the stand-in radio: choosing a
 * unit, its address, the connection states, PIN login, Convoy terms, the drawer screens and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest {

    /**
     * Static, so every test in the class reads the same instance; the tests read its state only
     * after acting through the app or the shadow.
     */
    private static final SmartphoneInterface SI = SmartphoneInterface.getInstance();
    /**
     * Notification channel id expected on the first posted notification while the unit is linked;
     * compared against getChannelId in theServiceNotificationFollowsTheConnection.
     */
    private static final String CONNECTED = "com.velratia.codan_xtend.CONNECTED_NOTIFICATION_CHANNEL_ID";
    /**
     * Channel id expected once dropLink has been settled, until restoreLink brings back CONNECTED.
     */
    private static final String DISCONNECTED = "com.velratia.codan_xtend.DISCONNECTED_NOTIFICATION_CHANNEL_ID";

    // ------------------------------------------------- The jobs ---------------------------------

    @Test
    public void choosingAUnitConnectsToIt() {
        AppHost host = new AppHost();
        // Added before start so the unit is already there for the first search.
        ShadowSmartphoneInterface.addUnit("Alpha", "127.0.0.3", "");
        host.start();

        // First start: the list, sorted by alias; a tap connects to that unit.
        SelectRfuNavViewActivity first = host.top(SelectRfuNavViewActivity.class);
        List<String> screen = host.texts();
        // Compares positions in the collected screen texts, so Alpha must be drawn above RFU 1;
        // the whole text list is the failure message.
        assertTrue(screen.toString(), screen.indexOf("Alpha") < screen.indexOf("RFU 1"));
        // RFU 1 is not added in this test; it is the unit later expected at 127.0.0.2.
        tap(host, first.findViewById(R.id.rfuList), "Alpha");
        MainActivity main = host.top(MainActivity.class);
        assertEquals("127.0.0.3", SI.connectedRfuIpAddress());
        assertEquals("Alpha", text(main, R.id.navigation_drawer_rfu_alias_textview));

        // The drawer's Select RFU: Refresh finds a new unit, and a tap connects to the one chosen.
        drawer(host, main, R.id.navigation_select_rfu_menu_item);
        SelectRfuActivity select = host.top(SelectRfuActivity.class);
        ShadowSmartphoneInterface.addUnit("Bravo", "127.0.0.4", "");
        // Bravo was added after the list was built, so it must not show until Refresh runs a new
        // search.
        assertFalse(host.screen().contains("Bravo"));
        menu(host, select, R.id.mi_action_refresh);
        assertTrue(host.screen().contains("Bravo"));
        tap(host, select.findViewById(R.id.rfuList), "RFU 1");
        // A second settle after the tap, which already settled, gives the reconnect more time
        // before MainActivity is checked.
        host.settle();
        // The same MainActivity instance must come back to the top, not a new one.
        assertEquals(main, host.top(MainActivity.class));
        assertEquals("127.0.0.2", SI.connectedRfuIpAddress());
        assertEquals("RFU 1", text(main, R.id.navigation_drawer_rfu_alias_textview));
        // Patrol 7 appears on the main screen only once a unit is connected and its contacts are
        // shown.
        assertTrue(host.screen().contains("Patrol 7"));
    }

    @Test
    public void anEnteredAddressConnectsAndIsRememberedUntilCleared() {
        AppHost host = new AppHost();
        ShadowSmartphoneInterface.addUnit("RFU 2", "127.0.0.3", "");
        host.start();

        // Opens the address dialog from the list screen's menu and returns its EditText.
        EditText field = enterAddress(host, host.top(SelectRfuNavViewActivity.class));
        field.setText("127.0.0.3");
        // The positive button is Connect.
        click(host, ipDialog(host.top()), AlertDialog.BUTTON_POSITIVE);
        MainActivity main = host.top(MainActivity.class);
        assertEquals("127.0.0.3", SI.connectedRfuIpAddress());
        assertEquals("RFU 2", text(main, R.id.navigation_drawer_rfu_alias_textview));
        // Read from the default preferences under recent_ip_address.
        assertEquals("127.0.0.3", recentAddress());

        // The dialog fills itself from it next time; Clear empties the field and forgets it.
        drawer(host, main, R.id.navigation_select_rfu_menu_item);
        field = enterAddress(host, host.top(SelectRfuActivity.class));
        assertEquals("127.0.0.3", field.getText().toString());
        // The neutral button is Clear.
        click(host, ipDialog(host.top()), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("", field.getText().toString());
        // Null because the key is absent again, and recentAddress uses null as its default.
        assertNull(recentAddress());
    }

    @Test
    public void anAddressWhereNoUnitAnswersEndsInUnableToConnect() {
        AppHost host = new AppHost();
        ShadowSmartphoneInterface.addUnit("RFU 2", "127.0.0.3", "");
        host.start();

        enterAddress(host, host.top(SelectRfuNavViewActivity.class)).setText("127.0.0.9");
        // Clicked directly instead of through the click helper, which would settle 1000; the
        // settle(500) that follows lets popup 1004 be caught first.
        ipDialog(host.top()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle(500);
        MainActivity main = host.top(MainActivity.class);
        // The settles add up in turn: 500 for popup 1004, then 3500 for popup 1006 on attempt 1,
        // then 33500 for popup 1008.
        assertDialog(main, 1004, "Connecting to RF unit...", "Exit");
        host.settle(3000);
        assertDialog(main, 1006, "Connecting to RF unit...", "Select RFU", "Exit");
        assertTrue(host.screen().contains("Attempt 1"));
        host.settle(30000);
        assertDialog(main, 1008, "Unable to connect to RF unit", "Select RFU", "Exit");

        // Its Select RFU leads to the list, and the unit chosen there connects.
        click(host, popup(main, 1008), AlertDialog.BUTTON_POSITIVE);
        tap(host, host.top(SelectRfuActivity.class).findViewById(R.id.rfuList), "RFU 2");
        host.settle();
        assertEquals("127.0.0.3", SI.connectedRfuIpAddress());
        // popup returns null once the fragment is gone or is being removed, so the failure popup
        // must have closed.
        assertNull(popup(main, 1008));
        assertTrue(host.screen().contains("Patrol 7"));
    }

    @Test
    public void theUserPinLogsInAndIsUsedAgainAfterAReconnect() {
        AppHost host = new AppHost();
        // unit(0) is given a PIN before start, so the login is asked for on the first connect.
        ShadowSmartphoneInterface.unit(0).pin = "1234";
        host.start();

        MainActivity main = host.top(MainActivity.class);
        DialogFragment pin = popup(main, 1023);
        assertNotNull(pin);
        assertFalse(host.screen().contains("Patrol 7"));
        // The PIN field is found inside the dialog of popup 1023.
        EditText field = dialog(pin).findViewById(R.id.user_pin_edittext);
        // Appended one character at a time so the field's input handling sees each keystroke; of
        // the ten digits in 12a34-567890, only the first eight, 12345678, remain.
        for (char c : "12a34-567890".toCharArray()) {
            field.append(String.valueOf(c));
        }
        assertEquals("12345678", field.getText().toString());

        // A wrong PIN keeps asking; the right one closes the dialog and shows the contacts.
        field.setText("9999");
        click(host, pin, AlertDialog.BUTTON_POSITIVE);
        // After a wrong PIN the popup fragment is still added and the user is not logged in.
        assertTrue(pin.isAdded());
        assertFalse(SI.isUserLoggedIn());
        field.setText("1234");
        click(host, pin, AlertDialog.BUTTON_POSITIVE);
        assertNull(popup(main, 1023));
        assertTrue(SI.isUserLoggedIn());
        assertTrue(host.screen().contains("Patrol 7"));

        // The link drops and comes back: the remembered PIN logs in without asking.
        ShadowSmartphoneInterface.dropLink();
        // After settling 1000 with the link down, the screen must show the restart text.
        host.settle(1000);
        assertTrue(host.screen().contains("Please restart app to continue"));
        ShadowSmartphoneInterface.restoreLink();
        host.settle(1000);
        assertTrue(SI.isUserLoggedIn());
        assertNull(popup(main, 1023));
        // Neither popup 1023 nor popup 1020 may show after the reconnect.
        assertNull(popup(main, 1020));
        assertTrue(host.screen().contains("Patrol 7"));
    }

    @Test
    public void convoyTermsAreAcceptedThenViewOnlyFromAppInfo() {
        // start returns the host, so it chains onto the constructor.
        AppHost host = new AppHost().start();

        MainActivity main = host.top(MainActivity.class);
        // The buttons are listed in assertDialog's order: positive, then negative.
        assertDialog(main, 1022, "Convoy Terms and Conditions", "Accept", "Decline");
        List<String> screen = host.texts();
        // The two lines of terms must directly follow their heading in the collected screen texts.
        int first = screen.indexOf("Convoy terms and conditions");
        assertEquals("Messages sent over the cell/sat modem may be charged.", screen.get(first + 1));
        assertEquals("Delivery is not guaranteed.", screen.get(first + 2));
        click(host, popup(main, 1022), AlertDialog.BUTTON_POSITIVE);
        assertTrue(SI.areCellSatModemTermsAccepted());
        // The acceptance is also stored in default preferences under convoy_terms_accepted.
        assertTrue(preferences().getBoolean("convoy_terms_accepted", false));

        drawer(host, main, R.id.navigation_info_menu_item);
        AppInfoActivity info = host.top(AppInfoActivity.class);
        tap(host, info.findViewById(R.id.app_info_listview), "Convoy Terms and Conditions");
        // Opened again from app info, the same popup tag has only an OK button.
        assertDialog(info, 1022, "Convoy Terms and Conditions", "OK");
        assertTrue(host.screen().contains("Delivery is not guaranteed."));
    }

    @Test
    public void rfuInfoShowsTheConnectedUnit() {
        AppHost host = new AppHost().start();

        drawer(host, host.top(MainActivity.class), R.id.navigation_rfu_details_menu_item);
        host.top(RfuInfoActivity.class);
        // Each row adds its label and then its value, so the list alternates label, value.
        assertEquals(Arrays.asList("Type", "HF transceiver (simulated)", "Version", "1.0.0", "ESN", "0D100001",
                "MAC Address", "02:00:00:00:00:01", "IP Address", "127.0.0.2"), rows(host));

        // The toolbar's Up arrow returns to the main screen.
        shadowOf(host.top()).clickMenuItem(android.R.id.home);
        // settle returns the host, so the check that MainActivity is on top chains onto it.
        host.settle(200).top(MainActivity.class);
    }

    @Test
    public void appInfoShowsTheVersionLicencesAndLinks() {
        AppHost host = new AppHost().start();
        // A resolver is registered for this ACTION_VIEW intent so that opening the link has a
        // handler.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/privacy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);

        drawer(host, host.top(MainActivity.class), R.id.navigation_info_menu_item);
        AppInfoActivity info = host.top(AppInfoActivity.class);
        assertEquals(Arrays.asList("Version", "2.03", "Copyright and Licences", "Convoy Terms and Conditions",
                "Privacy Policy", "www.example.com/privacy"), rows(host));
        ListView list = info.findViewById(R.id.app_info_listview);
        // Cleared so only the intents from the two taps below are counted.
        host.external.clear();
        tap(host, list, "Privacy Policy");
        tap(host, list, "www.example.com/privacy");
        assertEquals(2, host.external.size());
        for (Intent i : host.external) {
            // filterEquals compares action, data, type, class, package and categories, but not
            // extras.
            assertTrue(browse.filterEquals(i));
        }
        tap(host, list, "Copyright and Licences");
        // The licence text shows in the popup tagged -1; its message string is read through
        // android.R.id.message.
        String licences = dialogMessage(info, -1);
        assertTrue(licences, licences.contains(info.getString(R.string.license_acra)));
    }

    @Test
    public void settingsAreShownStoredAndRead() {
        // The model is set before start so the app reads it when it comes up.
        ShadowBuild.setModel("XP7700");
        AppHost host = new AppHost().start();
        MainActivity main = host.top(MainActivity.class);
        List<Integer> muteModes = new ArrayList<>();
        // Records the mode of every mute change, so the last entry shows what the latest change
        // sent.
        SI.addEventListener(new SmartphoneInterfaceListener() {
            @Override
            public void onMuteChanged(boolean muted, int mode) {
                muteModes.add(mode);
            }
        });
        // Mode 0 is set first so that the later change to 2 can be told apart.
        SI.setMuteMode(true, 0);    // voice mute, as the status bar sets it
        host.settle(500);

        drawer(host, main, R.id.navigation_settings_menu_item);
        SettingsFragment settings = (SettingsFragment) host.top(SettingsActivity.class)
                .getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        ListPreference voiceDetect = settings.findPreference("voice_detect_mode");
        ListPreference type = settings.findPreference("ptt_button_type");
        Preference mode = settings.findPreference("ptt_button_mode");
        assertTrue(voiceDetect.isVisible() && type.isVisible() && mode.isVisible());

        // Digital-only voice detect goes to the unit at once, in voice mute.
        voiceDetect.setValue("digital_only");
        host.settle(500);
        assertEquals("digital_only", preferences().getString("voice_detect_mode", ""));
        // The last mute change is expected to carry mode 2.
        assertEquals(Integer.valueOf(2), muteModes.get(muteModes.size() - 1));

        // The hardware button hides the mode setting and the on-screen PTT button.
        type.setValue("hardware");
        assertFalse(mode.isVisible());
        // Finishing settings and settling 1000 brings MainActivity back, which then reads the
        // changed setting.
        host.top().finish();
        host.settle(1000);
        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(2);
        host.settle(500);
        assertEquals(View.GONE, main.findViewById(R.id.ptt_button).getVisibility());
    }

    @Test
    public void exitForgetsTheUnitDisconnectsAndStopsTheService() {
        AppHost host = new AppHost().start();
        // Taken before exit, because its shadow is checked after the exit runs.
        CallsService service = host.service(CallsService.class);

        // Not settled afterwards: the stopped service ends the process (System.exit) on destroy.
        NavigationView nav = host.top(MainActivity.class).findViewById(R.id.app_navigationview);
        // Same as the drawer helper but without its settle.
        nav.getMenu().performIdentifierAction(R.id.navigation_exit_menu_item, 0);
        // Runs only the main-looper tasks already due, without advancing the clock as settle
        // would.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SI.isRfuAvailable());
        assertFalse(SI.isConnectedToRfu());
        assertTrue(host.top().isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theServiceNotificationFollowsTheConnection() {
        AppHost host = new AppHost().start();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The app creates three notification channels in two groups.
        assertEquals(3, nm.getNotificationChannels().size());
        assertEquals(2, nm.getNotificationChannelGroups().size());
        // get(0) is the first posted notification, the service's own.
        assertEquals(CONNECTED, shadowOf(nm).getAllNotifications().get(0).getChannelId());

        ShadowSmartphoneInterface.dropLink();
        host.settle(1000);
        assertEquals(DISCONNECTED, shadowOf(nm).getAllNotifications().get(0).getChannelId());
        // android.text is the extras key holding a notification's content text.
        assertEquals("Not connected",
                shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        ShadowSmartphoneInterface.restoreLink();
        host.settle(1000);
        assertEquals(CONNECTED, shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }

    // ------------------------------------------------- Rules and branches -----------------------

    @Test
    public void onlyAWellFormedIpv4AddressEnablesConnect() {
        AppHost host = new AppHost();
        ShadowSmartphoneInterface.addUnit("RFU 2", "127.0.0.3", "");
        host.start();
        EditText field = enterAddress(host, host.top(SelectRfuNavViewActivity.class));
        AlertDialog d = ipDialog(host.top());
        Button connect = d.getButton(AlertDialog.BUTTON_POSITIVE);
        Button clear = d.getButton(AlertDialog.BUTTON_NEUTRAL);
        // On an empty field both Connect and Clear start disabled.
        assertFalse(connect.isEnabled() || clear.isEnabled());

        // Each typed string: what the field keeps, and whether Connect is enabled.
        String[][] cases = {
                {"10.0.1", "10.0.1", "false"},
                {"192.168.1.", "192.168.1.", "false"},
                {"192.168.1.25", "192.168.1.25", "true"},
                {"255.255.255.255", "255.255.255.255", "true"},
                {"0.0.0.0", "0.0.0.0", "false"},
                {"256.1.1.1", "", "false"},
                {"01.2.3.4", "", "false"},
                {"1.2.3.4.5", "", "false"},
                {"a.b.c.d", "", "false"},
        };
        for (String[] c : cases) {
            field.setText("9.9.9.9");
            field.setText(c[0]);
            // An empty expected text means the input was rejected; the typed string is the failure
            // message.
            assertEquals(c[0], c[1].isEmpty() ? "9.9.9.9" : c[1], field.getText().toString());
            assertEquals(c[0], Boolean.parseBoolean(c[2]) || c[1].isEmpty(), connect.isEnabled());
        }
        field.setText("");
        // Emptying the field disables both buttons again.
        assertFalse(connect.isEnabled() || clear.isEnabled());
    }

    @Test
    public void eachConnectionStateShowsItsDialogWithSelectRfuAndExit() {
        AppHost host = new AppHost().start();
        MainActivity main = host.top(MainActivity.class);

        // The callbacks are invoked on SI directly, as the unit would raise them, without going
        // through the shadow.
        SI.onDisconnected(false);
        host.settle(200);
        assertDialog(main, 1005, "RF unit disconnected", "Select RFU", "Exit");
        assertTrue(host.screen().contains("Trying to reconnect..."));
        SI.onReconnecting("127.0.0.2", "RFU 1");
        host.settle(200);
        assertDialog(main, 1006, "Connecting to RF unit...", "Select RFU", "Exit");
        assertTrue(host.screen().contains("Attempt 1"));
        // Unlike the denials below, a restarting unit stays available.
        SI.onRfuResetting(0);
        host.settle(200);
        assertDialog(main, 1009, "RF unit is restarting...", "Select RFU", "Exit");
        assertTrue(SI.isRfuAvailable());

        // These drop the unit before the dialog shows.
        Runnable[] denied = {SI::onRfuPoweredOff, SI::onTooManyConnections, SI::onSdkNotAllowed,
                SI::onStandardAppNotAllowed, SI::onTacticalAppNotAllowed};
        String[] titles = {"RF unit off", "Too many connections", "SDK not allowed", "Smartphone App not allowed",
                "Tactical Smartphone App not allowed"};
        for (int i = 0; i < denied.length; i++) {
            // Connects again before each denial, since the previous one dropped the unit.
            SI.connectToSelectedRfu("127.0.0.2", "RFU 1");
            host.settle(1000);
            denied[i].run();
            host.settle(200);
            assertDialog(main, 1008, titles[i], "Select RFU", "Exit");
            // The title is the failure message, naming which denial left the unit available or
            // connected.
            assertFalse(titles[i], SI.isRfuAvailable() || SI.isConnectedToRfu());
        }

        // Mode 2 is expected to bring up popup 1012.
        SI.onTCVRModeChanged(2);
        host.settle(200);
        assertDialog(main, 1012, "RF unit is abandoned", "Select RFU", "Exit");
        click(host, popup(main, 1012), AlertDialog.BUTTON_POSITIVE);
        // Select RFU must leave SelectRfuActivity on top.
        host.top(SelectRfuActivity.class);
    }

    @Test
    public void theExitButtonOfAConnectionDialogExitsToo() {
        AppHost host = new AppHost().start();
        MainActivity main = host.top(MainActivity.class);
        CallsService service = host.service(CallsService.class);
        // start leaves the unit connected, so this denial can be raised at once.
        SI.onTooManyConnections();
        host.settle(200);

        // Not settled afterwards: the stopped service ends the process (System.exit) on destroy.
        dialog(popup(main, 1008)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anEmptySearchShowsTheWifiTextAndSearchesAgainOnItsTimer() {
        AppHost host = new AppHost();
        // With unit 0 removed, the first search finds nothing and the list screen stays up.
        ShadowSmartphoneInterface.removeUnit(0);
        host.start();
        Activity select = host.top(SelectRfuNavViewActivity.class);
        ConnectivityManager cm = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) select.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi on but not connected, mobile data on.
        assertEquals("Wi-Fi is not connected", text(select, R.id.noRfusFound));
        assertEquals(View.VISIBLE, select.findViewById(R.id.extraInfo).getVisibility());
        // Mobile data off too: no extra text.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each settle of 10000 gives the search timer room to run again and refresh the empty-list
        // text.
        host.settle(10000);
        assertEquals("Wi-Fi is not connected", text(select, R.id.noRfusFound));
        assertEquals(View.GONE, select.findViewById(R.id.extraInfo).getVisibility());
        // Wi-Fi off.
        wifi.setWifiEnabled(false);
        host.settle(10000);
        assertEquals("Wi-Fi is turned off", text(select, R.id.noRfusFound));
        assertEquals(View.GONE, select.findViewById(R.id.extraInfo).getVisibility());

        // A unit comes within reach: the next search finds it, and the only one is taken.
        ShadowSmartphoneInterface.addUnit("RFU 9", "127.0.0.9", "");
        host.settle(10000);
        host.top(MainActivity.class);
        assertEquals("127.0.0.9", SI.connectedRfuIpAddress());
    }

    @Test
    public void aWrongRememberedPinAsksForThePinAgain() {
        AppHost host = new AppHost();
        ShadowSmartphoneInterface.unit(0).pin = "1234";
        host.start();
        MainActivity main = host.top(MainActivity.class);
        EditText field = dialog(popup(main, 1023)).findViewById(R.id.user_pin_edittext);
        field.setText("1234");
        click(host, popup(main, 1023), AlertDialog.BUTTON_POSITIVE);
        // After a successful login the PIN is kept in SmartphoneInterfaceCache.
        assertEquals("1234", SmartphoneInterfaceCache.getInstance().getUserPin());

        // The unit's PIN changed while the link was down.
        ShadowSmartphoneInterface.dropLink();
        host.settle(1000);
        // The unit's PIN is changed only while the link is down, so the remembered 1234 fails on
        // reconnect.
        ShadowSmartphoneInterface.unit(0).pin = "5678";
        ShadowSmartphoneInterface.restoreLink();
        host.settle(1000);
        assertFalse(SI.isUserLoggedIn());
        // The PIN popup must return after the remembered PIN fails.
        assertNotNull(popup(main, 1023));
    }

    @Test
    public void theDefaultPttButtonTypeFollowsTheHardware() {
        // The host is built but not started; this test calls the application's onCreate itself.
        new AppHost();
        Context app = RuntimeEnvironment.getApplication();
        String[] models = {"Pixel", "XP7700"};
        String[] types = {"software", "hardware"};
        for (int i = 0; i < models.length; i++) {
            ShadowBuild.setModel(models[i]);
            // Preferences are cleared before each model so onCreate writes its default afresh;
            // commit writes at once.
            preferences().edit().clear().commit();
            ((MyApplication) app).onCreate();
            // A Pixel model must give software and an XP7700 model hardware.
            assertEquals(types[i], preferences().getString("ptt_button_type", ""));
        }
        // A choice once stored stays.
        ShadowBuild.setModel("Pixel");
        ((MyApplication) app).onCreate();
        assertEquals("hardware", preferences().getString("ptt_button_type", ""));
    }

    @Test
    public void settingsHideWhatTheUnitOrPhoneLacks() {
        // No model is set here, unlike settingsAreShownStoredAndRead.
        AppHost host = new AppHost().start();
        drawer(host, host.top(MainActivity.class), R.id.navigation_settings_menu_item);
        SettingsFragment settings = (SettingsFragment) host.top(SettingsActivity.class)
                .getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // No hardware PTT button on this phone; the unit's encryptor (2) offers voice detect.
        assertFalse(settings.findPreference("ptt_button_type").isVisible());
        assertTrue(settings.findPreference("ptt_button_mode").isVisible());
        assertTrue(settings.findPreference("voice_detect_mode").isVisible());
    }

    // ------------------------------------------------- Helpers ----------------------------------

    private static SharedPreferences preferences() {
        // The app's default SharedPreferences, the same file every test reads.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String recentAddress() {
        // Null is the default, so a missing key reads as null.
        return preferences().getString("recent_ip_address", null);
    }

    private static String text(Activity a, int id) {
        // Casts the found view, so an id that is not a TextView throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a drawer item, as a tap on it does. */
    private static void drawer(AppHost host, Activity a, int itemId) {
        NavigationView nav = a.findViewById(R.id.app_navigationview);
        // performIdentifierAction runs the item's action as if it were tapped.
        nav.getMenu().performIdentifierAction(itemId, 0);
        host.settle(1000);
    }

    /** Picks an item of the activity's own options menu. */
    private static void menu(AppHost host, Activity a, int itemId) {
        // A fresh MenuBuilder is filled by the activity's own onCreateOptionsMenu, so the item
        // exists without showing a toolbar.
        Menu m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        a.onOptionsItemSelected(m.findItem(itemId));
        host.settle(1000);
    }

    /** Taps the list row that shows this text. */
    private static void tap(AppHost host, ListView list, String text) {
        // Only the row views now laid out are searched, and the first row holding the text wins;
        // the adapter position is the first visible position plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            View row = list.getChildAt(i);
            collect(row, texts);
            if (texts.contains(text)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
                host.settle(1000);
                return;
            }
        }
        // Throws when no laid-out row shows the text, so a missing row fails the test.
        throw new AssertionError("No row " + text);
    }

    private static void collect(View v, List<String> out) {
        // Collects every visible TextView, Buttons and EditTexts included, depth-first in drawing
        // order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown texts of the rows of the top activity's list. */
    private static List<String> rows(AppHost host) {
        List<String> out = new ArrayList<>();
        // Takes the first ListView found depth-first from the decor view; with none found, the
        // cast passes and getChildCount throws NullPointerException.
        ListView list = (ListView) find(host.top().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    private static View find(View v, Class<?> type) {
        // Depth-first search that returns the first view of the type, or null.
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static EditText enterAddress(AppHost host, Activity select) {
        menu(host, select, R.id.mi_action_enter_rfu_address);
        // The field is looked up in the address dialog, which is tagged -1.
        return ipDialog(host.top()).findViewById(R.id.ip_address_edittext);
    }

    private static AlertDialog ipDialog(Activity a) {
        return dialog(popupFragment(a, -1));
    }

    private static DialogFragment popupFragment(Activity a, int tag) {
        // The tag string comes from Util.getDialogFragmentTag; a fragment of another type under
        // that tag throws ClassCastException.
        return (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager()
                .findFragmentByTag(Util.getDialogFragmentTag(tag));
    }

    private static PopupDialogFragment popup(Activity a, int tag) {
        DialogFragment f = popupFragment(a, tag);
        // Null unless the fragment is a PopupDialogFragment that is added and not being removed,
        // so a dismissed popup reads as null.
        return f instanceof PopupDialogFragment && f.isAdded() && !f.isRemoving() ? (PopupDialogFragment) f : null;
    }

    private static AlertDialog dialog(DialogFragment f) {
        return (AlertDialog) f.getDialog();
    }

    private static String dialogMessage(Activity a, int tag) {
        // android.R.id.message is the platform id of an AlertDialog's message view.
        return ((TextView) dialog(popupFragment(a, tag)).findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AppHost host, DialogFragment f, int which) {
        click(host, dialog(f), which);
    }

    private static void click(AppHost host, AlertDialog d, int which) {
        // Settles 1000 after the click so the button's effect has run before the caller checks it.
        d.getButton(which).performClick();
        host.settle(1000);
    }

    /** The popup with this tag is shown, with this title and these buttons (OK, cancel, neutral). */
    private static void assertDialog(Activity a, int tag, String title, String... buttons) {
        PopupDialogFragment f = popup(a, tag);
        assertNotNull("No popup " + tag + " (" + title + ")", f);
        AlertDialog d = dialog(f);
        assertTrue(d.isShowing());
        // alertTitle is the AppCompat id of the dialog's title view.
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        List<String> shown = new ArrayList<>();
        // Reads buttons in the order positive, negative, neutral; a null or hidden button is
        // skipped, so only the shown labels are compared.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button b = d.getButton(which);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                shown.add(b.getText().toString());
            }
        }
        // The title is the failure message, showing which popup had the wrong buttons.
        assertEquals(title, Arrays.asList(buttons), shown);
    }
}
