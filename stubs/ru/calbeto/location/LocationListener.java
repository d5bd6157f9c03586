package ru.calbeto.location;

/**
 * Stands in for the maker's location library: receives each location fix of the device.
 */
public interface LocationListener {
    void onLocationUpdate(boolean gps, double latitude, double longitude, double accuracy, long time, int speed);
}
