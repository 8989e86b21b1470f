/*
 * Hosts SettingsFragment and reacts to preference edits while the screen is in the foreground. The
 * change listener is registered on the fragment's SharedPreferences in onResume and removed in
 * onPause, so edits made while paused are not handled here. Two keys matter. Changing the voice
 * detect mode reapplies the mute mode when the cached mute state is voice. Changing the PTT button
 * type toggles the PTT button mode preference.
 */
package com.velratia.codan_xtend;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.velratia.envoysi.Result;

public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SettingsFragment mSettingsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mSettingsFragment = new SettingsFragment();
        // The fragment is kept in a field so the listener can later reach its preference screen
        // and look up preferences.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment, mSettingsFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mSettingsFragment != null)
            mSettingsFragment.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mSettingsFragment != null)
            mSettingsFragment.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(getString(R.string.preference_voice_detect_mode_key)) && SmartphoneInterfaceCache.getInstance().getMuteState() == SmartphoneInterfaceCache.MUTE_STATE_VOICE) {
            // A non-OK result is shown as an error popup, posted with runOnUiThread so the dialog
            // is shown on the UI thread.
            final int res = Util.setVoiceOrDigitalMuteMode(SettingsActivity.this);

            if (res != Result.OK) {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      showSdkResultErrorPopupDialog(res);
                                  }
                              }
                );
            }
        }

        if (key.equals(getString(R.string.preference_ptt_button_type_key))) {
            if (mSettingsFragment != null) {
                Preference pttButtonModePreference = mSettingsFragment.findPreference(getString(R.string.preference_ptt_button_mode_key));
                if (pttButtonModePreference != null) {
                    // Applies the same rule that SettingsFragment uses on first display: the mode
                    // entry is hidden when the hardware button type is selected.
                    pttButtonModePreference.setVisible(!Util.isHardwarePttButtonTypeSelected(this));
                }
            }
        }
    }
}
