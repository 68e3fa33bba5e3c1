package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 add-on: something a MapView shows over its map.
 */
public abstract class Overlay {
}
