/*
 * Comment plus a list of marker checks that round-trips as JSON text through JSONHelper.
 */
package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.MarkerCheck;

import java.util.List;

public class CheckAdditional {
    public String comment;
    public List<MarkerCheck> markerCheck;

    public CheckAdditional(String comment, List<MarkerCheck> markerCheck) {
        this.comment = comment;
        this.markerCheck = markerCheck;
    }

    /**
     * Static, so it needs no instance; it rebuilds the object from text that toJson produced.
     */
    public static CheckAdditional fromJson(String jsonString) {
        return JSONHelper.fromJson(jsonString, CheckAdditional.class);
    }

    /**
     * Serialises this object's public comment and markerCheck fields through JSONHelper.
     */
    public String toJson() {
        return JSONHelper.toJson(this);
    }
}
