/*
 * Shows a toolbar of mute, secure and Easitalk controls and rebuilds their text, icons, enabled
 * state and visibility from SmartphoneInterfaceCache in updateDisplay. The fragment is registered
 * as a cache listener while attached, and each change notification reruns updateDisplay on the UI
 * thread against the current view. Clicks on the four controls go through one shared listener that
 * calls SmartphoneInterface. The mute, secure and rate handlers pass any result other than
 * Result.OK to the hosting BaseActivity's error popup. The display sections run in a fixed order
 * because the secure section can clear displayEasitalk, which the later Easitalk section reads.
 */
package com.velratia.codan_xtend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velratia.envoysi.Mute;
import com.velratia.envoysi.Ptt;
import com.velratia.envoysi.PttType;
import com.velratia.envoysi.Result;
import com.velratia.envoysi.SecureEncryptor;
import com.velratia.envoysi.SecureRate;
import com.velratia.envoysi.SmartphoneInterface;

import java.util.Locale;

/**
 * Implements CachedValuesListener so the cache singleton can call onCachedValuesChanged while the
 * fragment is attached.
 */
public class StatusToolbarFragment extends Fragment implements SmartphoneInterfaceCache.CachedValuesListener {

    public static StatusToolbarFragment newInstance() {
        return new StatusToolbarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_status_toolbar, container, false);
        setListeners(view);
        // The new view is passed in explicitly because getView() still returns null until
        // onCreateView returns.
        updateDisplay(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from onAttach to onDetach, so notifications can arrive before the
        // view exists or after it is destroyed. updateDisplay handles both cases by returning
        // early.
        SmartphoneInterfaceCache.getInstance().addEventListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SmartphoneInterfaceCache.getInstance().removeEventListener(this);
    }

