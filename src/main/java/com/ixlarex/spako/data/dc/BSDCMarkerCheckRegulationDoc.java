/*
 * Regulation result inside a check document, keyed by owner and own ids. Range and check values
 * are nullable wrappers, and the regulation comes both as a name and as an object.
 */
package com.ixlarex.spako.data.dc;

/**
 * Контент информации о проверяемом требовании к документу проверки. Используется для получения и передачи информации
 */
public class BSDCMarkerCheckRegulationDoc {
    public long OwnerID;
    public long ID;
    public long RegulationID;
    public String RegulationName;
    public Float RangeValue;
    public Boolean CheckValue;
    public BSDCRegulation Regulation;
}
