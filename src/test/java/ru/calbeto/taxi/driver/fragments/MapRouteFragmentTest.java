/*
 * Robolectric tests of the map route fragment. open() writes preferences, builds ActivityMain,
 * pushes a one-order list with map coordinates through DispatchServer and feeds a GPS fix through
 * the shadow LocationManager, then fetches the fragment from the extra-content container. The
 * tests move the main looper clock with idle() to run timed work, then check the map centre, the
 * marker overlays, the PathOverlay routes and the requests recorded in DispatchServer's received
 * list. open() must run first, because fix() and stop() use the locations and app fields that it
 * sets.
 */
package ru.calbeto.taxi.driver.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.PathOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.activity.ActivityMain;
import ru.calbeto.taxi.driver.app.ClientLocation;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.protocol.requests.ClientPositionRequest;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.SelectableItem;
import ru.calbeto.utils.geo.Coordinate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LenientZoomButtonsShadow.class)
public class MapRouteFragmentTest {
    /**
     * The singleton's list is not cleared here, so tests take a size snapshot and count only the
     * requests added after it.
     */
    final List<Object> received = DispatchServer.getInstance().received;
    LocationManager locations;
    ActivityController<ActivityMain> app;

    /**
     * Starts the launcher with the routing key and an auto-open distance of 10 km in the app's
     * preferences; the order list's map opens by itself at the driver's first fix at 55.75, 37.60.
     */
    MapRouteFragment open(String routingKey) {
        Application context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so both keys are stored before the activity is built
        // below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("routing_key", routingKey)
                .putFloat("map_auto_show_distance", 10).commit();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the order list is pushed.
        app = Robolectric.buildActivity(ActivityMain.class).setup();
        locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ListSelectionView orders = new ListSelectionView("Заказ", 22);
        orders.items.add(new SelectableItem("1", "Ленина, 1"));
        orders.mapEnabled = true;
        orders.coordinates = new Coordinate[] {new Coordinate(55.80, 37.70)};
        // Client id 7 is the value later checked in the ClientPositionRequest that each tick
        // sends.
        orders.clientId = 7;
        DispatchServer.getInstance().push(13, orders);
        // A zero-second idle runs only the tasks already due and does not move the clock.
        idle(0);
        fix(55.75, 37.60);
        idle(0);
        // The cast fails if anything other than a MapRouteFragment is in that container, which
        // means the map did not open.
        MapRouteFragment f = (MapRouteFragment) app.get().getSupportFragmentManager().findFragmentById(R.id.cl_extra_content);
        // Turns off tile downloads for the rest of the test.
        f.mapView.setUseDataConnection(false);
        return f;
    }

    @After
    public void stop() {
        app.destroy();
    }

    void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    /**
     * Advances the main looper clock by the given number of seconds and runs every task that falls
     * due on the way.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void assertCenter(MapRouteFragment f, double lat, double lon) {
        IGeoPoint center = f.mapView.getMapCenter();
        // A tolerance of 0.005 degrees in each axis absorbs rounding from the map's projection.
        assertEquals(lat, center.getLatitude(), 0.005);
        assertEquals(lon, center.getLongitude(), 0.005);
    }

    /**
     * Keeps the overlay order; the result is empty when no route has been drawn yet.
     */
    static List<PathOverlay> routes(MapRouteFragment f) {
        List<PathOverlay> routes = new ArrayList<>();
        for (Overlay overlay : f.mapView.getOverlays())
            if (overlay instanceof PathOverlay)
                routes.add((PathOverlay) overlay);
        return routes;
    }

    @Test
    public void mapShowsMarkersFollowsItsButtonsTicksAndClientPositions() {
        MapRouteFragment f = open("key");
        assertEquals("Ленина, 1", ((TextView) f.getView().findViewById(R.id.titletext)).getText().toString());
        assertEquals(55.80, f.orderOverlay.getMyLocation().getLatitude(), 1e-6);
        assertEquals(37.70, f.orderOverlay.getMyLocation().getLongitude(), 1e-6);
        assertEquals(55.75, f.driverOverlay.getMyLocation().getLatitude(), 1e-6);
        assertEquals(37.60, f.driverOverlay.getMyLocation().getLongitude(), 1e-6);
        assertNull(f.clientOverlay.getMyLocation());
        idle(1);
        // After one second the map frames both markers, and its centre is their midpoint: (55.75 +
        // 55.80) / 2 = 55.775 and (37.60 + 37.70) / 2 = 37.65.
        assertCenter(f, 55.775, 37.65);

        f.getView().findViewById(R.id.autolocate).performClick();
        // Autolocate centres on the driver at once, but overview only reaches the midpoint after a
        // further second of idling.
        assertCenter(f, 55.75, 37.60);
        f.getView().findViewById(R.id.overview).performClick();
        idle(1);
        assertCenter(f, 55.775, 37.65);

        // a new fix centres the map on the driver
        fix(55.76, 37.61);
        idle(0);
        assertCenter(f, 55.76, 37.61);

        // each tick updates the route through the driver's fixes and asks for the client position
        f.resumeRoute();
        int sent = received.size();
        idle(9);
        // Nothing is sent during the first nine seconds, so the first tick falls at ten seconds.
        assertEquals(sent, received.size());
        assertTrue(routes(f).isEmpty());
        idle(1);
        assertEquals(7, ((ClientPositionRequest) received.get(sent)).clientId);
        // The first route has one point, which is the driver's current fix.
        assertEquals(1, routes(f).get(0).getNumberOfPoints());
        fix(55.77, 37.62);
        idle(10);
        assertEquals(sent + 2, received.size());
        assertEquals(1, routes(f).size());
        // After a second fix and tick, the count rises to two points while there is still one
        // PathOverlay.
        assertEquals(2, routes(f).get(0).getNumberOfPoints());

        // the client marker shows only while the client is away from the order point
        f.handleEvent(new AnalyticsEvent(42, new ClientLocation(55.90, 37.70)));
        assertEquals(55.90, f.clientOverlay.getMyLocation().getLatitude(), 1e-6);
        // This position is a few metres from the order point at 55.80, 37.70, and the marker is
        // cleared.
        f.handleEvent(new AnalyticsEvent(42, new ClientLocation(55.80005, 37.70005)));
        assertNull(f.clientOverlay.getMyLocation());
        f.handleEvent(new AnalyticsEvent(42, new ClientLocation(55.90, 37.70)));
        // A 0, 0 position also leaves the client marker empty.
        f.handleEvent(new AnalyticsEvent(42, new ClientLocation(0, 0)));
        assertNull(f.clientOverlay.getMyLocation());

        f.getView().findViewById(R.id.btn_hide_map).performClick();
        assertEquals(View.VISIBLE, app.get().findViewById(R.id.cl_lv_content).getVisibility());
        sent = received.size();
        idle(30);
        // Thirty idle seconds after hiding the map bring no new request, so the ticks have
        // stopped.
        assertEquals(sent, received.size());
    }

    @Test
    public void withoutRoutingKeyTicksStillAskForTheClientAndHideStopsThem() {
        MapRouteFragment f = open(null);
        // With a null routing key there is no route loader.
        assertNull(f.routeLoader);
        f.resumeRoute();
        int sent = received.size();
        idle(10);
        // A tick still sends one client-position request after ten seconds, but no route is drawn.
        assertEquals(sent + 1, received.size());
        assertTrue(routes(f).isEmpty());

        f.getView().findViewById(R.id.btn_hide_map).performClick();
        idle(30);
        assertEquals(sent + 1, received.size());
    }
}
