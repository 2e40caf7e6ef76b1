/*
 * Comment and address pair that round-trips as JSON text through JSONHelper.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.JSONHelper;

public class PlaceAdditional {

    public String comment;
    public String address;

    public PlaceAdditional(String comment, String address) {
        this.comment = comment;
        this.address = address;
    }

    /**
     * Static, so it needs no instance; it rebuilds the object from text that toJson produced.
     */
    public static PlaceAdditional fromJson(String jsonString) {
        return JSONHelper.fromJson(jsonString, PlaceAdditional.class);
    }

    public String toJson() {
        return JSONHelper.toJson(this);
    }
}
