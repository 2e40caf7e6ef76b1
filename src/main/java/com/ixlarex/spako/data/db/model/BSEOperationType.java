/*
 * Kind of a marker row, stored in its OPERATION_TYPE column as the int codes 0, 1 and 2.
 */
package com.ixlarex.spako.data.db.model;

public enum BSEOperationType {
    CHECK(0),
    INIT(1),
    PLACE(2);

    private int _value;

    BSEOperationType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }
}
