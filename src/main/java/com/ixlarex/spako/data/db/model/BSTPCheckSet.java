/*
 * Check set of a pending check: start time, marker type and its regulations as JSON text.
 */
package com.ixlarex.spako.data.db.model;

import java.util.Date;

/**
 * One field per BSTPCHECK_SET column, mapped by BSTPCheckSetDao.
 */
public class BSTPCheckSet {

    private long id;
    /**
     * Optional; null is stored as NULL, otherwise as epoch milliseconds, so a stored value keeps
     * millisecond precision and no time zone.
     */
    private Date beginDT;
    /**
     * A NOT NULL integer column; an unset value is saved as 0.
     */
    private long markerTypeID;
    private boolean isDeleted;
    private String regulations;

    /**
     * Leaves beginDT and regulations null, markerTypeID 0 and isDeleted false.
     */
    public BSTPCheckSet() {
    }

    /**
     * Order id, beginDT, markerTypeID, isDeleted, regulations matches the columns readEntity
     * reads.
     */
    public BSTPCheckSet(long id, Date beginDT, long markerTypeID, boolean isDeleted, String regulations) {
        this.id = id;
        this.beginDT = beginDT;
        this.markerTypeID = markerTypeID;
        this.isDeleted = isDeleted;
        this.regulations = regulations;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getBeginDT() {
        return beginDT;
    }

    public void setBeginDT(Date beginDT) {
        this.beginDT = beginDT;
    }

    public long getMarkerTypeID() {
        return markerTypeID;
    }

    public void setMarkerTypeID(long markerTypeID) {
        this.markerTypeID = markerTypeID;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getRegulations() {
        return regulations;
    }

    public void setRegulations(String regulations) {
        this.regulations = regulations;
    }

}
