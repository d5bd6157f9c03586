package ru.calbeto.utils.geo;

/**
 * Stands in for the maker's geo library: a point given by latitude and longitude in degrees.
 */
public class Coordinate {
    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
