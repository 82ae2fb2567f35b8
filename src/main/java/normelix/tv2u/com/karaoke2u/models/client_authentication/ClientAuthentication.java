package normelix.tv2u.com.karaoke2u.models.client_authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the client authentication response (clients/authentication). Only Data is read;
 * the ids in it are sent with every later call.
 */
public class ClientAuthentication {

    /**
     * Null when the reply has no "Data" key, because Gson leaves absent fields unset. Check it
     * before reading the ids.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
