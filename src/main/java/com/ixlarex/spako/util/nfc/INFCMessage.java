/*
 * Contract for an NFC message: a fixed message type and domain, plus settable type, record id, tag
 * id and raw data bytes.
 */
package com.ixlarex.spako.util.nfc;

public interface INFCMessage {
    String getMessageType();
    String getType();
    void setType(String value);
    long getRecordId();
    void setRecordId(long value);
    long getTagId();
    void setTagId(long value);
    public byte[] getData();
    public void setData(byte[] data);

    public String getDomain();
}
