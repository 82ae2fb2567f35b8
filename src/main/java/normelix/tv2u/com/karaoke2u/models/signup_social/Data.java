/*
 * Carries the data block of a social sign-up reply as Gson fills it: a user id, a subscribe flag,
 * a login session id, a nested SessionInformation from this package and a device-manager value. It
 * shares its simple name with the sign-up Data class, so imports must name the right package.
 */
package normelix.tv2u.com.karaoke2u.models.signup_social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable
{

    /**
     * Text here, while the sign-up Data class holds the id as an Integer, and a JSON number is
     * read as its string form.
     */
    @Expose
    @SerializedName("UserID")
    private String UserID;
    @Expose
    @SerializedName("Subscribe")
    private Boolean Subscribe;
    @Expose
    @SerializedName("LoginSessionID")
    private String LoginSessionID;
    @Expose
    @SerializedName("SessionInformation")
    private SessionInformation SessionInformation;
    /**
     * Boxed Integer: null when the key is missing, and Gson rejects a non-numeric value.
     */
    @Expose
    @SerializedName("ShowDeviceManager")
    private Integer ShowDeviceManager;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public Boolean getSubscribe() {
        return Subscribe;
    }

    public void setSubscribe(Boolean value) {
        this.Subscribe = value;
    }

    public String getLoginSessionID() {
        return LoginSessionID;
    }

    public void setLoginSessionID(String value) {
        this.LoginSessionID = value;
    }

    public SessionInformation getSessionInformation() {
        return SessionInformation;
    }

    public void setSessionInformation(SessionInformation value) {
        this.SessionInformation = value;
    }

    public Integer getShowDeviceManager() {
        return ShowDeviceManager;
    }

    public void setShowDeviceManager(Integer value) {
        this.ShowDeviceManager = value;
    }

}
