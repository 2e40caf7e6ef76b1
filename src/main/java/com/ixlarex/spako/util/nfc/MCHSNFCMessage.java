/*
 * Sets the inherited _msgType to "bstag:mchs"; everything else comes from SimpleNFCMessage.
 */
package com.ixlarex.spako.util.nfc;

public class MCHSNFCMessage  extends SimpleNFCMessage {

    public MCHSNFCMessage() {
        this._msgType = BLOCK_RECORD_TYPE;
    }

}
