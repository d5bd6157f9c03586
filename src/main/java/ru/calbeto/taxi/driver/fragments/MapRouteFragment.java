/*
 * Shows a map with order, client and driver markers and keeps them current. onCreateView builds
 * the MapView and overlays and places the driver and order markers. onLocationUpdate recenters on
 * each driver fix, handleEvent moves the client marker, and onRouteUpdated hands routes to the UI
 * thread. Route work is split between a RouteLoader, built only when a routing key is configured,
 * and a scheduled RouteEventListener; resumeRoute starts both and stopRouteTracking stops both.
 * setClientLocation and setTitle are read only in onCreateView, so they must be called before the
 * view is created.
 */
package ru.calbeto.taxi.driver.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import ru.calbeto.core.ScheduledTask;
import ru.calbeto.core.TaskScheduler;
import ru.calbeto.core.events.AnalyticsEvent;
import ru.calbeto.location.LocationListener;
import ru.calbeto.location.LocationService;
import ru.calbeto.location.LocationUtils;
import ru.calbeto.taxi.driver.app.ClientLocation;
import ru.calbeto.taxi.driver.maxima.R;
import ru.calbeto.taxi.driver.utils.ErrorLogger;
import ru.calbeto.taxi.driver.utils.MathUtils;
import ru.calbeto.taxi.driver.utils.StringUtils;
import ru.calbeto.utils.geo.GeoLocation;
import ru.calbeto.utils.geo.GeoUtils;
import ru.calbeto.utils.geo.route.Route;
import ru.calbeto.utils.geo.route.RouteListener;
import ru.calbeto.utils.geo.route.RouteLoader;

/**
 * Map screen with three markers: the order point, the client's reported position and the driver.
 * Route polling runs from resumeRoute until pause, onStop or onDestroyView.
 */
