/*
 * Supplies the order marker image to an osmdroid SimpleLocationOverlay, using the fragment's
 * resources and screen density.
 */
package ru.calbeto.taxi.driver.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ru.calbeto.taxi.driver.maxima.R;

class OrderLocationIconProvider extends org.osmdroid.DefaultResourceProxyImpl {
    final MapRouteFragment mapFragment;
    int iconResId;

    OrderLocationIconProvider(MapRouteFragment mapFragment){
        super(mapFragment.getActivity());
        this.mapFragment = mapFragment;
        iconResId = R.drawable.ic_order_location;
    }

    @Override
    public float getDisplayMetricsDensity() {
        return mapFragment.getResources().getDisplayMetrics().density;
    }

    /**
     * Ignores which item is requested and decodes ic_order_location anew on every call; the
     * fragment must be attached for getResources to succeed.
     */
    @Override
    public Bitmap getBitmap(org.osmdroid.ResourceProxy.bitmap item) {
        return BitmapFactory.decodeResource(mapFragment.getResources(), iconResId);
    }
}
