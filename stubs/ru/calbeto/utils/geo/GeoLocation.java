package ru.calbeto.utils.geo;

/**
 * Stands in for the maker's geo library: a location fix of the device.
 */
public class GeoLocation extends Coordinate {
    public GeoLocation(double latitude, double longitude) {
        super(latitude, longitude);
    }

    /**
     * True when there is no fix: no location or one still at 0, 0.
     */
    public static boolean isEmpty(GeoLocation location) {
        return location == null || GeoUtils.isEmpty(location.latitude, location.longitude);
    }
}
