/*
 * Gson-bound result of a checkout page request, holding an error object, an order id and a
 * temporary order id, a PayPal token and redirect URL, and a nested IPayData object. Any key
 * absent from the JSON leaves its field null, so callers must null-check whichever part they read.
 * The class only stores and returns values.
 */
package normelix.tv2u.com.karaoke2u.models.checkout_pageson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import normelix.tv2u.com.karaoke2u.models.tvod_purchase.Error;

@SuppressWarnings("ALL")
public class Data {

    /**
     * Error is the class imported from the tvod_purchase model package, not one declared beside
     * this class.
     */
    @SerializedName("error")
    @Expose
    private Error error;

    @SerializedName("OrderID")
    @Expose
    private String OrderID;

    /**
     * Kept apart from OrderID under its own JSON key "TempOrderID"; the two are set and read
     * independently.
     */
    @SerializedName("TempOrderID")
    @Expose
    private String TempOrderID;

    @SerializedName("paypal_token")
    @Expose
    private String paypal_token;

    @SerializedName("paypal_url")
    @Expose
    private String paypal_url;

    /**
     * The JSON key "IPayData" maps to the field iPayData, and the accessors keep the lowercase i
     * as getiPayData and setiPayData.
     */
    @SerializedName("IPayData")
    @Expose
    private IPayData iPayData;

    public IPayData getiPayData() {
        return iPayData;
    }

    public void setiPayData(IPayData iPayData) {
        this.iPayData = iPayData;
    }

    public String getTempOrderID() {
        return TempOrderID;
    }

    public void setTempOrderID(String tempOrderID) {
        TempOrderID = tempOrderID;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getPaypal_url() {
        return paypal_url;
    }

    public void setPaypal_url(String paypal_url) {
        this.paypal_url = paypal_url;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getPaypal_token() {
        return paypal_token;
    }

    public void setPaypal_token(String paypal_token) {
        this.paypal_token = paypal_token;
    }
}
