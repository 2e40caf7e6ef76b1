/*
 * The app's own checked exception: a message for the user and, optionally, a code naming the
 * error (for example BSNFCHelper.NFC_NOT_AVALABLE).
 */
package com.ixlarex.spako.common;

public class BSExeption extends Exception {
    private final String code;

    public BSExeption(String message) {
        this(message, null);
    }

    public BSExeption(String message, String code) {
        super(message);
        this.code = code;
    }
}
