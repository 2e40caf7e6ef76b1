/*
 * Pairs a state identifier with a lightweight BSDCStateLite record.
 */
package com.ixlarex.spako.data.dc;

public class BPDC {
    public long StateID;
    public BSDCStateLite State;
}
