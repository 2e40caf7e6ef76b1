/*
 * Callbacks for messages that are received, initialized or written.
 */
package com.ixlarex.spako.util.nfc;

public interface IEventMessageListener {
    void onReceived(INFCMessage message);

    void onInited(INFCMessage message);

    void onWrited(INFCMessage message);
}
