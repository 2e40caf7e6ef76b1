package com.ixlarex.spako.ui.viewmodels;

/**
 * Maps the integer check-state codes stored with markers to check outcomes.
 */
public enum CheckState {
    NONE(0),
    CHECK(1),
    SUCCESS(2),
    FAIL(3);

    private int _value;

    CheckState(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }

    public static CheckState getEnumValue(int value) {
        for (CheckState ps : CheckState.values()) {
            if (ps.getValue() == value)
                return ps;
        }

        // Any code that is not listed, for example 7, maps to NONE instead of throwing.
        return NONE;
    }
}
