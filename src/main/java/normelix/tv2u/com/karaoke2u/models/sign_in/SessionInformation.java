/*
 * Holds a nested JSON object of session, user, device and location values that Gson maps into
 * fields, with a getter and setter each and no logic beyond that. Every value except SessionEnd is
 * kept as a String, so callers parse what they need. Gson's String adapter keeps a JSON number as
 * its text, so a Latitude of 12.5 arrives as "12.5". The class is Serializable because sign_in
 * Data holds it, and Java serialization of Data writes this object as well.
 */
package normelix.tv2u.com.karaoke2u.models.sign_in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionInformation implements Serializable{

    /**
     * ID, Session and SessionID are three separate keys, and no rule here ties them together. Code
     * that needs one identifier must choose one of them consistently; sign_in Data also carries
     * its own LoginSessionID.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Session")
    @Expose
    private String Session;
    @SerializedName("SessionID")
    @Expose
    private String SessionID;
    /**
     * SessionStart is raw text, and no date or time parsing happens in this class.
     */
    @SerializedName("SessionStart")
    @Expose
    private String SessionStart;
    /**
     * SessionEnd is an Object, so Gson picks the Java type from the JSON token. Null stays null, a
     * string becomes a String, a number becomes a Double, and an object becomes a map. A caller
     * must check the runtime type before casting, because casting a Double to String throws a
     * ClassCastException.
     */
    @SerializedName("SessionEnd")
    @Expose
    private Object SessionEnd;
    @SerializedName("Mode")
    @Expose
    private String Mode;
    /**
     * UserID repeats a key of the same name in sign_in Data. The two are read independently, and
     * nothing here checks that they match.
     */
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("FullName")
    @Expose
    private String FullName;
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("Gender")
    @Expose
    private String Gender;
    @SerializedName("DOB")
    @Expose
    private String DOB;
    @SerializedName("ProfilePicture")
    @Expose
    private String ProfilePicture;
    @SerializedName("PrimaryPhone")
    @Expose
    private String PrimaryPhone;
    /**
     * PreferedCountryCode is spelled as in the JSON key. Correcting the spelling in the annotation
     * would stop the value from being read, while renaming only the Java field would not.
     */
    @SerializedName("PreferedCountryCode")
    @Expose
    private String PreferedCountryCode;
    /**
     * CountryCode and Country are separate strings, with no lookup or consistency check between
     * them.
     */
    @SerializedName("CountryCode")
    @Expose
    private String CountryCode;
    @SerializedName("AccessedThrough")
    @Expose
    private String AccessedThrough;
    @SerializedName("AppActivityState")
    @Expose
    private String AppActivityState;
    @SerializedName("Brand")
    @Expose
    private String Brand;
    @SerializedName("Device")
    @Expose
    private String Device;
    @SerializedName("DeviceToken")
    @Expose
    private String DeviceToken;
    /**
     * Gson matches names exactly and case-sensitively, so each annotation, such as OS or
     * OsVersion, must copy its JSON key character for character.
     */
    @SerializedName("OS")
    @Expose
    private String OS;
    @SerializedName("OsVersion")
    @Expose
    private String OsVersion;
    @SerializedName("Model")
    @Expose
    private String Model;
    @SerializedName("ConnectionType")
    @Expose
    private String ConnectionType;
    @SerializedName("MobileOperator")
    @Expose
    private String MobileOperator;
    /**
     * Latitude and Longitude are text, so arithmetic needs parsing first. A missing or null key
     * leaves null, which Double.parseDouble rejects with a NullPointerException.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("Street")
    @Expose
    private String Street;
    @SerializedName("City")
    @Expose
    private String City;
    @SerializedName("State")
    @Expose
    private String State;
    @SerializedName("Country")
    @Expose
    private String Country;
    @SerializedName("ZipCode")
    @Expose
    private String ZipCode;
    @SerializedName("TimeZone")
    @Expose
    private String TimeZone;
    @SerializedName("IP")
    @Expose
    private String IP;
    @SerializedName("LastActivity")
    @Expose
    private String LastActivity;
    @SerializedName("CreatedOn")
    @Expose
    private String CreatedOn;
    @SerializedName("UpdatedOn")
    @Expose
    private String UpdatedOn;
    /**
     * TStamp, like LastActivity, CreatedOn and UpdatedOn, stores the raw text of its key, and
     * nothing here parses or compares it.
     */
    @SerializedName("TStamp")
    @Expose
    private String TStamp;

    /**
     * Each accessor reads or writes one field directly, with no checks. Any getter may return null
     * for a key that the JSON omitted.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String dob) {
        DOB = dob;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        ProfilePicture = profilePicture;
    }

    public String getPrimaryPhone() {
        return PrimaryPhone;
    }

    public void setPrimaryPhone(String primaryPhone) {
        PrimaryPhone = primaryPhone;
    }

    public String getPreferedCountryCode() {
        return PreferedCountryCode;
    }

    public void setPreferedCountryCode(String preferedCountryCode) {
        PreferedCountryCode = preferedCountryCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String session) {
        Session = session;
    }

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public String getSessionStart() {
        return SessionStart;
    }

    public void setSessionStart(String sessionStart) {
        SessionStart = sessionStart;
    }

    /**
     * Returns whatever runtime type Gson chose for SessionEnd, or whatever a caller set through
     * setSessionEnd.
     */
    public Object getSessionEnd() {
        return SessionEnd;
    }

    /**
     * Accepts any object. If the enclosing object is later written with Java serialization, the
     * value must be serializable, or writing throws a NotSerializableException.
     */
    public void setSessionEnd(Object sessionEnd) {
        SessionEnd = sessionEnd;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getAccessedThrough() {
        return AccessedThrough;
    }

    public void setAccessedThrough(String accessedThrough) {
        AccessedThrough = accessedThrough;
    }

    public String getAppActivityState() {
        return AppActivityState;
    }

    public void setAppActivityState(String appActivityState) {
        AppActivityState = appActivityState;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String os) {
        OS = os;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getConnectionType() {
        return ConnectionType;
    }

    public void setConnectionType(String connectionType) {
        ConnectionType = connectionType;
    }

    public String getMobileOperator() {
        return MobileOperator;
    }

    public void setMobileOperator(String mobileOperator) {
        MobileOperator = mobileOperator;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String ip) {
        IP = ip;
    }

    public String getLastActivity() {
        return LastActivity;
    }

    public void setLastActivity(String lastActivity) {
        LastActivity = lastActivity;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }

    public String getTStamp() {
        return TStamp;
    }

    public void setTStamp(String tStamp) {
        TStamp = tStamp;
    }
}
