package normelix.tv2u.com.karaoke2u.models.client_authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of ClientAuthentication: the client id and API key that SplashScreen stores in
 * preferences.
 */
public class Data {

    /**
     * Strings, so an id sent as a JSON number arrives as its text. A missing key leaves the field
     * null.
     */
    @SerializedName("ClientID")
    @Expose
    private String ClientID;
    @SerializedName("APIKey")
    @Expose
    private String APIKey;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public void setAPIKey(String aPIKey) {
        APIKey = aPIKey;
    }
}
