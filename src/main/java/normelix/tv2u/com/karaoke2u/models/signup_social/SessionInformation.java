/*
 * Mirrors the session record nested in a social sign-up reply, with one field per JSON key given
 * in its SerializedName annotation. PreferedCountry is the one key beyond the sign-up
 * SessionInformation class. Gson builds it through the implicit no-argument constructor and sets
 * the fields directly, so the accessors serve only app code. All values are kept as received,
 * mostly as text, and nothing is parsed, defaulted or checked here.
 */
package normelix.tv2u.com.karaoke2u.models.signup_social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime computes one from the fields. Changing
 * the field list breaks reading instances serialized earlier.
 */
public class SessionInformation implements Serializable
{

    /**
     * Keys map by annotation, not by field name. Renaming a Java field does not affect parsing,
     * but editing the quoted key breaks the match and leaves the field null.
     */
    @Expose
    @SerializedName("UserID")
    private String UserID;
    @Expose
    @SerializedName("FullName")
    private String FullName;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("Gender")
    private String Gender;
    @Expose
    @SerializedName("DOB")
    private String DOB;
    @Expose
    @SerializedName("ProfilePicture")
    private String ProfilePicture;
    @Expose
    @SerializedName("PrimaryPhone")
    private String PrimaryPhone;
    /**
     * Keys keep the server's spelling, Prefered with one r, and correcting it in the annotation
     * would stop these fields from filling.
     */
    @Expose
    @SerializedName("PreferedCountryCode")
    private String PreferedCountryCode;
    /**
     * This key is absent from the sign-up SessionInformation class, and a reply without it leaves
     * null here.
     */
    @Expose
    @SerializedName("PreferedCountry")
    private String PreferedCountry;
    @Expose
    @SerializedName("ID")
    private String ID;
    @Expose
    @SerializedName("Session")
    private String Session;
    @Expose
    @SerializedName("SessionID")
    private String SessionID;
    @Expose
    @SerializedName("SessionStart")
    private String SessionStart;
    /**
     * Typed Object so any JSON shape parses: Gson stores null as null, text as String, numbers as
     * Double, arrays as lists and objects as maps. Test with instanceof before casting.
     */
    @Expose
    @SerializedName("SessionEnd")
    private Object SessionEnd;
    @Expose
    @SerializedName("Mode")
    private String Mode;
    @Expose
    @SerializedName("AccessedThrough")
    private String AccessedThrough;
    @Expose
    @SerializedName("AppActivityState")
    private String AppActivityState;
    @Expose
    @SerializedName("Brand")
    private String Brand;
    @Expose
    @SerializedName("Device")
    private String Device;
    @Expose
    @SerializedName("DeviceToken")
    private String DeviceToken;
    @Expose
    @SerializedName("OS")
    private String OS;
    @Expose
    @SerializedName("OsVersion")
    private String OsVersion;
    @Expose
    @SerializedName("Model")
    private String Model;
    @Expose
    @SerializedName("ConnectionType")
    private String ConnectionType;
    @Expose
    @SerializedName("MobileOperator")
    private String MobileOperator;
    /**
     * Coordinates arrive as strings; they are null when absent, and unparsable text makes
     * Double.parseDouble throw.
     */
    @Expose
    @SerializedName("Latitude")
    private String Latitude;
    @Expose
    @SerializedName("Longitude")
    private String Longitude;
    @Expose
    @SerializedName("Street")
    private String Street;
    @Expose
    @SerializedName("City")
    private String City;
    @Expose
    @SerializedName("State")
    private String State;
    /**
     * Country and CountryCode are separate keys with no link enforced here, as are PreferedCountry
     * and PreferedCountryCode.
     */
    @Expose
    @SerializedName("Country")
    private String Country;
    @Expose
    @SerializedName("CountryCode")
    private String CountryCode;
    @Expose
    @SerializedName("ZipCode")
    private String ZipCode;
    @Expose
    @SerializedName("TimeZone")
    private String TimeZone;
    @Expose
    @SerializedName("IP")
    private String IP;
    /**
     * Time-valued keys such as LastActivity, CreatedOn, UpdatedOn and TStamp are unparsed strings
     * in the server's own format.
     */
    @Expose
    @SerializedName("LastActivity")
    private String LastActivity;
    @Expose
    @SerializedName("CreatedOn")
    private String CreatedOn;
    @Expose
    @SerializedName("UpdatedOn")
    private String UpdatedOn;
    /**
     * Gson throws if two fields in one class carry the same serialized name, so a new field needs
     * a key not yet used here.
     */
    @Expose
    @SerializedName("TStamp")
    private String TStamp;

