package normelix.tv2u.com.karaoke2u.gps;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device location and its address, shared app-wide. getLocation takes the newest last known
 * fix of the enabled providers and looks up its address with the Geocoder; without any fix it asks
 * for one update, which lands on a later read. Every value found is kept in the default
 * SharedPreferences under the keys the request headers are read from ("latitude", "longitude",
 * "street", "city", "state", "country", "countryCode"), so the last known values survive a
 * restart and are what the getters return until a new fix comes in. Without a location
 * permission nothing is read and the last known values stay.
 */
public class Gps implements LocationListener {

    private static final String TAG = "Gps";

    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_STREET = "street";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_COUNTRY_CODE = "countryCode";

    /**
     * There is one instance for the whole process, so every screen reads the same location and
     * address.
     */
    private static Gps instance;

    private Context context;
    private LocationManager locationManager;
    private SharedPreferences preferences;

    /**
     * 0.0 until a first fix is known; never null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Null until an address has been found.
     */
    private String street;
    private String city;
    private String state;
    private String country;
    private String countryCode;

    private Gps(Context context) {
        // The application context is kept rather than the caller's, so the long-lived singleton
        // never holds on to an Activity.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

        latitude = readCoordinate(KEY_LATITUDE);
        longitude = readCoordinate(KEY_LONGITUDE);
        street = preferences.getString(KEY_STREET, null);
        city = preferences.getString(KEY_CITY, null);
        state = preferences.getString(KEY_STATE, null);
        country = preferences.getString(KEY_COUNTRY, null);
        countryCode = preferences.getString(KEY_COUNTRY_CODE, null);
    }

    /**
     * This is synchronized so that two first calls at the same time build only one instance. The
     * context given on later calls is ignored.
     */
    public static synchronized Gps getInstance(Context context) {
        if (instance == null) {
            instance = new Gps(context);
        }
        return instance;
    }

    /**
     * Reads the current fix and its address into this object and the preferences. Runs on the
     * calling thread; the address lookup may use the network.
     */
    public void getLocation() {
        // Either the fine or the coarse permission is enough. Returning here leaves the fields and
        // the stored values as they were.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location newest = null;
        // Only enabled providers are listed, so a disabled provider's old fix is never used.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix by timestamp wins, whatever its accuracy. On equal times the provider
            // listed first stays.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }

        if (newest != null) {
            setLocation(newest);
        } else {
            // Criteria with nothing set accepts any enabled provider. The result is null when none
            // is enabled, and then nothing is requested.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                // This call returns without new coordinates. The fix arrives later in
                // onLocationChanged on the main thread, so the Geocoder lookup in setLocation then
                // runs on the main thread too.
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        }
    }

    private void setLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        SharedPreferences.Editor editor = preferences.edit();
        // Coordinates are stored as text and parsed back by readCoordinate, for example 3.139 is
        // stored as "3.139".
        editor.putString(KEY_LATITUDE, String.valueOf(latitude));
        editor.putString(KEY_LONGITUDE, String.valueOf(longitude));

        try {
            // Only the first match is asked for. This call blocks until the lookup finishes or
            // throws.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Parts the Geocoder leaves out keep their last known value.
                if (isPresent(address.getAddressLine(0))) {
                    street = address.getAddressLine(0);
                    editor.putString(KEY_STREET, street);
                }
                if (isPresent(address.getLocality())) {
                    city = address.getLocality();
                    editor.putString(KEY_CITY, city);
                }
                if (isPresent(address.getAdminArea())) {
                    state = address.getAdminArea();
                    editor.putString(KEY_STATE, state);
                }
                if (isPresent(address.getCountryName())) {
                    country = address.getCountryName();
                    editor.putString(KEY_COUNTRY, country);
                }
                if (isPresent(address.getCountryCode())) {
                    countryCode = address.getCountryCode();
                    editor.putString(KEY_COUNTRY_CODE, countryCode);
                }
            }
        } catch (IOException e) {
            // No address service or network: only the coordinates are updated.
            Log.e(TAG, "Address lookup failed", e);
        }
        // This is reached after a failed lookup too, so the new coordinates are saved either way.
        // apply writes in the background.
        editor.apply();
    }

    /**
     * Null and "" both count as missing, so neither one overwrites a known part of the address.
     */
    private static boolean isPresent(String value) {
        return value != null && !value.isEmpty();
    }

    private Double readCoordinate(String key) {
        // A missing key reads as "" and gives 0.0, the same as before a first fix.
        String value = preferences.getString(key, "");
        return value.isEmpty() ? 0.0 : Double.valueOf(value);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void onLocationChanged(Location location) {
        // This is called for the update asked for by requestSingleUpdate, so a later read of the
        // getters sees the fix.
        setLocation(location);
    }

    /**
     * Provider changes are not tracked, because getLocation lists the enabled providers again on
     * each call.
     */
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
