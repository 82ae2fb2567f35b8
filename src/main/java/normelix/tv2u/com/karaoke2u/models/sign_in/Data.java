/*
 * Holds the object that SignIn_model carries under its Data key. It contains session keys, a boxed
 * Subscribe flag, a boxed ShowDeviceManager number, a nested SessionInformation and a Subscription
 * list. It implements Serializable, so writing it with Java serialization also writes the nested
 * SessionInformation and every list element, and each of these must then be serializable.
 */
package normelix.tv2u.com.karaoke2u.models.sign_in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    @SerializedName("LoginSessionID")
    @Expose
    private String LoginSessionID;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("Subscribe")
    @Expose
    private Boolean Subscribe;
    /**
     * Boxed Integer, so it is null when the key is absent, which is distinct from 0.
     */
    @SerializedName("ShowDeviceManager")
    @Expose
    private Integer ShowDeviceManager;
    @SerializedName("SessionInformation")
    @Expose
    private SessionInformation SessionInformation;
    /**
     * The list starts empty and stays empty when the key is absent, but a JSON null replaces it
     * with null. Its elements are untyped, so Gson gives maps for JSON objects, String for strings
     * and Double for numbers; an element 3 comes back as 3.0.
     */
    @SerializedName("Subscription")
    @Expose
    private List<Object> Subscription = new ArrayList<>();

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public Boolean getSubscribe() {
        return Subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        Subscribe = subscribe;
    }

    public String getLoginSessionID() {
        return LoginSessionID;
    }

    public void setLoginSessionID(String loginSessionID) {
        LoginSessionID = loginSessionID;
    }

    public Integer getShowDeviceManager() {
        return ShowDeviceManager;
    }

    public void setShowDeviceManager(Integer showDeviceManager) {
        ShowDeviceManager = showDeviceManager;
    }

    public SessionInformation getSessionInformation() {
        return SessionInformation;
    }

    public void setSessionInformation(SessionInformation sessionInformation) {
        SessionInformation = sessionInformation;
    }

    public List<Object> getSubscription() {
        return Subscription;
    }

    public void setSubscription(List<Object> subscription) {
        Subscription = subscription;
    }
}
