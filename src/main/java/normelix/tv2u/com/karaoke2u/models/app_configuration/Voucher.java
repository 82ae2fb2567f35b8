package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Voucher service settings of the configuration. Enable is 1 when vouchers are on (SplashScreen
 * turns them off either way); Endpoint and Token address the voucher service.
 */
public class Voucher {

    /**
     * Enable is an int, so a quoted "1" still parses, but non-numeric text makes Gson throw
     * JsonSyntaxException and fails the whole configuration parse rather than reading 0.
     */
    @SerializedName("Enable")
    @Expose
    private int Enable;
    @SerializedName("Endpoint")
    @Expose
    private String Endpoint;
    @SerializedName("Token")
    @Expose
    private String Token;

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String endpoint) {
        Endpoint = endpoint;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
