package com.ixlarex.spako.data.dc;

import com.ixlarex.spako.data.models.BSMarker;

/**
 * Коллекция меток для постраничного разбиения списка.
 */
public class BSMarkerPagedCollection extends BSPagedCollection<BSMarker> {
}
