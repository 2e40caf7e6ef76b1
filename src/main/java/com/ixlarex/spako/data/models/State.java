/*
 * Pairs a numeric state id with a name, both supplied to the only constructor.
 */
package com.ixlarex.spako.data.models;

public class State {
    public long id;
    public String name;

    public State(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
