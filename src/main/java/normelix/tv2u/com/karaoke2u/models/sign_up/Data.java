/*
 * Carries the data block of a sign-up reply as Gson fills it: a numeric user id, a subscribe flag,
 * a login session id and a nested SessionInformation from this package. Gson sets the fields by
 * reflection, and callers read them through the getters.
 */
package normelix.tv2u.com.karaoke2u.models.sign_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable
{

    /**
     * Boxed, so an absent key leaves null, and auto-unboxing that into an int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("UserID")
    private Integer UserID;
    @Expose
    @SerializedName("Subscribe")
    private Boolean Subscribe;
    @Expose
    @SerializedName("LoginSessionID")
    private String LoginSessionID;
    @Expose
    @SerializedName("SessionInformation")
    private SessionInformation SessionInformation;

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer value) {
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
}
