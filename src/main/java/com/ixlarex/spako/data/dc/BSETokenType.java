/*
 * Token kinds with the fixed integer codes 0, 1 and 2.
 */
package com.ixlarex.spako.data.dc;

public enum BSETokenType {
    NONE(0),
    ACCESS(1),
    REFRESH(2);

    private int _value;

    BSETokenType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Linear search over the values; an unknown code such as 7 falls back to NONE rather than
     * failing.
     */
    public static BSETokenType getEnumValue(int value) {
        for (BSETokenType et : BSETokenType.values()) {
            if (et.getValue() == value)
                return et;
        }
        return NONE;
    }
}
