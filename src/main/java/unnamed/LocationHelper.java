/*
 * Holds the location fields that UpdateListener fills in. A fix is stored in lastLocation, then
 * the listener unregisters itself from locationManager. The status and provider callbacks are left
 * empty.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The last known location and the listener that keeps it current; the first fix ends the updates.
 */
public final class LocationHelper {
    public Context context;
    public LocationManager locationManager;
    public Location lastLocation;
    public LocationListener listener;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static final class UpdateListener implements LocationListener {
        final LocationHelper helper;

        public UpdateListener(LocationHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored before updates are removed, so it is kept even if the removal
            // throws.
            helper.lastLocation = location;
            try {
                // Any exception from the removal is swallowed and the listener stays registered,
                // so later fixes would keep overwriting lastLocation.
                helper.locationManager.removeUpdates(this);
            } catch (Exception e) {
            }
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
    }
}
