/*
 * Settings page that binds one switch to the boolean preference "ads_enabled": onViewCreated shows
 * the stored value, then writes every later toggle straight back through PrefsHelper.
 */
package com.common.lib.ui.settings.page;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PrefsHelper;

import com.common.lib.ui.fragment.LayoutFragment;
import com.lanbenia.history.R;

/**
 * The app's settings: whether ads are shown (read by QXApplication at the next start).
 */
public class CommonSettingsFragment extends LayoutFragment {

    /**
     * The public no-argument constructor lets the system recreate the fragment; the layout id is
     * fixed here.
     */
    public CommonSettingsFragment() {
        super(R.layout.common_settings_fragment);
    }

    public static CommonSettingsFragment newInstance() {
        return new CommonSettingsFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwitchCompat adsSwitch = view.findViewById(R.id.switch_ads_enabled);
        // Ads count as on until the key is first written; the value is set before the listener is
        // attached, so showing it never writes it back.
        adsSwitch.setChecked(PrefsHelper.getBoolean(requireContext(), "ads_enabled", true));
        adsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putBoolean(buttonView.getContext(), "ads_enabled", isChecked);
            }
        });
    }
}
