/*
 * Static helpers: dates to and from text (the format given as a pattern or as a string resource
 * id), rounding, tag id bytes to a number, SHA-256 as lowercase hex and Base64 text.
 */
package com.ixlarex.spako.util;

import android.util.Base64;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.common.BSExeption;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BSUtils {

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, int formatResId) {
        return formatDate(date, BSSpakoApp.app.getString(formatResId));
    }

    public static Date parseDate(String value, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.getDefault()).parse(value);
    }

    public static Date parseDate(String value, int formatResId) throws ParseException {
        return parseDate(value, BSSpakoApp.app.getString(formatResId));
    }

    /**
     * Rounds half up to the given number of decimal places: round(55.123456, 5) gives 55.12346.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The first byte is the most significant, as the tag serial number reads: {0x04, 0x1A} gives
     * 0x041A. Up to eight bytes fit.
     */
    public static long bytesToLong(byte[] bytes) {
        long result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * SHA-256 of the UTF-8 bytes of value, as 64 lowercase hex digits.
     */
    public static String getSHA256(String value) throws BSExeption {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new BSExeption("Ошибка шифрования");
        }
    }

    public static String toBase64Str(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