    /**
     * Accessors do no copying or checking: getters hand back the stored reference, and setters
     * accept null.
     */
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String value) {
        this.FullName = value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        this.Email = value;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String value) {
        this.DOB = value;
    }

    public String getProfilePicture() {
        return ProfilePicture;
    }

    public void setProfilePicture(String value) {
        this.ProfilePicture = value;
    }

    public String getPrimaryPhone() {
        return PrimaryPhone;
    }

    public void setPrimaryPhone(String value) {
        this.PrimaryPhone = value;
    }

    /**
     * Accessor order differs from field order, and the PreferedCountryCode and PreferedCountry
     * accessors sit at the end of the class.
     */
    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String value) {
        this.Session = value;
    }

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String value) {
        this.SessionID = value;
    }

    public String getSessionStart() {
        return SessionStart;
    }

    public void setSessionStart(String value) {
        this.SessionStart = value;
    }

    /**
     * Returns the untyped value Gson produced, which callers cast according to its runtime type.
     */
    public Object getSessionEnd() {
        return SessionEnd;
    }

    /**
     * Storing something not Serializable here makes Java serialization of this object throw
     * NotSerializableException.
     */
    public void setSessionEnd(Object value) {
        this.SessionEnd = value;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String value) {
        this.Mode = value;
    }

    public String getAccessedThrough() {
        return AccessedThrough;
    }

    public void setAccessedThrough(String value) {
        this.AccessedThrough = value;
    }

    public String getAppActivityState() {
        return AppActivityState;
    }

    public void setAppActivityState(String value) {
        this.AppActivityState = value;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String value) {
        this.Brand = value;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String value) {
        this.Device = value;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String value) {
        this.DeviceToken = value;
    }

    /**
     * Accessor names like getOS and getID have no effect on parsing, which goes through the
     * fields.
     */
    public String getOS() {
        return OS;
    }

    public void setOS(String value) {
        this.OS = value;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String value) {
        this.OsVersion = value;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String value) {
        this.Model = value;
    }

    public String getConnectionType() {
        return ConnectionType;
    }

    public void setConnectionType(String value) {
        this.ConnectionType = value;
    }

    public String getMobileOperator() {
        return MobileOperator;
    }

    public void setMobileOperator(String value) {
        this.MobileOperator = value;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        this.Latitude = value;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        this.Longitude = value;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String value) {
        this.Street = value;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String value) {
        this.City = value;
    }

    public String getState() {
        return State;
    }

    public void setState(String value) {
        this.State = value;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String value) {
        this.Country = value;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String value) {
        this.CountryCode = value;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String value) {
        this.ZipCode = value;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String value) {
        this.TimeZone = value;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String value) {
        this.IP = value;
    }

    public String getLastActivity() {
        return LastActivity;
    }

    public void setLastActivity(String value) {
        this.LastActivity = value;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String value) {
        this.CreatedOn = value;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String value) {
        this.UpdatedOn = value;
    }

    public String getTStamp() {
        return TStamp;
    }

    public void setTStamp(String value) {
        this.TStamp = value;
    }

    /**
     * Getter and setter for the server-spelled PreferedCountryCode key.
     */
    public String getPreferedCountryCode() {
        return PreferedCountryCode;
    }

    public void setPreferedCountryCode(String value) {
        this.PreferedCountryCode = value;
    }

    /**
     * Returns null when the reply carried no PreferedCountry key.
     */
    public String getPreferedCountry() {
        return PreferedCountry;
    }

    /**
     * Changes only the local value, which reaches the server only if app code serializes this
     * object and sends it.
     */
    public void setPreferedCountry(String value) {
        this.PreferedCountry = value;
    }

}
