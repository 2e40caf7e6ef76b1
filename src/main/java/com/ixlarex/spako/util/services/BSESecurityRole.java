/*
 * Maps each security role to a numeric id and back, and lists every id as a valid role.
 */
package com.ixlarex.spako.util.services;

import java.util.ArrayList;

public enum BSESecurityRole {
    PUBLIC(0),
    ADMIN(4001),
    CHECK(4002),
    PLACE(4003),
    INIT(4004);

    private long _value;

    BSESecurityRole(long Value) {
        _value=Value;
    }

    public long getValue() {
        return _value;
    }

    /**
     * Searches all constants in turn; an unmatched id such as 9999 falls back to PUBLIC rather
     * than null.
     */
    public static BSESecurityRole getEnumValue(long value) {
        for (BSESecurityRole x : BSESecurityRole.values()) {
            if(x.getValue()==value) return x;
        }
        return BSESecurityRole.PUBLIC;
    }

    public static ArrayList<Long> getValidRoles() {
        ArrayList<Long> validRoles=new ArrayList<Long>();
        for (BSESecurityRole x : BSESecurityRole.values()) {
            validRoles.add(x.getValue());
        }
        return validRoles;
    }

}
