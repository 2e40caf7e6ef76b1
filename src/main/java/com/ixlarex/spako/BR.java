/*
 * Integer ids for bindable properties used by data binding; each value is unique, and
 * InnerBrLookup in DataBinderMapperImpl maps the same numbers back to these names, so the two
 * lists must change together.
 */
package com.ixlarex.spako;

public class BR {
    /**
     * Id 0 is reserved for _all, the data-binding notice that every property of an object has
     * changed.
     */
    public static final int _all = 0;

    public static final int address = 1;

    public static final int nowDt = 2;

    public static final int latitude = 3;

    public static final int isBlocked = 4;

    public static final int mvView = 5;

    public static final int login = 6;

    public static final int initDT = 7;

    public static final int isLoading = 8;

    public static final int vmLogin = 9;

    public static final int vmMarker = 10;

    public static final int password = 11;

    public static final int isStartWrite = 12;

    public static final int isReadOnly = 13;

    public static final int vm = 14;

    public static final int name = 15;

    public static final int startDt = 16;

    public static final int taskTitle = 17;

    public static final int finishDt = 18;

    public static final int sn = 19;

    public static final int vmHandler = 20;

    public static final int longitude = 21;
}
