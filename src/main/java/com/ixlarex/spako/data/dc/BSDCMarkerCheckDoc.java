/*
 * Ties a marker to its check time, document number, fault flag, comment and position. It also
 * holds per-regulation results and photos kept as strings.
 */
package com.ixlarex.spako.data.dc;

import java.util.List;

/**
 * Контент информации о документе проверки. Используется для получения и передачи информации
 */
public class BSDCMarkerCheckDoc {
    public long ID;
    public String CheckedDT;
    public String DocNm;
    public boolean IsFaulty;
    public String Comment;
    public BSDCMarker Marker;
    public double Latitude;
    public double Longitude;

    public List<BSDCMarkerCheckRegulationDoc> Regulations;
    public List<String> Photos;
}
