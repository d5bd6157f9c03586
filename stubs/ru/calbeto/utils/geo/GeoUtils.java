package ru.calbeto.utils.geo;

/**
 * Stands in for the maker's geo library: checks and distances on latitude and longitude.
 */
public final class GeoUtils {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private GeoUtils() {
    }

    /**
     * True for the unset point 0, 0.
     */
    public static boolean isEmpty(double latitude, double longitude) {
        return latitude == 0 && longitude == 0;
    }

    /**
     * Great-circle distance in kilometres between two points given in degrees.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
