/*
 * Gets the device position from LocationManager and reports longitude then latitude to a
 * LocationListener. startLocation fails at once without a location permission or an enabled
 * provider. Otherwise it answers synchronously with the first cached location among the enabled
 * providers, or else registers for updates on the main looper. The single instance holds at most
 * one registered update listener, which keeps reporting every new location until stopLocation
 * removes it.
 */
package com.mg.pandaloan.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * One location fix from Android's LocationManager: the last known fix of an enabled provider, or
 * else the next update, reported on the main thread.
 */
public class LocationUtil {

    public interface LocationListener {
        void onSuccess(double longitude, double latitude);

        void onFailed();
    }

    private static LocationUtil instance = null;
    private Context context;
    private LocationManager locationManager;
    private android.location.LocationListener updateListener;

    private LocationUtil(Context context) {
        // The application context is kept, not the caller's, since the singleton outlives any
        // activity that passes one in.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    public void startLocation(final LocationListener listener) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // getProviders(true) lists only enabled providers; a null manager is treated like having
        // none.
        List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
        // Either permission is enough. onFailed then runs on the caller's thread and nothing is
        // registered.
        if ((!fine && !coarse) || providers == null || providers.isEmpty()) {
            listener.onFailed();
            return;
        }
        try {
            for (String provider : providers) {
                // Providers are tried in list order; the first non-null cached location wins and
                // is reported before this method returns.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onSuccess(last.getLongitude(), last.getLatitude());
                    return;
                }
            }
            // No fix yet: wait for the next one, from an active provider when there is one.
            String provider = providers.get(0);
            // Prefers the first non-passive provider, so ["passive", "network"] picks network; if
            // passive is the only one, providers.get(0) stays.
            for (String p : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
                    provider = p;
                    break;
                }
            }
            // Removing any earlier listener first keeps one registration per instance; the earlier
            // caller then gets no further callbacks.
            stopLocation();
            updateListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onSuccess(location.getLongitude(), location.getLatitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Zero time and zero distance ask for every update. With no cached location and no
            // timeout, neither callback may ever fire.
            locationManager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onFailed();
        }
    }

    public void stopLocation() {
        // Does nothing when no update listener is registered, so it may be called repeatedly.
        if (updateListener != null) {
            locationManager.removeUpdates(updateListener);
            updateListener = null;
        }
    }
}
