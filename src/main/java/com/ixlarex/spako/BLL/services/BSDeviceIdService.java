/*
 * Gets a device identifier and checks it against the server. checkGetDeviceId creates a fresh
 * deferred and reads the identifier once READ_PHONE_STATE is granted, trying the IMEI or legacy
 * device id first and ANDROID_ID as a fallback; it then stores the result in BSProperties. When
 * the permission is missing it asks the activity for it, and that activity must forward its
 * permission callback to onRequestPermissionsResult for the promise to settle. verifyDeviceId
 * prepares the server key through BSRSAPublicKeyService.init, sends the stored id to
 * checkAndRegister, and checks the returned signature over the id and the current UTC day.
 */
package com.ixlarex.spako.BLL.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.util.net.BSApi;
import com.ixlarex.spako.util.services.BSProperties;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSDeviceIdService {
    private BSRSAPublicKeyService cryptoService;
    /**
     * The request code that onRequestPermissionsResult matches to recognise the answer to this
     * service's permission prompt.
     */
    private static final int REQUEST_READ_PHONE_STATE_PERMISSION = 12;
    /**
     * Shared between the first call and the later permission callback. It is replaced on each
     * checkGetDeviceId, so only the latest caller's promise gets settled.
     */
    private Deferred<String, String, Void> getDeviceIdDeferred;

    @Inject
    public BSDeviceIdService(BSRSAPublicKeyService _cryptoService) {
        this.cryptoService = _cryptoService;
    }

    private void getDeviceId(Activity activity) {
        if (ActivityCompat.checkSelfPermission(BSSpakoApp.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Leaves the deferred pending; the grant result comes back later through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE_PERMISSION);
            return;
        }

        TelephonyManager telephonyManager = (TelephonyManager) BSSpakoApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null){
            getDeviceIdDeferred.reject(BSSpakoApp.appContext.getString(R.string.unexpected_error));
            return;
        }

        String myAndroidDeviceId;
        // getImei is used from API 26 on, and getDeviceId on older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myAndroidDeviceId = telephonyManager.getImei();
        }
        else {
            myAndroidDeviceId = telephonyManager.getDeviceId();
        }

        // Either call may return null; in that case the ANDROID_ID secure setting is used.
        if (myAndroidDeviceId == null) {
            myAndroidDeviceId = Settings.Secure.getString(BSSpakoApp.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        getDeviceIdDeferred.resolve(myAndroidDeviceId);
    }

    private void checkAndSetDeviceId(Activity activity) {
        getDeviceId(activity);
        // This is registered after getDeviceId may already have resolved the deferred, and
        // jdeferred still runs the callback at once on a resolved promise.
        getDeviceIdDeferred.then(res -> {
            BSProperties.instance().setDeviceId(res);
        });
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        // Other request codes are ignored and leave the deferred untouched.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE_PERMISSION: {
                // An empty grantResults array, which Android gives when the dialog is cancelled,
                // counts as a denial and rejects the pending promise.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkAndSetDeviceId(activity);
                } else {
                    getDeviceIdDeferred.reject("Необходимые права не предоставлены");
                }
            }
        }
    }

    public Promise<String, String, Void> checkGetDeviceId(Activity activity) {
        getDeviceIdDeferred = new DeferredObject<>();
        this.checkAndSetDeviceId(activity);
        return getDeviceIdDeferred.promise();
    }

    private boolean verifyDeviceSign(String deviceNumber, String sign) {
        // A missing id or signature counts as a failed check.
        if (sign == null || deviceNumber == null) return false;
        // signed data: device number followed by the current UTC day, month and year
        Calendar utcDt = Calendar.getInstance();
        utcDt.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With device number "A7", day 5 and month 3, the string starts "A753" and ends with the
        // four-digit year. The fields are not zero-padded, and Calendar.MONTH counts from 0, hence
        // the +1.
        String data = String.format(Locale.getDefault(), "%s%d%d%d",
                deviceNumber,
                utcDt.get(Calendar.DAY_OF_MONTH),
                utcDt.get(Calendar.MONTH) + 1,
                utcDt.get(Calendar.YEAR));
        return this.cryptoService.verifySignSHA256(data, sign);
    }

    public Promise<Boolean, String, Void> verifyDeviceId() {
        Deferred<Boolean, String, Void> deferred = new DeferredObject<>();
        // Reads the id stored by an earlier checkGetDeviceId and captures it before the
        // asynchronous chain starts.
        String devNumber = BSProperties.instance().getDeviceId();

        this.cryptoService.init().then(res -> {
            Promise<String, String, Void> signPromise = BSApi.instance().checkAndRegister(devNumber);

            signPromise.then(sign -> {
                if (verifyDeviceSign(devNumber, sign)) {
                    deferred.resolve(true);
                } else {
                    // A signature that fails to verify rejects with a fixed message. Errors from
                    // init or from the request are passed through unchanged.
                    deferred.reject("Устройство не прошло проверку");
                }
            }, deferred::reject);
        }, deferred::reject);

        return deferred.promise();
    }
}