public class MapRouteFragment extends BaseFragment implements LocationListener, RouteListener {
    /**
     * Shared by every instance; used as the driver marker's fallback position when LocationService
     * has no last location.
     */
    static GeoPoint lastPoint;
    Handler handler;
    org.osmdroid.views.overlay.SimpleLocationOverlay orderOverlay;
    org.osmdroid.views.overlay.SimpleLocationOverlay clientOverlay;
    org.osmdroid.views.overlay.SimpleLocationOverlay driverOverlay;
    int clientId;
    MapView mapView;
    /**
     * Holds the MapHost weakly so the fragment does not keep it from being garbage collected; set
     * by attachHost and cleared in onDestroyView.
     */
    WeakReference hostRef;
    /**
     * Order point coordinates from setClientLocation, read only in onCreateView to place the order
     * marker.
     */
    double clientLat;
    double clientLon;
    org.osmdroid.api.IMapController mapController;
    private CharSequence title;
    /**
     * Null when no routing key is configured, so every use checks it first.
     */
    RouteLoader routeLoader;
    boolean updating = false;
    boolean paused = false;
    boolean tracking = false;
    boolean active = false;
    /**
     * The task currently registered with TaskScheduler, replaced on each subscribeRouteEvents call
     * so that later removals target the latest one.
     */
    private ScheduledTask routeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_map_to_client_route, container, false);
        handler = new Handler();
        FragmentActivity activity = getActivity();

        // The id is generated once and persisted under "UUID", so RouteLoader receives the same
        // value on later launches.
        String uuid = preferences.getString("UUID", null);
        if (uuid == null) {
            uuid = generateUuid();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("UUID", uuid);
            editor.apply();
        }

        // Without a routing key no loader is built, and only the scheduled client position
        // requests remain.
        if (!StringUtils.isEmpty(ru.calbeto.taxi.driver.Settings.getInstance().routingKey))
            routeLoader = new RouteLoader(activity, this, uuid, ru.calbeto.taxi.driver.Settings.getInstance().routingKey);

        view.findViewById(R.id.autolocate).setOnClickListener(new AutolocateClickListener(this));

        view.findViewById(R.id.overview).setOnClickListener(new OverviewClickListener(this));

        view.findViewById(R.id.btn_hide_map).setOnClickListener(new HideMapClickListener(this));

        ((TextView) view.findViewById(R.id.titletext)).setText(title);

        mapView = new MapView(activity, 256);
        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);
        mapController = mapView.getController();
        mapController.setZoom(15);

        FrameLayout mapLayout = (FrameLayout)view.findViewById(R.id.mapContent);
        mapLayout.addView(mapView);

        orderOverlay = new org.osmdroid.views.overlay.SimpleLocationOverlay(activity, new OrderLocationIconProvider(this));
        mapView.getOverlayManager().add(orderOverlay);

        clientOverlay = new org.osmdroid.views.overlay.SimpleLocationOverlay(activity, new ClientLocationIconProvider(this));
        mapView.getOverlayManager().add(clientOverlay);

        driverOverlay = new org.osmdroid.views.overlay.SimpleLocationOverlay(activity, new DriverLocationIconProvider(this));
        mapView.getOverlayManager().add(driverOverlay);

        // Updates start here, but callbacks reach this fragment only after onStart registers it.
        LocationService.initialize();
        LocationService.startUpdates();

        // Driver marker: LocationService's last fix first, then the static lastPoint, otherwise no
        // driver marker.
        GeoLocation loc = LocationService.getLastLocation();
        boolean driver = false;
        if (!GeoLocation.isEmpty(loc)) {
            driverOverlay.setLocation(new GeoPoint(loc.latitude, loc.longitude));
            driver = true;
        } else if (lastPoint != null && !LocationUtils.isEmpty(lastPoint.getLatitude(), lastPoint.getLongitude())) {
                driverOverlay.setLocation(new GeoPoint(lastPoint));
                driver = true;
            }

        boolean client = false;
        // The order marker is placed only when setClientLocation supplied non-empty coordinates
        // before this view was created.
        if (!LocationUtils.isEmpty(clientLat, clientLon)) {
            GeoPoint orderPoint = new GeoPoint(clientLat, clientLon);
            orderOverlay.setLocation(orderPoint);
            client = true;
        }

        // Both markers: fit them in view after a 1 s delay. One marker: center on it at zoom 15.
        // No markers: no center is set.
        if (client && driver)
        {
            GeoPoint[] glist = new GeoPoint[2];
            glist[0] = driverOverlay.getMyLocation();
            glist[1] = orderOverlay.getMyLocation();
            zoomToPoints(glist, true);
        }
        else if (client)
            mapController.setCenter(orderOverlay.getMyLocation());
        else if (driver)
            mapController.setCenter(driverOverlay.getMyLocation());

        updating = false;
        return view;
    }

    public void setClientLocation(double lat, double lon){
        clientLat = lat;
        clientLon = lon;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void attachHost(MapHost host){
        hostRef = new WeakReference(host);
    }

    /**
     * The route goes to a RouteUpdateTask through runOnUiThread, which runs it at once when
     * already on the UI thread and posts it otherwise; null routes are dropped.
     */
    @Override
    public void onRouteUpdated(final Route route) {
        if (route == null)
            return;

        getActivity().runOnUiThread(new RouteUpdateTask(this, route));
    }

    /**
     * Recenters the map on every driver fix once onCreateView has created mapController; accuracy,
     * speed and the other values are ignored.
     */
    @Override
    public void onLocationUpdate(boolean gps, double latitude, double longitude, double accuracy, final long time, int speed) {
        if (mapController != null)
            mapController.setCenter(new GeoPoint(latitude, longitude));
    }

    @Override
    public boolean handleEvent(AnalyticsEvent event) {
        // client position received
        if (event.id == 42) {
            ClientLocation ldata = (ClientLocation) event.data;
            // Empty coordinates hide the client marker. With no order marker, the client marker is
            // always shown; otherwise it is shown only when GeoUtils.distance to the order point
            // exceeds 0.015.
            if (!GeoUtils.isEmpty(ldata.latitude, ldata.longitude)) {

                GeoPoint point = orderOverlay.getMyLocation();
                if (point != null)
                {
                    // the client marker is hidden while the client is close to the order point
                    double distance = GeoUtils.distance(point.getLatitude(), point.getLongitude(), ldata.latitude, ldata.longitude);
                    if (distance > 0.015)
                        clientOverlay.setLocation(new GeoPoint(ldata.latitude, ldata.longitude));
                    else {
                        clientOverlay.setLocation(null);
                    }
                }
                else
                    clientOverlay.setLocation(new GeoPoint(ldata.latitude, ldata.longitude));
            }
            else {
                clientOverlay.setLocation(null);
            }
        }
        // The event is passed on to the base class whether or not it was handled here.
        return super.handleEvent(event);
    }

    @Override
    protected void onReady() {

    }

    public void resumeRoute() {
        if (routeLoader != null)
            routeLoader.start();

        subscribeRouteEvents();
    }

    private void subscribeRouteEvents(){
        // Removing the old task first keeps repeated resumeRoute calls from leaving two tasks
        // registered.
        TaskScheduler.getInstance().removeTask(routeListener);
        TaskScheduler.getInstance().addTask(routeListener = new RouteEventListener(this), true);
    }

    /**
     * Strips every hyphen from a random UUID, turning the 36-character form into 32 hex digits;
     * the loop ends when indexOf returns -1, and a UUID string never starts with a hyphen, so
     * index 0 never stops it early.
     */
    String generateUuid() {
        StringBuilder builder = new StringBuilder(UUID.randomUUID().toString());
        int index = 0;
        while
                ((index = builder.indexOf("-")) > 0
                ) {
            builder.deleteCharAt(index);
        }

        return builder.toString();
    }

    private void zoomToPoints(GeoPoint[] points, boolean animate){

        if (points == null || points.length <= 0) return;

        // Starting at the extreme doubles lets the first non-null point set all four bounds; null
        // points are skipped.
        double mainMaxLat = -Double.MAX_VALUE;
        double mainMaxLng = -Double.MAX_VALUE;
        double mainMinLat = Double.MAX_VALUE;
        double mainMinLng = Double.MAX_VALUE;

        for (GeoPoint p : points) {
            if (p == null) continue;

            if (mainMinLat > p.getLatitude()) {
                mainMinLat = p.getLatitude();
            }
            if (mainMinLng > p.getLongitude()) {
                mainMinLng = p.getLongitude();
            }
            if (mainMaxLat < p.getLatitude())  {
                mainMaxLat = p.getLatitude();
            }
            if (mainMaxLng < p.getLongitude())  {
                mainMaxLng = p.getLongitude();
            }
        }

        // A bound still at its starting value means every point was null, so no box can be built.
        if (MathUtils.areEqual(mainMaxLat, -Double.MAX_VALUE)
                || MathUtils.areEqual(mainMaxLng, -Double.MAX_VALUE)
                || MathUtils.areEqual(mainMinLat, Double.MAX_VALUE)
                || MathUtils.areEqual(mainMinLng, Double.MAX_VALUE)) return ;


        // Each bound moves 0.0001 degrees away from the points, e.g. a driver at 55.75,37.60 and
        // an order at 55.76,37.62 give latitudes 55.7499 to 55.7601 and longitudes 37.5999 to
        // 37.6201; a single point still gets a non-empty box.
        BoundingBoxE6 box = new BoundingBoxE6(
                mainMinLat - 0.0001f
                , mainMinLng - 0.0001f
                , mainMaxLat + 0.0001f
                , mainMaxLng + 0.0001f);

        // Animated zooms are deferred 1000 ms by posting a ZoomToBoxTask on handler; otherwise the
        // MapView zooms at once.
        if (animate)
            handler.postDelayed(new ZoomToBoxTask(this, box), 1000);
        else
            mapView.zoomToBoundingBox(box);
    }

    /**
     * Fits all three markers; markers without a location are skipped by zoomToPoints, and any
     * exception is logged as a warning instead of propagating.
     */
    final void zoomToAllMarkers(){
        try {
            GeoPoint[] glist = new GeoPoint[3];
            glist[0] = orderOverlay.getMyLocation();
            glist[1] = driverOverlay.getMyLocation();
            glist[2] = clientOverlay.getMyLocation();
            zoomToPoints(glist, true);
        }catch (Exception e){
            ErrorLogger.logWarning("Обзор карты", e);
        }
    }

    /**
     * Any failure while centering is logged as a warning, not thrown.
     */
    final void centerOnDriver(){
        try {
            mapController.setCenter(driverOverlay.getMyLocation());
        }catch (Exception e){
            ErrorLogger.logWarning("Позиционирование на карте", e);
        }
    }

    /**
     * Centering is posted to handler, so it runs later on the thread that created handler in
     * onCreateView.
     */
    private void centerOnPoint(double lat, double lon) {
        handler.post(new CenterMapTask(this, lat, lon));
    }

    /**
     * Shared by pause, onStop and onDestroyView; resumeRoute reverses it.
     */
    void stopRouteTracking() {
        TaskScheduler.getInstance().removeTask(routeListener);

        if (routeLoader != null)
            routeLoader.stop();
    }

    public void pause() {
        stopRouteTracking();
    }

    /**
     * Tells a still-referenced host that the map was closed and, only in that case, stops the
     * loader and the scheduled task; errors are logged.
     */
    final void detachHost() {
        try {
            if (hostRef != null && hostRef.get() != null) {
                ((MapHost)hostRef.get()).onMapClosed(this);
                if (routeLoader != null) routeLoader.stop();
                TaskScheduler.getInstance().removeTask(routeListener);
            }
        }
        catch (Exception e) {
            ErrorLogger.logWarning("Обзор карты", e);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops tracking, drops the host reference and detaches the MapView before the base class
        // destroys the view.
        stopRouteTracking();

        if (hostRef != null) {
            hostRef = null;
        }

        if (mapView != null)
            mapView.onDetach();

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so location callbacks arrive only while the
        // fragment is started.
        LocationService.register(this);
    }

    @Override
    public void onStop() {
        stopRouteTracking();
        LocationService.unregister(this);
        super.onStop();
    }

    /**
     * A positive id makes each RouteEventListener tick send a ClientPositionRequest; zero or
     * negative skips it.
     */
    public void setClientId(int clientId){
        this.clientId = clientId;
    }

    /**
     * Restarts only the loader; the scheduled task is registered again only by resumeRoute.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (this.routeLoader != null)
            this.routeLoader.start();
    }


}
