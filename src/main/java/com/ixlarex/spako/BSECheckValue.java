/*
 * Three-state check result stored as the int codes 0, 1 and 2.
 */
package com.ixlarex.spako;

public enum BSECheckValue {
	UNDEFINED(0),
	TRUE(1),
	FALSE(2);
	
	private int _value;
	BSECheckValue(int value) {
        this._value = value;
         }
	public int getValue() { return _value; }
	
	/**
	 * Searches the values in order; any code other than 0, 1 or 2 returns UNDEFINED instead of
	 * throwing.
	 */
	public static BSECheckValue getEnumValue(int value) {
		for (BSECheckValue st : BSECheckValue.values()) {
			if (st.getValue() == value) return st;
		}
		return UNDEFINED;
	}
}
