package normelix.tv2u.com.karaoke2u.models.imsi_verfication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the operator look-up: the phone number (MDN) registered to the
 * SIM.
 */
public class Data {

    /**
     * Gson matches the key "MDN" exactly, with case, so any other spelling leaves this null.
     */
    @SerializedName("MDN")
    @Expose
    private String MDN;

    public String getMDN() {
        return MDN;
    }
}
