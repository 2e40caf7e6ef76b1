/*
 * Package-private contract for the marker list queries. Each returns a promise that resolves with
 * a paged marker collection or rejects with a String, and it reports no progress values.
 */
package com.ixlarex.spako.data.repositories;

import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;

import org.jdeferred2.Promise;

interface IBSMarkerRepo {
    Promise<BSMarkerPagedCollection, String, Void> getRegisterMarker();
    Promise<BSMarkerPagedCollection, String, Void> getRegisterNowMarker();
    Promise<BSMarkerPagedCollection, String, Void> getRegisterPreviousMarker();
    Promise<BSMarkerPagedCollection, String, Void> getPlaceMarker();
}