    /**
     * runOnUiThread posts to the UI thread, or runs at once if already on it. getView() is read
     * when the Runnable runs, not when the notification arrives.
     */
    public void onCachedValuesChanged() {
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDisplay(getView());
                }
            });
        }
    }

    private class StatusToolbarFragmentOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The secure entry is matched on the container layout id, not the inner text view, so
            // a tap anywhere in the container is handled. Clicks from ids not listed here are
            // ignored.
            switch (v.getId()) {
                case R.id.mute_state_button:
                    onMuteStateButtonClick();
                    break;
                case R.id.easitalk_button:
                    onEasitalkButtonClick();
                    break;
                case R.id.secure_textview_layout:
                    onSecureTextViewClick();
                    break;
                case R.id.secure_button:
                    onSecureButtonClick();
                    break;
            }
        }
    }

    private void setListeners(View view) {
        StatusToolbarFragmentOnClickListener listener = new StatusToolbarFragmentOnClickListener();
        setViewOnClickListener(view, R.id.easitalk_button, listener);
        setViewOnClickListener(view, R.id.mute_state_button,listener);
        setViewOnClickListener(view, R.id.secure_button, listener);
        setViewOnClickListener(view, R.id.secure_textview_layout,listener);
    }

    /**
     * A control missing from the layout is skipped without error, and updateDisplay likewise
     * checks each view for null.
     */
    private void setViewOnClickListener(View view, int id, View.OnClickListener listener) {
        View v = view.findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    private void onEasitalkButtonClick() {
        // The current state is read from the cache and the inverse is sent, so each tap flips
        // Easitalk relative to the last cached value.
        boolean easitalkState = SmartphoneInterfaceCache.getInstance().getEasitalk();
        SmartphoneInterface.getInstance().setEasitalk(!easitalkState);
        // Redraws at once instead of waiting for a cache notification. The result of setEasitalk
        // is not checked.
        updateDisplay(getView());
    }

    private void showSdkResultErrorPopupDialog(int errorCode) {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException. A null activity, as after detach, skips the popup.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.showSdkResultErrorPopupDialog(errorCode);
                }
            });
        }
    }

    private void onMuteStateButtonClick() {
        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        SmartphoneInterfaceCache sic = SmartphoneInterfaceCache.getInstance();
        int resultCode = Result.OK;
        // Each tap moves to the next state in the cycle: off becomes on with Mute.SELCALL, on
        // becomes voice or digital mute through Util, and voice mute goes to off. A state not
        // listed leaves resultCode at OK, so nothing happens and no popup is shown.
        switch (sic.getMuteState()) {
            // Mute off
            case SmartphoneInterfaceCache.MUTE_STATE_OFF:
                resultCode = smartphoneInterface.setMuteMode(true, Mute.SELCALL);
                break;

            // Mute on
            case SmartphoneInterfaceCache.MUTE_STATE_ON:
                resultCode = Util.setVoiceOrDigitalMuteMode(getActivity());
                break;

            // Voice mute
            case SmartphoneInterfaceCache.MUTE_STATE_VOICE:
                resultCode = smartphoneInterface.muteOff();
                break;
        }

        if (resultCode != Result.OK) {
            showSdkResultErrorPopupDialog(resultCode);
        }
    }

    /**
     * Toggle the Secure setting.
     */
    private void onSecureButtonClick() {
        // The toolbar is not redrawn here; the new secure state appears when the cache notifies
        // this fragment.
        int resultCode = SmartphoneInterface.getInstance().toggleSecure();
        if (resultCode != Result.OK) {
            showSdkResultErrorPopupDialog(resultCode);
        }
    }

    private void onSecureTextViewClick() {

        SmartphoneInterface smartphoneInterface = SmartphoneInterface.getInstance();
        int resultCode = Result.OK;

        // When digital mute is unavailable, the tap does nothing and shows no error.
        if (smartphoneInterface.isDigitalMuteAvailable()) {
            // Select the next supported digital voice rate.
            resultCode = smartphoneInterface.nextDigVoiceRate();
            if (resultCode != Result.OK) {
                showSdkResultErrorPopupDialog(resultCode);
            }
        }
    }

    private void updateDisplay(View view) {
        // The view is null before onCreateView and after the view is destroyed. getResources and
        // getString below also need an attached fragment, so the method returns early when
        // detached.
        if (view == null || getActivity() == null || !isAdded()) {
            return;
        }

        SmartphoneInterfaceCache sic = SmartphoneInterfaceCache.getInstance();
        TransceiverStateInfo ti = sic.getTransceiverStateInfo(getResources());

        // Until the first transceiver state arrives, every control keeps its inflated appearance.
        if (!ti.transceiverStateReceived) {
            return;
        }

        Button button;

        button = view.findViewById(R.id.mute_state_button);
        if (button != null) {
            if (ti.displayMute) {
                // A mute state outside the three cases keeps the previous text and icon but still
                // updates the enabled state and visibility.
                switch (sic.getMuteState()) {
                    case SmartphoneInterfaceCache.MUTE_STATE_OFF:
                        button.setText(R.string.mute_state_off);
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(getActivity(), R.drawable.ic_volume_up_white_24dp),
                                null,
                                null);
                        break;

                    case SmartphoneInterfaceCache.MUTE_STATE_ON:
                        button.setText(R.string.mute_state_on);
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(getActivity(), R.drawable.ic_volume_off_white_24dp),
                                null,
                                null);
                        break;

                    case SmartphoneInterfaceCache.MUTE_STATE_VOICE:
                        button.setText(R.string.mute_state_voice);
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(getActivity(), R.drawable.ic_voice_detect_white_24dp),
                                null,
                                null);
                        break;
                }

                // Read-only mute is shown disabled at half opacity; the secure controls below use
                // the same pattern.
                if (ti.muteReadOnly) {
                    button.setEnabled(false);
                    button.setAlpha(0.5f);
                } else {
                    button.setEnabled(true);
                    button.setAlpha(1.0f);
                }

                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        // Secure controls are disabled while the system is locked or blocked, or PTT is active.
        boolean secureControlsRestricted = sic.getIsSystemLocked() ||
                                    sic.getIsCallingLocked() ||
                                    sic.getIsSystemBlocked() ||
                                    sic.getPttState() != Ptt.OFF;

        // Secure
        button = view.findViewById(R.id.secure_button);
        // All three secure views must exist. If any is missing, the whole secure section is
        // skipped, including the step that can hide Easitalk.
        View secureViewContainer = view.findViewById(R.id.secure_textview_layout);
        TextView secureTextView = view.findViewById(R.id.secure_textview);
        if (button != null && secureViewContainer != null && secureTextView != null) {
            // These defaults mean an encryptor case that sets nothing leaves the text container
            // hidden and shows no rate.
            String secureButtonText = "";
            String secureDisplayText = "";
            boolean secureEnabled = false;
            boolean fRateVisible = false;
            boolean fRateHighlight = false;

            if (ti.displaySecure) {
                switch (sic.getVoiceEncryptor()) {
                    // CES-128
                    case SecureEncryptor.VOICE_CES128:
                        secureButtonText = getString(R.string.encryptor_ces_128);
                        secureEnabled = true;
                        StringBuilder sb = new StringBuilder();
                        // For example, global mode gives "Secure  G". Otherwise key 7 gives
                        // "Secure  07", and a global PIN in use appends "P" to give "Secure  07P".
                        // fRateVisible stays false, so no rate is added for this encryptor.
                        if (sic.getCESGlobalMode()) {
                            sb.append("Secure  G");
                        } else {
                            sb.append("Secure  ");
                            sb.append(String.format(Locale.ENGLISH, "%02d", sic.getVoiceEncryptorKey()));
                        }
                        if (sic.getCESGlobalPinInUse()) {
                            sb.append("P");
                        }
                        secureDisplayText = sb.toString();
                        if (!sic.getCESStandbyMode()) {
                            fRateHighlight = true;
                        }
                        break;
                    case SecureEncryptor.VOICE_RM50I_AES256:
                    case SecureEncryptor.VOICE_RM50I_DES56:
                    case SecureEncryptor.VOICE_AES256:
                        // VOICE_AES256 always counts as encrypted. The two RM50I variants count as
                        // encrypted only if SmartphoneInterface reports voice encryption enabled.
                        boolean fAES256EncryptionOn = sic.getVoiceEncryptor() == SecureEncryptor.VOICE_AES256 ||
                                SmartphoneInterface.getInstance().isVoiceEncryptionEnabled();
                        if (fAES256EncryptionOn) {
                            secureButtonText = getString(R.string.encryptor_aes_256_dv);
                            StringBuilder keySb = new StringBuilder();
                            keySb.append(sic.getVoiceKeyPrefix());
                            // The key is zero-padded to three digits and followed by a space, so
                            // key 5 gives the prefix then "005 ", and a rate such as "2k4" is
                            // appended after it later.
                            keySb.append(String.format(Locale.ENGLISH, "%03d", sic.getVoiceEncryptorKey()));
                            keySb.append(" ");
                            secureDisplayText = keySb.toString();
                        } else {
                            // With encryption off, secureDisplayText stays empty, so the text area
                            // shows only the rate appended below.
                            secureButtonText = getString(R.string.encryptor_digital_voice);
                        }
                        secureEnabled = true;
                        fRateVisible = true;
                        break;
                    // CIV
                    case SecureEncryptor.VOICE_CIVS:
                        secureButtonText = getString(R.string.encryptor_civs);
                        // The CIVS button label is set, but with secureEnabled false the text
                        // container is hidden.
                        secureEnabled = false;
                        secureDisplayText = "";
                        break;
                    // Digital voice
                    case SecureEncryptor.VOICE_RM50I_PLAIN:
                        secureButtonText = getString(R.string.encryptor_digital_voice);
                        secureEnabled = true;
                        fRateVisible = true;
                        break;
                    // DVP-200
                    case SecureEncryptor.VOICE_DVP200_AES: {

                        secureButtonText = getString(R.string.encryptor_dvp_200);
                        StringBuilder keySb = new StringBuilder();
                        keySb.append(sic.getVoiceKeyPrefix());
                        // Key 0 is shown as "P", and any other key is shown unpadded, so key 12
                        // gives the prefix then "12".
                        if (sic.getVoiceEncryptorKey() == 0) {
                            keySb.append("P");
                        } else {
                            keySb.append(String.format(Locale.ENGLISH, "%d", sic.getVoiceEncryptorKey()));
                        }
                        secureEnabled = true;
                        // A valid key adds a trailing space and lets the rate section run. An
                        // invalid key appends " (inv)" and no rate is shown.
                        if (sic.getDVP200KeyValid()) {
                            keySb.append(" ");
                            fRateVisible = true;
                        } else {
                            keySb.append(" (inv)");
                        }
                        secureDisplayText = keySb.toString();
                        break;
                    }
                    default:
                        // An unknown encryptor clears displaySecure in ti, so the block below
                        // hides the secure button.
                        ti.displaySecure = false;
                        break;
                }
            }

            if (ti.displaySecure) {
                // When secure voice is on, the encryptor label and a check icon are shown and
                // Easitalk is hidden for this pass. When it is off, the button reads clear and
                // secureEnabled is forced false, which hides the text container.
                if (sic.getSecureVoice()) {
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_circle_white_24dp),
                            null,
                            null);
                    button.setText(secureButtonText);
                    ti.displayEasitalk = false;
                } else {
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_unchecked_white_24dp),
                            null,
                            null);
                    button.setText(getString(R.string.encryptor_clear));
                    secureEnabled = false;
                }

                if (secureControlsRestricted) {
                    button.setEnabled(false);
                    button.setAlpha(0.5f);
                } else {
                    button.setEnabled(true);
                    button.setAlpha(1.0f);
                }
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            // Rates are only added when the text container will be shown and the encryptor case
            // marked a rate as relevant.
            if (secureEnabled && fRateVisible) {

                String rateText = "";
                boolean fRateCaptionVisible = false;
                // The receive rate takes priority. A known rx rate is added and highlighted.
                // Otherwise the tx rate is used, so rx unknown with tx RATE_700 appends "700".
                switch (sic.getDigVoiceRxRate()) {
                    case SecureRate.RATE_1200:
                        rateText = "1k2";
                        fRateCaptionVisible = true;
                        break;
                    case SecureRate.RATE_2400:
                        rateText = "2k4";
                        fRateCaptionVisible = true;
                        break;
                    case SecureRate.RATE_700:
                        rateText = "700";
                        fRateCaptionVisible = true;
                        break;
                    case SecureRate.RATE_600:
                        rateText = "600";
                        fRateCaptionVisible = true;
                        break;
                    case SecureRate.RATE_480:
                        rateText = "480";
                        fRateCaptionVisible = true;
                        break;
                    case SecureRate.RATE_300:
                        rateText = "300";
                        fRateCaptionVisible = true;
                        break;
                }

                if (fRateCaptionVisible) {
                    // DVP-200 text never gets the rx rate appended, though the rx rate still sets
                    // the highlight. The tx rate branch appends for DVP-200 as well.
                    if (sic.getVoiceEncryptor() != SecureEncryptor.VOICE_DVP200_AES) {
                        secureDisplayText = secureDisplayText + rateText;
                    }
                    fRateHighlight = true;
                } else {
                    switch (sic.getDigVoiceTxRate()) {
                        case SecureRate.RATE_1200:
                            secureDisplayText = secureDisplayText + "1k2";
                            break;
                        case SecureRate.RATE_2400:
                            secureDisplayText = secureDisplayText + "2k4";
                            break;
                        case SecureRate.RATE_700:
                            secureDisplayText = secureDisplayText + "700";
                            break;
                        case SecureRate.RATE_600:
                            secureDisplayText = secureDisplayText + "600";
                            break;
                        case SecureRate.RATE_480:
                            secureDisplayText = secureDisplayText + "480";
                            break;
                        case SecureRate.RATE_300:
                            secureDisplayText = secureDisplayText + "300";
                            break;
                        default:
                            // An unrecognised tx rate, when no rx rate is known, hides the whole
                            // text container.
                            secureEnabled = false;
                            break;
                    }

                    // Without a known rx rate, the text is highlighted only during voice PTT in
                    // the own, pending or other state.
                    if (sic.getPttType() == PttType.Voice) {
                        switch (sic.getPttState()) {
                            case Ptt.OWN:
                            case Ptt.PENDING:
                            case Ptt.OTHER:
                                fRateHighlight = true;
                                break;
                        }
                    }
                }
            }

            // Highlighted text uses colorPrimary and is enabled; otherwise it is white and
            // disabled. The container's enabled state decides whether taps reach
            // onSecureTextViewClick for rate selection.
            if (secureEnabled) {
                secureTextView.setText(secureDisplayText);
                if (fRateHighlight) {
                    secureTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    secureTextView.setEnabled(true);
                } else {
                    secureTextView.setTextColor(Color.WHITE);
                    secureTextView.setEnabled(false);
                }
                if (secureControlsRestricted) {
                    secureViewContainer.setEnabled(false);
                    secureViewContainer.setAlpha(0.5f);
                } else {
                    secureViewContainer.setEnabled(true);
                    secureViewContainer.setAlpha(1.0f);
                }
                secureViewContainer.setVisibility(View.VISIBLE);
            } else {
                secureViewContainer.setVisibility(View.GONE);
            }
        }

        // Easitalk
        button = view.findViewById(R.id.easitalk_button);
        Drawable drawable;
        if (button != null) {
            // displayEasitalk may have been cleared earlier in this same pass when secure voice is
            // on, which hides this button.
            if (ti.displayEasitalk) {
                if (sic.getEasitalk()) {
                    button.setText(R.string.easitalk_on);
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_circle_white_24dp);
                } else {
                    button.setText(R.string.easitalk_off);
                    drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_radio_button_unchecked_white_24dp);
                }
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }
}
