/*
 * Gson-bound checkout result carrying a message, an integer status, an order id and an integer
 * subscription id, each tied to its JSON key by @SerializedName and read or written through plain
 * accessors with no extra logic.
 */
package normelix.tv2u.com.karaoke2u.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Data {
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The JSON key is the capitalised "Status", unlike the lowercase keys around it; an absent key
     * leaves the int at 0.
     */
    @SerializedName("Status")
    @Expose
    private int Status;
    @SerializedName("order_id")
    @Expose
    private String order_id;

    /**
     * Primitive int, so a response without subscription_id reads back as 0, not null.
     */
    @SerializedName("subscription_id")
    @Expose
    private int subscription_id;

    public int getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(int subscription_id) {
        this.subscription_id = subscription_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
