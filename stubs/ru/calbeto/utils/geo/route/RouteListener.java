package ru.calbeto.utils.geo.route;

/**
 * Stands in for the maker's routing library: receives each route that RouteLoader loads.
 */
public interface RouteListener {
    void onRouteUpdated(Route route);
}
