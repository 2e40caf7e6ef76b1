/*
 * RangeValue is an untyped Object and CheckValue a nullable Boolean, so either may be absent.
 */
package com.ixlarex.spako.data.dc;

/**
 * Контент информации о проверяемом требовании к документу проверки. Используется для получения и передачи информации
 */
public class BSDCMarkerCheckRegulation {
    public long RegulationID;
    public Object RangeValue;
    public Boolean CheckValue;
}
