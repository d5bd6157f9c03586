package ru.calbeto.taxi.driver.fragments;

import ru.calbeto.core.ScheduledTask;
import ru.calbeto.taxi.driver.protocol.requests.ClientPositionRequest;
import ru.calbeto.taxi.driver.service.OrderService;

/**
 * Runs every 10 s. It refreshes the route when a loader exists and requests the client position
 * when clientId is positive.
 */
class RouteEventListener implements ScheduledTask {
    final MapRouteFragment owner;

    RouteEventListener(MapRouteFragment owner){
        this.owner = owner;
    }

    @Override
    public void onRouteTick() {
        if (owner.routeLoader != null)
            owner.routeLoader.update();

        if (owner.clientId > 0) {
            OrderService.getInstance().send(new ClientPositionRequest(owner.clientId));
        }
    }

    @Override
    public boolean isRepeating() {
        return false;
    }

    @Override
    public int getIntervalMs() {
        return 10000;
    }
}
