/*
 * Holds the body of a purchase-related server response as a plain Gson model. Each field is bound
 * to the JSON key named in its @SerializedName, and the getters and setters only read or write
 * that field, with no checks or conversion. A key missing from the JSON leaves its field null,
 * including the Boolean and Integer ones.
 */
package normelix.tv2u.com.karaoke2u.models.tvod_purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import normelix.tv2u.com.karaoke2u.models.checkout_pageson.IPayData;

public class Data {

    @SerializedName("IPayData")
    @Expose
    private IPayData iPayData;

    @SerializedName("error")
    @Expose
    private Error error;

    @SerializedName("PayFastData")
        @Expose
    private PayFastData payFastData;

    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * Boxed, so an absent "status" key stays null; unboxing getStatus() into an int without a null
     * check throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * OrderID and order_id are separate JSON keys with separate fields and accessors. Filling one
     * does not fill the other, so read the one the response in hand carries.
     */
    @SerializedName("OrderID")
    @Expose
    private String OrderID;

    @SerializedName("order_id")
    @Expose
    private String order_id;

    @SerializedName("paypal_url")
    @Expose
    private String paypalUrl;

    @SerializedName("paypal_token")
    @Expose
    private String paypalToken;

    @SerializedName("custom")
    @Expose
    private String custom;

    @SerializedName("signature")
    @Expose
    private String signature;

    /**
     * The price arrives as a string and is kept exactly as given; any number parsing is left to
     * the caller.
     */
    @SerializedName("package_price")
    @Expose
    private String package_price;

    @SerializedName("merchant_id")
    @Expose
    private String merchant_id;

    @SerializedName("gv_url_login")
    @Expose
    private String gv_url_login;

    /**
     * Boxed Boolean: a response without "IsRadioSubscribed" makes getIsRadioSubscribed return
     * null, not false.
     */
    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean isRadioSubscribed;

    @SerializedName("TempOrderID")
    @Expose
    private String TempOrderID;


    public IPayData getiPayData() {
        return iPayData;
    }

    public void setiPayData(IPayData iPayData) {
        this.iPayData = iPayData;
    }


    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }


    public PayFastData getPayFastData() {
        return payFastData;
    }

    public void setPayFastData(PayFastData payFastData) {
        this.payFastData = payFastData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getGv_url_login() {
        return gv_url_login;
    }

    public void setGv_url_login(String gv_url_login) {
        this.gv_url_login = gv_url_login;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Declared among the accessors, but Gson binds fields by reflection whatever their position,
     * so "Sms" and "ShortCode" are mapped like the fields above.
     */
    @SerializedName("Sms")
    @Expose
    private String Sms;

    public String getSms() {
        return Sms;
    }

    public void setSms(String sms) {
        Sms = sms;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }


    @SerializedName("ShortCode")
    @Expose
    private String ShortCode;

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPaypalUrl() {
        return paypalUrl;
    }

    public void setPaypalUrl(String paypalUrl) {
        this.paypalUrl = paypalUrl;
    }

    public String getPaypalToken() {
        return paypalToken;
    }

    public void setPaypalToken(String paypalToken) {
        this.paypalToken = paypalToken;
    }

    public Boolean getIsRadioSubscribed() {
        return isRadioSubscribed;
    }

    public void setIsRadioSubscribed(Boolean isRadioSubscribed) {
        this.isRadioSubscribed = isRadioSubscribed;
    }

    public String getTempOrderID() {
        return TempOrderID;
    }

    public void setTempOrderID(String tempOrderID) {
        TempOrderID = tempOrderID;
    }
}
