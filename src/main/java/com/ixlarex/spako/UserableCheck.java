/*
 * Selectable row model built from a BSDCRegulation. It copies the ID, name and Checkable flag and
 * starts unchecked.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.data.dc.BSDCRegulation;

public class UserableCheck {
    public UserableCheck() {

    }

    public UserableCheck(BSDCRegulation reg) {
        id = reg.ID;
        name = reg.Name;
        isChecked = false;
        isCheckable = reg.Checkable;
    }

    public long id;
    public String name;
    /**
     * This is boxed; the no-argument constructor leaves it null, while the regulation constructor
     * sets it to false.
     */
    public Boolean isChecked;
    public Boolean isCheckable;
}
