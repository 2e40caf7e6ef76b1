/*
 * Sync state of a marker row, stored in its SYNC_STATE column as the int codes 0, 1 and 2.
 */
package com.ixlarex.spako.data.db.model;

public enum BSESyncState {
    NONE(0),
    WAIT_SYNC(1),
    ERROR_SYNC(2);

    private int _value;

    BSESyncState(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Linear search over the values; an unknown code falls back to NONE.
     */
    public static BSESyncState getEnumValue(int value) {
        for (BSESyncState ss : BSESyncState.values()) {
            if (ss.getValue() == value)
                return ss;
        }
        return NONE;
    }
}
