/*
 * Builds the Retrofit APIService used to call the API, and holds the base URLs for the API and for
 * the web pages the app opens. The constructor builds an OkHttp client whose first interceptor
 * adds location, device and language headers to each outgoing request, read from the default
 * SharedPreferences at send time. A logger, 60-second timeouts and a lenient Gson converter
 * follow. getInstance builds a fresh client and recomputes the web page URLs from the current
 * WEB_BASE_URL.
 */
package normelix.tv2u.com.karaoke2u.networking;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import normelix.tv2u.com.karaoke2u.utils.Utility;

public class RestClient {

    /**
     * Retrofit's baseUrl requires this to end with "/" so that relative endpoint paths resolve
     * beneath it. It is read only when a RestClient is constructed, so a change takes effect on
     * the next getInstance call.
     */
    public static String BASE_URL = "https://apip1.tvportal.example/02032021/";
    public static String WEB_BASE_URL = "https://tvportal.example/";
    private APIService service;
    /**
     * Overwritten by each getInstance call and returned from it; nothing else reads it.
     */
    private static RestClient instance;

    // Web Path
    public static String TERMS_PAGE = WEB_BASE_URL + "terms-and-conditions/";

    /**
     * These page URLs are computed once when the class loads. getInstance reassigns most of them
     * from the then-current WEB_BASE_URL, but PRIVACY_POLICY and PURCHASE_WEB_PATH are not
     * reassigned there and keep their load-time value.
     */
    public static String PRIVACY_POLICY = WEB_BASE_URL + "pages/privacy/";

    public static String ABOUT_US_PAGE = WEB_BASE_URL + "about-us/";

    public static String PACKAGES = WEB_BASE_URL + "packages/";

    public static String DEVICE_MANAGER = WEB_BASE_URL + "device-manager/";

    public static String DETAIL_PACKAGE = WEB_BASE_URL + "owned-package-detail/";

    public static String MOBILE_DEVICE_MANAGER = WEB_BASE_URL + "mobile-device-manager/";

    public static String PURCHASE_HISTORY = WEB_BASE_URL + "purchase-history/";

    public static String PURCHASE_WEB_PATH = WEB_BASE_URL + "pagseguro/recurring";

    public static String FEEDBACK = WEB_BASE_URL + "feedback/";

    public static String PACKAGE_OFFER = WEB_BASE_URL + "package-offer/";

    public static String VODSUMMARY = WEB_BASE_URL + "vodsummary/";

    public static String GEO_BLOCKING = WEB_BASE_URL + "geo-blocked/";


