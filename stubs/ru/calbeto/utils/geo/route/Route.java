package ru.calbeto.utils.geo.route;

import java.util.List;

import ru.calbeto.utils.geo.Coordinate;

/**
 * Stands in for the maker's routing library: a route as the points it passes, in order.
 */
public class Route {
    public final List<Coordinate> points;

    public Route(List<Coordinate> points) {
        this.points = points;
    }
}
