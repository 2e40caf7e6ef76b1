/*
 * Stand-in for Google Maps' CameraUpdate: carries nothing, the stand-in map has no camera.
 */
package com.google.android.gms.maps;

public class CameraUpdate {
}
