/*
 * Token value with its expiry kept as UTC text and an integer type.
 */
package com.ixlarex.spako.data.dc;

public class BSDCToken {
    public String Value;
    public String UtcExpiresDt;
    public int TokenType;
}
