/*
 * Error part of a server reply: BSApi compares Code with its resource error codes and shows
 * Message.
 */
package com.ixlarex.spako.util.net;

public class BSError<T> {
    public String Code;
    public String Message;
    public T Data;
}
