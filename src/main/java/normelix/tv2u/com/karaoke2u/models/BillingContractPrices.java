package normelix.tv2u.com.karaoke2u.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One billing period (daily, weekly, monthly ...) of a package, built in OrderSummaryActivity from
 * the contract-prices or billing-cycle-prices JSON string of available_packages.Package and listed
 * by CustomeTvodDialogAdapter. The keys are those of the period objects in that string; all values
 * are kept as the strings the server sent.
 */
public class BillingContractPrices {

    /**
     * The period name set by OrderSummaryActivity ("Daily", "Monthly" ...), not a JSON value.
     */
    private String Title;
    /**
     * The server flag, "1" when the period is offered; null when the period object has no
     * "Selected" key.
     */
    @SerializedName("Selected")
    @Expose
    private String Selected;
    /**
     * The period chosen in the list; separate from the server flag above.
     */
    private boolean isSelected;
    /**
     * The price before any change or discount. The rows built from this period show it as their
     * previous amount.
     */
    @SerializedName("ActualPrice")
    @Expose
    private String ActualPrice;
    /**
     * The price after the change. Contract-price rows use it.
     */
    @SerializedName("NewPrice")
    @Expose
    private String NewPrice;
    /**
     * The price after the discount. Billing-cycle-price rows use it.
     */
    @SerializedName("DiscountPrice")
    @Expose
    private String DiscountPrice;
    /**
     * "1" means the discount is a percentage (DiscountPer), anything else a fixed DiscountAmount.
     */
    @SerializedName("DiscountType")
    @Expose
    private String DiscountType;
    @SerializedName("DiscountPer")
    @Expose
    private String DiscountPer;
    @SerializedName("DiscountAmount")
    @Expose
    private String DiscountAmount;
    /**
     * "1" means the change is a percentage (ChangePer), anything else a fixed ChangeAmount.
     */
    @SerializedName("ChangeType")
    @Expose
    private String ChangeType;
    @SerializedName("ChangePer")
    @Expose
    private String ChangePer;
    @SerializedName("ChangeAmount")
    @Expose
    private String ChangeAmount;
    @SerializedName("ChangeApply")
    @Expose
    private String ChangeApply;
    /**
     * Length of the period in days, parsed with Integer.parseInt.
     */
    @SerializedName("Duration")
    @Expose
    private String Duration;
    @SerializedName("NetPeriod")
    @Expose
    private String NetPeriod;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * This is the server's text flag. isSelected() is the choice made in the list, and the two are
     * separate.
     */
    public String getSelected() {
        return Selected;
    }

    /**
     * This overloads setSelected(boolean), and the argument type picks the field. A String sets
     * the server flag, and a null literal also lands here.
     */
    public void setSelected(String selected) {
        Selected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * This sets the list choice only and leaves the server's "Selected" flag as it was.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(String actualPrice) {
        ActualPrice = actualPrice;
    }

    public String getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(String newPrice) {
        NewPrice = newPrice;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public String getDiscountPer() {
        return DiscountPer;
    }

    public void setDiscountPer(String discountPer) {
        DiscountPer = discountPer;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getChangeType() {
        return ChangeType;
    }

    public void setChangeType(String changeType) {
        ChangeType = changeType;
    }

    public String getChangePer() {
        return ChangePer;
    }

    public void setChangePer(String changePer) {
        ChangePer = changePer;
    }

    public String getChangeAmount() {
        return ChangeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        ChangeAmount = changeAmount;
    }

    public String getChangeApply() {
        return ChangeApply;
    }

    public void setChangeApply(String changeApply) {
        ChangeApply = changeApply;
    }

    public String getDuration() {
        // Integer.parseInt throws on null, "" or a non-integer such as "7.5", so read the value as
        // whole days.
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getNetPeriod() {
        return NetPeriod;
    }

    public void setNetPeriod(String netPeriod) {
        NetPeriod = netPeriod;
    }
}
