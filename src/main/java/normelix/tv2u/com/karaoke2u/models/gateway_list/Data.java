/*
 * Wraps the gateway list inside the payments reply's Data object.
 */
package normelix.tv2u.com.karaoke2u.models.gateway_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of GatewayListModel: the gateways the order summary offers.
 */
public class Data {

    /**
     * This starts as an empty list, so a reply without a "Gateways" key gives an empty list
     * instead of null.
     */
    @SerializedName("Gateways")
    @Expose
    private List<Gateways> Gateways = new ArrayList<>();

    public List<Gateways> getGateways() {
        return Gateways;
    }

    public void setGateways(List<Gateways> gateways) {
        Gateways = gateways;
    }
}
