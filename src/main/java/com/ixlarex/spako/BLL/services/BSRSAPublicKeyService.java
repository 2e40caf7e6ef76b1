/*
 * Fetches an RSA certificate body from the server and verifies SHA256withRSA signatures with its
 * key. init runs getPublicKey, which also saves the string to BSProperties. It then wraps the text
 * in PEM certificate markers, parses it as X.509 and prepares a shared Signature for verification.
 * verifySignSHA256 needs init to have resolved first; until then signatureSHA256 is null, the
 * exception is caught, and the check returns false. The string overload decodes UTF-8 data and a
 * Base64 signature before calling the byte overload.
 */
package com.ixlarex.spako.BLL.services;

import android.util.Base64;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.util.net.BSApi;
import com.ixlarex.spako.util.services.BSProperties;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.inject.Inject;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSRSAPublicKeyService {

    /**
     * A single Signature object is reused by every verification. verify resets it to its
     * initVerify state, so each call starts with fresh data.
     */
    private Signature signatureSHA256;
    private PublicKey publicKey;

    @Inject
    public BSRSAPublicKeyService() {
    }

    public Promise<String, String, Void> getPublicKey() {
        Deferred<String, String, Void> deferred = new DeferredObject<>();
        BSProperties.instance().getPublicKey();

        Promise<String, String, Void> res = BSApi.instance().getPublicKey();
        res.then(pkStr -> {
            try {
                // Null or empty key text rejects with an empty message and is not persisted.
                if (pkStr == null || pkStr.length() == 0) {
                    deferred.reject("");
                    return;
                }
                BSProperties.instance().setPublicKey(pkStr);
                deferred.resolve(pkStr);
            } catch (Exception e) {
                e.printStackTrace();
                deferred.reject("");
            }
        }, deferred::reject);

        return deferred.promise();
    }

    public Promise<Boolean, String, Void> init() {
        Deferred<Boolean, String, Void> deferred = new DeferredObject<>();
        Promise<String, String, Void> pkStrPromise = this.getPublicKey();
        pkStrPromise.then(pkStr -> {
            try {
                // Because the server text is wrapped here, it must be the Base64 certificate body
                // without its own BEGIN and END lines.
                String s = "-----BEGIN CERTIFICATE-----\n" + pkStr + "\n-----END CERTIFICATE-----\n\u001a";
                CertificateFactory fact = CertificateFactory.getInstance("X.509");

                InputStream targetStream = new ByteArrayInputStream(s.getBytes());
                // Parse errors fall to the catch and reject with the generic error string.
                X509Certificate cert = (X509Certificate) fact.generateCertificate(targetStream);

                this.publicKey = cert.getPublicKey();


                signatureSHA256 = Signature.getInstance("SHA256withRSA");
                // initVerify binds the key; later update and verify calls rely on this state.
                signatureSHA256.initVerify(this.publicKey);
                deferred.resolve(true);
            } catch (Exception e) {
                e.printStackTrace();
                deferred.reject(BSSpakoApp.appContext.getString(R.string.error_unknown));
            }
        }, deferred::reject);

        return deferred.promise();
    }

    public boolean verifySignSHA256(byte[] dataBytes, byte[] signBytes) {
        boolean result = false;
        if (signBytes != null && dataBytes != null) {
            try {
                // verify consumes the data passed to update and resets the object for the next
                // call.
                signatureSHA256.update(dataBytes);
                result = signatureSHA256.verify(signBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean verifySignSHA256(String data, String sign) {

        boolean result = false;
        if (data != null && sign != null) {
            try {
                byte[] dataBytes = data.getBytes("UTF-8");
                // Malformed Base64 throws IllegalArgumentException. It is caught below and leaves
                // the result false.
                byte[] signBytes = Base64.decode(sign, Base64.DEFAULT);

                result = this.verifySignSHA256(dataBytes, signBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
