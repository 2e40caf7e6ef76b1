/*
 * Holds one check item for a list: an id, a name, and either a three-state yes/no answer or a
 * numeric range value, depending on isCheckable. The constructors build it from regulation
 * records, nested check-set entries, UserableCheck objects or raw values. MarkerCheckAdapter reads
 * these fields to pick the input widget and writes the user's input back into them.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.data.dc.BSDCCheckSetRegulationNested;
import com.ixlarex.spako.data.dc.BSDCRegulation;

public class MarkerCheck {

    public String name;
    public BSECheckValue isChecked;
    public Boolean readOnly;
    /**
     * Selects the input kind: true means a yes/no answer in isChecked, false means a number in
     * rangeValue.
     */
    public Boolean isCheckable;
    /**
     * Number entered for a non-checkable item; null means no value, and every constructor but the
     * three-argument one leaves it null.
     */
    public Float rangeValue;
    public int id;

    public MarkerCheck(int id, String name) {
        this.id = id;
        this.name = name;
        isChecked = BSECheckValue.UNDEFINED;
        readOnly = false;
        isCheckable = true;
    }

    public MarkerCheck(int id, String name, BSECheckValue isChecked, Boolean readOnly) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
        this.readOnly = readOnly;
        isCheckable = true;
    }

    public MarkerCheck(BSDCCheckSetRegulationNested c){
        id = (int)c.RegulationID;
        name = c.Regulation.Name;
        isChecked = BSECheckValue.UNDEFINED;
        readOnly = false;
        isCheckable = c.Regulation.Checkable;
    }

    public MarkerCheck(BSDCRegulation c){
        id = (int)c.ID;
        name = c.Name;
        isChecked = BSECheckValue.UNDEFINED;
        readOnly = false;
        isCheckable = c.Checkable;
    }

    public MarkerCheck(BSDCRegulation c, Boolean value){
        id = (int)c.ID;
        name = c.Name;
        isCheckable = c.Checkable;


        // A null value maps to UNDEFINED, otherwise true gives TRUE and false gives FALSE.
        isChecked =  value == null ? BSECheckValue.UNDEFINED : value ? BSECheckValue.TRUE :
                BSECheckValue.FALSE;

        readOnly = false;
    }

    public MarkerCheck(BSDCRegulation c, Boolean value, Float range){
        id = (int)c.ID;
        name = c.Name;
        isCheckable = c.Checkable;
        // Only one answer kind is kept. A checkable item stores the Boolean and drops range; a
        // non-checkable one stores range and keeps its answer UNDEFINED.
        if (c.Checkable){
            isChecked =  value == null ? BSECheckValue.UNDEFINED : value ? BSECheckValue.TRUE :
                    BSECheckValue.FALSE;
            rangeValue = null;
        }
        else
        {
            rangeValue = range;
            isChecked = BSECheckValue.UNDEFINED;
        }
        readOnly = false;
    }

    public MarkerCheck(UserableCheck c) {
        id = (int) c.id;
        name = c.name;
        isChecked = BSECheckValue.UNDEFINED;
        readOnly = false;
        isCheckable = c.isCheckable;
    }

}
