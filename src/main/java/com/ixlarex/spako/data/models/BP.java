/*
 * Holds a state identifier next to an optional State object, and the repository's queries filter
 * markers on the nested path BP.StateID.
 */
package com.ixlarex.spako.data.models;

public class BP {
    public long StateID;
    public State state;

}
