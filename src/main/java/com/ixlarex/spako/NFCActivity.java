/*
 * Base activity that ties a BSNFCHelper to the Android lifecycle. onCreate injects the RSA key
 * service and builds the helper with it. onResume and onPause call Enable and Disable, and new
 * intents go to OnNewIntent. Helper errors are shown as long toasts and printed. If construction
 * fails, the helper stays null and every later hook skips it.
 */
package com.ixlarex.spako;

import android.content.Intent;
import android.nfc.FormatException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.util.nfc.BSNFCHelper;

import java.io.IOException;

import javax.inject.Inject;

public class NFCActivity extends AppCompatActivity {
    protected BSNFCHelper nfcHelper;

    private BSSpakoApp getBSApp()
    {
        return ((BSSpakoApp) getApplication());
    }

    @Inject
    BSRSAPublicKeyService RsaPublicKeyService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the helper is built, because the helper receives
        // RsaPublicKeyService.
        getBSApp().getComponent().injectsNfcActivity(NFCActivity.this);
        try {
            nfcHelper = new BSNFCHelper(this, RsaPublicKeyService);
        } catch (BSExeption bsExeption) {
            BSSpakoApp.toastShowLong(bsExeption.getMessage());
            bsExeption.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcHelper != null) {
            try {
                nfcHelper.Enable();
            } catch (BSExeption bsExeption) {
                BSSpakoApp.toastShowLong(bsExeption.getMessage());
                bsExeption.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcHelper != null) {
            try {
                nfcHelper.Disable();
            } catch (BSExeption bsExeption) {
                BSSpakoApp.toastShowLong(bsExeption.getMessage());
                bsExeption.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive after a failed setup are ignored.
        if (nfcHelper == null) return;
        // IOException and FormatException are only printed; the user sees no message.
        try {
            nfcHelper.OnNewIntent(intent);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
    }

    public BSNFCHelper getNfcHelper() {
        // Returns null while BSNFCHelper.getIsGlobalEnable() is false, even when the helper
        // exists.
        return BSNFCHelper.getIsGlobalEnable() ? nfcHelper : null;
    }
}
