/*
 * Settings screen with a single switch: the app-wide NFC flag of BSNFCHelper, which every NFC path
 * reads. The switch starts at the current value and sets the flag when toggled; the flag lives in
 * memory only.
 */
package com.ixlarex.spako.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Switch;

import com.ixlarex.spako.R;
import com.ixlarex.spako.util.nfc.BSNFCHelper;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Switch nfcSwitch = findViewById(R.id.switchNfc);
        nfcSwitch.setChecked(BSNFCHelper.getIsGlobalEnable());
        nfcSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> BSNFCHelper.setIsGlobalEnable(isChecked));
    }
}
