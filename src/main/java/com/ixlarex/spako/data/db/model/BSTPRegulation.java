/*
 * Regulation kept locally for the userable regulation list; the columns are those of
 * BSTPRegulationDao.
 */
package com.ixlarex.spako.data.db.model;

/**
 * Entity with an id, a name and three boolean flags; the no-argument constructor leaves id 0, name
 * null and every flag false.
 */
public class BSTPRegulation {

    private long id;
    private String name;
    private boolean checkable;
    private boolean userable;
    private boolean isDeleted;

    public BSTPRegulation() {
    }

    /**
     * Takes the fields in declaration order; checkable, userable and isDeleted are all booleans,
     * so swapped arguments still compile and callers must keep this order.
     */
    public BSTPRegulation(long id, String name, boolean checkable, boolean userable, boolean isDeleted) {
        this.id = id;
        this.name = name;
        this.checkable = checkable;
        this.userable = userable;
        this.isDeleted = isDeleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean getters use the get prefix, such as getCheckable, rather than is.
     */
    public boolean getCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean getUserable() {
        return userable;
    }

    public void setUserable(boolean userable) {
        this.userable = userable;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
