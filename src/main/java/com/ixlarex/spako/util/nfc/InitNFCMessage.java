/*
 * Sets the inherited _msgType to "bstag:bs"; everything else comes from SimpleNFCMessage.
 */
package com.ixlarex.spako.util.nfc;

public class InitNFCMessage extends SimpleNFCMessage {
    public InitNFCMessage() {
        this._msgType = INIT_RECORD_TYPE;
    }
}
