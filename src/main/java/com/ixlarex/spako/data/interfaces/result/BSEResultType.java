/*
 * Lists the two outcomes a result callback reports, each built with an int kept in a private
 * field.
 */
package com.ixlarex.spako.data.interfaces.result;

public enum BSEResultType {
    Success(1),
    Error(1);

    private int _value;

    BSEResultType(int Value) {
        this._value = Value;
    }
}
