/*
 * Gson binding for one item entry, mapping seven JSON keys, each to a String field of the same
 * name; plain getters and setters read and write those fields with no conversion or checks.
 */
package normelix.tv2u.com.karaoke2u.models.movie_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Items {
    /**
     * None of these fields has an initializer, so any key missing from the JSON leaves its field
     * null.
     */
    @Expose
    @SerializedName("ItemID")
    private String ItemID;
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("ImageURL")
    private String ImageURL;
    @Expose
    @SerializedName("Type")
    private String Type;
    @Expose
    @SerializedName("Description")
    private String Description;
    @Expose
    @SerializedName("PurchaseType")
    private String PurchaseType;
    /**
     * Kept as a String rather than a boolean, so whatever text the server sends is stored
     * unchanged and callers must compare the string themselves.
     */
    @Expose
    @SerializedName("IsLock")
    private String IsLock;

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
    }

    public String getIsLock() {
        return IsLock;
    }

    public void setIsLock(String isLock) {
        IsLock = isLock;
    }
}
