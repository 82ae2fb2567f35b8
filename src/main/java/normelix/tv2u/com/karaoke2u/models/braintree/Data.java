package normelix.tv2u.com.karaoke2u.models.braintree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of BrainTreeModel: the client token the Braintree fragment is created with.
 */
public class Data {

    /**
     * Null when the key is missing; Gson does not check that a token is present.
     */
    @SerializedName("Token")
    @Expose
    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
