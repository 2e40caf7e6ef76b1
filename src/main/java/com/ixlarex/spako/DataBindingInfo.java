/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.ixlarex.spako;

public class DataBindingInfo {

    public DataBindingInfo() {
    }

}
