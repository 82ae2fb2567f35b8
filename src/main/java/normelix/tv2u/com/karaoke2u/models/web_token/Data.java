package normelix.tv2u.com.karaoke2u.models.web_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the web token answer.
 */
public class Data {

    /**
     * Null when the answer has no Token key.
     */
    @SerializedName("Token")
    @Expose
    private String Token;

    public String getToken() {
        return Token;
    }
}
