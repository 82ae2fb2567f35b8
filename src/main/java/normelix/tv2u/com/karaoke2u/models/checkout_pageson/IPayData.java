package normelix.tv2u.com.karaoke2u.models.checkout_pageson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * iPay88 payment form data of a checkout (key "IPayData" of checkout_pageson.Data and
 * tvod_purchase.Data). SubscrptionPackageWebActivity posts these values to PostURL; the object
 * travels there as an Intent extra, so it is Serializable.
 */
public class IPayData implements Serializable {

    /**
     * Every field is a String or Integer, both Serializable. A field of a non-Serializable type
     * would make passing this object as an Intent extra fail.
     */
    @SerializedName("MerchantCode")
    @Expose
    private String MerchantCode;
    /**
     * The iPay88 payment method id, a number.
     */
    @SerializedName("PaymentId")
    @Expose
    private Integer PaymentId;
    @SerializedName("RefNo")
    @Expose
    private String RefNo;
    /**
     * Kept as the text the server sends (e.g. "1.00"), since it is posted as is.
     */
    @SerializedName("Amount")
    @Expose
    private String Amount;
    @SerializedName("Currency")
    @Expose
    private String Currency;
    @SerializedName("ProdDesc")
    @Expose
    private String ProdDesc;
    @SerializedName("UserName")
    @Expose
    private String UserName;
    /**
     * Replaced by the e-mail the user types when it holds no "@".
     */
    @SerializedName("UserEmail")
    @Expose
    private String UserEmail;
    /**
     * May be null or empty; SubscrptionPackageWebActivity then fills in a placeholder number.
     */
    @SerializedName("UserContact")
    @Expose
    private String UserContact;
    /**
     * Issued by the server with the other values and posted unchanged, like Amount.
     */
    @SerializedName("Signature")
    @Expose
    private String Signature;
    @SerializedName("ResponseURL")
    @Expose
    private String ResponseURL;
    @SerializedName("BackendURL")
    @Expose
    private String BackendURL;
    /**
     * The payment page the form is posted to.
     */
    @SerializedName("PostURL")
    @Expose
    private String PostURL;

    /**
     * Gson writes the fields directly, so setters run only when app code calls them. A check added
     * to a setter never sees parsed values.
     */
    public String getMerchantCode() {
        return MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        MerchantCode = merchantCode;
    }

    /**
     * A wrapper, so it is null when the key is missing, and unboxing it to int then throws a
     * NullPointerException.
     */
    public Integer getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(Integer paymentId) {
        PaymentId = paymentId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getProdDesc() {
        return ProdDesc;
    }

    public void setProdDesc(String prodDesc) {
        ProdDesc = prodDesc;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserContact() {
        return UserContact;
    }

    public void setUserContact(String userContact) {
        UserContact = userContact;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getResponseURL() {
        return ResponseURL;
    }

    public void setResponseURL(String responseURL) {
        ResponseURL = responseURL;
    }

    public String getBackendURL() {
        return BackendURL;
    }

    public void setBackendURL(String backendURL) {
        BackendURL = backendURL;
    }

    public String getPostURL() {
        return PostURL;
    }

    public void setPostURL(String postURL) {
        PostURL = postURL;
    }
}
