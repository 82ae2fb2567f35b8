package normelix.tv2u.com.karaoke2u.models.update_parental_pin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the parental control update response (users/update_parental). Only Status and
 * Type are read.
 */
public class UpdateParentalPinModel {

    /**
     * Status and Type stay null when the response lacks them, because Gson leaves absent keys at
     * their defaults.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }
}
