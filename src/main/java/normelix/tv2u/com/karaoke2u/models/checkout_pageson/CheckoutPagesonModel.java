package normelix.tv2u.com.karaoke2u.models.checkout_pageson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the gateway checkout response (orders/checkout): order ids, PayPal link or
 * iPay88 form data in Data.
 */
public class CheckoutPagesonModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * The field shares its name with its type, and in expressions the field wins. Reach any static
     * member of this package's Data by its full name.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
