package ru.calbeto.utils.geo.route;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.calbeto.location.LocationService;
import ru.calbeto.utils.geo.Coordinate;
import ru.calbeto.utils.geo.GeoLocation;

/**
 * Stands in for the maker's routing library, whose routing server can't be had here. While
 * started, each update takes the device's last fix as the next point of the route (a point that
 * has not moved is not repeated) and hands the route through those points to the listener.
 */
public class RouteLoader {
    private final RouteListener listener;
    private final List<Coordinate> points = new ArrayList<>();
    private boolean started;

    /**
     * The context, the device id and the routing key are what the routing server needs; the
     * stand-in needs none of them.
     */
    public RouteLoader(Context context, RouteListener listener, String uuid, String routingKey) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void update() {
        if (!started)
            return;
        GeoLocation fix = LocationService.getLastLocation();
        if (!GeoLocation.isEmpty(fix)) {
            Coordinate last = points.isEmpty() ? null : points.get(points.size() - 1);
            if (last == null || last.latitude != fix.latitude || last.longitude != fix.longitude)
                points.add(fix);
        }
        listener.onRouteUpdated(new Route(new ArrayList<>(points)));
    }
}
