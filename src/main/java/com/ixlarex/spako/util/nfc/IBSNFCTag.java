/*
 * Contract for a marker tag: id and status access, a block check, and asynchronous initialize,
 * clean and block operations that resolve with the tag or reject with a message.
 */
package com.ixlarex.spako.util.nfc;

import org.jdeferred2.Promise;

public interface IBSNFCTag {
    long getId();

    BSEMarkerStatus getStatus();

    String checkBlock();

    Promise<IBSNFCTag, String, Void> initialize();

    Promise<IBSNFCTag, String, Void> cleanMarker();

    Promise<IBSNFCTag, String, Void> block();

    public enum BSEMarkerStatus {
        Unknown(0),
        Empty(1),
        Inited(2),
        Blocked(3);

        /**
         * Numeric code per state, set by the constructor.
         */
        private int _value;

        BSEMarkerStatus(int value) {
            this._value = value;
        }
    }
}
