/*
 * Contract for switching NFC handling on and off, passing new intents in, and reading a tag
 * through a promise that rejects with a string.
 */
package com.ixlarex.spako.util.nfc;

import android.content.Intent;
import android.nfc.FormatException;

import com.ixlarex.spako.common.BSExeption;

import java.io.IOException;

import org.jdeferred2.Promise;

public interface IBSNFCHelper {
    void Enable() throws BSExeption;
    void Disable() throws BSExeption;
    void OnNewIntent(Intent intent) throws IOException, FormatException;
    Promise<IBSNFCTag, String, Void> readMessage();
}
