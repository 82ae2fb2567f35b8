package normelix.tv2u.com.karaoke2u.models.get_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of ProfileModel. Subscribe is a wrapper that HomeActivity.isSubscribed() unboxes, so it
 * must be present in a successful response.
 */
public class Data {

    @SerializedName("UserProfile")
    @Expose
    private UserProfile UserProfile;
    @SerializedName("Country")
    @Expose
    private String Country;
    @SerializedName("Subscribe")
    @Expose
    private Boolean Subscribe;

    public UserProfile getUserProfile() {
        return UserProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        UserProfile = userProfile;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Null when the key is missing or null. A quoted "true" in any letter case also reads as true,
     * and any other quoted text as false.
     */
    public Boolean getSubscribe() {
        return Subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        Subscribe = subscribe;
    }
}
