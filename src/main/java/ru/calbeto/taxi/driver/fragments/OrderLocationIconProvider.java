package ru.calbeto.taxi.driver.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ru.calbeto.taxi.driver.maxima.R;

/**
 * Icon source for the order overlay.
 */
class OrderLocationIconProvider implements org.osmdroid.b_2 {
    final MapRouteFragment mapFragment;
    int iconResId;

    OrderLocationIconProvider(MapRouteFragment mapFragment){
        this.mapFragment = mapFragment;
        iconResId = R.drawable.ic_order_location;
    }

    @Override
    public float a() {
        return mapFragment.l().getDisplayMetrics().density;
    }

    @Override
    public Bitmap a(org.osmdroid.c_2 item) {
        // The bitmap is decoded anew on each call and the item is ignored, so every marker gets
        // the same icon.
        return BitmapFactory.decodeResource(mapFragment.l(), iconResId);
    }
}