    /**
     * The interceptor captures this context and uses it on every request to read preferences and
     * login state, so the context must stay usable for as long as this client is.
     */
    public RestClient(final Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String city;
                String country;
                String longitude;
                String latitude;
                String timezone;
                String street;
                String state;
                String countryCode;
                String os;
                String osVersion;
                String deviceToken;
                String device;
                String model;
                String brand;
                String connectionType;
                String mobileOperator;
                String languageCode;

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();

                // Preferences are read inside intercept rather than in the constructor, so updated
                // location or device values reach the next request without rebuilding the client.
                // A key that is not stored yields an empty header value.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                city = Utility.replaceAllASCIILetters(sharedPreferences.getString("city", ""));
                country = Utility.replaceAllASCIILetters(sharedPreferences.getString("country", ""));
                longitude = sharedPreferences.getString("longitude", "");
                latitude = sharedPreferences.getString("latitude", "");
                timezone = sharedPreferences.getString("timezone", "");
                // OkHttp rejects header values with characters outside printable ASCII, so the
                // right-to-left mark U+200F is stripped and the street is URL-encoded as UTF-8;
                // for example, "Main St" becomes "Main+St". An encoding failure surfaces as an
                // IOException from intercept.
                street = URLEncoder.encode(Utility.replaceAllASCIILetters(sharedPreferences.getString("street", "")).replace("\u200F", ""), "UTF-8");
                boolean isUserLogin = Utility.isUserLogin(context);
                state = Utility.replaceAllASCIILetters(sharedPreferences.getString("state", ""));
                countryCode = Utility.replaceAllASCIILetters(sharedPreferences.getString("countryCode", ""));
                os = Utility.replaceAllASCIILetters(sharedPreferences.getString("os", ""));
                osVersion = Utility.replaceAllASCIILetters(sharedPreferences.getString("osVersion", ""));
                deviceToken = Utility.replaceAllASCIILetters(sharedPreferences.getString("deviceToken", ""));
                device = Utility.replaceAllASCIILetters(sharedPreferences.getString("device", ""));
                model = Utility.replaceAllASCIILetters(sharedPreferences.getString("model", ""));
                brand = Utility.replaceAllASCIILetters(sharedPreferences.getString("brand", ""));
                connectionType = Utility.replaceAllASCIILetters(sharedPreferences.getString("connectionType", ""));
                // Encoded for the same reason as street.
                mobileOperator = URLEncoder.encode(Utility.replaceAllASCIILetters(sharedPreferences.getString("mobileOperator", "")), "UTF-8");
                languageCode = Utility.getLanguageCode(context);

                if (languageCode == null || languageCode.length() == 0)
                    languageCode = "en";

                Request request;

                // Both branches set the same headers except LanguageCode, which only logged-out
                // requests carry. header() replaces any header of the same name already on the
                // request, and method(original.method(), original.body()) keeps the original verb
                // and body.
                if (!isUserLogin) {
                    request = requestBuilder
                            .header("Latitude", latitude)
                            .header("Longitude", longitude)
                            .header("TimeZone", timezone)
                            .header("City", city)
                            .header("Street", street)
                            .header("State", state)
                            .header("Country", country)
                            .header("CountryCode", countryCode)
                            .header("Os", os)
                            .header("OsVersion", osVersion)
                            .header("Device", device)
                            .header("DeviceToken", deviceToken)
                            .header("Model", model)
                            .header("Brand", brand)
                            .header("ConnectionType", connectionType)
                            .header("MobileOperator", mobileOperator)
                            .header("LanguageCode", languageCode)
                            .method(original.method(), original.body())
                            .build();
                } else {
                    request = requestBuilder
                            .header("Latitude", latitude)
                            .header("Longitude", longitude)
                            .header("TimeZone", timezone)
                            .header("City", city)
                            .header("Street", street)
                            .header("State", state)
                            .header("Country", country)
                            .header("CountryCode", countryCode)
                            .header("Os", os)
                            .header("OsVersion", osVersion)
                            .header("Device", device)
                            .header("DeviceToken", deviceToken)
                            .header("Model", model)
                            .header("Brand", brand)
                            .header("ConnectionType", connectionType)
                            .header("MobileOperator", mobileOperator)
                            .method(original.method(), original.body())
                            .build();
                }

                return chain.proceed(request);
            }
        });

        // Incorporate Gson
        Gson gson = new GsonBuilder().setLenient().create();
        // logger
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Added after the header interceptor, so it logs the modified request. BASIC level logs
        // only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Build http client
        OkHttpClient client = httpClient.build();

        // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        // Created once per RestClient; getApiService returns this same proxy.
        service = retrofit.create(APIService.class);
    }

    public static RestClient getInstance(Context context) {

        // No caching: every call builds a new OkHttp client and Retrofit service, so callers
        // holding an older RestClient keep its own service and the BASE_URL it was built with.
        instance = new RestClient(context);
        // Recomputes page URLs from the current WEB_BASE_URL so that a changed web base is picked
        // up. GEO_BLOCKING is set here to "geo-blocking/", while at class load it gets
        // "geo-blocked/".
        TERMS_PAGE = WEB_BASE_URL + "terms-and-conditions/";
        ABOUT_US_PAGE = WEB_BASE_URL + "about-us/";
        PACKAGES = WEB_BASE_URL + "packages/";
        DEVICE_MANAGER = WEB_BASE_URL + "device-manager/";
        DETAIL_PACKAGE = WEB_BASE_URL + "owned-package-detail/";
        MOBILE_DEVICE_MANAGER = WEB_BASE_URL + "mobile-device-manager/";
        PURCHASE_HISTORY = WEB_BASE_URL + "purchase-history/";
        FEEDBACK = WEB_BASE_URL + "feedback/";
        PACKAGE_OFFER = WEB_BASE_URL + "package-offer/";
        VODSUMMARY = WEB_BASE_URL + "vodsummary/";
        GEO_BLOCKING = WEB_BASE_URL + "geo-blocking/";

        return instance;
    }

    public APIService getApiService() {
        return service;
    }

}
