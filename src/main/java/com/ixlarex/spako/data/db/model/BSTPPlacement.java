/*
 * Placement kept locally for the place screen.
 */
package com.ixlarex.spako.data.db.model;

/**
 * Plain entity that BSTPPlacementDao reads and writes; its three fields id, name and isDeleted
 * line up with column ordinals 0, 1 and 2 of BSTPPLACEMENT.
 */
public class BSTPPlacement {

    private long id;
    private String name;
    private boolean isDeleted;

    public BSTPPlacement() {
    }

    /**
     * name may be null, and the DAO then leaves the NAME column NULL; id is a primitive, so an
     * entity always has a key.
     */
    public BSTPPlacement(long id, String name, boolean isDeleted) {
        this.id = id;
        this.name = name;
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

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
