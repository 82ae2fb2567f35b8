package normelix.tv2u.com.karaoke2u.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope shared by the content list responses (home, movies, series, radios, music,
 * channels_mobile, genre and artist albums, tabs). It is also cached whole with Gson. The misspelt
 * "SusbcriptionPaymentStatus" key must match the server exactly.
 */
public class HomeModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Payment state of the user's subscription (e.g. "cancel"), passed on to TabFragment.
     */
    @SerializedName("SusbcriptionPaymentStatus")
    @Expose
    private String SusbcriptionPaymentStatus;
    /**
     * Never null on a new model: HomeFragment builds its adapter from a fresh model's sections
     * before the first answer arrives.
     */
    @SerializedName("Data")
    @Expose
    private Data Data = new Data();

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSusbcriptionPaymentStatus() {
        return SusbcriptionPaymentStatus;
    }

    public void setSusbcriptionPaymentStatus(String susbcriptionPaymentStatus) {
        SusbcriptionPaymentStatus = susbcriptionPaymentStatus;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
