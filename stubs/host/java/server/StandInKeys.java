/*
 * Stand-in for the CRM and marker servers (tests and local runs only): the crypto part. One RSA-1024
 * key pair, made at start, signs tokens, devices and tags with SHA256withRSA; its self-signed X.509
 * certificate (made with BouncyCastle) is what GetPublicKey hands out. Tokens are JWTs: three
 * dot-separated URL-safe Base64 parts without padding: a header, the JSON claims the app reads
 * (BSDCTokenData: userId, userRoleId, exp, sessionKey, tokenTypeId ...) and the signature of the
 * first two. Passwords are
 * checked the app's way: SHA-256 lowercase hex of (stored SHA-256 hex of the password + key).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;

class StandInKeys {
    static final String ACCESS = "1";
    static final String REFRESH = "2";

    private final KeyPair keys;
    final String certificate;

    StandInKeys() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
            long now = System.currentTimeMillis();
            X500Name name = new X500Name("CN=Spako stand-in");
            byte[] cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(now - 86400000L),
                    new Date(now + 3650L * 86400000L), name, keys.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()))
                    .getEncoded();
            certificate = Base64.getEncoder().encodeToString(cert);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA256withRSA signature of the UTF-8 bytes of data (128 bytes for this key). */
    byte[] sign(String data) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(keys.getPrivate());
            s.update(data.getBytes(StandardCharsets.UTF_8));
            return s.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean verify(String data, byte[] sign) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(keys.getPublic());
            s.update(data.getBytes(StandardCharsets.UTF_8));
            return s.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    static String sha256(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends sha256(sha256(password) + passwordKey); the user row keeps sha256(password). */
    static boolean passwordMatches(String storedHash, String sentHash, String passwordKey) {
        return storedHash != null && sentHash != null && sha256(storedHash + passwordKey).equalsIgnoreCase(sentHash);
    }

    String token(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String body = b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return body + "." + b64.encodeToString(sign(body));
    }

    /** The claims of a token this key signed, or null for anything else. */
    JsonObject claims(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            if (!verify(parts[0] + "." + parts[1], Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonElement claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return claims.isJsonObject() ? claims.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
