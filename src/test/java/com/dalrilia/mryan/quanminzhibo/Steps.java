/*
 * Simulated user actions and device conditions for the tests. type and click act on views by id,
 * and the waits trade real sleeps for main-looper runs. placeDevice, placeNearby and
 * allowPermissions set the granted permissions, the last GPS fix and the geocoder answers that the
 * app reads later. DeviceGeocoder keeps its addresses in one static list shared by every Geocoder
 * instance and cleared by its resetter between tests, so placeDevice must run before placeNearby
 * and before any screen that geocodes. DeviceStorage changes only where public external
 * directories resolve.
 */
package com.dalrilia.mryan.quanminzhibo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What a user does on a screen, and the waits a test needs for the server stand-in and the clock. */
public class Steps {

    /**
     * Casts the found view to EditText, so id must name an EditText in the activity's current
     * layout.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap; then the main looper runs, which also lets ButterKnife take the next tap. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click queued on the main looper at the present clock time, without moving
        // the clock.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the replies of the server stand-in arrive and their callbacks run. */
    public static void waitForServer() throws InterruptedException {
        // Fifteen rounds of 100 ms, about 1.5 s of real time per call.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Lets the clock run a second at a time (timers and delayed posts wait on it) until done
     * holds, for at most a minute of it.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round also moves the looper clock on by a second, so 60 rounds cover one simulated
        // minute; a countdown of 60 one-second ticks finishes within it.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The user allowed what BaseActivity.getPermission asks for. */
    public static void allowPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The device stands in Beijing's Xicheng district (39.91, 116.37): its last GPS fix, and the
     * address its geocoder gives (北京市, 北京市, 西单), as a phone's location service has them. The test
     * class runs with @Config(shadows = Steps.DeviceGeocoder.class).
     */
    public static void placeDevice() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.37);
        // The fix carries the current wall time rather than the default of zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("西城区");
        address.setFeatureName("西单");
        address.setAddressLine(0, "北京市西城区西单北大街");
        address.setLatitude(39.91);
        address.setLongitude(116.37);
        // Clearing first keeps the Beijing address as the first result; places added by
        // placeNearby follow it in the order they were given.
        DeviceGeocoder.addresses.clear();
        DeviceGeocoder.addresses.add(address);
    }

    /** A place the device's geocoder also gives around it, after the address placeDevice gave. */
    public static void placeNearby(String name, String addressLine, double latitude, double longitude) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, addressLine);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        DeviceGeocoder.addresses.add(place);
    }

    /** The device's geocoder: the addresses placeDevice and placeNearby gave (Robolectric's ShadowGeocoder holds one per instance). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        private static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates it is asked about and returns a copy of at most maxResults
            // entries from the front. With three places and maxResults 1, only the placeDevice
            // address comes back; an empty list gives an empty result.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }

        @Resetter
        public static void reset() {
            // Runs between tests, so addresses given in one test never reach the next.
            addresses.clear();
        }
    }

    /**
     * The device's external storage: a public directory is that folder of the external storage,
     * made by whoever writes into it, as on a phone (Robolectric's own keeps public directories
     * elsewhere and makes each one it is asked for, even a file's path). robolectric.properties
     * names this shadow for every test.
     */
    @Implements(Environment.class)
    public static class DeviceStorage extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // A null type gives the storage root itself, and "Music" gives a Music folder under
            // it; neither is created here.
            return type == null ? getExternalStorageDirectory() : new File(getExternalStorageDirectory(), type);
        }
    }
}
