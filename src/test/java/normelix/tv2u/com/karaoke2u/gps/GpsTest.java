package normelix.tv2u.com.karaoke2u.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsTest.ShadowAddressGeocoder.class)
public class GpsTest {

    /** Test shadow: the Geocoder answers every lookup with the address the test sets. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private Application application;
    private SharedPreferences preferences;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        resetInstance();
        application = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        locationManager = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        resetInstance();
        ShadowAddressGeocoder.addresses = Collections.emptyList();
    }

    /** Gps is an app-wide singleton; each test needs one built on its own application. */
    private static void resetInstance() throws Exception {
        Field instance = Gps.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Location fix(String provider, double latitude, double longitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    @Test
    public void withoutPermissionTheLastKnownValuesStay() {
        preferences.edit().putString("latitude", "1.5").putString("longitude", "2.5").putString("city", "Ipoh").commit();
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 3.1, 101.6, 2000));

        Gps gps = Gps.getInstance(application);
        gps.getLocation();

        assertEquals(1.5, gps.getLatitude(), 0);
        assertEquals(2.5, gps.getLongitude(), 0);
        assertEquals("Ipoh", gps.getCity());
        assertEquals("1.5", preferences.getString("latitude", null));
    }

    @Test
    public void theNewestFixAndItsAddressGoToTheGettersAndTheRequestKeys() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 9.0, 9.0, 1000));
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 3.1, 101.6, 2000));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Jalan Ampang");
        address.setLocality("Kuala Lumpur");
        address.setAdminArea("Wilayah Persekutuan");
        address.setCountryName("Malaysia");
        address.setCountryCode("MY");
        ShadowAddressGeocoder.addresses = Collections.singletonList(address);

        Gps gps = Gps.getInstance(application);
        gps.getLocation();

        assertEquals(3.1, gps.getLatitude(), 0);
        assertEquals(101.6, gps.getLongitude(), 0);
        assertEquals("1 Jalan Ampang", gps.getStreet());
        assertEquals("Kuala Lumpur", gps.getCity());
        assertEquals("Wilayah Persekutuan", gps.getState());
        assertEquals("Malaysia", gps.getCountry());
        assertEquals("MY", gps.getCountryCode());

        assertEquals("3.1", preferences.getString("latitude", null));
        assertEquals("101.6", preferences.getString("longitude", null));
        assertEquals("1 Jalan Ampang", preferences.getString("street", null));
        assertEquals("Kuala Lumpur", preferences.getString("city", null));
        assertEquals("Wilayah Persekutuan", preferences.getString("state", null));
        assertEquals("Malaysia", preferences.getString("country", null));
        assertEquals("MY", preferences.getString("countryCode", null));
    }
}
