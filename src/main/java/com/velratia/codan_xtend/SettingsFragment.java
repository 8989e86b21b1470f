/*
 * Inflates the app preferences and, when the screen is built, hides entries that don't apply.
 * Voice detect mode shows only for the five listed voice encryptors read from
 * SmartphoneInterfaceCache. PTT button type shows only when a hardware PTT button is present, and
 * PTT button mode is hidden once the hardware type is selected. Visibility is set once here, and
 * SettingsActivity updates the mode entry when the type changes.
 */
package com.velratia.codan_xtend;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.velratia.envoysi.SecureEncryptor;

public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.app_preferences);

        Preference voiceDetectModePreference = findPreference(getString(R.string.preference_voice_detect_mode_key));
        if (voiceDetectModePreference != null) {
            int voiceEncryptor = SmartphoneInterfaceCache.getInstance().getVoiceEncryptor();

            voiceDetectModePreference.setVisible(voiceEncryptor == SecureEncryptor.VOICE_AES256 ||
                    voiceEncryptor == SecureEncryptor.VOICE_RM50I_AES256 ||
                    voiceEncryptor == SecureEncryptor.VOICE_RM50I_DES56 ||
                    voiceEncryptor == SecureEncryptor.VOICE_RM50I_PLAIN ||
                    voiceEncryptor == SecureEncryptor.VOICE_DVP200_AES);
        }

        Preference pttButtonTypePreference = findPreference(getString(R.string.preference_ptt_button_type_key));
        if (pttButtonTypePreference != null) {
            pttButtonTypePreference.setVisible(Util.isHardwarePttButtonPresent());
        }

        Preference pttButtonModePreference = findPreference(getString(R.string.preference_ptt_button_mode_key));
        if (pttButtonModePreference != null) {
            pttButtonModePreference.setVisible(!Util.isHardwarePttButtonTypeSelected(getActivity()));
        }
    }
}
